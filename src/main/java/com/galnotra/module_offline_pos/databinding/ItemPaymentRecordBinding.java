/*
 * Binds the item_payment_record layout, a LinearLayout root holding an ImageButton and two
 * TextViews, to typed fields. bind looks up the button and then both text views by id and builds
 * the binding only if all three exist; otherwise it throws, naming the first missing one.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_offline_pos.R;

public final class ItemPaymentRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the view is bound here; any click handling on btnDelete has to be set by the code that
     * owns the binding.
     */
    @NonNull
    public final ImageButton btnDelete;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvPaymentType;

    private ItemPaymentRecordBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnDelete, @NonNull TextView tvAmount,
            @NonNull TextView tvPaymentType) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.tvAmount = tvAmount;
        this.tvPaymentType = tvPaymentType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; when attachToParent is true the root is added afterwards, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.item_payment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId:
        {
            // First lookup, so a layout lacking btnDelete is reported by that id even when the
            // text views are missing too.
            id = R.id.btnDelete;
            ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvPaymentType;
            TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentType == null) {
                break missingId;
            }

            // Reached only with all three views non-null; the root cast to LinearLayout still
            // fails if the layout's top view is another type.
            return new ItemPaymentRecordBinding((LinearLayout) rootView, btnDelete, tvAmount,
                    tvPaymentType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
