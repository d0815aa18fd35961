/*
 * Holds only the root view of the activity_main_parts_nav_host_fragment layout, because it exposes
 * no child fields. inflate builds the layout and passes it to bind, which checks the root for null
 * and wraps it. The root may be any View type.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantaro.life.matome2ch5ch.R;

public final class ActivityMainPartsNavHostFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityMainPartsNavHostFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPartsNavHostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPartsNavHostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_main_parts_nav_host_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPartsNavHostFragmentBinding bind(@NonNull View rootView) {
    // Nothing else in this method dereferences rootView. Without this check a null would be stored
    // silently and only fail later, at the caller of getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMainPartsNavHostFragmentBinding(rootView);
  }
}
