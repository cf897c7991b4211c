/*
 * Binds the item_order_list layout, whose root is a CardView, to final fields for one image and
 * seven text views, plus the root itself. bind takes the root as cdParent directly, then looks up
 * the other eight ids in order and throws on the first absent one. inflate builds the tree and
 * hands its root to bind.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;

public final class ItemOrderListBinding implements ViewBinding {
  /**
   * Same object as cdParent; both come from the single root passed to bind.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: it is the root view itself, so it can never be reported missing.
   */
  @NonNull
  public final CardView cdParent;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPaySta;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemOrderListBinding(@NonNull CardView rootView, @NonNull CardView cdParent,
      @NonNull ImageView imgPic, @NonNull TextView numTv, @NonNull TextView tvOrderTime,
      @NonNull TextView tvPay, @NonNull TextView tvPaySta, @NonNull TextView tvPrice,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cdParent = cdParent;
    this.imgPic = imgPic;
    this.numTv = numTv;
    this.tvOrderTime = tvOrderTime;
    this.tvPay = tvPay;
    this.tvPaySta = tvPaySta;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the CardView itself even when a parent is
    // given; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    // When true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id check, so a root that is not a CardView throws
      // ClassCastException at once. id need not be set yet, because no break can happen before its
      // first assignment below.
      CardView cdParent = (CardView) rootView;

      id = R.id.imgPic;
      ImageView imgPic = rootView.findViewById(id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.numTv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPaySta;
      TextView tvPaySta = rootView.findViewById(id);
      if (tvPaySta == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemOrderListBinding((CardView) rootView, cdParent, imgPic, numTv, tvOrderTime,
          tvPay, tvPaySta, tvPrice, tvTime, tvTitle);
    }
    // Reached only through a break, so id is the first absent id, for example R.id.tvPrice when
    // imgPic through tvPaySta exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
