/*
 * Binds the Bluetooth print settings layout to typed fields. The inflate methods build the view
 * tree from activity_bluetooth_setting, optionally attach it, and pass the root to bind. bind
 * looks up twelve child views by id and returns one holder with all of them, or throws naming the
 * first one it could not find. Every field is final and set once in the private constructor, so a
 * holder exists only when every view was found.
 */
package com.galnotra.module_bluetooth_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_bluetooth_print.R;

public final class ActivityBluetoothSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ScrollView because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConnectPrinter;

  @NonNull
  public final Button btnSetPrintTest;

  @NonNull
  public final RadioButton rb100mm;

  @NonNull
  public final RadioButton rb58mm;

  @NonNull
  public final RadioButton rb80mm;

  @NonNull
  public final RadioButton rbCustomCount;

  @NonNull
  public final RadioButton rbDefaultCount;

  @NonNull
  public final RadioGroup rgSelectPaperSize;

  @NonNull
  public final RadioGroup rgSelectPrintCount;

  @NonNull
  public final Switch swEnableBluetoothPrint;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvDeviceName;

  private ActivityBluetoothSettingBinding(@NonNull ScrollView rootView,
      @NonNull Button btnConnectPrinter, @NonNull Button btnSetPrintTest,
      @NonNull RadioButton rb100mm, @NonNull RadioButton rb58mm, @NonNull RadioButton rb80mm,
      @NonNull RadioButton rbCustomCount, @NonNull RadioButton rbDefaultCount,
      @NonNull RadioGroup rgSelectPaperSize, @NonNull RadioGroup rgSelectPrintCount,
      @NonNull Switch swEnableBluetoothPrint, @NonNull TextView tvDeviceAddress,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnConnectPrinter = btnConnectPrinter;
    this.btnSetPrintTest = btnSetPrintTest;
    this.rb100mm = rb100mm;
    this.rb58mm = rb58mm;
    this.rb80mm = rb80mm;
    this.rbCustomCount = rbCustomCount;
    this.rbDefaultCount = rbDefaultCount;
    this.rgSelectPaperSize = rgSelectPaperSize;
    this.rgSelectPrintCount = rgSelectPrintCount;
    this.swEnableBluetoothPrint = swEnableBluetoothPrint;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The outer ScrollView, which is the view to hand to an activity as its content.
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root while leaving
    // attachment to the next step. With true, LayoutInflater would return the parent rather than
    // the inflated root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_bluetooth_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. The one-argument inflate passes
      // null only together with false.
      parent.addView(root);
    }
    // Inflated views and views that already exist go through the same lookups and checks.
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the id of the view
    // that was not found.
    missingId: {
      // The order of lookups decides which id is reported when several views are missing. For
      // example, if both rb_58mm and tv_device_name are absent, the break at rb_58mm fires first,
      // so only rb_58mm appears in the message.
      id = R.id.btn_connect_printer;
      Button btnConnectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectPrinter == null) {
        break missingId;
      }

      id = R.id.btn_set_print_test;
      Button btnSetPrintTest = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPrintTest == null) {
        break missingId;
      }

      id = R.id.rb_100mm;
      RadioButton rb100mm = ViewBindings.findChildViewById(rootView, id);
      if (rb100mm == null) {
        break missingId;
      }

      id = R.id.rb_58mm;
      RadioButton rb58mm = ViewBindings.findChildViewById(rootView, id);
      if (rb58mm == null) {
        break missingId;
      }

      id = R.id.rb_80mm;
      RadioButton rb80mm = ViewBindings.findChildViewById(rootView, id);
      if (rb80mm == null) {
        break missingId;
      }

      id = R.id.rb_custom_count;
      RadioButton rbCustomCount = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomCount == null) {
        break missingId;
      }

      id = R.id.rb_default_count;
      RadioButton rbDefaultCount = ViewBindings.findChildViewById(rootView, id);
      if (rbDefaultCount == null) {
        break missingId;
      }

      id = R.id.rg_select_paper_size;
      RadioGroup rgSelectPaperSize = ViewBindings.findChildViewById(rootView, id);
      if (rgSelectPaperSize == null) {
        break missingId;
      }

      id = R.id.rg_select_print_count;
      RadioGroup rgSelectPrintCount = ViewBindings.findChildViewById(rootView, id);
      if (rgSelectPrintCount == null) {
        break missingId;
      }

      id = R.id.sw_enable_bluetooth_print;
      Switch swEnableBluetoothPrint = ViewBindings.findChildViewById(rootView, id);
      if (swEnableBluetoothPrint == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root itself must be a ScrollView. A root of any other type passes all the lookups and
      // then fails here with ClassCastException.
      return new ActivityBluetoothSettingBinding((ScrollView) rootView, btnConnectPrinter,
          btnSetPrintTest, rb100mm, rb58mm, rb80mm, rbCustomCount, rbDefaultCount,
          rgSelectPaperSize, rgSelectPrintCount, swEnableBluetoothPrint, tvDeviceAddress,
          tvDeviceName);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable, for example a name ending in id/rb_58mm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
