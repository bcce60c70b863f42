/*
 * View binding for the supplier selection bottom sheet: it inflates the layout, looks up the
 * search field, supplier list, create and title views, and throws if any one of them is absent.
 */
package com.galnotra.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.common.R;

public final class BottomsheetSupplierSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchSupplier;

  @NonNull
  public final RecyclerView recyclerSupplier;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, once every required view has been found.
   */
  private BottomsheetSupplierSelectBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchSupplier,
      @NonNull RecyclerView recyclerSupplier, @NonNull TextView tvCreate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearchSupplier = etSearchSupplier;
    this.recyclerSupplier = recyclerSupplier;
    this.tvCreate = tvCreate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSupplierSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSupplierSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the layout's own root reaches bind; adding it to the parent
    // follows by hand.
    View root = inflater.inflate(R.layout.bottomsheet_supplier_select, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSupplierSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and set id first, so a break leaves id at the first missing
    // view.
    missingId: {
      id = R.id.et_search_supplier;
      EditText etSearchSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSupplier == null) {
        break missingId;
      }

      id = R.id.recycler_supplier;
      RecyclerView recyclerSupplier = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSupplier == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or the cast throws ClassCastException.
      return new BottomsheetSupplierSelectBinding((LinearLayout) rootView, etSearchSupplier, recyclerSupplier, tvCreate, tvTitle);
    }
    // Converts the id to its resource name for the message of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
