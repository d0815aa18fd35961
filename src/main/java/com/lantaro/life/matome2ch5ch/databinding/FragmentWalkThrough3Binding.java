/*
 * Gives typed access to the fragment_walk_through3 layout: a RelativeLayout, four RadioButtons and
 * the RadioGroup, all below a FrameLayout root. inflate builds the tree and delegates to bind.
 * bind can also be called on a view tree inflated elsewhere, as long as its root is a FrameLayout
 * and all six ids are present. Any failed lookup stops before construction, so a returned instance
 * always holds six non-null views.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;

public final class FragmentWalkThrough3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout walkThrough3Layout;

  @NonNull
  public final RadioButton walkThrough3Radio1;

  @NonNull
  public final RadioButton walkThrough3Radio2;

  @NonNull
  public final RadioButton walkThrough3Radio3;

  @NonNull
  public final RadioButton walkThrough3Radio4;

  @NonNull
  public final RadioGroup walkThrough3RadioGroup1;

  private FragmentWalkThrough3Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout walkThrough3Layout, @NonNull RadioButton walkThrough3Radio1,
      @NonNull RadioButton walkThrough3Radio2, @NonNull RadioButton walkThrough3Radio3,
      @NonNull RadioButton walkThrough3Radio4, @NonNull RadioGroup walkThrough3RadioGroup1) {
    this.rootView = rootView;
    this.walkThrough3Layout = walkThrough3Layout;
    this.walkThrough3Radio1 = walkThrough3Radio1;
    this.walkThrough3Radio2 = walkThrough3Radio2;
    this.walkThrough3Radio3 = walkThrough3Radio3;
    this.walkThrough3Radio4 = walkThrough3Radio4;
    this.walkThrough3RadioGroup1 = walkThrough3RadioGroup1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkThrough3Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the result is a detached root for the
    // caller to add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThrough3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, because attaching would make it return the parent and
    // bind would then search from the wrong view. When attaching is requested, addView does it
    // separately.
    View root = inflater.inflate(R.layout.fragment_walk_through3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThrough3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id first and the labeled break skips the constructor, so the code
    // after the block always sees the id that failed. For example, if only walkThrough3Radio4 is
    // absent, the first four lookups pass and the message names Radio4.
    missingId: {
      id = R.id.walkThrough3Layout;
      RelativeLayout walkThrough3Layout = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough3Layout == null) {
        break missingId;
      }

      id = R.id.walkThrough3Radio1;
      RadioButton walkThrough3Radio1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough3Radio1 == null) {
        break missingId;
      }

      id = R.id.walkThrough3Radio2;
      RadioButton walkThrough3Radio2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough3Radio2 == null) {
        break missingId;
      }

      id = R.id.walkThrough3Radio3;
      RadioButton walkThrough3Radio3 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough3Radio3 == null) {
        break missingId;
      }

      id = R.id.walkThrough3Radio4;
      RadioButton walkThrough3Radio4 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough3Radio4 == null) {
        break missingId;
      }

      id = R.id.walkThrough3RadioGroup1;
      RadioGroup walkThrough3RadioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough3RadioGroup1 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException even when every
      // child was found.
      return new FragmentWalkThrough3Binding((FrameLayout) rootView, walkThrough3Layout,
          walkThrough3Radio1, walkThrough3Radio2, walkThrough3Radio3, walkThrough3Radio4,
          walkThrough3RadioGroup1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
