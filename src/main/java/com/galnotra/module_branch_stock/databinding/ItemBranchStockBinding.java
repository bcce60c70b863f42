/*
 * Gives typed access to one stock result card: a MaterialCardView root with text views for branch
 * name, product code, product name, cost price and stock amount, a productInfoLayout container and
 * a noDataText view. inflate creates the card and hands it to bind, which looks up all seven
 * children in order and throws NullPointerException naming the first missing ID. Both noDataText
 * and productInfoLayout are required, so the layout must contain each of them even when one is
 * hidden.
 */
package com.galnotra.module_branch_stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galnotra.module_branch_stock.R;

/**
 * A view binding class for the view: R.layout.item_branch_stock
 */
public final class ItemBranchStockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Required child: bind fails if the layout lacks it, whatever its visibility.
   */
  @NonNull
  public final TextView noDataText;

  @NonNull
  public final LinearLayout productInfoLayout;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvCostPrice;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStockAmount;

  private ItemBranchStockBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView noDataText, @NonNull LinearLayout productInfoLayout,
      @NonNull TextView tvBranchName, @NonNull TextView tvCostPrice,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductName,
      @NonNull TextView tvStockAmount) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.productInfoLayout = productInfoLayout;
    this.tvBranchName = tvBranchName;
    this.tvCostPrice = tvCostPrice;
    this.tvProductCode = tvProductCode;
    this.tvProductName = tvProductName;
    this.tvStockAmount = tvStockAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBranchStockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller decides where the card goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBranchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; when attachToParent is true the root is added with addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_branch_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBranchStockBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup, so a break leaves it on the missing view.
    missingId: {
      id = R.id.noDataText;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.productInfoLayout;
      LinearLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvBranchName;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tvCostPrice;
      TextView tvCostPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCostPrice == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all seven views were found.
      id = R.id.tvStockAmount;
      TextView tvStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvStockAmount == null) {
        break missingId;
      }

      // The cast requires the card's root to be a MaterialCardView, or it throws
      // ClassCastException.
      return new ItemBranchStockBinding((MaterialCardView) rootView, noDataText, productInfoLayout,
          tvBranchName, tvCostPrice, tvProductCode, tvProductName, tvStockAmount);
    }
    // The message uses the full resource name, for example ending in id/tvStockAmount if only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
