/*
 * View binding for the item_client layout, whose root view is itself the TextView that shows the
 * client name, so getRoot and tvClientName return the same object.
 */
package com.galnotra.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnotra.common.R;

import java.util.Objects;

public final class ItemClientBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvClientName;

  private ItemClientBinding(@NonNull TextView rootView, @NonNull TextView tvClientName) {
    this.rootView = rootView;
    this.tvClientName = tvClientName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when attachToParent is true, which then
    // needs a non-null parent; the one-argument inflate passes null and false.
    View root = inflater.inflate(R.layout.item_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClientBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // Both fields receive the same root cast to TextView; a root of any other type throws
    // ClassCastException.
    return new ItemClientBinding((TextView) rootView, (TextView) rootView);
  }
}
