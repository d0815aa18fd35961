/*
 * Inflates layout_dialog_edittext_with_note, or binds a copy that is already inflated, and exposes
 * its LinearLayout root together with a TextView and an EditText. Both inflate overloads hand the
 * root to bind. bind looks up the two children in a fixed order and constructs the object only
 * when both exist. If either is missing, it throws a NullPointerException that names the missing
 * ID.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;

public final class LayoutDialogEdittextWithNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editNote;

  @NonNull
  public final EditText edittext;

  /**
   * Private, so every instance comes from bind with both child references already checked.
   */
  private LayoutDialogEdittextWithNoteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editNote, @NonNull EditText edittext) {
    this.rootView = rootView;
    this.editNote = editNote;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEdittextWithNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEdittextWithNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters for the root even though it is attached
    // separately below.
    View root = inflater.inflate(R.layout.layout_dialog_edittext_with_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEdittextWithNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // editNote is looked up first, so if both views are missing the exception names editNote.
      id = R.id.editNote;
      TextView editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutDialogEdittextWithNoteBinding((LinearLayout) rootView, editNote, edittext);
    }
    // getResourceName turns the int ID into a readable name, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
