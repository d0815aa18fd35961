/*
 * Gives typed access to the fragment_tab_pager layout: a TabLayout and a ViewPager2 inside a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind casts the root, finds the
 * two children by ID, and throws a NullPointerException naming the first one that is missing. The
 * root is exposed both through getRoot and as linearLayout.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lantaro.life.matome2ch5ch.R;

public final class FragmentTabPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTabPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast is the first step. A root that is not a LinearLayout throws a
      // ClassCastException before either child is searched for.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // tabs is checked before viewPager. If both are missing, the message names tabs.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTabPagerBinding((LinearLayout) rootView, linearLayout, tabs, viewPager);
    }
    // id holds the ID whose lookup returned null, either tabs or viewPager. The message uses its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
