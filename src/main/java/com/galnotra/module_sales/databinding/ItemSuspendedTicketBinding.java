/*
 * Wraps the suspended ticket row, exposing its LinearLayout root and five TextViews by name,
 * including one named selectButton. The inflate overloads build item_suspended_ticket and hand the
 * root to bind, which also accepts an already inflated view. bind finds the children in order and
 * constructs the object only when none is missing. getRoot returns the row for adding to a list.
 */
package com.galnotra.module_sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_sales.R;

public final class ItemSuspendedTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantidadTotal;

  @NonNull
  public final TextView clienteNombre;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView tiempoUltimoActualizar;

  @NonNull
  public final TextView total;

  private ItemSuspendedTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cantidadTotal, @NonNull TextView clienteNombre,
      @NonNull TextView selectButton, @NonNull TextView tiempoUltimoActualizar,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.cantidadTotal = cantidadTotal;
    this.clienteNombre = clienteNombre;
    this.selectButton = selectButton;
    this.tiempoUltimoActualizar = tiempoUltimoActualizar;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuspendedTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuspendedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row, and parent only supplies layout parameters. When
    // attachToParent is true, the addView call below does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_suspended_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuspendedTicketBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cantidadTotal;
      TextView cantidadTotal = ViewBindings.findChildViewById(rootView, id);
      if (cantidadTotal == null) {
        break missingId;
      }

      id = R.id.clienteNombre;
      TextView clienteNombre = ViewBindings.findChildViewById(rootView, id);
      if (clienteNombre == null) {
        break missingId;
      }

      id = R.id.selectButton;
      // Looked up and held as a TextView, not a Button. Any TextView subclass with this ID is
      // accepted, while any other view type fails the cast with ClassCastException.
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.tiempoUltimoActualizar;
      TextView tiempoUltimoActualizar = ViewBindings.findChildViewById(rootView, id);
      if (tiempoUltimoActualizar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only after all five lookups return a view. The root must be a LinearLayout, or the
      // cast throws.
      return new ItemSuspendedTicketBinding((LinearLayout) rootView, cantidadTotal, clienteNombre,
          selectButton, tiempoUltimoActualizar, total);
    }
    // Example: if total is absent, the four earlier lookups succeed, id stays at R.id.total, and
    // the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
