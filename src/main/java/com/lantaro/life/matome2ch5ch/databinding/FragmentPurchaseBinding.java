/*
 * Gives typed access to the views of the fragment_purchase layout: several plan-change and contact
 * controls and a footer row, under a RelativeLayout root. inflate builds the tree and passes it to
 * bind. bind looks up seven children by ID in field order and stops at the first missing one with
 * a NullPointerException naming it. The root is also exposed as swipeRefreshLayout. That field is
 * a plain RelativeLayout, not a SwipeRefreshLayout, so it offers no refresh behaviour.
 */
package com.lantaro.life.matome2ch5ch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantaro.life.matome2ch5ch.R;

public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFreeToPlan1;

  @NonNull
  public final Button buttonFreeToPlan2;

  @NonNull
  public final Button buttonPlan1ToPlan2;

  /**
   * Typed as TextView, not Button, even though the name reads like a button. Only TextView methods
   * are available on it without a cast.
   */
  @NonNull
  public final TextView buttonPlan2ToPlan1;

  @NonNull
  public final Button buttonToContact;

  /**
   * Also a TextView, like buttonPlan2ToPlan1.
   */
  @NonNull
  public final TextView buttonToFree;

  @NonNull
  public final LinearLayout purchaseMenuFooter;

  /**
   * Holds the same RelativeLayout as getRoot and is typed RelativeLayout, so callers cannot use
   * refresh methods on it.
   */
  @NonNull
  public final RelativeLayout swipeRefreshLayout;

  private FragmentPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFreeToPlan1, @NonNull Button buttonFreeToPlan2,
      @NonNull Button buttonPlan1ToPlan2, @NonNull TextView buttonPlan2ToPlan1,
      @NonNull Button buttonToContact, @NonNull TextView buttonToFree,
      @NonNull LinearLayout purchaseMenuFooter, @NonNull RelativeLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonFreeToPlan1 = buttonFreeToPlan1;
    this.buttonFreeToPlan2 = buttonFreeToPlan2;
    this.buttonPlan1ToPlan2 = buttonPlan1ToPlan2;
    this.buttonPlan2ToPlan1 = buttonPlan2ToPlan1;
    this.buttonToContact = buttonToContact;
    this.buttonToFree = buttonToFree;
    this.purchaseMenuFooter = purchaseMenuFooter;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is done below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: buttonFreeToPlan1 first and purchaseMenuFooter last. If
    // buttonToContact and purchaseMenuFooter are both missing, only buttonToContact is reported.
    missingId: {
      id = R.id.buttonFreeToPlan1;
      Button buttonFreeToPlan1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFreeToPlan1 == null) {
        break missingId;
      }

      id = R.id.buttonFreeToPlan2;
      Button buttonFreeToPlan2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonFreeToPlan2 == null) {
        break missingId;
      }

      id = R.id.buttonPlan1ToPlan2;
      Button buttonPlan1ToPlan2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlan1ToPlan2 == null) {
        break missingId;
      }

      id = R.id.buttonPlan2ToPlan1;
      // If the view found under this ID is not a TextView, the assignment fails with a
      // ClassCastException rather than breaking out as a missing view.
      TextView buttonPlan2ToPlan1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlan2ToPlan1 == null) {
        break missingId;
      }

      id = R.id.buttonToContact;
      Button buttonToContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonToContact == null) {
        break missingId;
      }

      id = R.id.buttonToFree;
      TextView buttonToFree = ViewBindings.findChildViewById(rootView, id);
      if (buttonToFree == null) {
        break missingId;
      }

      id = R.id.purchaseMenuFooter;
      LinearLayout purchaseMenuFooter = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMenuFooter == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root of the wrong type therefore
      // surfaces as a ClassCastException after the missing-view checks.
      RelativeLayout swipeRefreshLayout = (RelativeLayout) rootView;

      return new FragmentPurchaseBinding((RelativeLayout) rootView, buttonFreeToPlan1,
          buttonFreeToPlan2, buttonPlan1ToPlan2, buttonPlan2ToPlan1, buttonToContact, buttonToFree,
          purchaseMenuFooter, swipeRefreshLayout);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null. Its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
