/*
 * Binds the sales order item row, giving typed access to its LinearLayout root, two EditText
 * inputs and four TextViews. The inflate overloads create item_sales_order_item and pass it to
 * bind, which can also wrap a view inflated elsewhere. bind checks each child in order and builds
 * the binding only when all six exist. getRoot returns the row's top view to place in a container.
 */
package com.galnotra.module_sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_sales.R;

public final class ItemSalesOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etPrecio;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvSubTotal;

  private ItemSalesOrderItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmount,
      @NonNull EditText etPrecio, @NonNull TextView tvCode, @NonNull TextView tvDiscount,
      @NonNull TextView tvNombre, @NonNull TextView tvSubTotal) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etPrecio = etPrecio;
    this.tvCode = tvCode;
    this.tvDiscount = tvDiscount;
    this.tvNombre = tvNombre;
    this.tvSubTotal = tvSubTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater never attaches the view itself. attachToParent is
    // honoured by the addView call below, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_sales_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesOrderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Resource IDs here use underscore names such as et_amount, while the fields use camel case
      // such as etAmount. A wrong widget type under this ID fails the EditText cast rather than
      // reaching the missing-view path.
      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_precio;
      EditText etPrecio = ViewBindings.findChildViewById(rootView, id);
      if (etPrecio == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_nombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tv_sub_total;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root throws ClassCastException.
      return new ItemSalesOrderItemBinding((LinearLayout) rootView, etAmount, etPrecio, tvCode,
          tvDiscount, tvNombre, tvSubTotal);
    }
    // id names whichever lookup broke out of the block, since each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
