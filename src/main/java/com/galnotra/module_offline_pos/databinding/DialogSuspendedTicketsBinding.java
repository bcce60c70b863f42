/*
 * Binds the dialog_suspended_tickets layout to a LinearLayout root plus two views, a ListView and
 * a TextView. inflate builds the tree and bind resolves both views by id; a binding exists only if
 * both are found, otherwise bind throws with the name of the absent id.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_offline_pos.R;

public final class DialogSuspendedTicketsBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout when the binding is built and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listViewSuspendedTickets;

    @NonNull
    public final TextView title;

    private DialogSuspendedTicketsBinding(@NonNull LinearLayout rootView,
            @NonNull ListView listViewSuspendedTickets, @NonNull TextView title) {
        this.rootView = rootView;
        this.listViewSuspendedTickets = listViewSuspendedTickets;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuspendedTicketsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSuspendedTicketsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the layout root; with attachToParent
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_suspended_tickets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSuspendedTicketsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId:
        {
            // listViewSuspendedTickets is checked before title, so if both are missing the error
            // names the list's id.
            id = R.id.listViewSuspendedTickets;
            ListView listViewSuspendedTickets = ViewBindings.findChildViewById(rootView, id);
            if (listViewSuspendedTickets == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogSuspendedTicketsBinding((LinearLayout) rootView,
                    listViewSuspendedTickets, title);
        }
        // The name comes from the id left by the last assignment before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
