/*
 * Gives typed access to the views of the fragment_refreshable_listview layout: a list view of the
 * HaveLoadNextFooterListView type, a progress bar, a text view, a button and a ConstraintLayout,
 * under a SwipeRefreshLayout root. inflate builds the tree and passes it to bind. bind looks up
 * the children by ID and casts the root in between. It throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.HaveLoadNextFooterListView;

public final class FragmentRefreshableListviewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Declared with the HaveLoadNextFooterListView type, so the view found under this ID must be
   * that class. Otherwise the lookup's assignment throws a ClassCastException.
   */
  @NonNull
  public final HaveLoadNextFooterListView listView;

  @NonNull
  public final ProgressBar listViewProgress;

  /**
   * The same SwipeRefreshLayout instance that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  private FragmentRefreshableListviewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button button, @NonNull ConstraintLayout constraintLayout,
      @NonNull HaveLoadNextFooterListView listView, @NonNull ProgressBar listViewProgress,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.listView = listView;
    this.listViewProgress = listViewProgress;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshableListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshableListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching happens only when attachToParent is true, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_refreshable_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshableListviewBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: button, constraintLayout, listView, listViewProgress, then the root cast,
    // then textView. A missing textView is reported only if the four lookups before it succeed and
    // the root cast does not throw.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      HaveLoadNextFooterListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listViewProgress;
      ProgressBar listViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (listViewProgress == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a SwipeRefreshLayout throws a
      // ClassCastException before textView is checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentRefreshableListviewBinding((SwipeRefreshLayout) rootView, button,
          constraintLayout, listView, listViewProgress, swipeRefreshLayout, textView);
    }
    // The message names the first ID in the order above whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
