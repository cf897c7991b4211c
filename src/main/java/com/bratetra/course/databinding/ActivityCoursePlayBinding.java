/*
 * Holds typed references to the views in the course play screen layout so callers can reach them
 * without looking up ids themselves. The inflate overloads inflate that layout and hand the root
 * to bind. bind finds every required child by id and fails fast if any one is missing. It then
 * passes them all to the private constructor, which only stores them. The root must be a
 * RelativeLayout, and it is exposed twice, as getRoot() and as layoutMain.
 */
package com.bratetra.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bratetra.basecomponet.jzvd.MyJzvdStd;
import com.bratetra.course.R;

public final class ActivityCoursePlayBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as layoutMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SlidingTabLayout commonTabLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSc;

  @NonNull
  public final ImageView ivBgRank;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutGroupPay;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutRank;

  @NonNull
  public final ConstraintLayout layoutSinglePay;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayout llTagStatus;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout rlHeader;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRankNum;

  @NonNull
  public final TextView tvRankTitle;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSinglePay;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvTuanNum;

  @NonNull
  public final TextView tvTuanPay;

  /**
   * Custom video player type from the base component module, looked up like the plain views.
   */
  @NonNull
  public final MyJzvdStd videoplayer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked as non-null there.
   */
  private ActivityCoursePlayBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull SlidingTabLayout commonTabLayout, @NonNull View divider,
      @NonNull ImageView imgBack, @NonNull ImageView imgSc, @NonNull ImageView ivBgRank,
      @NonNull ImageView ivShare, @NonNull LinearLayout layoutBottom,
      @NonNull ConstraintLayout layoutGroupPay, @NonNull RelativeLayout layoutMain,
      @NonNull ConstraintLayout layoutRank, @NonNull ConstraintLayout layoutSinglePay,
      @NonNull LinearLayout llTag, @NonNull LinearLayout llTagStatus,
      @NonNull CoordinatorLayout mainContent, @NonNull LinearLayout rlHeader,
      @NonNull TextView tvComment, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvRankNum, @NonNull TextView tvRankTitle, @NonNull TextView tvShare,
      @NonNull TextView tvSinglePay, @NonNull TextView tvStatus, @NonNull TextView tvText1,
      @NonNull TextView tvTuanNum, @NonNull TextView tvTuanPay, @NonNull MyJzvdStd videoplayer,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.commonTabLayout = commonTabLayout;
    this.divider = divider;
    this.imgBack = imgBack;
    this.imgSc = imgSc;
    this.ivBgRank = ivBgRank;
    this.ivShare = ivShare;
    this.layoutBottom = layoutBottom;
    this.layoutGroupPay = layoutGroupPay;
    this.layoutMain = layoutMain;
    this.layoutRank = layoutRank;
    this.layoutSinglePay = layoutSinglePay;
    this.llTag = llTag;
    this.llTagStatus = llTagStatus;
    this.mainContent = mainContent;
    this.rlHeader = rlHeader;
    this.tvComment = tvComment;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvRankNum = tvRankNum;
    this.tvRankTitle = tvRankTitle;
    this.tvShare = tvShare;
    this.tvSinglePay = tvSinglePay;
    this.tvStatus = tvStatus;
    this.tvText1 = tvText1;
    this.tvTuanNum = tvTuanNum;
    this.tvTuanPay = tvTuanPay;
    this.videoplayer = videoplayer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is then added by hand. So parent is
    // still used to build the root's LayoutParams, and passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_course_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePlayBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so when a lookup fails it still holds the id of the
    // view that is missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, and the first missing
    // view in this order is the one reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.commonTabLayout;
      SlidingTabLayout commonTabLayout = rootView.findViewById(id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSc;
      ImageView imgSc = rootView.findViewById(id);
      if (imgSc == null) {
        break missingId;
      }

      id = R.id.iv_bg_rank;
      ImageView ivBgRank = rootView.findViewById(id);
      if (ivBgRank == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_group_pay;
      ConstraintLayout layoutGroupPay = rootView.findViewById(id);
      if (layoutGroupPay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout,
      // before the later lookups run.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_rank;
      ConstraintLayout layoutRank = rootView.findViewById(id);
      if (layoutRank == null) {
        break missingId;
      }

      id = R.id.layout_single_pay;
      ConstraintLayout layoutSinglePay = rootView.findViewById(id);
      if (layoutSinglePay == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = rootView.findViewById(id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_tag_status;
      LinearLayout llTagStatus = rootView.findViewById(id);
      if (llTagStatus == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.rl_header;
      LinearLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank_num;
      TextView tvRankNum = rootView.findViewById(id);
      if (tvRankNum == null) {
        break missingId;
      }

      id = R.id.tv_rank_title;
      TextView tvRankTitle = rootView.findViewById(id);
      if (tvRankTitle == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_single_pay;
      TextView tvSinglePay = rootView.findViewById(id);
      if (tvSinglePay == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_tuan_num;
      TextView tvTuanNum = rootView.findViewById(id);
      if (tvTuanNum == null) {
        break missingId;
      }

      id = R.id.tv_tuan_pay;
      TextView tvTuanPay = rootView.findViewById(id);
      if (tvTuanPay == null) {
        break missingId;
      }

      id = R.id.videoplayer;
      MyJzvdStd videoplayer = rootView.findViewById(id);
      if (videoplayer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each field of the binding is non-null.
      return new ActivityCoursePlayBinding((RelativeLayout) rootView, appbar, collapsingToolbar,
          commonTabLayout, divider, imgBack, imgSc, ivBgRank, ivShare, layoutBottom,
          layoutGroupPay, layoutMain, layoutRank, layoutSinglePay, llTag, llTagStatus, mainContent,
          rlHeader, tvComment, tvDesc, tvName, tvRankNum, tvRankTitle, tvShare, tvSinglePay,
          tvStatus, tvText1, tvTuanNum, tvTuanPay, videoplayer, viewPager);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the error
    // names the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
