/*
 * Wraps the navigation drawer header layout: a LinearLayout root holding an ImageView and a
 * subtitle TextView. inflate hands the inflated root to bind, which finds the two children by id
 * and throws, naming the first absent one. The root itself is exposed both through getRoot and as
 * navHeaderLayout.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;

public final class NavDrawerHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView; it is the root itself, so it is not searched for among the children.
   */
  @NonNull
  public final LinearLayout navHeaderLayout;

  @NonNull
  public final TextView navHeaderSubtitleView;

  private NavDrawerHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout navHeaderLayout, @NonNull TextView navHeaderSubtitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.navHeaderLayout = navHeaderLayout;
    this.navHeaderSubtitleView = navHeaderSubtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks to the shared throw below with id still set to the view not found.
    // For example, a missing image yields the imageView id's resource name in the message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup here, since this view is the root; a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-id error.
      LinearLayout navHeaderLayout = (LinearLayout) rootView;

      id = R.id.navHeaderSubtitleView;
      TextView navHeaderSubtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navHeaderSubtitleView == null) {
        break missingId;
      }

      return new NavDrawerHeaderMainBinding((LinearLayout) rootView, imageView, navHeaderLayout,
          navHeaderSubtitleView);
    }
    // Reached only through a break, when one of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
