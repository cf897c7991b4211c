/*
 * Typed view binding for grid_item_painting_type, a LinearLayout holding an icon and a name.
 * inflate inflates the layout, attaches it to the parent if asked, and hands the root to bind.
 * bind checks iv_icon and then tv_name, and reports the first one missing as a
 * NullPointerException naming its resource id. layoutMain is not looked up: it is the root itself.
 */
package com.calberel.smy_homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_homepage.R;

public final class GridItemPaintingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView tvName;

  /**
   * Private: instances come only from bind, after every required view has been found.
   */
  private GridItemPaintingTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout layoutMain, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutMain = layoutMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemPaintingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemPaintingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root without adding it; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.grid_item_painting_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemPaintingTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // layoutMain and rootView are the same LinearLayout, so this step has no null check and
      // never breaks out.
      LinearLayout layoutMain = (LinearLayout) rootView;

      // id is updated before each lookup so the message names the view that actually failed.
      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new GridItemPaintingTypeBinding((LinearLayout) rootView, ivIcon, layoutMain, tvName);
    }
    // Reached only through a break, with id set to iv_icon or tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
