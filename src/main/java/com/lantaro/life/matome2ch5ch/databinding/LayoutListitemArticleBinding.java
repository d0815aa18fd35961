/*
 * Inflates layout_listitem_article, or binds a row view that is already inflated. It exposes the
 * RelativeLayout root and seven children: a CheckBox, a FrameLayout, two ImageViews and three
 * ScaledTextViews. Both inflate overloads hand the root to bind. bind finds each child by ID in
 * declaration order and constructs the object only when every lookup succeeds. The first missing
 * child ends the search with a NullPointerException that names its ID.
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

public final class LayoutListitemArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout checkboxArea;

  /**
   * checkboxDummy is required like the other fields, so a layout without R.id.checkboxDummy cannot
   * be bound.
   */
  @NonNull
  public final ImageView checkboxDummy;

  /**
   * The three text fields are ScaledTextView. A different view class under any of these IDs would
   * make bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ScaledTextView textDate;

  @NonNull
  public final ScaledTextView textSiteTitle;

  @NonNull
  public final ScaledTextView textTitle;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private, so every instance comes from bind with all seven references checked non-null.
   */
  private LayoutListitemArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull FrameLayout checkboxArea,
      @NonNull ImageView checkboxDummy, @NonNull ScaledTextView textDate,
      @NonNull ScaledTextView textSiteTitle, @NonNull ScaledTextView textTitle,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxArea = checkboxArea;
    this.checkboxDummy = checkboxDummy;
    this.textDate = textDate;
    this.textSiteTitle = textSiteTitle;
    this.textTitle = textTitle;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListitemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied against a container until
    // the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true requires a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.layout_listitem_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Seven lookups follow in a fixed order. Example: if checkboxDummy and thumbnail are both
      // missing, the message names checkboxDummy, since the search stops there.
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

      id = R.id.checkboxDummy;
      ImageView checkboxDummy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDummy == null) {
        break missingId;
      }

      id = R.id.textDate;
      ScaledTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textSiteTitle;
      ScaledTextView textSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSiteTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      ScaledTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutListitemArticleBinding((RelativeLayout) rootView, checkbox, checkboxArea,
          checkboxDummy, textDate, textSiteTitle, textTitle, thumbnail);
    }
    // The ID left in id is always the first one that was not found, because each break happens
    // right after that ID is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
