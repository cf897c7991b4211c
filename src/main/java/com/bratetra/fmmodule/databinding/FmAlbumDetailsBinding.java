/*
 * Binds the views of the fm_album_details layout into typed fields, so callers avoid repeated
 * findViewById lookups. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id and either returns a binding holding all of them or throws when any child
 * is absent. The root is a CoordinatorLayout exposed through getRoot, and every field is final and
 * set once in the private constructor.
 */
package com.bratetra.fmmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bratetra.fmmodule.R;

public final class FmAlbumDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Holds the same object as the root view, because bind assigns it from rootView instead of
   * looking up a child.
   */
  @NonNull
  public final CoordinatorLayout cdlayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGj;

  @NonNull
  public final TextView tvJmlb;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPlxz;

  @NonNull
  public final TextView tvSy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to create a binding, and only after every view has been
   * found.
   */
  private FmAlbumDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CoordinatorLayout cdlayout,
      @NonNull ImageView img, @NonNull ImageView imgBack, @NonNull ImageView imgHead,
      @NonNull ImageView imgShare, @NonNull View lineView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBrief, @NonNull TextView tvCount, @NonNull TextView tvGj,
      @NonNull TextView tvJmlb, @NonNull TextView tvNickName, @NonNull TextView tvPlxz,
      @NonNull TextView tvSy, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cdlayout = cdlayout;
    this.img = img;
    this.imgBack = imgBack;
    this.imgHead = imgHead;
    this.imgShare = imgShare;
    this.lineView = lineView;
    this.recyclerView = recyclerView;
    this.tvBrief = tvBrief;
    this.tvCount = tvCount;
    this.tvGj = tvGj;
    this.tvJmlb = tvJmlb;
    this.tvNickName = tvNickName;
    this.tvPlxz = tvPlxz;
    this.tvSy = tvSy;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the parent's layout params are not applied and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned root as
    // the layout's own view rather than the parent. When attachToParent is true, parent must not
    // be null or addView throws.
    View root = inflater.inflate(R.layout.fm_album_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmAlbumDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id is
    // assigned before every lookup, after a break it still names the view that was missing.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // No lookup is done here because the root itself doubles as cdlayout, and the cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout cdlayout = (CoordinatorLayout) rootView;

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = rootView.findViewById(id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = rootView.findViewById(id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = rootView.findViewById(id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_gj;
      TextView tvGj = rootView.findViewById(id);
      if (tvGj == null) {
        break missingId;
      }

      id = R.id.tv_jmlb;
      TextView tvJmlb = rootView.findViewById(id);
      if (tvJmlb == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_plxz;
      TextView tvPlxz = rootView.findViewById(id);
      if (tvPlxz == null) {
        break missingId;
      }

      id = R.id.tv_sy;
      TextView tvSy = rootView.findViewById(id);
      if (tvSy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new FmAlbumDetailsBinding((CoordinatorLayout) rootView, bottomLayout, cdlayout, img,
          imgBack, imgHead, imgShare, lineView, recyclerView, tvBrief, tvCount, tvGj, tvJmlb,
          tvNickName, tvPlxz, tvSy, tvTitle);
    }
    // Turns the numeric id into its full resource name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers of inflate or bind see the same exception type
    // as a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
