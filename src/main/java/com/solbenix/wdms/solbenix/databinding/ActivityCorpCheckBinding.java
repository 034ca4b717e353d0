/*
 * Binds the activity_corp_check layout: a ConstraintLayout root holding an EditText, a logo
 * ImageView, a LinearLayout and a login TextView, each exposed as a final field. inflate builds
 * the tree and delegates to bind, and bind looks up all four children in a fixed order. No binding
 * is returned unless every child is present, so code holding an instance can use each field
 * without null checks.
 */
package com.solbenix.wdms.solbenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbenix.wdms.solbenix.R;

public final class ActivityCorpCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCorpCheckCorp;

  @NonNull
  public final ImageView ivCorpCheckWdmsLogo;

  @NonNull
  public final LinearLayout llCorpCheckCorpLoginLayout;

  @NonNull
  public final TextView tvCorpCheckLogin;

  /**
   * Private, so bind is the only source of instances and every field is set once to a non-null
   * view.
   */
  private ActivityCorpCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etCorpCheckCorp, @NonNull ImageView ivCorpCheckWdmsLogo,
      @NonNull LinearLayout llCorpCheckCorpLoginLayout, @NonNull TextView tvCorpCheckLogin) {
    this.rootView = rootView;
    this.etCorpCheckCorp = etCorpCheckCorp;
    this.ivCorpCheckWdmsLogo = ivCorpCheckWdmsLogo;
    this.llCorpCheckCorpLoginLayout = llCorpCheckCorpLoginLayout;
    this.tvCorpCheckLogin = tvCorpCheckLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorpCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no layout parameters from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorpCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout parameters, and the addView below
    // attaches by hand, which throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.activity_corp_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorpCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks stop at the first absent child, so the error names only that one: if both
    // et_corp_check_corp and tv_corp_check_login are absent, the message names et_corp_check_corp
    // because it is checked first.
    missingId: {
      id = R.id.et_corp_check_corp;
      EditText etCorpCheckCorp = ViewBindings.findChildViewById(rootView, id);
      if (etCorpCheckCorp == null) {
        break missingId;
      }

      id = R.id.iv_corp_check_wdms_logo;
      ImageView ivCorpCheckWdmsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCorpCheckWdmsLogo == null) {
        break missingId;
      }

      id = R.id.ll_corp_check_corp_login_layout;
      LinearLayout llCorpCheckCorpLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCorpCheckCorpLoginLayout == null) {
        break missingId;
      }

      id = R.id.tv_corp_check_login;
      TextView tvCorpCheckLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvCorpCheckLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though all four children were found.
      return new ActivityCorpCheckBinding((ConstraintLayout) rootView, etCorpCheckCorp,
          ivCorpCheckWdmsLogo, llCorpCheckCorpLoginLayout, tvCorpCheckLogin);
    }
    // Reached only through a break, so id holds the first child that was not found, and
    // getResourceName gives its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
