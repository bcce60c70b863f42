/*
 * Binds the device_item layout, whose root is its only view, a TextView. bind therefore does no
 * child lookups and just wraps the root after a null check.
 */
package com.galnotra.module_bluetooth_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnotra.module_bluetooth_print.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DeviceItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so bind receives the TextView itself.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this check is the only failure that names what is
    // missing, and it reports the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is one TextView, so a root of any other type fails this cast with
    // ClassCastException.
    return new DeviceItemBinding((TextView) rootView);
  }
}
