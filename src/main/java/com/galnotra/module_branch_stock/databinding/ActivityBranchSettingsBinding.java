/*
 * Gives typed access to the branch settings screen: a RelativeLayout root holding a RecyclerView
 * list, a back ImageButton and a floating add button. inflate builds the layout and passes it to
 * bind, which looks up each required child by ID. bind throws a NullPointerException naming the
 * first ID it cannot find, so a layout edit that drops or renames one of these views fails at bind
 * time.
 */
package com.galnotra.module_branch_stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnotra.module_branch_stock.R;

/**
 * A view binding class for the view: R.layout.activity_branch_settings
 */
public final class ActivityBranchSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView branchRecyclerView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FloatingActionButton fabAddBranch;

  private ActivityBranchSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView branchRecyclerView, @NonNull ImageButton btnBack,
      @NonNull FloatingActionButton fabAddBranch) {
    this.rootView = rootView;
    this.branchRecyclerView = branchRecyclerView;
    this.btnBack = btnBack;
    this.fabAddBranch = fabAddBranch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBranchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBranchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root still gets layout params from the parent;
    // attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.activity_branch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBranchSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking, so a break leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.branchRecyclerView;
      RecyclerView branchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (branchRecyclerView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fabAddBranch;
      FloatingActionButton fabAddBranch = ViewBindings.findChildViewById(rootView, id);
      if (fabAddBranch == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityBranchSettingsBinding((RelativeLayout) rootView, branchRecyclerView,
          btnBack, fabAddBranch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
