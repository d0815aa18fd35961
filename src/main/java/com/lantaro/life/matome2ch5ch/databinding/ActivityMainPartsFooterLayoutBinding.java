/*
 * Gives typed access to the views of the activity_main_parts_footer_layout layout: an ad
 * container, a floating action button and a bottom navigation view, all under a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind finds each child by ID and, if one is
 * missing, throws a NullPointerException naming the first one that failed. footerLayout is the
 * root itself, so it and getRoot return the same object.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lantaro.life.matome2ch5ch.R;

public final class ActivityMainPartsFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout found by ID. This binding only stores the reference and puts nothing into it.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final BottomNavigationView navViewBottom;

  private ActivityMainPartsFooterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FloatingActionButton floatingActionButton,
      @NonNull LinearLayout footerLayout, @NonNull BottomNavigationView navViewBottom) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.floatingActionButton = floatingActionButton;
    this.footerLayout = footerLayout;
    this.navViewBottom = navViewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPartsFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPartsFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and is added to parent only when attachToParent is
    // true. That case needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_main_parts_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPartsFooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: adViewContainer, floatingActionButton, then navViewBottom. If
    // several views are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout throws a
      // ClassCastException here, before navViewBottom is checked.
      LinearLayout footerLayout = (LinearLayout) rootView;

      id = R.id.navViewBottom;
      BottomNavigationView navViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (navViewBottom == null) {
        break missingId;
      }

      return new ActivityMainPartsFooterLayoutBinding((LinearLayout) rootView, adViewContainer,
          floatingActionButton, footerLayout, navViewBottom);
    }
    // The message carries the full resource name of the ID that failed, for example
    // com.lantaro.life.matome2ch5ch:id/navViewBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
