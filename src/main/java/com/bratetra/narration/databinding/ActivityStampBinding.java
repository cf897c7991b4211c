/*
 * Binds the root of activity_stamp, typed as a CoordinatorLayout, and returns it from getRoot. The
 * short inflate uses no parent, the full one inflates, optionally attaches, then calls bind, and
 * bind checks and casts the view before the private constructor stores it.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.bratetra.narration.R;

public final class ActivityStampBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityStampBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params; addView attaches afterwards, and
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStampBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is turned away explicitly
    // with the name of the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a CoordinatorLayout fails here with ClassCastException.
    return new ActivityStampBinding((CoordinatorLayout) rootView);
  }
}
