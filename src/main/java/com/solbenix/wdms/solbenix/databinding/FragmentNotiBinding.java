/*
 * Binds the fragment_noti layout: a ConstraintLayout root holding a close ImageView, a
 * RecyclerView and a title TextView. inflate builds the tree and delegates to bind, which looks up
 * the three children in a fixed order and returns a binding only if all are present. With its
 * final non-null fields, a fragment can keep the instance and use each view directly.
 */
package com.solbenix.wdms.solbenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenix.wdms.solbenix.R;

public final class FragmentNotiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNotiClose;

  @NonNull
  public final RecyclerView recycelerView;

  @NonNull
  public final TextView textNotiTitle;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private FragmentNotiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNotiClose, @NonNull RecyclerView recycelerView,
      @NonNull TextView textNotiTitle) {
    this.rootView = rootView;
    this.imgNotiClose = imgNotiClose;
    this.recycelerView = recycelerView;
    this.textNotiTitle = textNotiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and the manual addView
    // below throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_noti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The three lookups run in order and stop at the first absent view: if recyceler_view and
    // textNotiTitle are both absent, only recyceler_view is reported.
    missingId: {
      id = R.id.imgNotiClose;
      ImageView imgNotiClose = ViewBindings.findChildViewById(rootView, id);
      if (imgNotiClose == null) {
        break missingId;
      }

      id = R.id.recyceler_view;
      // The field keeps the spelling of its id recyceler_view, so renaming either one means
      // updating the lookup here.
      RecyclerView recycelerView = ViewBindings.findChildViewById(rootView, id);
      if (recycelerView == null) {
        break missingId;
      }

      id = R.id.textNotiTitle;
      TextView textNotiTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotiTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root type throws ClassCastException here.
      return new FragmentNotiBinding((ConstraintLayout) rootView, imgNotiClose, recycelerView,
          textNotiTitle);
    }
    // Only reached through a break, so id is the first view that was not found, converted to its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
