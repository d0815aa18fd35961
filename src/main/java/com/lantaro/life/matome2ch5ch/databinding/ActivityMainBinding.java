/*
 * Gives typed access to the views of the activity_main layout, so callers do not look them up by
 * ID. The inflate overloads build the view tree from the layout resource and pass it to bind. bind
 * finds each required child by ID in a fixed order and creates the holder only when every lookup
 * succeeds. The root must be a DrawerLayout, because bind casts it and also exposes it as
 * drawerLayout. bind stores the three ViewStubs as they are and does not inflate them.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lantaro.life.matome2ch5ch.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the same DrawerLayout instance as the public drawerLayout field. getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A ViewStub is a placeholder. Once it is inflated it removes itself from its parent, so after
   * that this field still points at the detached stub and not at the inflated content.
   */
  @NonNull
  public final ViewStub footerLayoutStub;

  @NonNull
  public final ViewStub navHostFragmentActivityMainStub;

  @NonNull
  public final ViewStub navViewDrawerStub;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewStub footerLayoutStub, @NonNull ViewStub navHostFragmentActivityMainStub,
      @NonNull ViewStub navViewDrawerStub, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.footerLayoutStub = footerLayoutStub;
    this.navHostFragmentActivityMainStub = navHostFragmentActivityMainStub;
    this.navViewDrawerStub = navViewDrawerStub;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params,
    // and attaching happens separately below. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. A failed lookup breaks out with id still holding the ID that failed, and the
    // code after the block uses it for the error message.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The root is the drawer itself, so it is cast rather than searched for. A root of another
      // type fails here with a ClassCastException, not with the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.footerLayoutStub;
      ViewStub footerLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (footerLayoutStub == null) {
        break missingId;
      }

      id = R.id.navHostFragmentActivityMainStub;
      ViewStub navHostFragmentActivityMainStub = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentActivityMainStub == null) {
        break missingId;
      }

      id = R.id.navViewDrawerStub;
      ViewStub navViewDrawerStub = ViewBindings.findChildViewById(rootView, id);
      if (navViewDrawerStub == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, appBarLayout, coordinatorLayout,
          drawerLayout, footerLayoutStub, navHostFragmentActivityMainStub, navViewDrawerStub,
          toolbar);
    }
    // getResourceName returns a package:type/entry name. For example, a missing toolbar is
    // reported as com.lantaro.life.matome2ch5ch:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
