/*
 * Binds the noti_list layout: a ConstraintLayout root with an ImageView and two TextViews, all
 * required. inflate builds the tree and passes it to bind, which checks the children in order and
 * builds the binding only when all three exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenix.wdms.solbenix.R;

public final class NotiListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView notiType;

  @NonNull
  public final TextView textView;

  /**
   * Private, so every instance comes from bind and holds three non-null child views.
   */
  private NotiListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView notiType, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.notiType = notiType;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and the addView below
    // throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.noti_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order decides which id is reported: if notiType and textView are both absent, the message
    // names notiType because it is checked before textView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.notiType;
      // notiType and textView are both TextViews, so each id must point at the intended view; the
      // types alone cannot catch a swap.
      TextView notiType = ViewBindings.findChildViewById(rootView, id);
      if (notiType == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise this cast throws ClassCastException.
      return new NotiListBinding((ConstraintLayout) rootView, imageView, notiType, textView);
    }
    // Only reached via a break, so id holds the first absent child, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
