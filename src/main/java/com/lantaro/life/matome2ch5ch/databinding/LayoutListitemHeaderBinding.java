/*
 * Inflates layout_listitem_header, or binds a copy that is already inflated, and exposes its
 * RelativeLayout root with a ScaledTextView and a TextView. Both inflate overloads pass the root
 * to bind. bind finds the two children by ID, headline first, and returns a filled instance only
 * when both exist. A missing child raises a NullPointerException that carries the resource name of
 * the first ID not found.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextView;

public final class LayoutListitemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScaledTextView headline;

  /**
   * This field is filled from R.id.notification_view, so the layout ID uses underscores although
   * the field name does not.
   */
  @NonNull
  public final TextView notificationView;

  /**
   * Private, so every instance comes from bind after both lookups have succeeded.
   */
  private LayoutListitemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ScaledTextView headline, @NonNull TextView notificationView) {
    this.rootView = rootView;
    this.headline = headline;
    this.notificationView = notificationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListitemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listitem_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headline;
      // headline must be a ScaledTextView in the layout, or the assignment throws
      // ClassCastException instead of the missing-view exception.
      ScaledTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.notification_view;
      TextView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutListitemHeaderBinding((RelativeLayout) rootView, headline, notificationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
