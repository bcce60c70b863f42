/*
 * Holds typed references to the seventeen views of the add-items return order layout, plus its
 * root. Both inflate methods inflate the layout and pass the root to bind. Bind looks up each
 * child by id in a fixed order and builds the holder only when every lookup succeeds. Otherwise it
 * throws, naming the first missing id. The constructor is private, so each instance comes from
 * bind and every field is non-null.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_return_order.R;

/**
 * A view binding class for the view: R.layout.activity_add_items_to_return_order
 */
public final class ActivityAddItemsToReturnOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts the root to LinearLayout, so a layout whose root is another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final EditText etNombre;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageButton ibList;

  @NonNull
  public final ImageButton ibQuery;

  @NonNull
  public final LinearLayout lyJj;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvOrderno;

  @NonNull
  public final TextView tvReturnedQuantity;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalStock;

  /**
   * Private, so instances only come from bind, after all seventeen views were found.
   */
  private ActivityAddItemsToReturnOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave, @NonNull EditText etAmount, @NonNull EditText etBarcode, @NonNull EditText etId, @NonNull EditText etKey, @NonNull EditText etNombre, @NonNull EditText etPrice, @NonNull ImageButton ibList, @NonNull ImageButton ibQuery, @NonNull LinearLayout lyJj, @NonNull TextView tvNoCode, @NonNull TextView tvOrderno, @NonNull TextView tvReturnedQuantity, @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvTotalStock) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAmount = etAmount;
    this.etBarcode = etBarcode;
    this.etId = etId;
    this.etKey = etKey;
    this.etNombre = etNombre;
    this.etPrice = etPrice;
    this.ibList = ibList;
    this.ibQuery = ibQuery;
    this.lyJj = lyJj;
    this.tvNoCode = tvNoCode;
    this.tvOrderno = tvOrderno;
    this.tvReturnedQuantity = tvReturnedQuantity;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalStock = tvTotalStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root's layout parameters from the layout
   * are then not resolved against any parent.
   */
  @NonNull
  public static ActivityAddItemsToReturnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddItemsToReturnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand makes inflate return the inflated root itself
    // rather than the parent, which is what bind needs. The parent is still used to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_add_items_to_return_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works with any view tree that contains these ids with these types, not just one made by
   * inflate.
   */
  @NonNull
  public static ActivityAddItemsToReturnOrderBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a failed lookup it still holds the id that was not found.
    int id;
    // Leaving this labeled block early means a lookup returned null. Reaching the return inside it
    // means all lookups succeeded.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_barcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.et_nombre;
      EditText etNombre = ViewBindings.findChildViewById(rootView, id);
      if (etNombre == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.ib_list;
      ImageButton ibList = ViewBindings.findChildViewById(rootView, id);
      if (ibList == null) {
        break missingId;
      }

      id = R.id.ib_query;
      ImageButton ibQuery = ViewBindings.findChildViewById(rootView, id);
      if (ibQuery == null) {
        break missingId;
      }

      id = R.id.ly_jj;
      LinearLayout lyJj = ViewBindings.findChildViewById(rootView, id);
      if (lyJj == null) {
        break missingId;
      }

      id = R.id.tv_no_code;
      TextView tvNoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCode == null) {
        break missingId;
      }

      id = R.id.tv_orderno;
      TextView tvOrderno = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderno == null) {
        break missingId;
      }

      id = R.id.tv_returned_quantity;
      TextView tvReturnedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnedQuantity == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_stock;
      TextView tvTotalStock = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalStock == null) {
        break missingId;
      }

      // The cast happens only after all lookups pass, so a missing child is reported before a
      // wrong root type.
      return new ActivityAddItemsToReturnOrderBinding((LinearLayout) rootView, btnSave, etAmount, etBarcode, etId, etKey, etNombre, etPrice, ibList, ibQuery, lyJj, tvNoCode, tvOrderno, tvReturnedQuantity, tvStatus, tvTitle, tvTotal, tvTotalStock);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the message
    // says which view is absent. The failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
