/*
 * Looks up the views of the activity_error_correction layout once and holds them in typed final
 * fields, so callers never call findViewById themselves. Both inflate overloads inflate the layout
 * and then hand its root to bind, and bind can also be called directly on a root that is already
 * inflated. bind checks the required ids in a fixed order, and the first one missing stops the
 * work with a NullPointerException that names it. An instance is built only when all 33 views are
 * found. The root must be a CoordinatorLayout because bind casts it, and getRoot returns that same
 * view.
 */
package com.calberel.smy_basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.widght.sound.AudioRecorderButton;

public final class ActivityErrorCorrectionBinding implements ViewBinding {
  /**
   * Kept private and apart from the public view fields, and exposed only through getRoot. It is
   * the exact view that was passed to bind, not a copy.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout activityRoot;

  /**
   * Typed as the module's own AudioRecorderButton. findViewById's generic result is cast on
   * assignment, so a view with this id but of another class makes bind throw ClassCastException
   * instead of breaking out.
   */
  @NonNull
  public final AudioRecorderButton btnAudioRecorder;

  /**
   * As with every field here, non-null is guaranteed only because bind refuses to build an
   * instance when any lookup returns null.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etPhonenum;

  @NonNull
  public final EditText etPhonenumBhbc;

  @NonNull
  public final EditText etZpbh;

  /**
   * The four ImageView fields are filled from ids iv_img_eg1 to iv_img_eg4, in that order, inside
   * bind.
   */
  @NonNull
  public final ImageView ivImgEg1;

  @NonNull
  public final ImageView ivImgEg2;

  @NonNull
  public final ImageView ivImgEg3;

  @NonNull
  public final ImageView ivImgEg4;

  @NonNull
  public final LinearLayout layoutPicGuide;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEndofrecording;

  @NonNull
  public final LinearLayout llNumberingsupplement;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llPlay;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final LinearLayout llSpot;

  @NonNull
  public final LinearLayout lltLxdh;

  /**
   * Only the reference is held. Nothing in this class sets an adapter or layout manager, so
   * callers must attach those before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvPiclist;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tvDeletesound;

  @NonNull
  public final TextView tvEndofrecording;

  @NonNull
  public final TextView tvErrorContent;

  @NonNull
  public final TextView tvErrorFunction;

  @NonNull
  public final TextView tvErrorSupplement;

  @NonNull
  public final TextView tvExplanationpoint;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvScenicName;

  @NonNull
  public final TextView tvShuliang;

  @NonNull
  public final TextView tvSummit;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind. The argument order must match the single call in
   * bind exactly, because several neighbouring parameters share a type and a swap would still
   * compile.
   */
  private ActivityErrorCorrectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout activityRoot, @NonNull AudioRecorderButton btnAudioRecorder,
      @NonNull EditText etContent, @NonNull EditText etPhonenum, @NonNull EditText etPhonenumBhbc,
      @NonNull EditText etZpbh, @NonNull ImageView ivImgEg1, @NonNull ImageView ivImgEg2,
      @NonNull ImageView ivImgEg3, @NonNull ImageView ivImgEg4,
      @NonNull LinearLayout layoutPicGuide, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEndofrecording, @NonNull LinearLayout llNumberingsupplement,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llPlay, @NonNull LinearLayout llRecording,
      @NonNull LinearLayout llSpot, @NonNull LinearLayout lltLxdh, @NonNull RecyclerView rvPiclist,
      @NonNull ScrollView svView, @NonNull TextView tvDeletesound,
      @NonNull TextView tvEndofrecording, @NonNull TextView tvErrorContent,
      @NonNull TextView tvErrorFunction, @NonNull TextView tvErrorSupplement,
      @NonNull TextView tvExplanationpoint, @NonNull TextView tvNumber,
      @NonNull TextView tvRecording, @NonNull TextView tvScenicName, @NonNull TextView tvShuliang,
      @NonNull TextView tvSummit, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.btnAudioRecorder = btnAudioRecorder;
    this.etContent = etContent;
    this.etPhonenum = etPhonenum;
    this.etPhonenumBhbc = etPhonenumBhbc;
    this.etZpbh = etZpbh;
    this.ivImgEg1 = ivImgEg1;
    this.ivImgEg2 = ivImgEg2;
    this.ivImgEg3 = ivImgEg3;
    this.ivImgEg4 = ivImgEg4;
    this.layoutPicGuide = layoutPicGuide;
    this.llContent = llContent;
    this.llEndofrecording = llEndofrecording;
    this.llNumberingsupplement = llNumberingsupplement;
    this.llPhone = llPhone;
    this.llPlay = llPlay;
    this.llRecording = llRecording;
    this.llSpot = llSpot;
    this.lltLxdh = lltLxdh;
    this.rvPiclist = rvPiclist;
    this.svView = svView;
    this.tvDeletesound = tvDeletesound;
    this.tvEndofrecording = tvEndofrecording;
    this.tvErrorContent = tvErrorContent;
    this.tvErrorFunction = tvErrorFunction;
    this.tvErrorSupplement = tvErrorSupplement;
    this.tvExplanationpoint = tvExplanationpoint;
    this.tvNumber = tvNumber;
    this.tvRecording = tvRecording;
    this.tvScenicName = tvScenicName;
    this.tvShuliang = tvShuliang;
    this.tvSummit = tvSummit;
    this.tvTips = tvTips;
  }

  /**
   * The return type is narrowed from View to CoordinatorLayout, which the ViewBinding interface
   * allows, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater therefore ignores the layout attributes on the XML
   * root, which is fine for content set directly on an activity.
   */
  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching, because inflate with attachToRoot true returns
    // the parent instead of the layout root, and bind needs the layout root. Passing the parent
    // still lets the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_error_correction, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so the rules and failures of bind apply to inflated views as well.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so any view whose subtree holds all the
   * required ids can be bound. If several ids are missing, only the first in the order below is
   * reported.
   */
  @NonNull
  public static ActivityErrorCorrectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the return to the exception code below,
    // with id still holding the id that was just checked. For example, if et_phonenum is absent,
    // the first three lookups succeed, id is set to R.id.et_phonenum, and the break leads straight
    // to the throw.
    missingId: {
      id = R.id.activityRoot;
      LinearLayout activityRoot = rootView.findViewById(id);
      if (activityRoot == null) {
        break missingId;
      }

      // Assigning id before each lookup is what makes the error message point at the view that
      // failed, not at the last one that succeeded.
      id = R.id.btn_audio_recorder;
      AudioRecorderButton btnAudioRecorder = rootView.findViewById(id);
      if (btnAudioRecorder == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_phonenum;
      EditText etPhonenum = rootView.findViewById(id);
      if (etPhonenum == null) {
        break missingId;
      }

      id = R.id.et_phonenum_bhbc;
      EditText etPhonenumBhbc = rootView.findViewById(id);
      if (etPhonenumBhbc == null) {
        break missingId;
      }

      id = R.id.et_zpbh;
      EditText etZpbh = rootView.findViewById(id);
      if (etZpbh == null) {
        break missingId;
      }

      id = R.id.iv_img_eg1;
      ImageView ivImgEg1 = rootView.findViewById(id);
      if (ivImgEg1 == null) {
        break missingId;
      }

      id = R.id.iv_img_eg2;
      ImageView ivImgEg2 = rootView.findViewById(id);
      if (ivImgEg2 == null) {
        break missingId;
      }

      id = R.id.iv_img_eg3;
      ImageView ivImgEg3 = rootView.findViewById(id);
      if (ivImgEg3 == null) {
        break missingId;
      }

      id = R.id.iv_img_eg4;
      ImageView ivImgEg4 = rootView.findViewById(id);
      if (ivImgEg4 == null) {
        break missingId;
      }

      id = R.id.layout_pic_guide;
      LinearLayout layoutPicGuide = rootView.findViewById(id);
      if (layoutPicGuide == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_endofrecording;
      LinearLayout llEndofrecording = rootView.findViewById(id);
      if (llEndofrecording == null) {
        break missingId;
      }

      id = R.id.ll_numberingsupplement;
      LinearLayout llNumberingsupplement = rootView.findViewById(id);
      if (llNumberingsupplement == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_play;
      LinearLayout llPlay = rootView.findViewById(id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_recording;
      LinearLayout llRecording = rootView.findViewById(id);
      if (llRecording == null) {
        break missingId;
      }

      id = R.id.ll_spot;
      LinearLayout llSpot = rootView.findViewById(id);
      if (llSpot == null) {
        break missingId;
      }

      id = R.id.llt_lxdh;
      LinearLayout lltLxdh = rootView.findViewById(id);
      if (lltLxdh == null) {
        break missingId;
      }

      // RecyclerView comes from androidx. A plain view with this id would fail at the cast on
      // assignment, not at the null check.
      id = R.id.rv_piclist;
      RecyclerView rvPiclist = rootView.findViewById(id);
      if (rvPiclist == null) {
        break missingId;
      }

      // The ScrollView is looked up like any other child. Its position in the hierarchy does not
      // matter to bind, only that it is under rootView.
      id = R.id.sv_view;
      ScrollView svView = rootView.findViewById(id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.tv_deletesound;
      TextView tvDeletesound = rootView.findViewById(id);
      if (tvDeletesound == null) {
        break missingId;
      }

      id = R.id.tv_endofrecording;
      TextView tvEndofrecording = rootView.findViewById(id);
      if (tvEndofrecording == null) {
        break missingId;
      }

      id = R.id.tv_error_content;
      TextView tvErrorContent = rootView.findViewById(id);
      if (tvErrorContent == null) {
        break missingId;
      }

      id = R.id.tv_error_function;
      TextView tvErrorFunction = rootView.findViewById(id);
      if (tvErrorFunction == null) {
        break missingId;
      }

      id = R.id.tv_error_supplement;
      TextView tvErrorSupplement = rootView.findViewById(id);
      if (tvErrorSupplement == null) {
        break missingId;
      }

      id = R.id.tv_explanationpoint;
      TextView tvExplanationpoint = rootView.findViewById(id);
      if (tvExplanationpoint == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_recording;
      TextView tvRecording = rootView.findViewById(id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tv_scenic_name;
      TextView tvScenicName = rootView.findViewById(id);
      if (tvScenicName == null) {
        break missingId;
      }

      id = R.id.tv_shuliang;
      TextView tvShuliang = rootView.findViewById(id);
      if (tvShuliang == null) {
        break missingId;
      }

      id = R.id.tv_summit;
      TextView tvSummit = rootView.findViewById(id);
      if (tvSummit == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // This cast is not covered by the null checks. A root of another class throws
      // ClassCastException here, only after all 33 lookups have succeeded.
      return new ActivityErrorCorrectionBinding((CoordinatorLayout) rootView, activityRoot,
          btnAudioRecorder, etContent, etPhonenum, etPhonenumBhbc, etZpbh, ivImgEg1, ivImgEg2,
          ivImgEg3, ivImgEg4, layoutPicGuide, llContent, llEndofrecording, llNumberingsupplement,
          llPhone, llPlay, llRecording, llSpot, lltLxdh, rvPiclist, svView, tvDeletesound,
          tvEndofrecording, tvErrorContent, tvErrorFunction, tvErrorSupplement, tvExplanationpoint,
          tvNumber, tvRecording, tvScenicName, tvShuliang, tvSummit, tvTips);
    }
    // getResourceName gives the full name in package:type/entry form, for example ending in
    // id/et_phonenum, which is clearer in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, which callers can catch to tell a
    // layout that does not match apart from other failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
