/*
 * Inflates layout_listitem_added_site, or binds a row view that is already inflated, and exposes
 * its RelativeLayout root plus a CheckBox, a FrameLayout, two ImageViews and a ScaledTextView.
 * Both inflate overloads pass the root to bind. bind searches for each of the five children by ID
 * in a fixed order and returns a filled instance only if all are present, and throws otherwise.
 * Each bind call searches the tree once per child, so a caller can keep the returned object rather
 * than bind the same view again.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextView;

public final class LayoutListitemAddedSiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout checkboxArea;

  @NonNull
  public final ImageView rssMark;

  @NonNull
  public final ImageView rssStoppedMark;

  /**
   * The element under R.id.title must be a ScaledTextView or a subclass of it, because the lookup
   * result is assigned to this type and a different class fails with ClassCastException in bind.
   */
  @NonNull
  public final ScaledTextView title;

  /**
   * Private, so instances exist only after bind has found all five children.
   */
  private LayoutListitemAddedSiteBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull FrameLayout checkboxArea, @NonNull ImageView rssMark,
      @NonNull ImageView rssStoppedMark, @NonNull ScaledTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxArea = checkboxArea;
    this.rssMark = rssMark;
    this.rssStoppedMark = rssStoppedMark;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListitemAddedSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemAddedSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, and added to parent only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_listitem_added_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemAddedSiteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in field order, and the first null stops the search. Example: if both
      // rssMark and title are missing, only rssMark is reported and title is never looked up.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxArea;
      FrameLayout checkboxArea = ViewBindings.findChildViewById(rootView, id);
      if (checkboxArea == null) {
        break missingId;
      }

      id = R.id.rssMark;
      ImageView rssMark = ViewBindings.findChildViewById(rootView, id);
      if (rssMark == null) {
        break missingId;
      }

      id = R.id.rssStoppedMark;
      ImageView rssStoppedMark = ViewBindings.findChildViewById(rootView, id);
      if (rssStoppedMark == null) {
        break missingId;
      }

      id = R.id.title;
      ScaledTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a RelativeLayout.
      return new LayoutListitemAddedSiteBinding((RelativeLayout) rootView, checkbox, checkboxArea,
          rssMark, rssStoppedMark, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
