/*
 * Holds twenty views of R.layout.activity_feedback under a LinearLayout root. Most are ImageViews,
 * TextViews and LinearLayouts, plus one EditText, FrameLayout, RelativeLayout and RecyclerView.
 * inflate creates the layout and passes its root to bind, which runs one findViewById per field in
 * declaration order inside a labeled block. The first null lookup leaves the block and turns its
 * ID into an exception message. The private constructor runs only when all twenty lookups succeed.
 */
package com.calberel.smy_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_user.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the view it receives to LinearLayout, so binding a view of
   * any other class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView feedbackHistoryTv;

  /**
   * iv1 to iv5 are five separate fields with no array over them, so code handling them as a group
   * has to list each one; option1 to option5 work the same way.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final FrameLayout layoutFeedbackPhoto;

  @NonNull
  public final LinearLayout layoutTitleFeedback;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final LinearLayout option3;

  @NonNull
  public final LinearLayout option4;

  @NonNull
  public final LinearLayout option5;

  /**
   * Only the RecyclerView reference is stored; nothing here attaches an adapter or layout manager,
   * so the caller must do both before it shows items.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textLenTipsTv;

  @NonNull
  public final TextView tvTitle;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView commitTv, @NonNull EditText et, @NonNull TextView feedbackHistoryTv,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView iv5, @NonNull FrameLayout layoutFeedbackPhoto,
      @NonNull LinearLayout layoutTitleFeedback, @NonNull RelativeLayout llTitle,
      @NonNull LinearLayout option1, @NonNull LinearLayout option2, @NonNull LinearLayout option3,
      @NonNull LinearLayout option4, @NonNull LinearLayout option5, @NonNull RecyclerView rv,
      @NonNull TextView textLenTipsTv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.commitTv = commitTv;
    this.et = et;
    this.feedbackHistoryTv = feedbackHistoryTv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.layoutFeedbackPhoto = layoutFeedbackPhoto;
    this.layoutTitleFeedback = layoutTitleFeedback;
    this.llTitle = llTitle;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.rv = rv;
    this.textLenTipsTv = textLenTipsTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false; the returned
    // root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs, while parent
    // still supplies layout params. attachToParent true requires a non-null parent, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being checked, and the checks follow field order. If both
    // iv3 and rv are missing, the block breaks at iv3 and the exception names iv3, never rv.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.commitTv;
      TextView commitTv = rootView.findViewById(id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.feedbackHistoryTv;
      TextView feedbackHistoryTv = rootView.findViewById(id);
      if (feedbackHistoryTv == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = rootView.findViewById(id);
      if (iv5 == null) {
        break missingId;
      }

      // A view found under this ID that is not a FrameLayout fails with ClassCastException on
      // assignment, before any null check; each typed lookup below behaves the same way.
      id = R.id.layout_feedback_photo;
      FrameLayout layoutFeedbackPhoto = rootView.findViewById(id);
      if (layoutFeedbackPhoto == null) {
        break missingId;
      }

      id = R.id.layout_title_feedback;
      LinearLayout layoutTitleFeedback = rootView.findViewById(id);
      if (layoutTitleFeedback == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.option1;
      LinearLayout option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      LinearLayout option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      LinearLayout option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      LinearLayout option4 = rootView.findViewById(id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option5;
      LinearLayout option5 = rootView.findViewById(id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.textLenTipsTv;
      TextView textLenTipsTv = rootView.findViewById(id);
      if (textLenTipsTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's LinearLayout root; passing a view
      // of another class throws ClassCastException here.
      return new ActivityFeedbackBinding((LinearLayout) rootView, backIv, commitTv, et,
          feedbackHistoryTv, iv1, iv2, iv3, iv4, iv5, layoutFeedbackPhoto, layoutTitleFeedback,
          llTitle, option1, option2, option3, option4, option5, rv, textLenTipsTv, tvTitle);
    }
    // getResourceName converts the stored numeric ID into a package:id/name string, for example
    // package:id/option4 when option4 was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a layout lacking any of these views fails inside
    // inflate or bind. The caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
