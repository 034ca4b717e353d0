/*
 * Binds the activity_web layout: a ConstraintLayout root holding a FrameLayout and a second view,
 * both required. inflate builds the tree and passes it to bind, which checks the children in order
 * and returns a binding only when both are found.
 */
package com.solbenix.wdms.solbenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenix.wdms.solbenix.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View viewWebTemp;

  /**
   * Private, so only bind creates instances, and both child fields are non-null.
   */
  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull View viewWebTemp) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewWebTemp = viewWebTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only supplies layout parameters, and the addView below
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // frameLayout is checked first, so when both children are absent the error names
      // frameLayout, not view_web_temp.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.view_web_temp;
      // Looked up as a plain View, so a view of any type carrying this id satisfies the check.
      View viewWebTemp = ViewBindings.findChildViewById(rootView, id);
      if (viewWebTemp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // both lookups succeed.
      return new ActivityWebBinding((ConstraintLayout) rootView, frameLayout, viewWebTemp);
    }
    // Reached only by a break, so id holds whichever child was not found first, given as its
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
