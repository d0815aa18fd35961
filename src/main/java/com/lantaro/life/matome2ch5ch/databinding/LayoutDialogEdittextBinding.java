/*
 * Inflates layout_dialog_edittext, or binds a copy that is already inflated, and exposes its
 * FrameLayout root and its single EditText. Both inflate overloads pass the new root to bind,
 * which requires the EditText under the root and throws if it is absent.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;

public final class LayoutDialogEdittextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edittext;

  /**
   * Reached only through bind, so edittext is never null here.
   */
  private LayoutDialogEdittextBinding(@NonNull FrameLayout rootView, @NonNull EditText edittext) {
    this.rootView = rootView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edittext;
      // The search covers the root's descendants, not the root itself, so an EditText used as the
      // root would not be found.
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new LayoutDialogEdittextBinding((FrameLayout) rootView, edittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
