/*
 * Binds the activity_daily_report layout, whose root is a CoordinatorLayout, to typed fields for a
 * date button, an orders list and four text labels. The inflate overloads create the view tree and
 * pass it to bind. bind finds each of the six children by id in a fixed order and throws on the
 * first one that is absent.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_offline_pos.R;

public final class ActivityDailyReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSelectDate;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvDailySales;

  @NonNull
  public final TextView tvMonthlySales;

  @NonNull
  public final TextView tvNoOrders;

  @NonNull
  public final TextView tvSelectedDate;

  /**
   * Private, so instances come only from bind, after every argument has been found. Four of the
   * parameters are TextView, so swapping two of them still compiles but wires a field to the wrong
   * label; this order must match the call at the end of bind.
   */
  private ActivityDailyReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnSelectDate, @NonNull RecyclerView rvOrders,
      @NonNull TextView tvDailySales, @NonNull TextView tvMonthlySales,
      @NonNull TextView tvNoOrders, @NonNull TextView tvSelectedDate) {
    this.rootView = rootView;
    this.btnSelectDate = btnSelectDate;
    this.rvOrders = rvOrders;
    this.tvDailySales = tvDailySales;
    this.tvMonthlySales = tvMonthlySales;
    this.tvNoOrders = tvNoOrders;
    this.tvSelectedDate = tvSelectedDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here by hand rather than by the inflater. Asking for attachment
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_daily_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Reaching the code after this block means a lookup returned null, and id then still holds
    // that view's id for the error message.
    missingId: {
      id = R.id.btnSelectDate;
      Button btnSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDate == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tvDailySales;
      TextView tvDailySales = ViewBindings.findChildViewById(rootView, id);
      if (tvDailySales == null) {
        break missingId;
      }

      id = R.id.tvMonthlySales;
      TextView tvMonthlySales = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlySales == null) {
        break missingId;
      }

      id = R.id.tvNoOrders;
      TextView tvNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrders == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a CoordinatorLayout fails
      // here with a ClassCastException even when all six children exist.
      return new ActivityDailyReportBinding((CoordinatorLayout) rootView, btnSelectDate, rvOrders,
          tvDailySales, tvMonthlySales, tvNoOrders, tvSelectedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
