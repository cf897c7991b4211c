/*
 * Holds typed references to the views of the fm_program_details layout, so callers reach them as
 * fields instead of repeating ID lookups. A binding comes from inflate, which builds the view tree
 * and passes it on, or from bind on a view that already exists. Both paths end in bind, which
 * looks up every required child by ID and builds the instance only when all are found. The first
 * child that cannot be found stops the lookup and raises a NullPointerException naming that ID, so
 * a returned binding never holds a null field. The root must be a ConstraintLayout, because bind
 * casts it.
 */
package com.bratetra.fmmodule.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_basemodule.widght.item.FmNestedScrollView;
import com.bratetra.basecomponet.common.view.widget.CustomSeekBar;
import com.bratetra.fmmodule.R;

/**
 * Instances come only from the static factories, since the constructor is private. Every field is
 * final and set once, so each reference stays fixed to the view found at bind time.
 */
public final class FmProgramDetailsBinding implements ViewBinding {
  /**
   * The root the binding was built on. It is kept private and handed out through getRoot, which
   * satisfies the ViewBinding contract with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final CardView carview;

  /**
   * Refers to the very same object as rootView. bind takes it from the cast root rather than from
   * an ID lookup, so anything done to clt acts on the root layout itself.
   */
  @NonNull
  public final ConstraintLayout clt;

  @NonNull
  public final ConstraintLayout cltBottom;

  @NonNull
  public final ConstraintLayout cltHead;

  @NonNull
  public final ConstraintLayout cltTitle;

  @NonNull
  public final ConstraintLayout cltTop;

  @NonNull
  public final ConstraintLayout cltTozj;

  @NonNull
  public final ConstraintLayout cltZk;

  @NonNull
  public final LinearLayout defaultView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDowload;

  @NonNull
  public final ImageView imgDz;

  @NonNull
  public final ImageView imgLast;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgRed;

  @NonNull
  public final ImageView imgSc;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgZj;

  @NonNull
  public final LinearLayout lltTitCenter;

  @NonNull
  public final TextView playSizeTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvTj;

  @NonNull
  public final CustomSeekBar sbSeekbar;

  /**
   * Typed as FmNestedScrollView, so the view carrying this ID in the layout must be that class or
   * a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final FmNestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAllcom;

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
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvXgtj;

  @NonNull
  public final TextView tvZjname;

  @NonNull
  public final TextView tvZk;

  @NonNull
  public final View vNrjs;

  @NonNull
  public final View vPl;

  @NonNull
  public final View viewGredientWhite;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout webc;

  /**
   * Only stores the references and checks nothing itself, so the non-null promise rests on bind
   * having verified every argument first. Many parameters share a type, so their order must match
   * the call in bind exactly; a swapped pair would still compile and silently bind the wrong view.
   */
  private FmProgramDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioImg,
      @NonNull CardView carview, @NonNull ConstraintLayout clt, @NonNull ConstraintLayout cltBottom,
      @NonNull ConstraintLayout cltHead, @NonNull ConstraintLayout cltTitle,
      @NonNull ConstraintLayout cltTop, @NonNull ConstraintLayout cltTozj,
      @NonNull ConstraintLayout cltZk, @NonNull LinearLayout defaultView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgBack, @NonNull ImageView imgDowload, @NonNull ImageView imgDz,
      @NonNull ImageView imgLast, @NonNull ImageView imgNext, @NonNull ImageView imgPlay,
      @NonNull ImageView imgRed, @NonNull ImageView imgSc, @NonNull ImageView imgShare,
      @NonNull ImageView imgZj, @NonNull LinearLayout lltTitCenter, @NonNull TextView playSizeTv,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvTj,
      @NonNull CustomSeekBar sbSeekbar, @NonNull FmNestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView tvAllcom, @NonNull TextView tvDzcount,
      @NonNull TextView tvInput, @NonNull TextView tvNrjs, @NonNull TextView tvPl,
      @NonNull TextView tvPl2, @NonNull TextView tvPlcout, @NonNull TextView tvSccount,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle2, @NonNull TextView tvXgtj,
      @NonNull TextView tvZjname, @NonNull TextView tvZk, @NonNull View vNrjs, @NonNull View vPl,
      @NonNull View viewGredientWhite, @NonNull WebView webView, @NonNull ConstraintLayout webc) {
    this.rootView = rootView;
    this.audioImg = audioImg;
    this.carview = carview;
    this.clt = clt;
    this.cltBottom = cltBottom;
    this.cltHead = cltHead;
    this.cltTitle = cltTitle;
    this.cltTop = cltTop;
    this.cltTozj = cltTozj;
    this.cltZk = cltZk;
    this.defaultView = defaultView;
    this.imgAdd = imgAdd;
    this.imgBack = imgBack;
    this.imgDowload = imgDowload;
    this.imgDz = imgDz;
    this.imgLast = imgLast;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.imgRed = imgRed;
    this.imgSc = imgSc;
    this.imgShare = imgShare;
    this.imgZj = imgZj;
    this.lltTitCenter = lltTitCenter;
    this.playSizeTv = playSizeTv;
    this.recyclerView = recyclerView;
    this.rvTj = rvTj;
    this.sbSeekbar = sbSeekbar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvAllcom = tvAllcom;
    this.tvDzcount = tvDzcount;
    this.tvInput = tvInput;
    this.tvNrjs = tvNrjs;
    this.tvPl = tvPl;
    this.tvPl2 = tvPl2;
    this.tvPlcout = tvPlcout;
    this.tvSccount = tvSccount;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvXgtj = tvXgtj;
    this.tvZjname = tvZjname;
    this.tvZk = tvZk;
    this.vNrjs = vNrjs;
    this.vPl = vPl;
    this.viewGredientWhite = viewGredientWhite;
    this.webView = webView;
    this.webc = webc;
  }

  /**
   * Returns the root stored at construction, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes therefore get no
   * parent-specific LayoutParams; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FmProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build fitting LayoutParams for the root. Attaching is done by hand below, so
    // bind always receives the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fm_program_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share the same lookup and failure behaviour through bind.
    return bind(root);
  }

  @NonNull
  public static FmProgramDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed; the error message is built from it.
    int id;
    // Each break leaves this block, skips the return and falls through to the throw. Lookups run
    // in the order written, so only the first missing ID is reported. For example, if both imgAdd
    // and tvZk are absent, the message names imgAdd's resource and tvZk is never searched.
    missingId: {
      id = R.id.audio_img;
      // findViewById is generic, so this assignment casts to the declared type. A view that has
      // this ID but a different class throws ClassCastException here instead of taking the
      // missing-ID path.
      ImageView audioImg = rootView.findViewById(id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.carview;
      CardView carview = rootView.findViewById(id);
      if (carview == null) {
        break missingId;
      }

      // No lookup or null check is made here; the root itself is used. This cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any later child is
      // searched.
      ConstraintLayout clt = (ConstraintLayout) rootView;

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

      id = R.id.clt_title;
      ConstraintLayout cltTitle = rootView.findViewById(id);
      if (cltTitle == null) {
        break missingId;
      }

      id = R.id.cltTop;
      ConstraintLayout cltTop = rootView.findViewById(id);
      if (cltTop == null) {
        break missingId;
      }

      id = R.id.cltTozj;
      ConstraintLayout cltTozj = rootView.findViewById(id);
      if (cltTozj == null) {
        break missingId;
      }

      id = R.id.cltZk;
      ConstraintLayout cltZk = rootView.findViewById(id);
      if (cltZk == null) {
        break missingId;
      }

      id = R.id.defaultView;
      LinearLayout defaultView = rootView.findViewById(id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = rootView.findViewById(id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDowload;
      ImageView imgDowload = rootView.findViewById(id);
      if (imgDowload == null) {
        break missingId;
      }

      id = R.id.imgDz;
      ImageView imgDz = rootView.findViewById(id);
      if (imgDz == null) {
        break missingId;
      }

      id = R.id.imgLast;
      ImageView imgLast = rootView.findViewById(id);
      if (imgLast == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = rootView.findViewById(id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgRed;
      ImageView imgRed = rootView.findViewById(id);
      if (imgRed == null) {
        break missingId;
      }

      id = R.id.imgSc;
      ImageView imgSc = rootView.findViewById(id);
      if (imgSc == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgZj;
      ImageView imgZj = rootView.findViewById(id);
      if (imgZj == null) {
        break missingId;
      }

      id = R.id.lltTitCenter;
      LinearLayout lltTitCenter = rootView.findViewById(id);
      if (lltTitCenter == null) {
        break missingId;
      }

      id = R.id.playSizeTv;
      TextView playSizeTv = rootView.findViewById(id);
      if (playSizeTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvTj;
      RecyclerView rvTj = rootView.findViewById(id);
      if (rvTj == null) {
        break missingId;
      }

      // CustomSeekBar comes from another module, so the layout's view with this ID must be that
      // exact class or a subclass for the cast to hold.
      id = R.id.sb_seekbar;
      CustomSeekBar sbSeekbar = rootView.findViewById(id);
      if (sbSeekbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      FmNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAllcom;
      TextView tvAllcom = rootView.findViewById(id);
      if (tvAllcom == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvXgtj;
      TextView tvXgtj = rootView.findViewById(id);
      if (tvXgtj == null) {
        break missingId;
      }

      id = R.id.tvZjname;
      TextView tvZjname = rootView.findViewById(id);
      if (tvZjname == null) {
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

      id = R.id.view_gredient_white;
      View viewGredientWhite = rootView.findViewById(id);
      if (viewGredientWhite == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webc;
      ConstraintLayout webc = rootView.findViewById(id);
      if (webc == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again to fill the private
      // rootView field, which is why rootView and clt end up as the same object.
      return new FmProgramDetailsBinding((ConstraintLayout) rootView, audioImg, carview, clt,
          cltBottom, cltHead, cltTitle, cltTop, cltTozj, cltZk, defaultView, imgAdd, imgBack,
          imgDowload, imgDz, imgLast, imgNext, imgPlay, imgRed, imgSc, imgShare, imgZj, lltTitCenter,
          playSizeTv, recyclerView, rvTj, sbSeekbar, scrollView, toolbar, tvAllcom, tvDzcount,
          tvInput, tvNrjs, tvPl, tvPl2, tvPlcout, tvSccount, tvTitle, tvTitle2, tvXgtj, tvZjname,
          tvZk, vNrjs, vPl, viewGredientWhite, webView, webc);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form for the message.
    // It throws Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, which keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
