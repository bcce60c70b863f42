/*
 * Binds the activity_articulo_offline layout to typed fields, so callers reach its buttons, search
 * field, list and labels without their own findViewById calls. Either inflate overload builds the
 * view tree and hands it to bind. bind looks up each required child by id and either returns a
 * filled binding or throws, naming the first id it could not find. The root LinearLayout is held
 * twice: as the private rootView returned by getRoot and as the public main field.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.galnotra.module_offline_pos.R;

public final class ActivityArticuloOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btCheckout;

  @NonNull
  public final AppCompatButton btSuspendedTicket;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvPrecioHeader;

  @NonNull
  public final TextView tvTotal;

  private ActivityArticuloOfflineBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btCheckout, @NonNull AppCompatButton btSuspendedTicket,
      @NonNull EditText etKey, @NonNull ImageView ivQuery, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvName, @NonNull TextView tvNoCode, @NonNull TextView tvPrecioHeader,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btCheckout = btCheckout;
    this.btSuspendedTicket = btSuspendedTicket;
    this.etKey = etKey;
    this.ivQuery = ivQuery;
    this.main = main;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvNoCode = tvNoCode;
    this.tvPrecioHeader = tvPrecioHeader;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticuloOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must place it, for
    // example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticuloOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view. The parent is still passed so the root's layout
    // parameters are read against it. Attachment happens below only when requested, and that needs
    // a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_articulo_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticuloOfflineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // pointing at the view that was not found. Only a complete set of views reaches the return
    // inside the block.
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

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      // main is the root itself rather than a child lookup, so it cannot be missing. The cast
      // still fails with a ClassCastException if the layout root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityArticuloOfflineBinding((LinearLayout) rootView, btCheckout,
          btSuspendedTicket, etKey, ivQuery, main, recyclerView, toolbar, tvName, tvNoCode,
          tvPrecioHeader, tvTotal);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception names
    // the missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
