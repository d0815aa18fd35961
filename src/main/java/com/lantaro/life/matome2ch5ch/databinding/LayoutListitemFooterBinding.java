/*
 * Inflates layout_listitem_footer, or binds a copy that is already inflated, and exposes its
 * RelativeLayout root with a ProgressBar and a ScaledTextView. Both inflate overloads route the
 * root through bind. bind looks up the two children in a fixed order and builds the object only if
 * both are present. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextView;

public final class LayoutListitemFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar footerProgress;

  /**
   * The view under R.id.footerText must be a ScaledTextView or a subclass of it, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ScaledTextView footerText;

  /**
   * Private, so footerProgress and footerText are already known to be non-null when this runs.
   */
  private LayoutListitemFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar footerProgress, @NonNull ScaledTextView footerText) {
    this.rootView = rootView;
    this.footerProgress = footerProgress;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListitemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_listitem_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // footerProgress is checked first, so a layout lacking both children reports footerProgress.
      id = R.id.footerProgress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.footerText;
      ScaledTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutListitemFooterBinding((RelativeLayout) rootView, footerProgress, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
