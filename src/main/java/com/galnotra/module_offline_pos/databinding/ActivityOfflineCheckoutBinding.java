/*
 * Binds the activity_offline_checkout layout to typed fields for a LinearLayout root that holds a
 * keypad grid, payment-method buttons, a payment records list and amount labels. inflate creates
 * the view tree and delegates to bind, which resolves 35 children by id one after another and only
 * then builds the binding. The first id not found stops the search and is reported in a
 * NullPointerException. Fields, constructor parameters and lookups all follow the same name order,
 * and that shared order is what ties each found view to its field.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_offline_pos.R;

/**
 * Implements ViewBinding so getRoot exposes the inflated LinearLayout. Every view field is final
 * and is set once in the private constructor.
 */
public final class ActivityOfflineCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button fields follow string order of their names, so btn10 and btn100 sit between btn1 and
   * btn2. The constructor and the final call in bind keep that same order.
   */
  @NonNull
  public final AppCompatButton btn0;

  @NonNull
  public final AppCompatButton btn1;

  @NonNull
  public final AppCompatButton btn10;

  @NonNull
  public final AppCompatButton btn100;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final AppCompatButton btn20;

  @NonNull
  public final AppCompatButton btn3;

  @NonNull
  public final AppCompatButton btn4;

  @NonNull
  public final AppCompatButton btn5;

  @NonNull
  public final AppCompatButton btn50;

  @NonNull
  public final AppCompatButton btn6;

  @NonNull
  public final AppCompatButton btn7;

  @NonNull
  public final AppCompatButton btn8;

  @NonNull
  public final AppCompatButton btn9;

  /**
   * btnBack is an ImageButton, unlike the text buttons, so its view in the layout must be an
   * ImageButton or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton btnBack;

  /**
   * btnCard, btnCash and btnVoucher are typed as plain Button, while the keypad keys are
   * AppCompatButton. Changing a field's type requires the matching view class in the layout,
   * because bind assigns each lookup result to that exact type.
   */
  @NonNull
  public final Button btnCard;

  @NonNull
  public final Button btnCash;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnDot;

  @NonNull
  public final AppCompatButton btnNone;

  @NonNull
  public final AppCompatButton btnNone1;

  @NonNull
  public final AppCompatButton btnSky;

  @NonNull
  public final Button btnVoucher;

  /**
   * keyboardLayout is the framework android.widget.GridLayout, not the androidx one, so the layout
   * must use the framework class for the assignment in bind to succeed.
   */
  @NonNull
  public final GridLayout keyboardLayout;

  /**
   * Nothing here sets an adapter or layout manager on rvPaymentRecords; it is handed over exactly
   * as found in the layout.
   */
  @NonNull
  public final RecyclerView rvPaymentRecords;

  /**
   * tvCardAmount, tvCashAmount and tvVoucherAmount come from snake_case ids, while the other
   * labels use camelCase ids. The field names are camelCase either way, so renaming an id changes
   * only its lookup in bind.
   */
  @NonNull
  public final TextView tvCardAmount;

  @NonNull
  public final TextView tvCashAmount;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangeInput;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayInput;

  @NonNull
  public final TextView tvReceivable;

  @NonNull
  public final TextView tvReceivableInput;

  @NonNull
  public final TextView tvVoucherAmount;

  /**
   * Twenty of the 36 parameters are AppCompatButton and nine are TextView, so swapping two of the
   * same type still compiles but wires a field to the wrong view. Any edit must keep this list,
   * the assignments below and the call in bind aligned.
   */
  private ActivityOfflineCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btn0, @NonNull AppCompatButton btn1, @NonNull AppCompatButton btn10,
      @NonNull AppCompatButton btn100, @NonNull AppCompatButton btn2, @NonNull AppCompatButton btn20,
      @NonNull AppCompatButton btn3, @NonNull AppCompatButton btn4, @NonNull AppCompatButton btn5,
      @NonNull AppCompatButton btn50, @NonNull AppCompatButton btn6, @NonNull AppCompatButton btn7,
      @NonNull AppCompatButton btn8, @NonNull AppCompatButton btn9, @NonNull ImageButton btnBack,
      @NonNull Button btnCard, @NonNull Button btnCash, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnDot,
      @NonNull AppCompatButton btnNone, @NonNull AppCompatButton btnNone1,
      @NonNull AppCompatButton btnSky, @NonNull Button btnVoucher,
      @NonNull GridLayout keyboardLayout, @NonNull RecyclerView rvPaymentRecords,
      @NonNull TextView tvCardAmount, @NonNull TextView tvCashAmount, @NonNull TextView tvChange,
      @NonNull TextView tvChangeInput, @NonNull TextView tvPay, @NonNull TextView tvPayInput,
      @NonNull TextView tvReceivable, @NonNull TextView tvReceivableInput,
      @NonNull TextView tvVoucherAmount) {
    // These are assignments only. No view is configured here, so listeners and text are left to
    // the code using the binding.
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn100 = btn100;
    this.btn2 = btn2;
    this.btn20 = btn20;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn50 = btn50;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnBack = btnBack;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.btnDot = btnDot;
    this.btnNone = btnNone;
    this.btnNone1 = btnNone1;
    this.btnSky = btnSky;
    this.btnVoucher = btnVoucher;
    this.keyboardLayout = keyboardLayout;
    this.rvPaymentRecords = rvPaymentRecords;
    this.tvCardAmount = tvCardAmount;
    this.tvCashAmount = tvCashAmount;
    this.tvChange = tvChange;
    this.tvChangeInput = tvChangeInput;
    this.tvPay = tvPay;
    this.tvPayInput = tvPayInput;
    this.tvReceivable = tvReceivable;
    this.tvReceivableInput = tvReceivableInput;
    this.tvVoucherAmount = tvVoucherAmount;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument, which is the view to hand to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, and leaves placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the parent only guides layout parameters.
    // Attachment is done by hand below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_offline_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineCheckoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its id before searching, so breaking out of this labelled block leaves
    // id naming the first absent view. Once one view is missing, the later views are not checked.
    missingId: {
      id = R.id.btn0;
      AppCompatButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn10;
      AppCompatButton btn10 = ViewBindings.findChildViewById(rootView, id);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn100;
      AppCompatButton btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn2;
      AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn20;
      AppCompatButton btn20 = ViewBindings.findChildViewById(rootView, id);
      if (btn20 == null) {
        break missingId;
      }

      id = R.id.btn3;
      AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      AppCompatButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      AppCompatButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn50;
      AppCompatButton btn50 = ViewBindings.findChildViewById(rootView, id);
      if (btn50 == null) {
        break missingId;
      }

      id = R.id.btn6;
      AppCompatButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      AppCompatButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      AppCompatButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      AppCompatButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      // Id styles are mixed, such as btn_back here and btnCard next, and each lookup must use the
      // exact id from the layout even though the field names are uniform.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCard;
      Button btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnCash;
      Button btnCash = ViewBindings.findChildViewById(rootView, id);
      if (btnCash == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDot;
      AppCompatButton btnDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btnNone;
      AppCompatButton btnNone = ViewBindings.findChildViewById(rootView, id);
      if (btnNone == null) {
        break missingId;
      }

      id = R.id.btnNone1;
      AppCompatButton btnNone1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNone1 == null) {
        break missingId;
      }

      id = R.id.btnSky;
      AppCompatButton btnSky = ViewBindings.findChildViewById(rootView, id);
      if (btnSky == null) {
        break missingId;
      }

      id = R.id.btnVoucher;
      Button btnVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnVoucher == null) {
        break missingId;
      }

      // Like every other view here, the keypad keys were found by searching down from the root.
      // They therefore resolve wherever they sit beneath it, inside this grid or outside it.
      id = R.id.keyboardLayout;
      GridLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.rvPaymentRecords;
      RecyclerView rvPaymentRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentRecords == null) {
        break missingId;
      }

      id = R.id.tv_card_amount;
      TextView tvCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAmount == null) {
        break missingId;
      }

      id = R.id.tv_cash_amount;
      TextView tvCashAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashAmount == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvChangeInput;
      TextView tvChangeInput = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeInput == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPayInput;
      TextView tvPayInput = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInput == null) {
        break missingId;
      }

      id = R.id.tvReceivable;
      TextView tvReceivable = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivable == null) {
        break missingId;
      }

      id = R.id.tvReceivableInput;
      TextView tvReceivableInput = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivableInput == null) {
        break missingId;
      }

      id = R.id.tv_voucher_amount;
      TextView tvVoucherAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherAmount == null) {
        break missingId;
      }

      // The binding is built only when all 35 lookups succeed. The root is cast to LinearLayout
      // here, so a layout with another root type fails with a ClassCastException.
      return new ActivityOfflineCheckoutBinding((LinearLayout) rootView, btn0, btn1, btn10, btn100,
          btn2, btn20, btn3, btn4, btn5, btn50, btn6, btn7, btn8, btn9, btnBack, btnCard, btnCash,
          btnConfirm, btnDelete, btnDot, btnNone, btnNone1, btnSky, btnVoucher, keyboardLayout,
          rvPaymentRecords, tvCardAmount, tvCashAmount, tvChange, tvChangeInput, tvPay, tvPayInput,
          tvReceivable, tvReceivableInput, tvVoucherAmount);
    }
    // The numeric id of the missing view becomes its resource name, so the exception message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
