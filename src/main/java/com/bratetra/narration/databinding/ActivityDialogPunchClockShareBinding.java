/*
 * Wraps the activity_dialog_punch_clock_share layout in one object that has a typed, non-null
 * field for each view it needs. Callers either inflate the layout through inflate, which then
 * calls bind, or pass an already inflated root straight to bind. bind looks up each required view
 * by id in a fixed order and throws a NullPointerException that names the first id it cannot find.
 * The root must be a LinearLayout, and it also serves as contentLl.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bratetra.narration.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an object exists.
 */
public final class ActivityDialogPunchClockShareBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as contentLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final LinearLayout downloadLl;

  @NonNull
  public final NestedScrollView nsView;

  @NonNull
  public final ImageView pageIv;

  @NonNull
  public final LinearLayout pageLl;

  @NonNull
  public final ImageView passportIv;

  @NonNull
  public final LinearLayout passportLl;

  @NonNull
  public final View topView;

  @NonNull
  public final LinearLayout wechatLl;

  /**
   * Stores the views as given, with no checks; bind is what guarantees none of them is null.
   */
  private ActivityDialogPunchClockShareBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomView, @NonNull LinearLayout contentLl, @NonNull LinearLayout downloadLl,
      @NonNull NestedScrollView nsView, @NonNull ImageView pageIv, @NonNull LinearLayout pageLl,
      @NonNull ImageView passportIv, @NonNull LinearLayout passportLl, @NonNull View topView,
      @NonNull LinearLayout wechatLl) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.contentLl = contentLl;
    this.downloadLl = downloadLl;
    this.nsView = nsView;
    this.pageIv = pageIv;
    this.pageLl = pageLl;
    this.passportIv = passportIv;
    this.passportLl = passportLl;
    this.topView = topView;
    this.wechatLl = wechatLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogPunchClockShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogPunchClockShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from
    // parent without adding the view; the add happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_dialog_punch_clock_share, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogPunchClockShareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it missed; a full
    // success returns from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.bottomView;
      View bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      // contentLl is the root itself rather than a lookup, so it needs no id check; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLl = (LinearLayout) rootView;

      id = R.id.downloadLl;
      LinearLayout downloadLl = (LinearLayout) rootView.findViewById(id);
      if (downloadLl == null) {
        break missingId;
      }

      id = R.id.nsView;
      NestedScrollView nsView = (NestedScrollView) rootView.findViewById(id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.pageIv;
      ImageView pageIv = (ImageView) rootView.findViewById(id);
      if (pageIv == null) {
        break missingId;
      }

      id = R.id.pageLl;
      LinearLayout pageLl = (LinearLayout) rootView.findViewById(id);
      if (pageLl == null) {
        break missingId;
      }

      id = R.id.passportIv;
      ImageView passportIv = (ImageView) rootView.findViewById(id);
      if (passportIv == null) {
        break missingId;
      }

      id = R.id.passportLl;
      LinearLayout passportLl = (LinearLayout) rootView.findViewById(id);
      if (passportLl == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.wechatLl;
      LinearLayout wechatLl = (LinearLayout) rootView.findViewById(id);
      if (wechatLl == null) {
        break missingId;
      }

      return new ActivityDialogPunchClockShareBinding((LinearLayout) rootView, bottomView,
          contentLl, downloadLl, nsView, pageIv, pageLl, passportIv, passportLl, topView, wechatLl);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name such as bottomView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
