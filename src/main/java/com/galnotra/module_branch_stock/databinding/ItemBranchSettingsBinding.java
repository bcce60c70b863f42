/*
 * Gives typed access to one row of the branch settings list: a MaterialCardView root with a branch
 * name TextView and a server address TextView. inflate creates the card and bind checks both text
 * views by ID. bind throws a NullPointerException naming the missing one, so a returned binding
 * always has both fields set.
 */
package com.galnotra.module_branch_stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galnotra.module_branch_stock.R;

/**
 * A view binding class for the view: R.layout.item_branch_settings
 */
public final class ItemBranchSettingsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView branchNameTextView;

  @NonNull
  public final TextView serverAddressTextView;

  private ItemBranchSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView branchNameTextView, @NonNull TextView serverAddressTextView) {
    this.rootView = rootView;
    this.branchNameTextView = branchNameTextView;
    this.serverAddressTextView = serverAddressTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBranchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBranchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; the addView below runs only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_branch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBranchSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error below can name whichever view was missing.
    missingId: {
      id = R.id.branchNameTextView;
      TextView branchNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (branchNameTextView == null) {
        break missingId;
      }

      id = R.id.serverAddressTextView;
      TextView serverAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverAddressTextView == null) {
        break missingId;
      }

      // Requires the row's root to be a MaterialCardView.
      return new ItemBranchSettingsBinding((MaterialCardView) rootView, branchNameTextView,
          serverAddressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
