/*
 * Holds typed references to the twelve views of the unapproved return items review layout, plus
 * its root. Either inflate method passes the freshly inflated root to bind. Bind checks the views
 * one by one in a fixed order and builds the holder only when all twelve are present. The first
 * absent view stops the search and is named in the thrown exception. Because the constructor is
 * private, every field of an instance is non-null.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_return_order.R;

/**
 * A view binding class for the view: R.layout.activity_review_unapproved_return_items
 */
public final class ActivityReviewUnapprovedReturnItemsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. Bind casts it, so the root must be a LinearLayout or a
   * ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btPrint;

  @NonNull
  public final Button btReview;

  @NonNull
  public final TextView documentoNoText;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvPrecioHeader;

  @NonNull
  public final TextView tvTotal;

  /**
   * Its id, tvtSupplier, differs from the snake-case ids of most other views here. Bind looks it
   * up by that exact id.
   */
  @NonNull
  public final TextView tvtSupplier;

  /**
   * Private, so the only path to an instance is through bind's successful lookups.
   */
  private ActivityReviewUnapprovedReturnItemsBinding(@NonNull LinearLayout rootView, @NonNull Button btPrint, @NonNull Button btReview, @NonNull TextView documentoNoText, @NonNull EditText etKey, @NonNull ImageView ivQuery, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView tvName, @NonNull TextView tvNoCode, @NonNull TextView tvPrecioHeader, @NonNull TextView tvTotal, @NonNull TextView tvtSupplier) {
    this.rootView = rootView;
    this.btPrint = btPrint;
    this.btReview = btReview;
    this.documentoNoText = documentoNoText;
    this.etKey = etKey;
    this.ivQuery = ivQuery;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvNoCode = tvNoCode;
    this.tvPrecioHeader = tvPrecioHeader;
    this.tvTotal = tvTotal;
    this.tvtSupplier = tvtSupplier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityReviewUnapprovedReturnItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewUnapprovedReturnItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so this returns the layout root for bind. When attaching is requested,
    // the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.activity_review_unapproved_return_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree with these ids and types, such as one inflated by other code.
   */
  @NonNull
  public static ActivityReviewUnapprovedReturnItemsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it names the view that was missing.
    int id;
    // The labeled block ends early on the first null lookup. The throw below it is reached only in
    // that case.
    missingId: {
      id = R.id.bt_print;
      Button btPrint = ViewBindings.findChildViewById(rootView, id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.bt_review;
      Button btReview = ViewBindings.findChildViewById(rootView, id);
      if (btReview == null) {
        break missingId;
      }

      id = R.id.documentoNoText;
      TextView documentoNoText = ViewBindings.findChildViewById(rootView, id);
      if (documentoNoText == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_code;
      TextView tvNoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCode == null) {
        break missingId;
      }

      id = R.id.tv_precio_header;
      TextView tvPrecioHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioHeader == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvtSupplier;
      TextView tvtSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvtSupplier == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return views.
      return new ActivityReviewUnapprovedReturnItemsBinding((LinearLayout) rootView, btPrint, btReview, documentoNoText, etKey, ivQuery, progressBar, recyclerView, tvName, tvNoCode, tvPrecioHeader, tvTotal, tvtSupplier);
    }
    // Converts the failing id into its resource name for the message, raised as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
