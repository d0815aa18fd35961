/*
 * Inflates layout_listitem_ngword, or binds a row view that is already inflated, and exposes its
 * RelativeLayout root with a CheckBox, a FrameLayout and a ScaledTextView. Both inflate overloads
 * hand the root to bind. bind searches for the three children in a fixed order and constructs the
 * object only when all three are found. The first missing one ends the search with a
 * NullPointerException that names it.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextView;

public final class LayoutListitemNgwordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout checkboxArea;

  /**
   * The view under R.id.title must be a ScaledTextView or a subclass of it, otherwise bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ScaledTextView title;

  /**
   * Private, so instances exist only after bind has checked all three children.
   */
  private LayoutListitemNgwordBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull FrameLayout checkboxArea,
      @NonNull ScaledTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxArea = checkboxArea;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListitemNgwordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout parameters unresolved until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListitemNgwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true requires a non-null parent, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.layout_listitem_ngword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListitemNgwordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The search order is checkbox, checkboxArea, title. Example: if checkboxArea and title are
      // both missing, the exception names checkboxArea.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxArea;
      FrameLayout checkboxArea = ViewBindings.findChildViewById(rootView, id);
      if (checkboxArea == null) {
        break missingId;
      }

      id = R.id.title;
      ScaledTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new LayoutListitemNgwordBinding((RelativeLayout) rootView, checkbox, checkboxArea,
          title);
    }
    // id holds the ID whose lookup returned null, and its resource name, such as package:id/title,
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
