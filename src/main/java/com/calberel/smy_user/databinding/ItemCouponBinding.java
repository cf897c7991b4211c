/*
 * Binds the item_coupon layout, a ConstraintLayout root with two images and four text views, to
 * final fields so callers can set them without searching the tree each time. inflate builds the
 * tree and hands it to bind, which requires all six ids and throws on the first one it cannot
 * find.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;

public final class ItemCouponBinding implements ViewBinding {
  /**
   * Returned by getRoot; the ConstraintLayout cast in bind happens only once every child lookup
   * has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgIsgq;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponGz;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStartTime;

  private ItemCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgIsgq, @NonNull TextView tvCoupon, @NonNull TextView tvCouponGz,
      @NonNull TextView tvName, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.img = img;
    this.imgIsgq = imgIsgq;
    this.tvCoupon = tvCoupon;
    this.tvCouponGz = tvCouponGz;
    this.tvName = tvName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root LayoutParams from that parent
   * without adding it. Passing true adds it at once and then requires parent to be non-null.
   */
  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. The break skips construction and
    // leaves id at the missing view, for example R.id.tvName when img through tvCouponGz were
    // found.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgIsgq;
      ImageView imgIsgq = rootView.findViewById(id);
      if (imgIsgq == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvCouponGz;
      TextView tvCouponGz = rootView.findViewById(id);
      if (tvCouponGz == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ItemCouponBinding((ConstraintLayout) rootView, img, imgIsgq, tvCoupon, tvCouponGz,
          tvName, tvStartTime);
    }
    // Reports the missing view by resource name rather than by the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
