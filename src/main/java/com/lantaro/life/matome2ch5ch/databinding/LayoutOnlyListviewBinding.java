/*
 * Binds a layout whose root is itself the only ListView, so rootView and onlyListView hold the
 * same object. inflate passes the root to bind, which looks up no children and only casts.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantaro.life.matome2ch5ch.R;

public final class LayoutOnlyListviewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView onlyListView;

  private LayoutOnlyListviewBinding(@NonNull ListView rootView, @NonNull ListView onlyListView) {
    this.rootView = rootView;
    this.onlyListView = onlyListView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnlyListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnlyListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_only_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnlyListviewBinding bind(@NonNull View rootView) {
    // The cast below would accept null, so this check is what stops a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's only view is its root, so the field is the root cast to ListView; a root of any
    // other type raises ClassCastException here.
    ListView onlyListView = (ListView) rootView;

    return new LayoutOnlyListviewBinding((ListView) rootView, onlyListView);
  }
}
