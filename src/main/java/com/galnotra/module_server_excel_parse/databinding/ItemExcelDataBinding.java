/*
 * Typed view references for one item_excel_data row: index, code, name, unit price, editable
 * selling price and quantity. inflate loads the row and passes it to bind, which checks all six
 * IDs and throws a NullPointerException naming the first one that is missing. The adapter's view
 * holder looks up the same IDs with findViewById and does not use this class.
 */
package com.galnotra.module_server_excel_parse.databinding;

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

import com.galnotra.module_server_excel_parse.R;

public final class ItemExcelDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  /**
   * Declared as a TextView, not an EditText, despite its name; the adapter's holder uses the same
   * type.
   */
  @NonNull
  public final TextView quantityEditText;

  @NonNull
  public final EditText sellingPriceEditText;

  @NonNull
  public final TextView unitPriceText;

  /**
   * Private, so every instance comes from bind after all six views are found.
   */
  private ItemExcelDataBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull TextView name, @NonNull TextView num, @NonNull TextView quantityEditText,
      @NonNull EditText sellingPriceEditText, @NonNull TextView unitPriceText) {
    this.rootView = rootView;
    this.code = code;
    this.name = name;
    this.num = num;
    this.quantityEditText = quantityEditText;
    this.sellingPriceEditText = sellingPriceEditText;
    this.unitPriceText = unitPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExcelDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExcelDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so root is the row itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_excel_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExcelDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of the block with id set to the missing view's ID.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.quantityEditText;
      TextView quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.sellingPriceEditText;
      EditText sellingPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (sellingPriceEditText == null) {
        break missingId;
      }

      id = R.id.unitPriceText;
      TextView unitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here.
      return new ItemExcelDataBinding((LinearLayout) rootView, code, name, num, quantityEditText,
          sellingPriceEditText, unitPriceText);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
