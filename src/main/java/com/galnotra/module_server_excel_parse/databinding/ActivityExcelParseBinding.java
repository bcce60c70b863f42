/*
 * Gives typed fields for the views of the activity_excel_parse layout, so callers avoid repeated
 * lookups. inflate loads the layout and passes its root to bind. bind looks up all eleven views by
 * ID and builds the object only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing ID. The root must be a LinearLayout, because bind
 * casts it to that type.
 */
package com.galnotra.module_server_excel_parse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_server_excel_parse.R;

public final class ActivityExcelParseBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatButton btnImport;

  @NonNull
  public final AppCompatButton btnPreprocess;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so every instance comes from bind, which has already checked each view.
   */
  private ActivityExcelParseBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull AppCompatButton btnImport, @NonNull AppCompatButton btnPreprocess,
      @NonNull AppCompatButton btnUpdate, @NonNull TextView emptyText, @NonNull EditText etKey,
      @NonNull ImageView ivSetting, @NonNull FrameLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvQuery, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnImport = btnImport;
    this.btnPreprocess = btnPreprocess;
    this.btnUpdate = btnUpdate;
    this.emptyText = emptyText;
    this.etKey = etKey;
    this.ivSetting = ivSetting;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.tvQuery = tvQuery;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExcelParseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExcelParseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand below. This way root is the layout itself, not
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_excel_parse, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelParseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id first. A null result leaves the block with id still naming
    // the missing view, and only a full set of views reaches the constructor.
    missingId: {
      id = R.id.backBtn;
      // findChildViewById searches the descendants of rootView for the given ID.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnImport;
      AppCompatButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnPreprocess;
      AppCompatButton btnPreprocess = ViewBindings.findChildViewById(rootView, id);
      if (btnPreprocess == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of any other type throws ClassCastException after all the
      // lookups have succeeded.
      return new ActivityExcelParseBinding((LinearLayout) rootView, backBtn, btnImport,
          btnPreprocess, btnUpdate, emptyText, etKey, ivSetting, listContainer, recyclerView,
          tvQuery, tvTotal);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
