/*
 * Binds the fragment_walk_through2 layout to typed fields: a RelativeLayout, three RadioButtons
 * and a RadioGroup under a FrameLayout root. Both inflate overloads build the tree and pass its
 * root to bind. bind finds each child by id and creates the object only when all five exist, so a
 * returned instance never holds a null field.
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

public final class FragmentWalkThrough2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout walkThrough2Layout;

  @NonNull
  public final RadioButton walkThrough2Radio1;

  @NonNull
  public final RadioButton walkThrough2Radio2;

  @NonNull
  public final RadioButton walkThrough2Radio3;

  @NonNull
  public final RadioGroup walkThrough2RadioGroup1;

  private FragmentWalkThrough2Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout walkThrough2Layout, @NonNull RadioButton walkThrough2Radio1,
      @NonNull RadioButton walkThrough2Radio2, @NonNull RadioButton walkThrough2Radio3,
      @NonNull RadioGroup walkThrough2RadioGroup1) {
    this.rootView = rootView;
    this.walkThrough2Layout = walkThrough2Layout;
    this.walkThrough2Radio1 = walkThrough2Radio1;
    this.walkThrough2Radio2 = walkThrough2Radio2;
    this.walkThrough2Radio3 = walkThrough2Radio3;
    this.walkThrough2RadioGroup1 = walkThrough2RadioGroup1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkThrough2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThrough2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent, which
    // is what bind needs; the parent still supplies layout params. Passing true for attachToParent
    // with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_walk_through2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThrough2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before every lookup, so a break leaves it naming the first absent view in this
    // order; if Radio1 and Radio3 were both missing, only Radio1 is reported.
    missingId: {
      id = R.id.walkThrough2Layout;
      RelativeLayout walkThrough2Layout = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough2Layout == null) {
        break missingId;
      }

      id = R.id.walkThrough2Radio1;
      RadioButton walkThrough2Radio1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough2Radio1 == null) {
        break missingId;
      }

      id = R.id.walkThrough2Radio2;
      RadioButton walkThrough2Radio2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough2Radio2 == null) {
        break missingId;
      }

      id = R.id.walkThrough2Radio3;
      RadioButton walkThrough2Radio3 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough2Radio3 == null) {
        break missingId;
      }

      id = R.id.walkThrough2RadioGroup1;
      RadioGroup walkThrough2RadioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough2RadioGroup1 == null) {
        break missingId;
      }

      return new FragmentWalkThrough2Binding((FrameLayout) rootView, walkThrough2Layout,
          walkThrough2Radio1, walkThrough2Radio2, walkThrough2Radio3, walkThrough2RadioGroup1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name from
    // getResourceName rather than the bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
