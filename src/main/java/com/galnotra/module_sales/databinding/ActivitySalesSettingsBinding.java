/*
 * Binds the views of the sales settings layout to typed final fields so callers can reach them
 * without repeated id lookups. Callers start from one of the inflate methods, which inflate
 * R.layout.activity_sales_settings and hand the resulting root to bind, or they call bind directly
 * on a root they already hold. bind looks up every required child by id in a fixed order. It
 * either returns an instance holding all of them or throws an exception naming the first id it
 * could not find. An instance only holds references; it attaches no listeners and reads no values
 * from the views.
 */
package com.galnotra.module_sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galnotra.module_sales.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field of a
 * returned instance refers to a view that bind found under the same root.
 */
public final class ActivitySalesSettingsBinding implements ViewBinding {
  /**
   * Root view of the inflated layout; kept private and exposed through getRoot, which returns the
   * concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The editText, inputLayout and textView groups share name suffixes such as City or TaxId, but
   * this class only stores each reference and relates none of them to another.
   */
  @NonNull
  public final TextInputEditText editTextAPIKey;

  @NonNull
  public final TextInputEditText editTextCity;

  @NonNull
  public final TextInputEditText editTextCompany;

  @NonNull
  public final TextInputEditText editTextPrintServerAddress;

  @NonNull
  public final TextInputEditText editTextPrintServerPort;

  @NonNull
  public final TextInputEditText editTextShopNameCN;

  @NonNull
  public final TextInputEditText editTextShopNameES;

  @NonNull
  public final TextInputEditText editTextStreet;

  @NonNull
  public final TextInputEditText editTextTaxId;

  /**
   * Unlike the other suffixes, PrinterCode and PrinterType have no editText or textView field
   * here; the only other fields with those suffixes are the two Spinner fields.
   */
  @NonNull
  public final TextInputLayout inputLayoutAPIKey;

  @NonNull
  public final TextInputLayout inputLayoutCity;

  @NonNull
  public final TextInputLayout inputLayoutCompany;

  @NonNull
  public final TextInputLayout inputLayoutPrintServerAddress;

  @NonNull
  public final TextInputLayout inputLayoutPrintServerPort;

  @NonNull
  public final TextInputLayout inputLayoutPrinterCode;

  @NonNull
  public final TextInputLayout inputLayoutPrinterType;

  @NonNull
  public final TextInputLayout inputLayoutShopNameCN;

  @NonNull
  public final TextInputLayout inputLayoutShopNameES;

  @NonNull
  public final TextInputLayout inputLayoutStreet;

  @NonNull
  public final TextInputLayout inputLayoutTaxId;

  /**
   * ivaReqLayout and ivaReqSwitch are looked up independently by their own ids; bind does not
   * check that the switch sits inside the layout.
   */
  @NonNull
  public final LinearLayout ivaReqLayout;

  @NonNull
  public final Switch ivaReqSwitch;

  @NonNull
  public final Spinner spinnerPrinterCode;

  @NonNull
  public final Spinner spinnerPrinterType;

  @NonNull
  public final TextView textViewAPIKey;

  @NonNull
  public final TextView textViewCity;

  @NonNull
  public final TextView textViewCompany;

  @NonNull
  public final TextView textViewPrintServerAddress;

  @NonNull
  public final TextView textViewPrintServerPort;

  @NonNull
  public final TextView textViewShopNameCN;

  @NonNull
  public final TextView textViewShopNameES;

  @NonNull
  public final TextView textViewStreet;

  @NonNull
  public final TextView textViewTaxId;

  /**
   * The toolbar is looked up last in bind, so it is only reported missing when every earlier view
   * was found.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores each found view unchanged; bind passes its arguments in the same order as these
   * parameters, so reordering either list without the other would silently swap same-typed views,
   * such as two TextInputEditText fields.
   */
  private ActivitySalesSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextAPIKey, @NonNull TextInputEditText editTextCity,
      @NonNull TextInputEditText editTextCompany, @NonNull TextInputEditText editTextPrintServerAddress,
      @NonNull TextInputEditText editTextPrintServerPort,
      @NonNull TextInputEditText editTextShopNameCN, @NonNull TextInputEditText editTextShopNameES,
      @NonNull TextInputEditText editTextStreet, @NonNull TextInputEditText editTextTaxId,
      @NonNull TextInputLayout inputLayoutAPIKey, @NonNull TextInputLayout inputLayoutCity,
      @NonNull TextInputLayout inputLayoutCompany,
      @NonNull TextInputLayout inputLayoutPrintServerAddress,
      @NonNull TextInputLayout inputLayoutPrintServerPort,
      @NonNull TextInputLayout inputLayoutPrinterCode,
      @NonNull TextInputLayout inputLayoutPrinterType,
      @NonNull TextInputLayout inputLayoutShopNameCN,
      @NonNull TextInputLayout inputLayoutShopNameES, @NonNull TextInputLayout inputLayoutStreet,
      @NonNull TextInputLayout inputLayoutTaxId, @NonNull LinearLayout ivaReqLayout,
      @NonNull Switch ivaReqSwitch, @NonNull Spinner spinnerPrinterCode,
      @NonNull Spinner spinnerPrinterType, @NonNull TextView textViewAPIKey,
      @NonNull TextView textViewCity, @NonNull TextView textViewCompany,
      @NonNull TextView textViewPrintServerAddress, @NonNull TextView textViewPrintServerPort,
      @NonNull TextView textViewShopNameCN, @NonNull TextView textViewShopNameES,
      @NonNull TextView textViewStreet, @NonNull TextView textViewTaxId,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.editTextAPIKey = editTextAPIKey;
    this.editTextCity = editTextCity;
    this.editTextCompany = editTextCompany;
    this.editTextPrintServerAddress = editTextPrintServerAddress;
    this.editTextPrintServerPort = editTextPrintServerPort;
    this.editTextShopNameCN = editTextShopNameCN;
    this.editTextShopNameES = editTextShopNameES;
    this.editTextStreet = editTextStreet;
    this.editTextTaxId = editTextTaxId;
    this.inputLayoutAPIKey = inputLayoutAPIKey;
    this.inputLayoutCity = inputLayoutCity;
    this.inputLayoutCompany = inputLayoutCompany;
    this.inputLayoutPrintServerAddress = inputLayoutPrintServerAddress;
    this.inputLayoutPrintServerPort = inputLayoutPrintServerPort;
    this.inputLayoutPrinterCode = inputLayoutPrinterCode;
    this.inputLayoutPrinterType = inputLayoutPrinterType;
    this.inputLayoutShopNameCN = inputLayoutShopNameCN;
    this.inputLayoutShopNameES = inputLayoutShopNameES;
    this.inputLayoutStreet = inputLayoutStreet;
    this.inputLayoutTaxId = inputLayoutTaxId;
    this.ivaReqLayout = ivaReqLayout;
    this.ivaReqSwitch = ivaReqSwitch;
    this.spinnerPrinterCode = spinnerPrinterCode;
    this.spinnerPrinterType = spinnerPrinterType;
    this.textViewAPIKey = textViewAPIKey;
    this.textViewCity = textViewCity;
    this.textViewCompany = textViewCompany;
    this.textViewPrintServerAddress = textViewPrintServerAddress;
    this.textViewPrintServerPort = textViewPrintServerPort;
    this.textViewShopNameCN = textViewShopNameCN;
    this.textViewShopNameES = textViewShopNameES;
    this.textViewStreet = textViewStreet;
    this.textViewTaxId = textViewTaxId;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same ConstraintLayout instance that bind received, with no further lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent there is nothing to build layout
   * params for the root, and nothing is attached.
   */
  @NonNull
  public static ActivitySalesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and attaches afterwards by hand, so a given parent is
   * still used to build the root's layout params even when attachToParent is false.
   */
  @NonNull
  public static ActivitySalesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_settings, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view is added before bind runs, so a bind failure leaves the inflated root
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all lookups, so a layout lacking any required id makes this call throw instead
    // of returning a partial binding.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout: after every lookup succeeds it is
   * cast, and a different root type fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ActivitySalesSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view, and only the first missing view in this order is reported. For example, if both
    // editTextCity and toolbar are absent, the block exits at editTextCity and toolbar is never
    // checked.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; it does
      // not change the result when all are present.
      id = R.id.editTextAPIKey;
      // findChildViewById returns null when no view under the root has the id, which is what lets
      // each check break out. The result is cast to the declared type at assignment, so a view
      // with the right id but a different class throws ClassCastException here instead of breaking
      // out.
      TextInputEditText editTextAPIKey = ViewBindings.findChildViewById(rootView, id);
      if (editTextAPIKey == null) {
        break missingId;
      }

      id = R.id.editTextCity;
      TextInputEditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = R.id.editTextCompany;
      TextInputEditText editTextCompany = ViewBindings.findChildViewById(rootView, id);
      if (editTextCompany == null) {
        break missingId;
      }

      id = R.id.editTextPrintServerAddress;
      TextInputEditText editTextPrintServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrintServerAddress == null) {
        break missingId;
      }

      id = R.id.editTextPrintServerPort;
      TextInputEditText editTextPrintServerPort = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrintServerPort == null) {
        break missingId;
      }

      id = R.id.editTextShopNameCN;
      TextInputEditText editTextShopNameCN = ViewBindings.findChildViewById(rootView, id);
      if (editTextShopNameCN == null) {
        break missingId;
      }

      id = R.id.editTextShopNameES;
      TextInputEditText editTextShopNameES = ViewBindings.findChildViewById(rootView, id);
      if (editTextShopNameES == null) {
        break missingId;
      }

      id = R.id.editTextStreet;
      TextInputEditText editTextStreet = ViewBindings.findChildViewById(rootView, id);
      if (editTextStreet == null) {
        break missingId;
      }

      id = R.id.editTextTaxId;
      TextInputEditText editTextTaxId = ViewBindings.findChildViewById(rootView, id);
      if (editTextTaxId == null) {
        break missingId;
      }

      id = R.id.inputLayoutAPIKey;
      TextInputLayout inputLayoutAPIKey = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAPIKey == null) {
        break missingId;
      }

      id = R.id.inputLayoutCity;
      TextInputLayout inputLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCity == null) {
        break missingId;
      }

      id = R.id.inputLayoutCompany;
      TextInputLayout inputLayoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCompany == null) {
        break missingId;
      }

      id = R.id.inputLayoutPrintServerAddress;
      TextInputLayout inputLayoutPrintServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrintServerAddress == null) {
        break missingId;
      }

      id = R.id.inputLayoutPrintServerPort;
      TextInputLayout inputLayoutPrintServerPort = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrintServerPort == null) {
        break missingId;
      }

      id = R.id.inputLayoutPrinterCode;
      TextInputLayout inputLayoutPrinterCode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrinterCode == null) {
        break missingId;
      }

      id = R.id.inputLayoutPrinterType;
      TextInputLayout inputLayoutPrinterType = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrinterType == null) {
        break missingId;
      }

      id = R.id.inputLayoutShopNameCN;
      TextInputLayout inputLayoutShopNameCN = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutShopNameCN == null) {
        break missingId;
      }

      id = R.id.inputLayoutShopNameES;
      TextInputLayout inputLayoutShopNameES = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutShopNameES == null) {
        break missingId;
      }

      id = R.id.inputLayoutStreet;
      TextInputLayout inputLayoutStreet = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutStreet == null) {
        break missingId;
      }

      id = R.id.inputLayoutTaxId;
      TextInputLayout inputLayoutTaxId = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTaxId == null) {
        break missingId;
      }

      id = R.id.ivaReqLayout;
      LinearLayout ivaReqLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivaReqLayout == null) {
        break missingId;
      }

      id = R.id.ivaReqSwitch;
      Switch ivaReqSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivaReqSwitch == null) {
        break missingId;
      }

      // The spinners are only located here; this class sets neither their adapters nor their
      // selections.
      id = R.id.spinnerPrinterCode;
      Spinner spinnerPrinterCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinterCode == null) {
        break missingId;
      }

      id = R.id.spinnerPrinterType;
      Spinner spinnerPrinterType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinterType == null) {
        break missingId;
      }

      id = R.id.textViewAPIKey;
      TextView textViewAPIKey = ViewBindings.findChildViewById(rootView, id);
      if (textViewAPIKey == null) {
        break missingId;
      }

      id = R.id.textViewCity;
      TextView textViewCity = ViewBindings.findChildViewById(rootView, id);
      if (textViewCity == null) {
        break missingId;
      }

      id = R.id.textViewCompany;
      TextView textViewCompany = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompany == null) {
        break missingId;
      }

      id = R.id.textViewPrintServerAddress;
      TextView textViewPrintServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrintServerAddress == null) {
        break missingId;
      }

      id = R.id.textViewPrintServerPort;
      TextView textViewPrintServerPort = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrintServerPort == null) {
        break missingId;
      }

      id = R.id.textViewShopNameCN;
      TextView textViewShopNameCN = ViewBindings.findChildViewById(rootView, id);
      if (textViewShopNameCN == null) {
        break missingId;
      }

      id = R.id.textViewShopNameES;
      TextView textViewShopNameES = ViewBindings.findChildViewById(rootView, id);
      if (textViewShopNameES == null) {
        break missingId;
      }

      id = R.id.textViewStreet;
      TextView textViewStreet = ViewBindings.findChildViewById(rootView, id);
      if (textViewStreet == null) {
        break missingId;
      }

      id = R.id.textViewTaxId;
      TextView textViewTaxId = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaxId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never receives null;
      // the root cast is not preceded by any type test.
      return new ActivitySalesSettingsBinding((ConstraintLayout) rootView, editTextAPIKey,
          editTextCity, editTextCompany, editTextPrintServerAddress, editTextPrintServerPort,
          editTextShopNameCN, editTextShopNameES, editTextStreet, editTextTaxId, inputLayoutAPIKey,
          inputLayoutCity, inputLayoutCompany, inputLayoutPrintServerAddress,
          inputLayoutPrintServerPort, inputLayoutPrinterCode, inputLayoutPrinterType,
          inputLayoutShopNameCN, inputLayoutShopNameES, inputLayoutStreet, inputLayoutTaxId,
          ivaReqLayout, ivaReqSwitch, spinnerPrinterCode, spinnerPrinterType, textViewAPIKey,
          textViewCity, textViewCompany, textViewPrintServerAddress, textViewPrintServerPort,
          textViewShopNameCN, textViewShopNameES, textViewStreet, textViewTaxId, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, never returned as null, so callers never hold a binding with absent
    // views; the message ends with the resource name from the line above, such as one ending in
    // id/editTextCity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
