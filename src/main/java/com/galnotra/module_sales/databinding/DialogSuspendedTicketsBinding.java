/*
 * Binds the suspended tickets dialog layout to its list and title views. inflate loads
 * R.layout.dialog_suspended_tickets and passes the root to bind, which returns an instance only if
 * both views are found under the LinearLayout root and otherwise throws an exception naming the
 * missing id.
 */
package com.galnotra.module_sales.databinding;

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

import com.galnotra.module_sales.R;

public final class DialogSuspendedTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewSuspendedTickets;

  @NonNull
  public final TextView title;

  /**
   * The arguments arrive from bind already checked for null; the constructor only stores them.
   */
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

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it before
   * bind runs.
   */
  @NonNull
  public static DialogSuspendedTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_suspended_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuspendedTicketsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // listViewSuspendedTickets is checked first, so if both views are missing only its id appears
    // in the exception.
    missingId: {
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

      // The root must be a LinearLayout; another root type fails this cast with ClassCastException
      // instead of the missing-view error.
      return new DialogSuspendedTicketsBinding((LinearLayout) rootView, listViewSuspendedTickets,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
