/*
 * Binds the views of the sales order submission layout to typed final fields. inflate loads
 * R.layout.activity_submit_sales_order and passes the root to bind, which looks up each required
 * child by id in a fixed order and either builds the instance or throws an exception naming the
 * first missing id. The root itself is a LinearLayout and is exposed twice, through getRoot and
 * through the public field main.
 */
package com.galnotra.module_sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_sales.R;

/**
 * Only bind creates instances, through the private constructor, so each field of a returned
 * instance refers to a view found under one root.
 */
public final class ActivitySubmitSalesOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btCheckout;

  @NonNull
  public final AppCompatButton btSuspendedTicket;

  @NonNull
  public final ImageButton btnSalesSettings;

  @NonNull
  public final ImageButton btnVerifactuHistory;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final FrameLayout frameVerifactuHistoryContainer;

  @NonNull
  public final ImageView ivQuery;

  /**
   * main is not looked up by id; bind assigns the root view to it, so main and getRoot() always
   * return the same object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvPrecioHeader;

  @NonNull
  public final TextView tvSelectClient;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, such
   * as the five TextViews, so a mismatch would swap views without any error.
   */
  private ActivitySubmitSalesOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btCheckout, @NonNull AppCompatButton btSuspendedTicket,
      @NonNull ImageButton btnSalesSettings, @NonNull ImageButton btnVerifactuHistory,
      @NonNull EditText etKey, @NonNull FrameLayout frameVerifactuHistoryContainer,
      @NonNull ImageView ivQuery, @NonNull LinearLayout main, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvName, @NonNull TextView tvNoCode, @NonNull TextView tvPrecioHeader,
      @NonNull TextView tvSelectClient, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btCheckout = btCheckout;
    this.btSuspendedTicket = btSuspendedTicket;
    this.btnSalesSettings = btnSalesSettings;
    this.btnVerifactuHistory = btnVerifactuHistory;
    this.etKey = etKey;
    this.frameVerifactuHistoryContainer = frameVerifactuHistoryContainer;
    this.ivQuery = ivQuery;
    this.main = main;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvNoCode = tvNoCode;
    this.tvPrecioHeader = tvPrecioHeader;
    this.tvSelectClient = tvSelectClient;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitSalesOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards only when attachToParent is
   * true, which then requires a non-null parent; the root is attached before bind runs, so a bind
   * failure leaves it in the parent.
   */
  @NonNull
  public static ActivitySubmitSalesOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_submit_sales_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitSalesOrderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // id is set before each lookup so that a break leaves it naming the failed view; only the
    // first missing id in this order is reported.
    missingId: {
      id = R.id.bt_checkout;
      AppCompatButton btCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btCheckout == null) {
        break missingId;
      }

      id = R.id.bt_suspended_ticket;
      AppCompatButton btSuspendedTicket = ViewBindings.findChildViewById(rootView, id);
      if (btSuspendedTicket == null) {
        break missingId;
      }

      id = R.id.btn_sales_settings;
      ImageButton btnSalesSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSalesSettings == null) {
        break missingId;
      }

      id = R.id.btn_verifactu_history;
      ImageButton btnVerifactuHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifactuHistory == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.frame_verifactu_history_container;
      FrameLayout frameVerifactuHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameVerifactuHistoryContainer == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      // A missing view earlier in the order is reported first, but a root that is not a
      // LinearLayout fails this cast with ClassCastException before recyclerView and the later
      // views are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_code;
      TextView tvNoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCode == null) {
        break missingId;
      }

      id = R.id.tv_precio_header;
      TextView tvPrecioHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioHeader == null) {
        break missingId;
      }

      id = R.id.tv_select_client;
      TextView tvSelectClient = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectClient == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again here, to the same type as
      // main.
      return new ActivitySubmitSalesOrderBinding((LinearLayout) rootView, btCheckout,
          btSuspendedTicket, btnSalesSettings, btnVerifactuHistory, etKey,
          frameVerifactuHistoryContainer, ivQuery, main, recyclerView, tvName, tvNoCode,
          tvPrecioHeader, tvSelectClient, tvTotal);
    }
    // Converts the last attempted id to its resource name so the exception message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
