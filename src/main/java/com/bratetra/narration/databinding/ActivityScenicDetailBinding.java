/*
 * Binds the views of the activity_scenic_detail layout to typed final fields, so callers reach
 * each one without repeated lookups. The inflate methods build the layout without attaching it
 * through the inflater, optionally add it to a parent, and then hand the root to bind. bind checks
 * every required id under the root in a fixed sequence and wraps two included layouts in their own
 * binding classes. It then either builds the object or throws an exception naming the first id it
 * could not find. Once built, the object only exposes the references it holds, and getRoot returns
 * the layout root.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.bratetra.basecomponet.common.view.widget.stepview.VerticalStepView;
import com.bratetra.basecomponet.databinding.ScenicPlayBarBinding;
import com.bratetra.narration.R;
import com.bratetra.narration.widget.AudioPlayButton2;

public final class ActivityScenicDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it refers to the same CoordinatorLayout object as mainLl,
   * because bind casts the same root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AudioPlayButton2 audioPlayButtonThumb;

  @NonNull
  public final ConstraintLayout bottomPlayBar;

  @NonNull
  public final ConstraintLayout cltHead;

  @NonNull
  public final ConstraintLayout cltTitle;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final View expandLineBgView;

  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView ivCorrectError;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final AppBarLayout layoutAppbar;

  @NonNull
  public final LinearLayout layoutAudioList;

  @NonNull
  public final FrameLayout layoutBack;

  /**
   * A nested binding for the included layout with id layout_bottom, not a view itself; that
   * layout's children are reached through this object's own fields.
   */
  @NonNull
  public final ScenicPlayBarBinding layoutBottom;

  @NonNull
  public final FrameLayout layoutCorrectErrors;

  @NonNull
  public final LinearLayout layoutRoute;

  @NonNull
  public final ConstraintLayout layoutThumb;

  @NonNull
  public final VerticalStepView mSetpview0;

  /**
   * Not found by id: bind assigns the root view here, so this is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainLl;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewAudioRoute;

  @NonNull
  public final RecyclerView recyclerViewRoute;

  /**
   * A nested binding for the include with id rl_content_wrapper, built by
   * LayoutTopDragBinding.bind against that view.
   */
  @NonNull
  public final LayoutTopDragBinding rlContentWrapper;

  @NonNull
  public final ImageView sbSerialPlayDetail;

  @NonNull
  public final CardView tabAllSpot;

  @NonNull
  public final CardView tabMustListen;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvAllSpot;

  @NonNull
  public final TextView tvMustListen;

  @NonNull
  public final TextView tvSerialPlayDetail;

  @NonNull
  public final TextView tvSpotCountDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every lookup there has been null-checked, so it stores references
   * without checks of its own. Many parameters share a type (for example nine ImageView and seven
   * TextView), so swapping two arguments in the call would still compile but would wire fields to
   * the wrong views.
   */
  private ActivityScenicDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AudioPlayButton2 audioPlayButtonThumb, @NonNull ConstraintLayout bottomPlayBar,
      @NonNull ConstraintLayout cltHead, @NonNull ConstraintLayout cltTitle,
      @NonNull ImageButton expandCollapse, @NonNull View expandLineBgView,
      @NonNull ExpandableTextView expandTextView, @NonNull TextView expandableText,
      @NonNull ImageView imgBack, @NonNull ImageView imgShare, @NonNull ImageView ivCorrectError,
      @NonNull ImageView ivDown, @NonNull ImageView ivIcon, @NonNull ImageView ivOpen,
      @NonNull AppBarLayout layoutAppbar, @NonNull LinearLayout layoutAudioList,
      @NonNull FrameLayout layoutBack, @NonNull ScenicPlayBarBinding layoutBottom,
      @NonNull FrameLayout layoutCorrectErrors, @NonNull LinearLayout layoutRoute,
      @NonNull ConstraintLayout layoutThumb, @NonNull VerticalStepView mSetpview0,
      @NonNull CoordinatorLayout mainLl, @NonNull NestedScrollView nestScrollView,
      @NonNull ImageView playIv, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewAudioRoute, @NonNull RecyclerView recyclerViewRoute,
      @NonNull LayoutTopDragBinding rlContentWrapper, @NonNull ImageView sbSerialPlayDetail,
      @NonNull CardView tabAllSpot, @NonNull CardView tabMustListen, @NonNull Toolbar toolBar,
      @NonNull TextView tvAllSpot, @NonNull TextView tvMustListen,
      @NonNull TextView tvSerialPlayDetail, @NonNull TextView tvSpotCountDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.audioPlayButtonThumb = audioPlayButtonThumb;
    this.bottomPlayBar = bottomPlayBar;
    this.cltHead = cltHead;
    this.cltTitle = cltTitle;
    this.expandCollapse = expandCollapse;
    this.expandLineBgView = expandLineBgView;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.ivCorrectError = ivCorrectError;
    this.ivDown = ivDown;
    this.ivIcon = ivIcon;
    this.ivOpen = ivOpen;
    this.layoutAppbar = layoutAppbar;
    this.layoutAudioList = layoutAudioList;
    this.layoutBack = layoutBack;
    this.layoutBottom = layoutBottom;
    this.layoutCorrectErrors = layoutCorrectErrors;
    this.layoutRoute = layoutRoute;
    this.layoutThumb = layoutThumb;
    this.mSetpview0 = mSetpview0;
    this.mainLl = mainLl;
    this.nestScrollView = nestScrollView;
    this.playIv = playIv;
    this.recyclerView = recyclerView;
    this.recyclerViewAudioRoute = recyclerViewAudioRoute;
    this.recyclerViewRoute = recyclerViewRoute;
    this.rlContentWrapper = rlContentWrapper;
    this.sbSerialPlayDetail = sbSerialPlayDetail;
    this.tabAllSpot = tabAllSpot;
    this.tabMustListen = tabMustListen;
    this.toolBar = toolBar;
    this.tvAllSpot = tvAllSpot;
    this.tvMustListen = tvMustListen;
    this.tvSerialPlayDetail = tvSerialPlayDetail;
    this.tvSpotCountDetail = tvSpotCountDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root view held since bind built this object, which is the same view as mainLl.
    return rootView;
  }

  @NonNull
  public static ActivityScenicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The layout is therefore inflated detached, and the root
    // element's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root, and bind needs the root. Passing the parent still lets the
    // inflater build suitable layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_scenic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing view, the root has already been added to the parent by this
    // point.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, because it is cast to that type for both mainLl and the
   * constructor argument; any other type fails with a ClassCastException. Lookups use findViewById
   * on rootView, which searches rootView and its descendants.
   */
  @NonNull
  public static ActivityScenicDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, leaving id set to
    // the id that failed. For example, if clt_title is absent, the first three lookups succeed, id
    // is set to R.id.clt_title, and the break sends control to the code that builds the error
    // message. Views later in the sequence are never checked.
    missingId: {
      id = R.id.audioPlayButton_thumb;
      AudioPlayButton2 audioPlayButtonThumb = rootView.findViewById(id);
      if (audioPlayButtonThumb == null) {
        break missingId;
      }

      id = R.id.bottom_play_bar;
      ConstraintLayout bottomPlayBar = rootView.findViewById(id);
      if (bottomPlayBar == null) {
        break missingId;
      }

      id = R.id.cltHead;
      ConstraintLayout cltHead = rootView.findViewById(id);
      if (cltHead == null) {
        break missingId;
      }

      id = R.id.clt_title;
      ConstraintLayout cltTitle = rootView.findViewById(id);
      if (cltTitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      ImageButton expandCollapse = rootView.findViewById(id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandLineBgView;
      View expandLineBgView = rootView.findViewById(id);
      if (expandLineBgView == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = rootView.findViewById(id);
      if (expandTextView == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = rootView.findViewById(id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.iv_correct_error;
      ImageView ivCorrectError = rootView.findViewById(id);
      if (ivCorrectError == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = rootView.findViewById(id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      AppBarLayout layoutAppbar = rootView.findViewById(id);
      if (layoutAppbar == null) {
        break missingId;
      }

      id = R.id.layout_audio_list;
      LinearLayout layoutAudioList = rootView.findViewById(id);
      if (layoutAudioList == null) {
        break missingId;
      }

      id = R.id.layout_back;
      FrameLayout layoutBack = rootView.findViewById(id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      // Fetched as a plain View because it is the root of an included layout; the typed access
      // comes from the nested binding built from it.
      View layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }
      // ScenicPlayBarBinding.bind checks the included layout's own children, so a missing child
      // there is reported from that class rather than through this method's missingId path.
      ScenicPlayBarBinding binding_layoutBottom = ScenicPlayBarBinding.bind(layoutBottom);

      id = R.id.layout_correct_errors;
      FrameLayout layoutCorrectErrors = rootView.findViewById(id);
      if (layoutCorrectErrors == null) {
        break missingId;
      }

      id = R.id.layout_route;
      LinearLayout layoutRoute = rootView.findViewById(id);
      if (layoutRoute == null) {
        break missingId;
      }

      id = R.id.layout_thumb;
      ConstraintLayout layoutThumb = rootView.findViewById(id);
      if (layoutThumb == null) {
        break missingId;
      }

      id = R.id.mSetpview0;
      VerticalStepView mSetpview0 = rootView.findViewById(id);
      if (mSetpview0 == null) {
        break missingId;
      }

      // This cast runs only after every earlier lookup has passed. A root of the wrong type with
      // an earlier view missing therefore reports the missing id rather than a ClassCastException.
      CoordinatorLayout mainLl = (CoordinatorLayout) rootView;

      id = R.id.nestScrollView;
      NestedScrollView nestScrollView = rootView.findViewById(id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_audio_route;
      RecyclerView recyclerViewAudioRoute = rootView.findViewById(id);
      if (recyclerViewAudioRoute == null) {
        break missingId;
      }

      id = R.id.recyclerView_route;
      RecyclerView recyclerViewRoute = rootView.findViewById(id);
      if (recyclerViewRoute == null) {
        break missingId;
      }

      id = R.id.rl_content_wrapper;
      View rlContentWrapper = rootView.findViewById(id);
      if (rlContentWrapper == null) {
        break missingId;
      }
      // Like layout_bottom, this include is checked by its own binding class, which reports its
      // own missing children.
      LayoutTopDragBinding binding_rlContentWrapper = LayoutTopDragBinding.bind(rlContentWrapper);

      id = R.id.sb_serial_play_detail;
      ImageView sbSerialPlayDetail = rootView.findViewById(id);
      if (sbSerialPlayDetail == null) {
        break missingId;
      }

      id = R.id.tab_all_spot;
      CardView tabAllSpot = rootView.findViewById(id);
      if (tabAllSpot == null) {
        break missingId;
      }

      id = R.id.tab_must_listen;
      CardView tabMustListen = rootView.findViewById(id);
      if (tabMustListen == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_all_spot;
      TextView tvAllSpot = rootView.findViewById(id);
      if (tvAllSpot == null) {
        break missingId;
      }

      id = R.id.tv_must_listen;
      TextView tvMustListen = rootView.findViewById(id);
      if (tvMustListen == null) {
        break missingId;
      }

      id = R.id.tv_serial_play_detail;
      TextView tvSerialPlayDetail = rootView.findViewById(id);
      if (tvSerialPlayDetail == null) {
        break missingId;
      }

      id = R.id.tv_spot_count_detail;
      TextView tvSpotCountDetail = rootView.findViewById(id);
      if (tvSpotCountDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The two include
      // slots receive the nested bindings, not the raw views found by id.
      return new ActivityScenicDetailBinding((CoordinatorLayout) rootView, audioPlayButtonThumb,
          bottomPlayBar, cltHead, cltTitle, expandCollapse, expandLineBgView, expandTextView,
          expandableText, imgBack, imgShare, ivCorrectError, ivDown, ivIcon, ivOpen, layoutAppbar,
          layoutAudioList, layoutBack, binding_layoutBottom, layoutCorrectErrors, layoutRoute,
          layoutThumb, mSetpview0, mainLl, nestScrollView, playIv, recyclerView,
          recyclerViewAudioRoute, recyclerViewRoute, binding_rlContentWrapper, sbSerialPlayDetail,
          tabAllSpot, tabMustListen, toolBar, tvAllSpot, tvMustListen, tvSerialPlayDetail,
          tvSpotCountDetail, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into Android's
    // package:type/entry form, so the message names the view by its layout id rather than by a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the error so that it matches the non-null contract of every
    // field. Only the first missing id appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
