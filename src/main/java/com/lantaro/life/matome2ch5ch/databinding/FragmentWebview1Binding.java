/*
 * Binds the fragment_webview1 layout, whose root is itself a SwipeRefreshLayout holding a
 * MyWebView and a FrameLayout. inflate builds the tree and passes the root to bind. bind checks
 * the two children and returns an instance whose rootView and swipeRefreshLayout fields point to
 * the same object.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.widget.MyWebView;

public final class FragmentWebview1Binding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MyWebView webView;

  @NonNull
  public final FrameLayout webViewProgress;

  private FragmentWebview1Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MyWebView webView,
      @NonNull FrameLayout webViewProgress) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.webViewProgress = webViewProgress;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebview1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside inflate keeps the returned view as the SwipeRefreshLayout root that
    // bind expects; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_webview1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebview1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;
    int id;
    missingId: {
      id = R.id.webView;
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewProgress;
      FrameLayout webViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgress == null) {
        break missingId;
      }

      return new FragmentWebview1Binding((SwipeRefreshLayout) rootView, swipeRefreshLayout, webView,
          webViewProgress);
    }
    // Only webView or webViewProgress can lead here, and the message names whichever of the two
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
