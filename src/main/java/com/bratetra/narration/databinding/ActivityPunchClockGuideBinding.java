/*
 * Wraps the activity_punch_clock_guide layout in one object that has a typed, non-null field for
 * each view it needs. inflate builds the view tree and hands its root to bind; callers that
 * already hold a root can call bind directly. bind looks up 17 child views by id, one after
 * another, and stops at the first id that is absent by throwing a NullPointerException that names
 * it. Unlike the share dialog binding, no field besides the root reuses the root view, and the
 * root must be a LinearLayout.
 */
package com.bratetra.narration.databinding;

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
import androidx.viewbinding.ViewBinding;

import com.bratetra.narration.R;

/**
 * Only bind creates instances, so every public field holds a view that was found under the root.
 */
public final class ActivityPunchClockGuideBinding implements ViewBinding {
  /**
   * The top of the inflated tree; getRoot returns it so a caller can pass it to setContentView or
   * add it to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView handIv;

  @NonNull
  public final ImageView label2Iv;

  @NonNull
  public final ImageView labelIv;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final ImageView notebookIv;

  @NonNull
  public final TextView peopleSizeTv;

  @NonNull
  public final ImageView startIv;

  @NonNull
  public final TextView tips1Tv;

  @NonNull
  public final TextView tips2Tv;

  @NonNull
  public final TextView tips3Tv;

  @NonNull
  public final TextView tips4Tv;

  @NonNull
  public final ConstraintLayout tipsCl;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * Filled from the id tv_title, not from an id spelled like the field name.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views in the same order that bind finds them and assigns them without checks.
   */
  private ActivityPunchClockGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView handIv, @NonNull ImageView label2Iv, @NonNull ImageView labelIv,
      @NonNull TextView noteTv, @NonNull ImageView notebookIv, @NonNull TextView peopleSizeTv,
      @NonNull ImageView startIv, @NonNull TextView tips1Tv, @NonNull TextView tips2Tv,
      @NonNull TextView tips3Tv, @NonNull TextView tips4Tv, @NonNull ConstraintLayout tipsCl,
      @NonNull TextView tipsTv, @NonNull ConstraintLayout titleCl, @NonNull RelativeLayout titleRl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.handIv = handIv;
    this.label2Iv = label2Iv;
    this.labelIv = labelIv;
    this.noteTv = noteTv;
    this.notebookIv = notebookIv;
    this.peopleSizeTv = peopleSizeTv;
    this.startIv = startIv;
    this.tips1Tv = tips1Tv;
    this.tips2Tv = tips2Tv;
    this.tips3Tv = tips3Tv;
    this.tips4Tv = tips4Tv;
    this.tipsCl = tipsCl;
    this.tipsTv = tipsTv;
    this.titleCl = titleCl;
    this.titleRl = titleRl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPunchClockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPunchClockGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout params here, and
    // the add is done separately below.
    View root = inflater.inflate(R.layout.activity_punch_clock_guide, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPunchClockGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it holds exactly the
    // id that was not found. For example, if tipsCl is absent, the break comes with id set to
    // R.id.tipsCl and every later lookup is skipped.
    missingId: {
      id = R.id.backIv;
      // findViewById searches the root and all of its descendants; the cast throws
      // ClassCastException if a view with this id has a different type.
      ImageView backIv = (ImageView) rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.handIv;
      ImageView handIv = (ImageView) rootView.findViewById(id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.label2Iv;
      ImageView label2Iv = (ImageView) rootView.findViewById(id);
      if (label2Iv == null) {
        break missingId;
      }

      id = R.id.labelIv;
      ImageView labelIv = (ImageView) rootView.findViewById(id);
      if (labelIv == null) {
        break missingId;
      }

      id = R.id.noteTv;
      TextView noteTv = (TextView) rootView.findViewById(id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.notebookIv;
      ImageView notebookIv = (ImageView) rootView.findViewById(id);
      if (notebookIv == null) {
        break missingId;
      }

      id = R.id.peopleSizeTv;
      TextView peopleSizeTv = (TextView) rootView.findViewById(id);
      if (peopleSizeTv == null) {
        break missingId;
      }

      id = R.id.startIv;
      ImageView startIv = (ImageView) rootView.findViewById(id);
      if (startIv == null) {
        break missingId;
      }

      id = R.id.tips1Tv;
      TextView tips1Tv = (TextView) rootView.findViewById(id);
      if (tips1Tv == null) {
        break missingId;
      }

      id = R.id.tips2Tv;
      TextView tips2Tv = (TextView) rootView.findViewById(id);
      if (tips2Tv == null) {
        break missingId;
      }

      id = R.id.tips3Tv;
      TextView tips3Tv = (TextView) rootView.findViewById(id);
      if (tips3Tv == null) {
        break missingId;
      }

      id = R.id.tips4Tv;
      TextView tips4Tv = (TextView) rootView.findViewById(id);
      if (tips4Tv == null) {
        break missingId;
      }

      id = R.id.tipsCl;
      ConstraintLayout tipsCl = (ConstraintLayout) rootView.findViewById(id);
      if (tipsCl == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = (TextView) rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.titleCl;
      ConstraintLayout titleCl = (ConstraintLayout) rootView.findViewById(id);
      if (titleCl == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = (RelativeLayout) rootView.findViewById(id);
      if (titleRl == null) {
        break missingId;
      }

      // The last lookup; if any earlier id is missing, the exception names that id, not this one.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeed; the root cast throws if the layout's top element
      // is not a LinearLayout.
      return new ActivityPunchClockGuideBinding((LinearLayout) rootView, backIv, handIv, label2Iv,
          labelIv, noteTv, notebookIv, peopleSizeTv, startIv, tips1Tv, tips2Tv, tips3Tv, tips4Tv,
          tipsCl, tipsTv, titleCl, titleRl, tvTitle);
    }
    // Turns the numeric id into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
