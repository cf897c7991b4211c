/*
 * Binds the setting_activity layout, rooted in a CoordinatorLayout, to final fields for eight
 * LinearLayout rows, three text views and one plain view. Callers create it with an inflate
 * overload or hand an existing tree to bind. bind looks up all twelve ids in order and either
 * constructs the instance with every view present or throws naming the first one that is missing.
 * As the constructor is private and only bind calls it, no field is ever null.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;

public final class SettingActivityBinding implements ViewBinding {
  /**
   * The CoordinatorLayout that getRoot returns; a root of a different type fails with
   * ClassCastException only after all twelve lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout llGrszView;

  @NonNull
  public final LinearLayout llGysmy;

  @NonNull
  public final LinearLayout llJcgx;

  @NonNull
  public final LinearLayout llMmxg;

  @NonNull
  public final LinearLayout llQlhc;

  @NonNull
  public final LinearLayout llSafety;

  @NonNull
  public final LinearLayout llYhxy;

  @NonNull
  public final LinearLayout llYszc;

  @NonNull
  public final TextView mCacheTv;

  @NonNull
  public final TextView mVersionTv;

  /**
   * Typed as plain View, so any widget with id red_dot satisfies bind.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final TextView tvLoginOut;

  /**
   * Does no checking; bind passes only views it has already found to be non-null.
   */
  private SettingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout llGrszView, @NonNull LinearLayout llGysmy, @NonNull LinearLayout llJcgx,
      @NonNull LinearLayout llMmxg, @NonNull LinearLayout llQlhc, @NonNull LinearLayout llSafety,
      @NonNull LinearLayout llYhxy, @NonNull LinearLayout llYszc, @NonNull TextView mCacheTv,
      @NonNull TextView mVersionTv, @NonNull View redDot, @NonNull TextView tvLoginOut) {
    this.rootView = rootView;
    this.llGrszView = llGrszView;
    this.llGysmy = llGysmy;
    this.llJcgx = llJcgx;
    this.llMmxg = llMmxg;
    this.llQlhc = llQlhc;
    this.llSafety = llSafety;
    this.llYhxy = llYhxy;
    this.llYszc = llYszc;
    this.mCacheTv = mCacheTv;
    this.mVersionTv = mVersionTv;
    this.redDot = redDot;
    this.tvLoginOut = tvLoginOut;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout size attributes are not turned into
    // LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching, if asked for, happens on the
    // next line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means some id had no view, and id still holds it, for example
    // R.id.mCacheTv when the eight LinearLayout rows were found but mCacheTv was not.
    missingId: {
      id = R.id.ll_grsz_view;
      LinearLayout llGrszView = rootView.findViewById(id);
      if (llGrszView == null) {
        break missingId;
      }

      id = R.id.ll_gysmy;
      LinearLayout llGysmy = rootView.findViewById(id);
      if (llGysmy == null) {
        break missingId;
      }

      id = R.id.ll_jcgx;
      LinearLayout llJcgx = rootView.findViewById(id);
      if (llJcgx == null) {
        break missingId;
      }

      id = R.id.ll_mmxg;
      LinearLayout llMmxg = rootView.findViewById(id);
      if (llMmxg == null) {
        break missingId;
      }

      id = R.id.ll_qlhc;
      LinearLayout llQlhc = rootView.findViewById(id);
      if (llQlhc == null) {
        break missingId;
      }

      id = R.id.ll_safety;
      LinearLayout llSafety = rootView.findViewById(id);
      if (llSafety == null) {
        break missingId;
      }

      id = R.id.ll_yhxy;
      LinearLayout llYhxy = rootView.findViewById(id);
      if (llYhxy == null) {
        break missingId;
      }

      id = R.id.ll_yszc;
      LinearLayout llYszc = rootView.findViewById(id);
      if (llYszc == null) {
        break missingId;
      }

      id = R.id.mCacheTv;
      TextView mCacheTv = rootView.findViewById(id);
      if (mCacheTv == null) {
        break missingId;
      }

      id = R.id.mVersionTv;
      TextView mVersionTv = rootView.findViewById(id);
      if (mVersionTv == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      return new SettingActivityBinding((CoordinatorLayout) rootView, llGrszView, llGysmy, llJcgx,
          llMmxg, llQlhc, llSafety, llYhxy, llYszc, mCacheTv, mVersionTv, redDot, tvLoginOut);
    }
    // getResourceName gives the package:type/name form, so the exception message names the missing
    // id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
