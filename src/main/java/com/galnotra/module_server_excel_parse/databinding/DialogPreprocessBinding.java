/*
 * Holds typed references to the views of the dialog_preprocess layout: four switches, three
 * rounding buttons and their toggle group, a sales-ratio input, two spinners, a supplier label,
 * and confirm and cancel buttons. inflate loads the layout and passes its root to bind. bind
 * checks each required view by ID and throws a NullPointerException naming the first one that is
 * missing. The root also serves as bottomSheetSalesInputRoot, so that field and getRoot return the
 * same LinearLayout.
 */
package com.galnotra.module_server_excel_parse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galnotra.module_server_excel_parse.R;

public final class DialogPreprocessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch autoTranslateSwitch;

  /**
   * The same object as rootView. bind takes it from the root instead of looking it up by ID, so it
   * has no null check.
   */
  @NonNull
  public final LinearLayout bottomSheetSalesInputRoot;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnNine;

  @NonNull
  public final Button btnZero;

  @NonNull
  public final Button btnZeroOrFive;

  @NonNull
  public final TextInputEditText etSalesRatio;

  @NonNull
  public final MaterialSwitch saveImageSwitch;

  /**
   * Declared as a Spinner, not a text view, despite the field name; the same holds for
   * selectProTypeText.
   */
  @NonNull
  public final Spinner selectClassText;

  @NonNull
  public final Spinner selectProTypeText;

  /**
   * A plain TextView, unlike the two Spinner selectors beside it.
   */
  @NonNull
  public final TextView selectSupplierText;

  @NonNull
  public final MaterialSwitch syncSalesPriceSwitch;

  @NonNull
  public final TextInputLayout tlSalesRatio;

  @NonNull
  public final MaterialButtonToggleGroup toggleEndingRound;

  @NonNull
  public final MaterialSwitch useRecommendPricePriceSwitch;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private DialogPreprocessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch autoTranslateSwitch,
      @NonNull LinearLayout bottomSheetSalesInputRoot, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnNine, @NonNull Button btnZero,
      @NonNull Button btnZeroOrFive, @NonNull TextInputEditText etSalesRatio,
      @NonNull MaterialSwitch saveImageSwitch, @NonNull Spinner selectClassText,
      @NonNull Spinner selectProTypeText, @NonNull TextView selectSupplierText,
      @NonNull MaterialSwitch syncSalesPriceSwitch, @NonNull TextInputLayout tlSalesRatio,
      @NonNull MaterialButtonToggleGroup toggleEndingRound,
      @NonNull MaterialSwitch useRecommendPricePriceSwitch) {
    this.rootView = rootView;
    this.autoTranslateSwitch = autoTranslateSwitch;
    this.bottomSheetSalesInputRoot = bottomSheetSalesInputRoot;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNine = btnNine;
    this.btnZero = btnZero;
    this.btnZeroOrFive = btnZeroOrFive;
    this.etSalesRatio = etSalesRatio;
    this.saveImageSwitch = saveImageSwitch;
    this.selectClassText = selectClassText;
    this.selectProTypeText = selectProTypeText;
    this.selectSupplierText = selectSupplierText;
    this.syncSalesPriceSwitch = syncSalesPriceSwitch;
    this.tlSalesRatio = tlSalesRatio;
    this.toggleEndingRound = toggleEndingRound;
    this.useRecommendPricePriceSwitch = useRecommendPricePriceSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreprocessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreprocessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so root is always the dialog layout itself.
    View root = inflater.inflate(R.layout.dialog_preprocess, parent, false);
    // parent must be non-null whenever attachToParent is true; it is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreprocessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that, if any lookup returns null, the code after the
    // block can name the missing view.
    missingId: {
      id = R.id.autoTranslateSwitch;
      MaterialSwitch autoTranslateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoTranslateSwitch == null) {
        break missingId;
      }

      // There is no ID lookup here. The root is cast straight to LinearLayout, so a root of
      // another type throws ClassCastException before the later lookups run.
      LinearLayout bottomSheetSalesInputRoot = (LinearLayout) rootView;

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnNine;
      Button btnNine = ViewBindings.findChildViewById(rootView, id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.btnZero;
      Button btnZero = ViewBindings.findChildViewById(rootView, id);
      if (btnZero == null) {
        break missingId;
      }

      id = R.id.btnZeroOrFive;
      Button btnZeroOrFive = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroOrFive == null) {
        break missingId;
      }

      id = R.id.et_sales_ratio;
      TextInputEditText etSalesRatio = ViewBindings.findChildViewById(rootView, id);
      if (etSalesRatio == null) {
        break missingId;
      }

      id = R.id.saveImageSwitch;
      MaterialSwitch saveImageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveImageSwitch == null) {
        break missingId;
      }

      id = R.id.select_class_text;
      Spinner selectClassText = ViewBindings.findChildViewById(rootView, id);
      if (selectClassText == null) {
        break missingId;
      }

      id = R.id.select_pro_type_text;
      Spinner selectProTypeText = ViewBindings.findChildViewById(rootView, id);
      if (selectProTypeText == null) {
        break missingId;
      }

      id = R.id.select_supplier_text;
      TextView selectSupplierText = ViewBindings.findChildViewById(rootView, id);
      if (selectSupplierText == null) {
        break missingId;
      }

      id = R.id.syncSalesPriceSwitch;
      MaterialSwitch syncSalesPriceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (syncSalesPriceSwitch == null) {
        break missingId;
      }

      id = R.id.tl_sales_ratio;
      TextInputLayout tlSalesRatio = ViewBindings.findChildViewById(rootView, id);
      if (tlSalesRatio == null) {
        break missingId;
      }

      id = R.id.toggleEndingRound;
      MaterialButtonToggleGroup toggleEndingRound = ViewBindings.findChildViewById(rootView, id);
      if (toggleEndingRound == null) {
        break missingId;
      }

      id = R.id.useRecommendPricePriceSwitch;
      MaterialSwitch useRecommendPricePriceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useRecommendPricePriceSwitch == null) {
        break missingId;
      }

      // This cast repeats the earlier one that succeeded, so it cannot fail at this point.
      return new DialogPreprocessBinding((LinearLayout) rootView, autoTranslateSwitch,
          bottomSheetSalesInputRoot, btnCancel, btnConfirm, btnNine, btnZero, btnZeroOrFive,
          etSalesRatio, saveImageSwitch, selectClassText, selectProTypeText, selectSupplierText,
          syncSalesPriceSwitch, tlSalesRatio, toggleEndingRound, useRecommendPricePriceSwitch);
    }
    // The message carries the resource name of the ID that was not found, such as an entry like
    // btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
