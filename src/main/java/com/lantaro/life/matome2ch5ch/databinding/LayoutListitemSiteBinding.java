/*
 * Inflates the site list-item layout and holds typed references to its root LinearLayout, a frame
 * around two check boxes, and two ScaledTextView labels. Both inflate overloads lead into bind,
 * which looks up each child by id. It either builds the binding or throws, naming the first id it
 * could not find. Callers then read the public fields instead of calling findViewById.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextView;

public final class LayoutListitemSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkboxArea;

  @NonNull
  public final CheckBox favoriteCheck;

  @NonNull
  public final CheckBox hiddenCheck;

  @NonNull
  public final ScaledTextView stopLabel;

  @NonNull
  public final ScaledTextView title;

  private LayoutListitemSiteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout checkboxArea, @NonNull CheckBox favoriteCheck,
      @NonNull CheckBox hiddenCheck, @NonNull ScaledTextView stopLabel,
      @NonNull ScaledTextView title) {
    this.rootView = rootView;
    this.checkboxArea = checkboxArea;
    this.favoriteCheck = favoriteCheck;
    this.hiddenCheck = hiddenCheck;
    this.stopLabel = stopLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListitemSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand when asked. Passing the parent still
    // lets the inflater create layout params of that parent's type.
    View root = inflater.inflate(R.layout.layout_listitem_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemSiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup jumps out of this labeled block to one shared throw, and id still holds
    // the id just tried. Lookups run in a fixed order, so if both favoriteCheck and title are
    // absent, the error names favoriteCheck.
    missingId: {
      id = R.id.checkboxArea;
      FrameLayout checkboxArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkboxArea == null) {
        break missingId;
      }

      id = R.id.favoriteCheck;
      CheckBox favoriteCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheck == null) {
        break missingId;
      }

      id = R.id.hiddenCheck;
      CheckBox hiddenCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (hiddenCheck == null) {
        break missingId;
      }

      id = R.id.stopLabel;
      ScaledTextView stopLabel = (ScaledTextView) ViewBindings.findChildViewById(rootView, id);
      if (stopLabel == null) {
        break missingId;
      }

      id = R.id.title;
      ScaledTextView title = (ScaledTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type fails here
      // with ClassCastException rather than the missing-id error.
      return new LayoutListitemSiteBinding((LinearLayout) rootView, checkboxArea, favoriteCheck,
          hiddenCheck, stopLabel, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
