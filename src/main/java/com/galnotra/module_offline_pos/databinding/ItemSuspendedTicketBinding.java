/*
 * Binds one suspended-ticket card. inflate builds the card layout and passes its root to bind,
 * which looks up the quantity, customer name, last-update time and total labels plus the select
 * button, then keeps them in final fields. The card view itself is both the root returned by
 * getRoot and cardViewSuspendedTicket, so those two refer to the same object. Callers inflate a
 * new card or bind an existing one, then fill the text views and attach listeners to the button
 * through the public fields.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.galnotra.module_offline_pos.R;

/**
 * 挂起票据Item绑定类 item_suspended_ticket.xml
 */
public final class ItemSuspendedTicketBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    
    @NonNull
    public final MaterialTextView cantidadTotal;
    
    /**
     * Always the same object as rootView; it is not searched for among the children.
     */
    @NonNull
    public final MaterialCardView cardViewSuspendedTicket;
    
    @NonNull
    public final MaterialTextView clienteNombre;
    
    @NonNull
    public final MaterialButton selectButton;
    
    @NonNull
    public final MaterialTextView tiempoUltimoActualizar;
    
    @NonNull
    public final MaterialTextView total;

    /**
     * Private, so only bind can build an instance, and only after it has found every child.
     */
    private ItemSuspendedTicketBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialTextView cantidadTotal,
            @NonNull MaterialCardView cardViewSuspendedTicket,
            @NonNull MaterialTextView clienteNombre,
            @NonNull MaterialButton selectButton,
            @NonNull MaterialTextView tiempoUltimoActualizar,
            @NonNull MaterialTextView total) {
        this.rootView = rootView;
        this.cantidadTotal = cantidadTotal;
        this.cardViewSuspendedTicket = cardViewSuspendedTicket;
        this.clienteNombre = clienteNombre;
        this.selectButton = selectButton;
        this.tiempoUltimoActualizar = tiempoUltimoActualizar;
        this.total = total;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuspendedTicketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuspendedTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout parameters to the inflated card, while attaching waits for
        // the flag; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_suspended_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuspendedTicketBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and each one sets id first, so a failed lookup breaks out
        // with id naming the missing view; if clienteNombre is absent, the exception reports the
        // resource name of R.id.clienteNombre.
        missingId: {
            id = R.id.cantidadTotal;
            MaterialTextView cantidadTotal = ViewBindings.findChildViewById(rootView, id);
            if (cantidadTotal == null) {
                break missingId;
            }

            // Taken from the root instead of a lookup, so this step can never break out; the cast
            // throws ClassCastException if the layout root is not a MaterialCardView.
            MaterialCardView cardViewSuspendedTicket = (MaterialCardView) rootView;

            id = R.id.clienteNombre;
            MaterialTextView clienteNombre = ViewBindings.findChildViewById(rootView, id);
            if (clienteNombre == null) {
                break missingId;
            }

            id = R.id.selectButton;
            MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }

            id = R.id.tiempoUltimoActualizar;
            MaterialTextView tiempoUltimoActualizar = ViewBindings.findChildViewById(rootView, id);
            if (tiempoUltimoActualizar == null) {
                break missingId;
            }

            id = R.id.total;
            MaterialTextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            return new ItemSuspendedTicketBinding((MaterialCardView) rootView,
                    cantidadTotal, cardViewSuspendedTicket,
                    clienteNombre, selectButton,
                    tiempoUltimoActualizar, total);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
