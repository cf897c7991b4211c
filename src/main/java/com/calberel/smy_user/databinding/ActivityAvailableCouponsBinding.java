/*
 * Wraps the root LinearLayout of activity_available_coupons and exposes only that root. inflate
 * inflates the layout unattached, adds it to the parent when asked, then passes it to bind, which
 * casts it.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calberel.smy_user.R;

public final class ActivityAvailableCouponsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAvailableCouponsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvailableCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvailableCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_available_coupons, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvailableCouponsBinding bind(@NonNull View rootView) {
    // Checks despite the annotation, so a null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException.
    return new ActivityAvailableCouponsBinding((LinearLayout) rootView);
  }
}
