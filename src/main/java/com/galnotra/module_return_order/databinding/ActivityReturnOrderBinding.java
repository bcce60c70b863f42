/*
 * Holds typed references to the seven views of the return order list layout, plus its root.
 * Inflate produces the root and hands it to bind. Bind looks each view up by id in order and stops
 * at the first one not found, throwing with that view's resource name. A holder is built only when
 * all lookups succeed, so every public field is non-null.
 */
package com.galnotra.module_return_order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_return_order.R;

/**
 * A view binding class for the view: R.layout.activity_return_order
 */
public final class ActivityReturnOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot. Bind casts it, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createReturnOrderButton;

  @NonNull
  public final Button createTeamReturnOrderButton;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinnerQueryType;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private ActivityReturnOrderBinding(@NonNull LinearLayout rootView, @NonNull Button createReturnOrderButton, @NonNull Button createTeamReturnOrderButton, @NonNull EditText etKey, @NonNull ImageView ivQuery, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerQueryType) {
    this.rootView = rootView;
    this.createReturnOrderButton = createReturnOrderButton;
    this.createTeamReturnOrderButton = createTeamReturnOrderButton;
    this.etKey = etKey;
    this.ivQuery = ivQuery;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.spinnerQueryType = spinnerQueryType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, which suits setting the result as a screen's
   * content.
   */
  @NonNull
  public static ActivityReturnOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root, not the parent.
    // Attaching is then done separately when asked for.
    View root = inflater.inflate(R.layout.activity_return_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree that was inflated elsewhere, as long as the ids and view types match.
   */
  @NonNull
  public static ActivityReturnOrderBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup, so a failure can name it after leaving the block.
    int id;
    // Each null lookup breaks out of this block, which skips the constructor and falls through to
    // the throw.
    missingId: {
      id = R.id.createReturnOrderButton;
      Button createReturnOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (createReturnOrderButton == null) {
        break missingId;
      }

      id = R.id.createTeamReturnOrderButton;
      Button createTeamReturnOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (createTeamReturnOrderButton == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner_query_type;
      Spinner spinnerQueryType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQueryType == null) {
        break missingId;
      }

      // The constructor is reached only when none of the seven lookups broke out.
      return new ActivityReturnOrderBinding((LinearLayout) rootView, createReturnOrderButton, createTeamReturnOrderButton, etKey, ivQuery, progressBar, recyclerView, spinnerQueryType);
    }
    // The id becomes a readable resource name for the message, and the missing view is reported as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
