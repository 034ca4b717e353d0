/*
 * Wraps the activity_app_init_permission layout so callers get its root LinearLayout and its
 * confirm TextView as typed fields instead of looking them up by id. Callers either call inflate,
 * which builds the view tree and passes it to bind, or call bind on a tree that already exists.
 * Because bind is the only place the private constructor is called, an instance exists only when
 * the required child was found.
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

public final class ActivityAppInitPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppInitConfirm;

  /**
   * Private, so a binding can only come from bind, after the child has been found and is non-null.
   */
  private ActivityAppInitPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAppInitConfirm) {
    this.rootView = rootView;
    this.tvAppInitConfirm = tvAppInitConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInitPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means the root gets no layout parameters from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInitPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout parameters;
    // attaching is done by hand below, so attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_app_init_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInitPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_app_init_confirm;
      TextView tvAppInitConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInitConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppInitPermissionBinding((LinearLayout) rootView, tvAppInitConfirm);
    }
    // Reached only through the break, so id still holds the child that was not found, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
