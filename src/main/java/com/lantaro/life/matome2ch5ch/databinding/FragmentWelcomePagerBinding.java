/*
 * Holds typed references to the fragment_welcome_pager layout: a ViewPager2, a Button, two
 * TextViews, four ImageViews, a RelativeLayout and a FrameLayout, all under a FrameLayout root.
 * inflate builds the tree and delegates to bind. bind looks up all ten children by id before
 * calling the private constructor, so a returned binding never holds a null view.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lantaro.life.matome2ch5ch.R;

public final class FragmentWelcomePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView walkThrough1Text2;

  @NonNull
  public final Button welcomeButtonNext;

  /**
   * Typed as TextView, not Button, so the layout entry with this id only has to be a TextView or
   * one of its subclasses.
   */
  @NonNull
  public final TextView welcomeButtonPrev;

  @NonNull
  public final FrameLayout welcomeFinishMessage;

  @NonNull
  public final RelativeLayout welcomeFooter;

  @NonNull
  public final ImageView welcomeIndicator1;

  @NonNull
  public final ImageView welcomeIndicator2;

  @NonNull
  public final ImageView welcomeIndicator3;

  @NonNull
  public final ImageView welcomeIndicator4;

  @NonNull
  public final ViewPager2 welcomeViewPager;

  /**
   * Private, so bind is the only source of instances and the fields are set once, here.
   */
  private FragmentWelcomePagerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView walkThrough1Text2, @NonNull Button welcomeButtonNext,
      @NonNull TextView welcomeButtonPrev, @NonNull FrameLayout welcomeFinishMessage,
      @NonNull RelativeLayout welcomeFooter, @NonNull ImageView welcomeIndicator1,
      @NonNull ImageView welcomeIndicator2, @NonNull ImageView welcomeIndicator3,
      @NonNull ImageView welcomeIndicator4, @NonNull ViewPager2 welcomeViewPager) {
    this.rootView = rootView;
    this.walkThrough1Text2 = walkThrough1Text2;
    this.welcomeButtonNext = welcomeButtonNext;
    this.welcomeButtonPrev = welcomeButtonPrev;
    this.welcomeFinishMessage = welcomeFinishMessage;
    this.welcomeFooter = welcomeFooter;
    this.welcomeIndicator1 = welcomeIndicator1;
    this.welcomeIndicator2 = welcomeIndicator2;
    this.welcomeIndicator3 = welcomeIndicator3;
    this.welcomeIndicator4 = welcomeIndicator4;
    this.welcomeViewPager = welcomeViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the inflated FrameLayout, not the parent.
    // When attachToParent is true, addView attaches it, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_welcome_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order and set id first, so the exception names the earliest absent
    // view; if welcomeIndicator2 and welcomeViewPager were both missing, the message names
    // welcomeIndicator2.
    missingId: {
      id = R.id.walkThrough1Text2;
      TextView walkThrough1Text2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough1Text2 == null) {
        break missingId;
      }

      id = R.id.welcomeButtonNext;
      // The generic lookup casts to Button on assignment, so a view with this id of a non-Button
      // class throws a ClassCastException rather than the missing-view error.
      Button welcomeButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButtonNext == null) {
        break missingId;
      }

      id = R.id.welcomeButtonPrev;
      TextView welcomeButtonPrev = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButtonPrev == null) {
        break missingId;
      }

      id = R.id.welcomeFinishMessage;
      FrameLayout welcomeFinishMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFinishMessage == null) {
        break missingId;
      }

      id = R.id.welcomeFooter;
      RelativeLayout welcomeFooter = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFooter == null) {
        break missingId;
      }

      id = R.id.welcomeIndicator1;
      ImageView welcomeIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeIndicator1 == null) {
        break missingId;
      }

      id = R.id.welcomeIndicator2;
      ImageView welcomeIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeIndicator2 == null) {
        break missingId;
      }

      id = R.id.welcomeIndicator3;
      ImageView welcomeIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeIndicator3 == null) {
        break missingId;
      }

      id = R.id.welcomeIndicator4;
      ImageView welcomeIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (welcomeIndicator4 == null) {
        break missingId;
      }

      id = R.id.welcomeViewPager;
      ViewPager2 welcomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (welcomeViewPager == null) {
        break missingId;
      }

      // All ten lookups passed; the root still has to be a FrameLayout, or this cast throws a
      // ClassCastException.
      return new FragmentWelcomePagerBinding((FrameLayout) rootView, walkThrough1Text2,
          welcomeButtonNext, welcomeButtonPrev, welcomeFinishMessage, welcomeFooter,
          welcomeIndicator1, welcomeIndicator2, welcomeIndicator3, welcomeIndicator4,
          welcomeViewPager);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
