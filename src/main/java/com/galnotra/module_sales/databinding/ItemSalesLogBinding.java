/*
 * Holds typed references to the sales log card's CardView root, its ImageButton and fifteen
 * TextViews, so callers can fill a row without searching the tree again. The layout is built by
 * either inflate overload, or taken from an existing view, and then passed to bind. bind resolves
 * the sixteen children in a fixed order and calls the private constructor only when every one was
 * found. Otherwise it throws, naming the first absent ID. getRoot hands back the card so it can be
 * placed in a list or container.
 */
package com.galnotra.module_sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_sales.R;

public final class ItemSalesLogBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final ImageButton btnMoreActions;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final TextView tvClientLabel;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvDescriptionLabel;

  @NonNull
  public final TextView tvFailureReason;

  @NonNull
  public final TextView tvFailureReasonLabel;

  @NonNull
  public final TextView tvImporteTotal;

  @NonNull
  public final TextView tvNombreCliente;

  @NonNull
  public final TextView tvNumero;

  @NonNull
  public final TextView tvNumeroLabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final TextView tvTimestampLabel;

  @NonNull
  public final TextView tvUuid;

  @NonNull
  public final TextView tvUuidLabel;

  /**
   * Private, so the only way to get an instance is through bind after all lookups succeed. Each
   * argument is stored as given in a final field.
   */
  private ItemSalesLogBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull ImageButton btnMoreActions, @NonNull TextView tvAmountLabel,
      @NonNull TextView tvClientLabel, @NonNull TextView tvDescripcion,
      @NonNull TextView tvDescriptionLabel, @NonNull TextView tvFailureReason,
      @NonNull TextView tvFailureReasonLabel, @NonNull TextView tvImporteTotal,
      @NonNull TextView tvNombreCliente, @NonNull TextView tvNumero,
      @NonNull TextView tvNumeroLabel, @NonNull TextView tvStatus, @NonNull TextView tvTimestamp,
      @NonNull TextView tvTimestampLabel, @NonNull TextView tvUuid, @NonNull TextView tvUuidLabel) {
    this.rootView = rootView;
    this.btnMoreActions = btnMoreActions;
    this.tvAmountLabel = tvAmountLabel;
    this.tvClientLabel = tvClientLabel;
    this.tvDescripcion = tvDescripcion;
    this.tvDescriptionLabel = tvDescriptionLabel;
    this.tvFailureReason = tvFailureReason;
    this.tvFailureReasonLabel = tvFailureReasonLabel;
    this.tvImporteTotal = tvImporteTotal;
    this.tvNombreCliente = tvNombreCliente;
    this.tvNumero = tvNumero;
    this.tvNumeroLabel = tvNumeroLabel;
    this.tvStatus = tvStatus;
    this.tvTimestamp = tvTimestamp;
    this.tvTimestampLabel = tvTimestampLabel;
    this.tvUuid = tvUuid;
    this.tvUuidLabel = tvUuidLabel;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not taken from any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, while a non-null parent still
    // shapes its layout parameters. Attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_sales_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesLogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the return to the error code after this block. Reaching the return
    // means all sixteen lookups found a view.
    missingId: {
      id = R.id.btnMoreActions;
      // If the view with this ID is not an ImageButton, the assignment fails with
      // ClassCastException instead of being reported as missing.
      ImageButton btnMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreActions == null) {
        break missingId;
      }

      id = R.id.tvAmountLabel;
      TextView tvAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvClientLabel;
      TextView tvClientLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvClientLabel == null) {
        break missingId;
      }

      id = R.id.tvDescripcion;
      TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcion == null) {
        break missingId;
      }

      id = R.id.tvDescriptionLabel;
      TextView tvDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvFailureReason;
      TextView tvFailureReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureReason == null) {
        break missingId;
      }

      id = R.id.tvFailureReasonLabel;
      TextView tvFailureReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureReasonLabel == null) {
        break missingId;
      }

      id = R.id.tvImporteTotal;
      TextView tvImporteTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvImporteTotal == null) {
        break missingId;
      }

      id = R.id.tvNombreCliente;
      TextView tvNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreCliente == null) {
        break missingId;
      }

      // Example: if the layout has no tvNumero, the nine lookups above succeed, and id is left at
      // R.id.tvNumero. The break then skips the later lookups, so only this ID is reported even if
      // tvStatus were absent too.
      id = R.id.tvNumero;
      TextView tvNumero = ViewBindings.findChildViewById(rootView, id);
      if (tvNumero == null) {
        break missingId;
      }

      id = R.id.tvNumeroLabel;
      TextView tvNumeroLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroLabel == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTimestampLabel;
      TextView tvTimestampLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestampLabel == null) {
        break missingId;
      }

      id = R.id.tvUuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      id = R.id.tvUuidLabel;
      TextView tvUuidLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUuidLabel == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemSalesLogBinding((androidx.cardview.widget.CardView) rootView, btnMoreActions,
          tvAmountLabel, tvClientLabel, tvDescripcion, tvDescriptionLabel, tvFailureReason,
          tvFailureReasonLabel, tvImporteTotal, tvNombreCliente, tvNumero, tvNumeroLabel, tvStatus,
          tvTimestamp, tvTimestampLabel, tvUuid, tvUuidLabel);
    }
    // The message is built from the last ID assigned before the break, which is the single failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
