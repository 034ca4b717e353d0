/*
 * Binds the activity_main layout, whose LinearLayout root holds a single required logo ImageView.
 * inflate builds the view tree and passes it to bind, which looks up that child and returns a
 * binding only when it is present.
 */
package com.solbenix.wdms.solbenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenix.wdms.solbenix.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMainWdmsLogo;

  /**
   * Private, so instances come only from bind, with the logo view already confirmed non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMainWdmsLogo) {
    this.rootView = rootView;
    this.ivMainWdmsLogo = ivMainWdmsLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at inflation time, so parent only contributes layout parameters;
    // the manual addView below throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_main_wdms_logo;
      ImageView ivMainWdmsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainWdmsLogo == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, ivMainWdmsLogo);
    }
    // Only reached by the break, so id is the logo id, converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
