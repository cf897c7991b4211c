/*
 * Keeps the root view inflated from fm_fmwhjd_activity and returns it from getRoot; the binding
 * exposes no other views. The short inflate passes no parent and no attaching, the full inflate
 * finishes in bind, and bind builds the instance through the private constructor.
 */
package com.bratetra.fmmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetra.fmmodule.R;

/**
 * Binding for R.layout.fm_fmwhjd_activity.
 */
public final class FmFmwhjdActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FmFmwhjdActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmFmwhjdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmFmwhjdActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only shapes the layout params; attaching happens
    // afterwards through addView, which needs the parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fm_fmwhjd_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmFmwhjdActivityBinding bind(@NonNull View rootView) {
    return new FmFmwhjdActivityBinding(rootView);
  }
}
