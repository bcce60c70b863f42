/*
 * Gives typed access to the branch setting dialog layout: a LinearLayout root with text fields for
 * branch name and server address, plus save and delete MaterialButtons. Both inflate overloads end
 * in bind, which checks the four children in order. bind throws NullPointerException naming the
 * first absent ID, so every public field of a returned binding is non-null.
 */
package com.galnotra.module_branch_stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.galnotra.module_branch_stock.R;

/**
 * A view binding class for the view: R.layout.dialog_branch_setting
 */
public final class DialogBranchSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText editBranchName;

  @NonNull
  public final TextInputEditText editServerAddress;

  private DialogBranchSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText editBranchName, @NonNull TextInputEditText editServerAddress) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.editBranchName = editBranchName;
    this.editServerAddress = editServerAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBranchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBranchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attach stays false and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.dialog_branch_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBranchSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so after a break id names the missing view.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.editBranchName;
      TextInputEditText editBranchName = ViewBindings.findChildViewById(rootView, id);
      if (editBranchName == null) {
        break missingId;
      }

      id = R.id.editServerAddress;
      TextInputEditText editServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (editServerAddress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails with ClassCastException.
      return new DialogBranchSettingBinding((LinearLayout) rootView, btnDelete, btnSave,
          editBranchName, editServerAddress);
    }
    // Builds the message from the resource name of the ID that failed, for example ending in
    // id/btnSave if that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
