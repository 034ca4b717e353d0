/*
 * Binds the activity_media_file_permission layout, exposing its LinearLayout root and the grant
 * TextView. inflate creates the tree and hands it to bind, which finds the TextView and builds the
 * binding only if it exists; otherwise it throws NullPointerException naming the absent id.
 */
package com.solbenix.wdms.solbenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenix.wdms.solbenix.R;

public final class ActivityMediaFilePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMfpGrant;

  /**
   * Private, so every instance comes from bind, with the TextView already found.
   */
  private ActivityMediaFilePermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMfpGrant) {
    this.rootView = rootView;
    this.tvMfpGrant = tvMfpGrant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaFilePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaFilePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only supplies layout parameters, and the
    // addView below does the attaching, failing with NullPointerException when attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.activity_media_file_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaFilePermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_mfp_grant;
      TextView tvMfpGrant = ViewBindings.findChildViewById(rootView, id);
      if (tvMfpGrant == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityMediaFilePermissionBinding((LinearLayout) rootView, tvMfpGrant);
    }
    // Only reached via the break, so id is the grant view's id, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
