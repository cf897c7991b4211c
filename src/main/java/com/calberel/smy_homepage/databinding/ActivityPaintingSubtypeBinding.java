/*
 * Typed view binding for activity_painting_subtype. inflate inflates the layout, attaches it to
 * the parent if asked, and hands the root to bind. bind looks up the gv_type grid under a
 * CoordinatorLayout root and wraps both. A missing grid throws NullPointerException naming the
 * resource, and a root of another type fails the cast with ClassCastException.
 */
package com.calberel.smy_homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_homepage.R;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

public final class ActivityPaintingSubtypeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NoScrollGridView gvType;

  private ActivityPaintingSubtypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NoScrollGridView gvType) {
    this.rootView = rootView;
    this.gvType = gvType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaintingSubtypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaintingSubtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent; attaching is
    // done by hand afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_painting_subtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaintingSubtypeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block leaves id holding the view that failed, which feeds the
    // error message.
    missingId: {
      id = R.id.gv_type;
      NoScrollGridView gvType = (NoScrollGridView) rootView.findViewById(id);
      if (gvType == null) {
        break missingId;
      }

      return new ActivityPaintingSubtypeBinding((CoordinatorLayout) rootView, gvType);
    }
    // getResourceName yields the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
