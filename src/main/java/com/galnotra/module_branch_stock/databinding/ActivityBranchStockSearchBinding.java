/*
 * Gives typed access to the stock search screen: a ConstraintLayout root with a settings button,
 * the EditText etKey, a query ImageView, header and title rows, the tvPrecioHeader text and the
 * RecyclerView rvStockList. inflate creates the layout and hands it to bind, the only place the
 * fields are filled. bind resolves the seven children in a fixed order and throws
 * NullPointerException on the first missing one, so callers get either a binding with every field
 * set or no binding at all.
 */
package com.galnotra.module_branch_stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_branch_stock.R;

/**
 * A view binding class for the view: R.layout.activity_branch_stock_search
 */
public final class ActivityBranchStockSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final RecyclerView rvStockList;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvPrecioHeader;

  private ActivityBranchStockSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSettings, @NonNull EditText etKey,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivQuery,
      @NonNull RecyclerView rvStockList, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvPrecioHeader) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.etKey = etKey;
    this.headerLayout = headerLayout;
    this.ivQuery = ivQuery;
    this.rvStockList = rvStockList;
    this.titleLayout = titleLayout;
    this.tvPrecioHeader = tvPrecioHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBranchStockSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBranchStockSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_branch_stock_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBranchStockSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for every failed lookup; only a full pass reaches the
    // return inside it.
    missingId: {
      // Lookups run in field order, so if btn_settings and et_key were both absent the message
      // would name btn_settings.
      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.rvStockList;
      RecyclerView rvStockList = ViewBindings.findChildViewById(rootView, id);
      if (rvStockList == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_precio_header;
      TextView tvPrecioHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioHeader == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityBranchStockSearchBinding((ConstraintLayout) rootView, btnSettings, etKey,
          headerLayout, ivQuery, rvStockList, titleLayout, tvPrecioHeader);
    }
    // getResourceName turns the numeric ID into a package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
