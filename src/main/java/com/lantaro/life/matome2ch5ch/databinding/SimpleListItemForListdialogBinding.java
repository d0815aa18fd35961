/*
 * Binds a list-dialog row whose root is a single TextView, exposed both as the root and as text1.
 * Both inflate overloads delegate to bind, which only checks for null and casts.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lantaro.life.matome2ch5ch.R;

public final class SimpleListItemForListdialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SimpleListItemForListdialogBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemForListdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemForListdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_list_item_for_listdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemForListdialogBinding bind(@NonNull View rootView) {
    // Stops a null view, which the cast below would otherwise pass into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The row has no children to look up, so text1 is the root itself; a root of any other type
    // fails this cast.
    TextView text1 = (TextView) rootView;

    return new SimpleListItemForListdialogBinding((TextView) rootView, text1);
  }
}
