/*
 * Gives typed access to the fragment_walk_through1 layout: five text views and a Space under a
 * FrameLayout root. inflate builds the tree and passes it to bind. bind finds all six children by
 * ID in field order and creates the holder only if each one is present. Otherwise it throws a
 * NullPointerException naming the first missing ID. Unlike the other bindings here, the root is
 * not exposed as a named field, only through getRoot.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;

public final class FragmentWalkThrough1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView walkThrough1Text1;

  @NonNull
  public final TextView walkThrough1Text2;

  @NonNull
  public final TextView walkThrough1Text3;

  @NonNull
  public final TextView walkThrough1TextPrivacy;

  @NonNull
  public final TextView walkThrough1TextUserTerms;

  /**
   * A Space found by ID. This binding stores the reference and nothing else.
   */
  @NonNull
  public final Space walkThroughSpace1;

  private FragmentWalkThrough1Binding(@NonNull FrameLayout rootView,
      @NonNull TextView walkThrough1Text1, @NonNull TextView walkThrough1Text2,
      @NonNull TextView walkThrough1Text3, @NonNull TextView walkThrough1TextPrivacy,
      @NonNull TextView walkThrough1TextUserTerms, @NonNull Space walkThroughSpace1) {
    this.rootView = rootView;
    this.walkThrough1Text1 = walkThrough1Text1;
    this.walkThrough1Text2 = walkThrough1Text2;
    this.walkThrough1Text3 = walkThrough1Text3;
    this.walkThrough1TextPrivacy = walkThrough1TextPrivacy;
    this.walkThrough1TextUserTerms = walkThrough1TextUserTerms;
    this.walkThroughSpace1 = walkThroughSpace1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkThrough1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThrough1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and the root is added to parent afterwards only
    // when requested. In that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_walk_through1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThrough1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run from walkThrough1Text1 to walkThroughSpace1. If walkThrough1TextPrivacy and
    // walkThroughSpace1 are both missing, only walkThrough1TextPrivacy is reported.
    missingId: {
      id = R.id.walkThrough1Text1;
      TextView walkThrough1Text1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough1Text1 == null) {
        break missingId;
      }

      id = R.id.walkThrough1Text2;
      TextView walkThrough1Text2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough1Text2 == null) {
        break missingId;
      }

      id = R.id.walkThrough1Text3;
      TextView walkThrough1Text3 = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough1Text3 == null) {
        break missingId;
      }

      id = R.id.walkThrough1TextPrivacy;
      TextView walkThrough1TextPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough1TextPrivacy == null) {
        break missingId;
      }

      id = R.id.walkThrough1TextUserTerms;
      TextView walkThrough1TextUserTerms = ViewBindings.findChildViewById(rootView, id);
      if (walkThrough1TextUserTerms == null) {
        break missingId;
      }

      id = R.id.walkThroughSpace1;
      // If the view under this ID is not a Space, the assignment throws a ClassCastException
      // rather than breaking out.
      Space walkThroughSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughSpace1 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a FrameLayout throws a
      // ClassCastException only when all six children were found.
      return new FragmentWalkThrough1Binding((FrameLayout) rootView, walkThrough1Text1,
          walkThrough1Text2, walkThrough1Text3, walkThrough1TextPrivacy, walkThrough1TextUserTerms,
          walkThroughSpace1);
    }
    // id is left at the ID whose lookup failed, and its full resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
