/*
 * Inflates layout_listitem_article_bookmark, or binds a row view that is already inflated. It
 * exposes the RelativeLayout root with a CheckBox, a FrameLayout, three ScaledTextViews and an
 * ImageView. The fields match LayoutListitemArticleBinding minus checkboxDummy, so this layout
 * needs no element with that ID. Both inflate overloads hand the root to bind, which requires all
 * six children and throws if any is missing.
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

public final class LayoutListitemArticleBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout checkboxArea;

  /**
   * The text fields are typed ScaledTextView, so the views under these IDs must be that class or a
   * subclass, or bind throws ClassCastException.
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
   * Private, so instances exist only after bind has found every child.
   */
  private LayoutListitemArticleBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull FrameLayout checkboxArea,
      @NonNull ScaledTextView textDate, @NonNull ScaledTextView textSiteTitle,
      @NonNull ScaledTextView textTitle, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxArea = checkboxArea;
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
  public static LayoutListitemArticleBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemArticleBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent if requested, which means parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_listitem_article_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemArticleBookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first miss. Example: if textDate is missing,
      // the textSiteTitle, textTitle and thumbnail lookups are skipped.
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

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new LayoutListitemArticleBookmarkBinding((RelativeLayout) rootView, checkbox,
          checkboxArea, textDate, textSiteTitle, textTitle, thumbnail);
    }
    // The message uses the full resource name, such as package:id/textDate, rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
