/*
 * Finds three views by ID inside R.layout.activity_about_norritec and keeps them, with the
 * CoordinatorLayout root, in one immutable holder. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each ID in a fixed order, then either calls the private
 * constructor or throws for the first view it cannot find.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;

/**
 * Holds the views of R.layout.activity_about_norritec. Every field is non-null, because bind throws
 * before construction if any view is absent.
 */
public final class ActivityAboutNorritecBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivIsdebug;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvVersionCode;

  private ActivityAboutNorritecBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivIsdebug, @NonNull ImageView ivLogo, @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.ivIsdebug = ivIsdebug;
    this.ivLogo = ivLogo;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutNorritecBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutNorritecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, while parent
    // still supplies layout params. attachToParent true therefore requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_about_norritec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutNorritecBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last ID tried, so a break leaves it on the first absent view. For example, with
    // iv_logo missing, the iv_isdebug check passes, the iv_logo check breaks, and the message
    // names iv_logo.
    missingId: {
      id = R.id.iv_isdebug;
      ImageView ivIsdebug = rootView.findViewById(id);
      if (ivIsdebug == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = rootView.findViewById(id);
      if (tvVersionCode == null) {
        break missingId;
      }

      return new ActivityAboutNorritecBinding((CoordinatorLayout) rootView, ivIsdebug, ivLogo,
          tvVersionCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
