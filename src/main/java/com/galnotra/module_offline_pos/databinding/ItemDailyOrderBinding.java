/*
 * Binds the item_daily_order layout, whose root is a CardView, to three TextView fields. inflate
 * creates the tree and bind resolves the three views by id, returning a binding only when all are
 * found and otherwise throwing with the first missing id.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_offline_pos.R;

public final class ItemDailyOrderBinding implements ViewBinding {

    /**
     * Exposed through getRoot; because bind casts to CardView, passing a root of any other type
     * fails with a ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvDocumentoNo;

    @NonNull
    public final TextView tvOrderDate;

    @NonNull
    public final TextView tvOrderTotal;

    private ItemDailyOrderBinding(@NonNull CardView rootView, @NonNull TextView tvDocumentoNo,
            @NonNull TextView tvOrderDate, @NonNull TextView tvOrderTotal) {
        this.rootView = rootView;
        this.tvDocumentoNo = tvDocumentoNo;
        this.tvOrderDate = tvOrderDate;
        this.tvOrderTotal = tvOrderTotal;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDailyOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card's layout params are not generated from a container; inflating
        // with the target parent and attachToParent false instead lets parent supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDailyOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_daily_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDailyOrderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId:
        {
            // Order matters for errors: with tvOrderDate and tvOrderTotal both absent, id holds
            // R.id.tvOrderDate at the break and the exception names it.
            id = R.id.tvDocumentoNo;
            TextView tvDocumentoNo = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentoNo == null) {
                break missingId;
            }

            id = R.id.tvOrderDate;
            TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderDate == null) {
                break missingId;
            }

            id = R.id.tvOrderTotal;
            TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderTotal == null) {
                break missingId;
            }

            return new ItemDailyOrderBinding((CardView) rootView, tvDocumentoNo, tvOrderDate,
                    tvOrderTotal);
        }
        // Converts the stored id to its resource name for the message before throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
