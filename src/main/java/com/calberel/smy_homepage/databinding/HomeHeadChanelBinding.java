/*
 * Typed view binding for home_head_chanel, a ConstraintLayout wrapping one RecyclerView. inflate
 * inflates the layout, attaches it to the parent if asked, and hands the root to bind. bind treats
 * the root itself as cltParent and looks up only rec_type. If rec_type is absent it throws
 * NullPointerException naming that id.
 */
package com.calberel.smy_homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_homepage.R;

public final class HomeHeadChanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cltParent;

  @NonNull
  public final RecyclerView recType;

  private HomeHeadChanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cltParent, @NonNull RecyclerView recType) {
    this.rootView = rootView;
    this.cltParent = cltParent;
    this.recType = recType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeadChanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeadChanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only on request; parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.home_head_chanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeadChanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cltParent is the root cast directly, with no lookup, so a root of another type fails here
      // with ClassCastException.
      ConstraintLayout cltParent = (ConstraintLayout) rootView;

      // rec_type is the only lookup that can fail, so the error below can only name this id.
      id = R.id.rec_type;
      RecyclerView recType = (RecyclerView) rootView.findViewById(id);
      if (recType == null) {
        break missingId;
      }

      return new HomeHeadChanelBinding((ConstraintLayout) rootView, cltParent, recType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
