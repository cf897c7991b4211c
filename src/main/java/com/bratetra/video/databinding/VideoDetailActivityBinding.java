/*
 * Holds typed references to the views of the video_detail_activity layout so callers can reach
 * them without their own lookups. Both inflate overloads inflate that layout and pass the root to
 * bind. bind finds each required view by id in a fixed order and hands them all to the private
 * constructor. A bind call either returns a complete binding or throws at the first id it cannot
 * find, so no field is null afterward. The layout root must be a LinearLayout, because it fills
 * both rootView and clt.
 */
package com.bratetra.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetra.basecomponet.databinding.LayoutEmptyCommentBinding;
import com.bratetra.basecomponet.jzvd.MyJzvdStd;
import com.bratetra.video.R;

/**
 * Every field is final and is set once by the private constructor, so instances come only from
 * bind or inflate.
 */
public final class VideoDetailActivityBinding implements ViewBinding {
  /**
   * Same object as clt, and returned by getRoot as the view to hand to setContentView or add to a
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is always identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout clt;

  @NonNull
  public final ConstraintLayout cltBottom;

  @NonNull
  public final ConstraintLayout cltHead;

  @NonNull
  public final ConstraintLayout cltTitle;

  @NonNull
  public final ConstraintLayout cltZk;

  @NonNull
  public final ConstraintLayout commentLayout;

  /**
   * Nested binding for the included empty-comment layout, built from the view under
   * empty_comment_layout rather than kept as a plain View.
   */
  @NonNull
  public final LayoutEmptyCommentBinding emptyCommentLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDz;

  @NonNull
  public final ImageView imgSc;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivShareWhite;

  /**
   * Typed as MyJzvdStd, so the view with id jzvdStd must be that class or a subclass; otherwise
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final MyJzvdStd jzvdStd;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final RecyclerView recRecomm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAllcom;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvDzcount;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvNrjs;

  @NonNull
  public final TextView tvPl;

  @NonNull
  public final TextView tvPl2;

  @NonNull
  public final TextView tvPlcout;

  @NonNull
  public final TextView tvSccount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXgtj;

  @NonNull
  public final TextView tvZk;

  /**
   * Kept as a plain View, so callers must cast it before using any widget-specific API.
   */
  @NonNull
  public final View vNrjs;

  @NonNull
  public final View vPl;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is why every parameter
   * can be marked NonNull.
   */
  private VideoDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout clt,
      @NonNull ConstraintLayout cltBottom, @NonNull ConstraintLayout cltHead,
      @NonNull ConstraintLayout cltTitle, @NonNull ConstraintLayout cltZk,
      @NonNull ConstraintLayout commentLayout, @NonNull LayoutEmptyCommentBinding emptyCommentLayout,
      @NonNull ImageView imgBack, @NonNull ImageView imgDz, @NonNull ImageView imgSc,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivShareWhite, @NonNull MyJzvdStd jzvdStd,
      @NonNull LinearLayout llTag, @NonNull RecyclerView recRecomm,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView tvAddress, @NonNull TextView tvAllcom,
      @NonNull TextView tvAuthor, @NonNull TextView tvDzcount, @NonNull TextView tvInput,
      @NonNull TextView tvNrjs, @NonNull TextView tvPl, @NonNull TextView tvPl2,
      @NonNull TextView tvPlcout, @NonNull TextView tvSccount, @NonNull TextView tvTitle,
      @NonNull TextView tvXgtj, @NonNull TextView tvZk, @NonNull View vNrjs, @NonNull View vPl,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clt = clt;
    this.cltBottom = cltBottom;
    this.cltHead = cltHead;
    this.cltTitle = cltTitle;
    this.cltZk = cltZk;
    this.commentLayout = commentLayout;
    this.emptyCommentLayout = emptyCommentLayout;
    this.imgBack = imgBack;
    this.imgDz = imgDz;
    this.imgSc = imgSc;
    this.ivAvatar = ivAvatar;
    this.ivShareWhite = ivShareWhite;
    this.jzvdStd = jzvdStd;
    this.llTag = llTag;
    this.recRecomm = recRecomm;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvAllcom = tvAllcom;
    this.tvAuthor = tvAuthor;
    this.tvDzcount = tvDzcount;
    this.tvInput = tvInput;
    this.tvNrjs = tvNrjs;
    this.tvPl = tvPl;
    this.tvPl2 = tvPl2;
    this.tvPlcout = tvPlcout;
    this.tvSccount = tvSccount;
    this.tvTitle = tvTitle;
    this.tvXgtj = tvXgtj;
    this.tvZk = tvZk;
    this.vNrjs = vNrjs;
    this.vPl = vPl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static VideoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is attached nowhere;
    // the caller must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout
    // root itself rather than the parent. A non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.video_detail_activity, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree still goes through bind, so a layout missing any required id fails
    // here, at inflation time.
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants, and the first match for an id wins.
   * Lookups run in the listed order and stop at the first failure.
   */
  @NonNull
  public static VideoDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: a failed lookup jumps past the return to the throw below, and id still holds
    // the id that was just tried. For example, if both clt_title and tvZk are absent, the walk
    // stops at clt_title, so only that id is reported and tvZk is never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // A direct cast of the root. A root that is not a LinearLayout throws ClassCastException
      // here, after appBarLayout is found but before any later lookup.
      LinearLayout clt = (LinearLayout) rootView;

      id = R.id.cltBottom;
      ConstraintLayout cltBottom = rootView.findViewById(id);
      if (cltBottom == null) {
        break missingId;
      }

      id = R.id.cltHead;
      ConstraintLayout cltHead = rootView.findViewById(id);
      if (cltHead == null) {
        break missingId;
      }

      // The XML id clt_title maps to the field cltTitle, and the error message uses the XML form.
      id = R.id.clt_title;
      ConstraintLayout cltTitle = rootView.findViewById(id);
      if (cltTitle == null) {
        break missingId;
      }

      id = R.id.cltZk;
      ConstraintLayout cltZk = rootView.findViewById(id);
      if (cltZk == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      ConstraintLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.empty_comment_layout;
      // Looked up as a plain View first, so a missing include is reported through the same id path
      // as the other views.
      View emptyCommentLayout = rootView.findViewById(id);
      if (emptyCommentLayout == null) {
        break missingId;
      }
      // Wraps the included view in its own binding type so its inner views are reachable through
      // emptyCommentLayout.
      LayoutEmptyCommentBinding binding_emptyCommentLayout = LayoutEmptyCommentBinding.bind(emptyCommentLayout);

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDz;
      ImageView imgDz = rootView.findViewById(id);
      if (imgDz == null) {
        break missingId;
      }

      id = R.id.imgSc;
      ImageView imgSc = rootView.findViewById(id);
      if (imgSc == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_share_white;
      ImageView ivShareWhite = rootView.findViewById(id);
      if (ivShareWhite == null) {
        break missingId;
      }

      id = R.id.jzvdStd;
      MyJzvdStd jzvdStd = rootView.findViewById(id);
      if (jzvdStd == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = rootView.findViewById(id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.rec_recomm;
      RecyclerView recRecomm = rootView.findViewById(id);
      if (recRecomm == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAllcom;
      TextView tvAllcom = rootView.findViewById(id);
      if (tvAllcom == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDzcount;
      TextView tvDzcount = rootView.findViewById(id);
      if (tvDzcount == null) {
        break missingId;
      }

      id = R.id.tvInput;
      TextView tvInput = rootView.findViewById(id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvNrjs;
      TextView tvNrjs = rootView.findViewById(id);
      if (tvNrjs == null) {
        break missingId;
      }

      id = R.id.tvPl;
      TextView tvPl = rootView.findViewById(id);
      if (tvPl == null) {
        break missingId;
      }

      id = R.id.tvPl2;
      TextView tvPl2 = rootView.findViewById(id);
      if (tvPl2 == null) {
        break missingId;
      }

      id = R.id.tvPlcout;
      TextView tvPlcout = rootView.findViewById(id);
      if (tvPlcout == null) {
        break missingId;
      }

      id = R.id.tvSccount;
      TextView tvSccount = rootView.findViewById(id);
      if (tvSccount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvXgtj;
      TextView tvXgtj = rootView.findViewById(id);
      if (tvXgtj == null) {
        break missingId;
      }

      id = R.id.tvZk;
      TextView tvZk = rootView.findViewById(id);
      if (tvZk == null) {
        break missingId;
      }

      id = R.id.vNrjs;
      View vNrjs = rootView.findViewById(id);
      if (vNrjs == null) {
        break missingId;
      }

      id = R.id.vPl;
      View vPl = rootView.findViewById(id);
      if (vPl == null) {
        break missingId;
      }

      id = R.id.webView;
      // Last required lookup. Reaching the return below means all lookups before it succeeded.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clt, after its earlier cast.
      return new VideoDetailActivityBinding((LinearLayout) rootView, appBarLayout, clt, cltBottom,
          cltHead, cltTitle, cltZk, commentLayout, binding_emptyCommentLayout, imgBack, imgDz, imgSc,
          ivAvatar, ivShareWhite, jzvdStd, llTag, recRecomm, recyclerView, scrollView, toolbar,
          tvAddress, tvAllcom, tvAuthor, tvDzcount, tvInput, tvNrjs, tvPl, tvPl2, tvPlcout,
          tvSccount, tvTitle, tvXgtj, tvZk, vNrjs, vPl, webView);
    }
    // Converts the numeric id into its full resource name, which ends in id/ followed by the XML
    // id (for example id/cltHead), so the message names the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the NonNull contract of bind and of both
    // inflate methods that call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
