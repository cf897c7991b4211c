/*
 * Binds the root of layout_top_drag as a LinearLayout. The short inflate delegates with no parent,
 * the full one inflates and optionally attaches before calling bind, and bind rejects null and
 * casts before building the instance.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bratetra.narration.R;

public final class LayoutTopDragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutTopDragBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopDragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach false gives the root the parent's layout params without adding it;
    // addView then attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_top_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopDragBinding bind(@NonNull View rootView) {
    // The annotation does nothing at run time, so null is refused here with the argument's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutTopDragBinding((LinearLayout) rootView);
  }
}
