/*
 * Maps the fragment_walk_through4 layout onto fourteen typed fields: a container RelativeLayout,
 * two RadioButtons and a RadioGroup, two more RelativeLayouts, three pairs of ScaledTextViews and
 * a pair of ImageViews. inflate creates the tree and hands its root to bind. bind resolves the
 * fourteen children in declaration order and only then calls the private constructor. Any absent
 * id ends in an exception, so callers never see a partly filled instance.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextView;

public final class FragmentWalkThrough4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout walkThrough4Layout;

  @NonNull
  public final RadioButton walkThrough4Radio1;

  @NonNull
  public final RadioButton walkThrough4Radio2;

  @NonNull
  public final RadioGroup walkThrough4RadioGroup1;

  @NonNull
  public final RelativeLayout walkThrough4SampleLayout;

  @NonNull
  public final RelativeLayout walkThrough4SampleLayout2;

  @NonNull
  public final ScaledTextView walkThrough4textDate;

  @NonNull
  public final ScaledTextView walkThrough4textDate2;

  @NonNull
  public final ScaledTextView walkThrough4textSiteTitle;

  @NonNull
  public final ScaledTextView walkThrough4textSiteTitle2;

  @NonNull
  public final ScaledTextView walkThrough4textTitle;

  @NonNull
  public final ScaledTextView walkThrough4textTitle2;

  @NonNull
  public final ImageView walkThrough4thumbnail;

  @NonNull
  public final ImageView walkThrough4thumbnail2;

  private FragmentWalkThrough4Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout walkThrough4Layout, @NonNull RadioButton walkThrough4Radio1,
      @NonNull RadioButton walkThrough4Radio2, @NonNull RadioGroup walkThrough4RadioGroup1,
      @NonNull RelativeLayout walkThrough4SampleLayout,
      @NonNull RelativeLayout walkThrough4SampleLayout2, @NonNull ScaledTextView walkThrough4textDate,
      @NonNull ScaledTextView walkThrough4textDate2,
      @NonNull ScaledTextView walkThrough4textSiteTitle,
      @NonNull ScaledTextView walkThrough4textSiteTitle2,
      @NonNull ScaledTextView walkThrough4textTitle, @NonNull ScaledTextView walkThrough4textTitle2,
      @NonNull ImageView walkThrough4thumbnail, @NonNull ImageView walkThrough4thumbnail2) {
    this.rootView = rootView;
    this.walkThrough4Layout = walkThrough4Layout;
    this.walkThrough4Radio1 = walkThrough4Radio1;
    this.walkThrough4Radio2 = walkThrough4Radio2;
    this.walkThrough4RadioGroup1 = walkThrough4RadioGroup1;
    this.walkThrough4SampleLayout = walkThrough4SampleLayout;
    this.walkThrough4SampleLayout2 = walkThrough4SampleLayout2;
    this.walkThrough4textDate = walkThrough4textDate;
    this.walkThrough4textDate2 = walkThrough4textDate2;
    this.walkThrough4textSiteTitle = walkThrough4textSiteTitle;
    this.walkThrough4textSiteTitle2 = walkThrough4textSiteTitle2;
    this.walkThrough4textTitle = walkThrough4textTitle;
    this.walkThrough4textTitle2 = walkThrough4textTitle2;
    this.walkThrough4thumbnail = walkThrough4thumbnail;
    this.walkThrough4thumbnail2 = walkThrough4thumbnail2;
  }

  /**
   * Returns the same FrameLayout on every call; through the ViewBinding interface, generic code
   * can reach the root without knowing this class.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkThrough4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThrough4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind casts to FrameLayout. Attaching happens afterwards with addView, which throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_walk_through4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThrough4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The fourteen lookups run in the order the fields are declared, and each one stores its id
    // before searching, so the first absent view triggers the break; with textDate2 and thumbnail
    // both missing, the error names textDate2.
    missingId: {
      id = R.id.walkThrough4Layout;
      RelativeLayout walkThrough4Layout = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4Layout == null) {
        break missingId;
      }

      id = R.id.walkThrough4Radio1;
      RadioButton walkThrough4Radio1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4Radio1 == null) {
        break missingId;
      }

      id = R.id.walkThrough4Radio2;
      RadioButton walkThrough4Radio2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4Radio2 == null) {
        break missingId;
      }

      id = R.id.walkThrough4RadioGroup1;
      RadioGroup walkThrough4RadioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4RadioGroup1 == null) {
        break missingId;
      }

      id = R.id.walkThrough4SampleLayout;
      RelativeLayout walkThrough4SampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4SampleLayout == null) {
        break missingId;
      }

      id = R.id.walkThrough4SampleLayout2;
      RelativeLayout walkThrough4SampleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4SampleLayout2 == null) {
        break missingId;
      }

      id = R.id.walkThrough4textDate;
      // findChildViewById is generic, so each assignment casts to the declared type; a view with
      // this id but of another class throws a ClassCastException here instead of being reported as
      // missing.
      ScaledTextView walkThrough4textDate = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4textDate == null) {
        break missingId;
      }

      id = R.id.walkThrough4textDate2;
      ScaledTextView walkThrough4textDate2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4textDate2 == null) {
        break missingId;
      }

      id = R.id.walkThrough4textSiteTitle;
      ScaledTextView walkThrough4textSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4textSiteTitle == null) {
        break missingId;
      }

      id = R.id.walkThrough4textSiteTitle2;
      ScaledTextView walkThrough4textSiteTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4textSiteTitle2 == null) {
        break missingId;
      }

      id = R.id.walkThrough4textTitle;
      ScaledTextView walkThrough4textTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4textTitle == null) {
        break missingId;
      }

      id = R.id.walkThrough4textTitle2;
      ScaledTextView walkThrough4textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4textTitle2 == null) {
        break missingId;
      }

      id = R.id.walkThrough4thumbnail;
      ImageView walkThrough4thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4thumbnail == null) {
        break missingId;
      }

      id = R.id.walkThrough4thumbnail2;
      ImageView walkThrough4thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough4thumbnail2 == null) {
        break missingId;
      }

      // Reached only after all fourteen checks pass; the only step left that can fail is the cast
      // of the root to FrameLayout.
      return new FragmentWalkThrough4Binding((FrameLayout) rootView, walkThrough4Layout,
          walkThrough4Radio1, walkThrough4Radio2, walkThrough4RadioGroup1, walkThrough4SampleLayout,
          walkThrough4SampleLayout2, walkThrough4textDate, walkThrough4textDate2,
          walkThrough4textSiteTitle, walkThrough4textSiteTitle2, walkThrough4textTitle,
          walkThrough4textTitle2, walkThrough4thumbnail, walkThrough4thumbnail2);
    }
    // The numeric id is resolved to its resource name, so the NullPointerException message
    // identifies the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
