/*
 * Binds one module row layout to typed fields: a name label and an on/off switch inside a
 * LinearLayout. inflate creates the row and passes it to bind. bind resolves both children by ID
 * and throws at once if either is absent.
 */
package com.galnotra.module_access_control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_access_control.R;

public final class ItemModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final Switch moduleSwitch;

  private ItemModuleBinding(@NonNull LinearLayout rootView, @NonNull TextView moduleName,
      @NonNull Switch moduleSwitch) {
    this.rootView = rootView;
    this.moduleName = moduleName;
    this.moduleSwitch = moduleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so bind receives the row's own root. With
    // attachToParent true the row is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run name first, then switch. On the first miss control breaks out with id still
    // set, and the resource name of that ID goes into the NullPointerException message.
    missingId: {
      id = R.id.module_name;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.module_switch;
      Switch moduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (moduleSwitch == null) {
        break missingId;
      }

      return new ItemModuleBinding((LinearLayout) rootView, moduleName, moduleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
