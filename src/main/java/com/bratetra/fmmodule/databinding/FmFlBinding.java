/*
 * Wraps the root view inflated from fm_fl and hands it out through getRoot; no child views are
 * kept. Both inflate overloads end in bind, and bind in the private constructor, so each instance
 * holds one root.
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
 * Binding for R.layout.fm_fl.
 */
public final class FmFlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FmFlBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FmFlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmFlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the root only takes the parent's layout params;
    // addView then attaches it on request, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.fm_fl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmFlBinding bind(@NonNull View rootView) {
    return new FmFlBinding(rootView);
  }
}
