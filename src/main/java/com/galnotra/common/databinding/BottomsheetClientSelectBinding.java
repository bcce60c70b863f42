/*
 * View binding for the client selection bottom sheet: it inflates the layout, finds the search
 * box, list, create and title views, and fails at once if any of them is absent.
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

public final class BottomsheetClientSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchSupplier;

  @NonNull
  public final RecyclerView recyclerClient;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each required view has been found.
   */
  private BottomsheetClientSelectBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchSupplier,
      @NonNull RecyclerView recyclerClient, @NonNull TextView tvCreate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearchSupplier = etSearchSupplier;
    this.recyclerClient = recyclerClient;
    this.tvCreate = tvCreate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetClientSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetClientSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's own root; attaching is then
    // done by hand.
    View root = inflater.inflate(R.layout.bottomsheet_client_select, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetClientSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the first view that is
    // missing.
    missingId: {
      id = R.id.et_search_supplier;
      EditText etSearchSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etSearchSupplier == null) {
        break missingId;
      }

      id = R.id.recycler_client;
      RecyclerView recyclerClient = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClient == null) {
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

      // The cast needs the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new BottomsheetClientSelectBinding((LinearLayout) rootView, etSearchSupplier, recyclerClient, tvCreate, tvTitle);
    }
    // Turns the numeric id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
