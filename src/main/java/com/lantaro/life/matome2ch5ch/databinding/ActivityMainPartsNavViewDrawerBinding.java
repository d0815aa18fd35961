/*
 * Wraps the activity_main_parts_nav_view_drawer layout, whose root is the drawer's NavigationView.
 * inflate builds the tree and passes it to bind. bind checks the root for null, casts it to
 * NavigationView, and stores it both as the root and as navViewDrawer. No child lookups are made.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.lantaro.life.matome2ch5ch.R;

public final class ActivityMainPartsNavViewDrawerBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView navViewDrawer;

  private ActivityMainPartsNavViewDrawerBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navViewDrawer) {
    this.rootView = rootView;
    this.navViewDrawer = navViewDrawer;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPartsNavViewDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPartsNavViewDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, parent must be non-null for addView
    // to work.
    View root = inflater.inflate(R.layout.activity_main_parts_nav_view_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPartsNavViewDrawerBinding bind(@NonNull View rootView) {
    // This check turns a null root into a NullPointerException naming rootView. Without it, the
    // casts below would let a null through unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // navViewDrawer and getRoot return the same instance. A root that is not a NavigationView
    // throws a ClassCastException.
    NavigationView navViewDrawer = (NavigationView) rootView;

    return new ActivityMainPartsNavViewDrawerBinding((NavigationView) rootView, navViewDrawer);
  }
}
