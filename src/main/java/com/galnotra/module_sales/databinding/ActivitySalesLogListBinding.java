/*
 * Binds the activity_sales_log_list layout. inflate creates the layout; bind finds the back
 * button, list, toolbar and empty-state text under its ConstraintLayout root and passes them to
 * the private constructor; getRoot returns that root. If any of these views is absent, bind throws
 * a NullPointerException that names its id instead of returning a binding.
 */
package com.galnotra.module_sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_sales.R;

public final class ActivitySalesLogListBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the layout id btn_back, the same id name the checkout layout uses.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView recyclerViewSalesLogs;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvEmptyView;

  private ActivitySalesLogListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RecyclerView recyclerViewSalesLogs,
      @NonNull LinearLayout toolbar, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.recyclerViewSalesLogs = recyclerViewSalesLogs;
    this.toolbar = toolbar;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesLogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sales_log_list, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesLogListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block exits at the first null lookup; id then names that view for the message
    // below.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.recyclerViewSalesLogs;
      RecyclerView recyclerViewSalesLogs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSalesLogs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      return new ActivitySalesLogListBinding((ConstraintLayout) rootView, btnBack,
          recyclerViewSalesLogs, toolbar, tvEmptyView);
    }
    // For a missing empty-state view the message ends with :id/tvEmptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
