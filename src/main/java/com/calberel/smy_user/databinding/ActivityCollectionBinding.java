/*
 * Holds the root LinearLayout of activity_collection and four required child views found by id: a
 * FrameLayout, a RecyclerView, a SwipeRecyclerView and a SwipeRefreshLayout. inflate inflates the
 * layout without attaching, adds it to parent only when asked, then hands it to bind. bind looks
 * the children up in a fixed order and fails on the first one missing, naming it.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.calberel.smy_user.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commentTipsFl;

  @NonNull
  public final RecyclerView rclType;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityCollectionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout commentTipsFl, @NonNull RecyclerView rclType, @NonNull SwipeRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.commentTipsFl = commentTipsFl;
    this.rclType = rclType;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind runs on the view alone; the root is added afterwards if wanted.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the missing view's id in id. If
    // rclType is absent, the error names R.id.rclType and the last two views are not searched.
    missingId: {
      id = R.id.commentTipsFl;
      FrameLayout commentTipsFl = rootView.findViewById(id);
      if (commentTipsFl == null) {
        break missingId;
      }

      id = R.id.rclType;
      RecyclerView rclType = rootView.findViewById(id);
      if (rclType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityCollectionBinding((LinearLayout) rootView, commentTipsFl, rclType, recyclerView, swipeRefreshLayout);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
