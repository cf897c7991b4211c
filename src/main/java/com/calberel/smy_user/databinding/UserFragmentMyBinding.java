/*
 * Holds typed references to the views of the user_fragment_my layout, so callers can reach them
 * without repeated lookups. Callers get an instance through inflate, which builds the layout and
 * hands its root to bind, or by calling bind directly on a view that already holds that layout.
 * bind looks up each required view by id under the root, in a fixed order. Only when every lookup
 * succeeds does it pass them all to the private constructor, which stores them in final fields. If
 * a lookup returns null, no instance is made, and a NullPointerException names the first missing
 * id.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;
import com.calberel.uiframework.widget.ImageTextBtn;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout root
 * through getRoot; the typed view fields are reachable only through this concrete class.
 */
public final class UserFragmentMyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once, by the constructor. bind calls the constructor
   * only after every lookup has returned non-null, so the NonNull annotation holds for the whole
   * life of the object. The field name keeps the capital first letter of its id R.id.ImgSfsm as it
   * stands.
   */
  @NonNull
  public final ImageTextBtn ImgSfsm;

  @NonNull
  public final Banner adBanner;

  @NonNull
  public final ConstraintLayout cltHead;

  @NonNull
  public final ConstraintLayout cltVip;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup; the same
   * holds for the other View-typed red point fields.
   */
  @NonNull
  public final View courseRedPointView;

  @NonNull
  public final ImageTextBtn feedback;

  @NonNull
  public final FrameLayout fltActivateCode;

  @NonNull
  public final FrameLayout fltCoupon;

  @NonNull
  public final FrameLayout fltRecharge;

  @NonNull
  public final View giftRedPointView;

  @NonNull
  public final View goldRedPointView;

  @NonNull
  public final FrameLayout goldSyaFl;

  @NonNull
  public final ImageTextBtn imgCz;

  @NonNull
  public final ImageTextBtn imgDownload;

  @NonNull
  public final ImageTextBtn imgDz;

  @NonNull
  public final ImageTextBtn imgFy;

  @NonNull
  public final ImageTextBtn imgGift;

  @NonNull
  public final ImageTextBtn imgGz;

  @NonNull
  public final ImageTextBtn imgHelpCenter;

  @NonNull
  public final ImageTextBtn imgHistory;

  @NonNull
  public final ImageTextBtn imgHl;

  /**
   * The field name is camel case, but bind resolves it from R.id.img_news. Renaming that id in the
   * layout therefore means changing the lookup in bind as well.
   */
  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final ImageTextBtn imgPl;

  @NonNull
  public final ImageTextBtn imgPlAPP;

  @NonNull
  public final ImageTextBtn imgSc;

  @NonNull
  public final ImageTextBtn imgSwhz;

  @NonNull
  public final ImageTextBtn imgTq;

  @NonNull
  public final ImageView imgVipLog;

  @NonNull
  public final ImageView ivAuthenticateGuider;

  @NonNull
  public final ImageTextBtn ivCourseOrder;

  @NonNull
  public final ImageTextBtn ivGoldOrder;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageTextBtn ivScenicOrder;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTask;

  @NonNull
  public final FrameLayout layoutKefu;

  @NonNull
  public final FrameLayout layoutSetting;

  /**
   * Typed as CardView and looked up through R.id.ll_main. A view with that id but another class
   * would fail with a ClassCastException in bind, not with the missing-view exception.
   */
  @NonNull
  public final CardView llMain;

  @NonNull
  public final View msgRedPointView;

  @NonNull
  public final ConstraintLayout rltHead;

  @NonNull
  public final View scenicRedPointView;

  /**
   * The TextView fields hold whatever text the layout gives them; this class never reads or writes
   * their content.
   */
  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCommentRight;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvKthy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVipQy;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private, so bind is the only way to create an instance. The parameter order must match the
   * argument list in bind one for one, because many neighbouring parameters share a type. Swapping
   * two ImageTextBtn arguments would still compile but would bind the wrong views.
   */
  private UserFragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageTextBtn ImgSfsm,
      @NonNull Banner adBanner, @NonNull ConstraintLayout cltHead, @NonNull ConstraintLayout cltVip,
      @NonNull View courseRedPointView, @NonNull ImageTextBtn feedback,
      @NonNull FrameLayout fltActivateCode, @NonNull FrameLayout fltCoupon,
      @NonNull FrameLayout fltRecharge, @NonNull View giftRedPointView,
      @NonNull View goldRedPointView, @NonNull FrameLayout goldSyaFl, @NonNull ImageTextBtn imgCz,
      @NonNull ImageTextBtn imgDownload, @NonNull ImageTextBtn imgDz, @NonNull ImageTextBtn imgFy,
      @NonNull ImageTextBtn imgGift, @NonNull ImageTextBtn imgGz,
      @NonNull ImageTextBtn imgHelpCenter, @NonNull ImageTextBtn imgHistory,
      @NonNull ImageTextBtn imgHl, @NonNull ImageView imgNews, @NonNull ImageTextBtn imgPl,
      @NonNull ImageTextBtn imgPlAPP, @NonNull ImageTextBtn imgSc, @NonNull ImageTextBtn imgSwhz,
      @NonNull ImageTextBtn imgTq, @NonNull ImageView imgVipLog,
      @NonNull ImageView ivAuthenticateGuider, @NonNull ImageTextBtn ivCourseOrder,
      @NonNull ImageTextBtn ivGoldOrder, @NonNull ImageView ivHead, @NonNull ImageView ivLevel,
      @NonNull ImageTextBtn ivScenicOrder, @NonNull ImageView ivSetting, @NonNull ImageView ivTask,
      @NonNull FrameLayout layoutKefu, @NonNull FrameLayout layoutSetting,
      @NonNull CardView llMain, @NonNull View msgRedPointView,
      @NonNull ConstraintLayout rltHead, @NonNull View scenicRedPointView,
      @NonNull TextView tvCoin, @NonNull TextView tvCommentRight, @NonNull TextView tvCoupon,
      @NonNull TextView tvKthy, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvVipQy, @NonNull TextView tvVipTitle) {
    // Plain assignments with no checks; the non-null guarantee comes from the lookups bind has
    // already done.
    this.rootView = rootView;
    this.ImgSfsm = ImgSfsm;
    this.adBanner = adBanner;
    this.cltHead = cltHead;
    this.cltVip = cltVip;
    this.courseRedPointView = courseRedPointView;
    this.feedback = feedback;
    this.fltActivateCode = fltActivateCode;
    this.fltCoupon = fltCoupon;
    this.fltRecharge = fltRecharge;
    this.giftRedPointView = giftRedPointView;
    this.goldRedPointView = goldRedPointView;
    this.goldSyaFl = goldSyaFl;
    this.imgCz = imgCz;
    this.imgDownload = imgDownload;
    this.imgDz = imgDz;
    this.imgFy = imgFy;
    this.imgGift = imgGift;
    this.imgGz = imgGz;
    this.imgHelpCenter = imgHelpCenter;
    this.imgHistory = imgHistory;
    this.imgHl = imgHl;
    this.imgNews = imgNews;
    this.imgPl = imgPl;
    this.imgPlAPP = imgPlAPP;
    this.imgSc = imgSc;
    this.imgSwhz = imgSwhz;
    this.imgTq = imgTq;
    this.imgVipLog = imgVipLog;
    this.ivAuthenticateGuider = ivAuthenticateGuider;
    this.ivCourseOrder = ivCourseOrder;
    this.ivGoldOrder = ivGoldOrder;
    this.ivHead = ivHead;
    this.ivLevel = ivLevel;
    this.ivScenicOrder = ivScenicOrder;
    this.ivSetting = ivSetting;
    this.ivTask = ivTask;
    this.layoutKefu = layoutKefu;
    this.layoutSetting = layoutSetting;
    this.llMain = llMain;
    this.msgRedPointView = msgRedPointView;
    this.rltHead = rltHead;
    this.scenicRedPointView = scenicRedPointView;
    this.tvCoin = tvCoin;
    this.tvCommentRight = tvCommentRight;
    this.tvCoupon = tvCoupon;
    this.tvKthy = tvKthy;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvVipQy = tvVipQy;
    this.tvVipTitle = tvVipTitle;
  }

  /**
   * Returns the root stored at construction; repeated calls give the same instance, since the
   * field is final.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is returned detached and without layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static UserFragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. LayoutInflater then
    // uses parent only to build suitable layout params for the root, and this method returns the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.user_fragment_my, parent, false);
    // Attaching is done here, after inflation, so the object given to bind is always the layout's
    // own root view. With attachToRoot true, inflate would return the parent, and bind would
    // search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of a user_fragment_my layout, or at least a ConstraintLayout that
   * contains every required id. A root of any other class fails at the cast in the constructor
   * call.
   */
  @NonNull
  public static UserFragmentMyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // The labelled block lets each failed lookup jump straight past the final return to the error
    // code. The label missingId and the later local String missingId live in separate Java
    // namespaces, so they do not clash.
    missingId: {
      id = R.id.ImgSfsm;
      // findViewById is generic, so the result is cast to the declared local type at this
      // assignment. It searches rootView itself and all of its descendants, and returns null only
      // when no view carries the id.
      ImageTextBtn ImgSfsm = rootView.findViewById(id);
      if (ImgSfsm == null) {
        break missingId;
      }

      id = R.id.adBanner;
      // Lookups run strictly in this order and stop at the first null. For example, if ImgSfsm and
      // adBanner are found but cltHead is not, id still holds R.id.cltHead when the break runs.
      // The exception then names cltHead, and views later in the list are never checked.
      Banner adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.cltHead;
      ConstraintLayout cltHead = rootView.findViewById(id);
      if (cltHead == null) {
        break missingId;
      }

      id = R.id.cltVip;
      ConstraintLayout cltVip = rootView.findViewById(id);
      if (cltVip == null) {
        break missingId;
      }

      id = R.id.courseRedPointView;
      View courseRedPointView = rootView.findViewById(id);
      if (courseRedPointView == null) {
        break missingId;
      }

      id = R.id.feedback;
      ImageTextBtn feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.fltActivateCode;
      FrameLayout fltActivateCode = rootView.findViewById(id);
      if (fltActivateCode == null) {
        break missingId;
      }

      id = R.id.fltCoupon;
      FrameLayout fltCoupon = rootView.findViewById(id);
      if (fltCoupon == null) {
        break missingId;
      }

      id = R.id.fltRecharge;
      FrameLayout fltRecharge = rootView.findViewById(id);
      if (fltRecharge == null) {
        break missingId;
      }

      id = R.id.giftRedPointView;
      View giftRedPointView = rootView.findViewById(id);
      if (giftRedPointView == null) {
        break missingId;
      }

      id = R.id.goldRedPointView;
      View goldRedPointView = rootView.findViewById(id);
      if (goldRedPointView == null) {
        break missingId;
      }

      id = R.id.goldSyaFl;
      FrameLayout goldSyaFl = rootView.findViewById(id);
      if (goldSyaFl == null) {
        break missingId;
      }

      id = R.id.imgCz;
      ImageTextBtn imgCz = rootView.findViewById(id);
      if (imgCz == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      ImageTextBtn imgDownload = rootView.findViewById(id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.imgDz;
      ImageTextBtn imgDz = rootView.findViewById(id);
      if (imgDz == null) {
        break missingId;
      }

      id = R.id.imgFy;
      ImageTextBtn imgFy = rootView.findViewById(id);
      if (imgFy == null) {
        break missingId;
      }

      id = R.id.imgGift;
      ImageTextBtn imgGift = rootView.findViewById(id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.imgGz;
      ImageTextBtn imgGz = rootView.findViewById(id);
      if (imgGz == null) {
        break missingId;
      }

      id = R.id.imgHelpCenter;
      ImageTextBtn imgHelpCenter = rootView.findViewById(id);
      if (imgHelpCenter == null) {
        break missingId;
      }

      id = R.id.imgHistory;
      ImageTextBtn imgHistory = rootView.findViewById(id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.imgHl;
      ImageTextBtn imgHl = rootView.findViewById(id);
      if (imgHl == null) {
        break missingId;
      }

      // One of the ids written in snake case; the others are iv_authenticate_guider, iv_head,
      // iv_level, ll_main and tv_comment_right. Their fields are the camel case forms.
      id = R.id.img_news;
      ImageView imgNews = rootView.findViewById(id);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.imgPl;
      ImageTextBtn imgPl = rootView.findViewById(id);
      if (imgPl == null) {
        break missingId;
      }

      id = R.id.imgPlAPP;
      ImageTextBtn imgPlAPP = rootView.findViewById(id);
      if (imgPlAPP == null) {
        break missingId;
      }

      id = R.id.imgSc;
      ImageTextBtn imgSc = rootView.findViewById(id);
      if (imgSc == null) {
        break missingId;
      }

      id = R.id.imgSwhz;
      ImageTextBtn imgSwhz = rootView.findViewById(id);
      if (imgSwhz == null) {
        break missingId;
      }

      id = R.id.imgTq;
      ImageTextBtn imgTq = rootView.findViewById(id);
      if (imgTq == null) {
        break missingId;
      }

      id = R.id.imgVipLog;
      ImageView imgVipLog = rootView.findViewById(id);
      if (imgVipLog == null) {
        break missingId;
      }

      // Looked up as a plain ImageView, unlike the neighbouring order entries, which are
      // ImageTextBtn.
      id = R.id.iv_authenticate_guider;
      ImageView ivAuthenticateGuider = rootView.findViewById(id);
      if (ivAuthenticateGuider == null) {
        break missingId;
      }

      id = R.id.ivCourseOrder;
      ImageTextBtn ivCourseOrder = rootView.findViewById(id);
      if (ivCourseOrder == null) {
        break missingId;
      }

      id = R.id.ivGoldOrder;
      ImageTextBtn ivGoldOrder = rootView.findViewById(id);
      if (ivGoldOrder == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = rootView.findViewById(id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivScenicOrder;
      ImageTextBtn ivScenicOrder = rootView.findViewById(id);
      if (ivScenicOrder == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTask;
      ImageView ivTask = rootView.findViewById(id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.layoutKefu;
      FrameLayout layoutKefu = rootView.findViewById(id);
      if (layoutKefu == null) {
        break missingId;
      }

      id = R.id.layoutSetting;
      FrameLayout layoutSetting = rootView.findViewById(id);
      if (layoutSetting == null) {
        break missingId;
      }

      // The layout must give ll_main a CardView, matching the type of the llMain field.
      id = R.id.ll_main;
      CardView llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.msgRedPointView;
      View msgRedPointView = rootView.findViewById(id);
      if (msgRedPointView == null) {
        break missingId;
      }

      id = R.id.rltHead;
      ConstraintLayout rltHead = rootView.findViewById(id);
      if (rltHead == null) {
        break missingId;
      }

      id = R.id.scenicRedPointView;
      View scenicRedPointView = rootView.findViewById(id);
      if (scenicRedPointView == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_comment_right;
      TextView tvCommentRight = rootView.findViewById(id);
      if (tvCommentRight == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tvKthy;
      TextView tvKthy = rootView.findViewById(id);
      if (tvKthy == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvVipQy;
      TextView tvVipQy = rootView.findViewById(id);
      if (tvVipQy == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      TextView tvVipTitle = rootView.findViewById(id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView is unchecked until run time,
      // so a non-ConstraintLayout root throws a ClassCastException here even when every child was
      // found.
      return new UserFragmentMyBinding((ConstraintLayout) rootView, ImgSfsm, adBanner, cltHead,
          cltVip, courseRedPointView, feedback, fltActivateCode, fltCoupon, fltRecharge,
          giftRedPointView, goldRedPointView, goldSyaFl, imgCz, imgDownload, imgDz, imgFy, imgGift,
          imgGz, imgHelpCenter, imgHistory, imgHl, imgNews, imgPl, imgPlAPP, imgSc, imgSwhz, imgTq,
          imgVipLog, ivAuthenticateGuider, ivCourseOrder, ivGoldOrder, ivHead, ivLevel,
          ivScenicOrder, ivSetting, ivTask, layoutKefu, layoutSetting, llMain, msgRedPointView,
          rltHead, scenicRedPointView, tvCoin, tvCommentRight, tvCoupon, tvKthy, tvName, tvTime,
          tvVipQy, tvVipTitle);
    }
    // Reached only through a break, so id holds the last id assigned, which is the first one whose
    // lookup failed. getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a
    // half-built binding. Code that inflates optional variants of this layout must catch it or
    // make sure every id is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
