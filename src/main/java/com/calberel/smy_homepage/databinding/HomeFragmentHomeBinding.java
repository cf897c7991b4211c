/*
 * Typed view binding for home_fragment_home, the home screen's layout. It holds the toolbar, its
 * icons and red-dot marker, the search box, the title list and menu, the refresh layout and the
 * view pager. inflate inflates the layout, attaches it to the parent if asked, and hands the root
 * to bind. bind looks up all thirteen child views in a fixed order. It stops at the first one
 * missing and throws NullPointerException naming that id; the instance is built only when all are
 * found. The root must be a LinearLayout.
 */
package com.calberel.smy_homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calberel.smy_homepage.R;
import com.calberel.smy_homepage.ui.widget.HomeRefreshLayout;
import com.calberel.uiframework.widget.MyViewPager;

public final class HomeFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final ImageView imgDowload;

  @NonNull
  public final ImageView imgHistory;

  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final LinearLayout lltMain;

  @NonNull
  public final LinearLayout menuLl;

  /**
   * Typed as a plain View, so any view type with this id satisfies the binding.
   */
  @NonNull
  public final View msgRedPointView;

  /**
   * The project's own refresh and pager types are cast directly; a view of a different class under
   * these ids raises ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final HomeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final FrameLayout titleMenu;

  @NonNull
  public final RecyclerView titleRv;

  @NonNull
  public final LinearLayout topbar;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * Private: instances come only from bind, once all thirteen child views are non-null.
   */
  private HomeFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar commonToolbar,
      @NonNull ImageView imgDowload, @NonNull ImageView imgHistory, @NonNull ImageView imgNews,
      @NonNull LinearLayout lltMain, @NonNull LinearLayout menuLl, @NonNull View msgRedPointView,
      @NonNull HomeRefreshLayout refreshLayout, @NonNull ConstraintLayout searchLayout,
      @NonNull FrameLayout titleMenu, @NonNull RecyclerView titleRv, @NonNull LinearLayout topbar,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.imgDowload = imgDowload;
    this.imgHistory = imgHistory;
    this.imgNews = imgNews;
    this.lltMain = lltMain;
    this.menuLl = menuLl;
    this.msgRedPointView = msgRedPointView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.titleMenu = titleMenu;
    this.titleRv = titleRv;
    this.topbar = topbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.home_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and each one updates id first. If both menuLl and topbar were
      // missing, for example, the error would name menuLl.
      id = R.id.common_toolbar;
      Toolbar commonToolbar = (Toolbar) rootView.findViewById(id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.img_dowload;
      ImageView imgDowload = (ImageView) rootView.findViewById(id);
      if (imgDowload == null) {
        break missingId;
      }

      id = R.id.img_history;
      ImageView imgHistory = (ImageView) rootView.findViewById(id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.img_news;
      ImageView imgNews = (ImageView) rootView.findViewById(id);
      if (imgNews == null) {
        break missingId;
      }

      id = R.id.llt_main;
      LinearLayout lltMain = (LinearLayout) rootView.findViewById(id);
      if (lltMain == null) {
        break missingId;
      }

      id = R.id.menuLl;
      LinearLayout menuLl = (LinearLayout) rootView.findViewById(id);
      if (menuLl == null) {
        break missingId;
      }

      id = R.id.msgRedPointView;
      // No cast is needed because the field is a plain View.
      View msgRedPointView = rootView.findViewById(id);
      if (msgRedPointView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      HomeRefreshLayout refreshLayout = (HomeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = (ConstraintLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.titleMenu;
      FrameLayout titleMenu = (FrameLayout) rootView.findViewById(id);
      if (titleMenu == null) {
        break missingId;
      }

      id = R.id.titleRv;
      RecyclerView titleRv = (RecyclerView) rootView.findViewById(id);
      if (titleRv == null) {
        break missingId;
      }

      id = R.id.topbar;
      LinearLayout topbar = (LinearLayout) rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = (MyViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after every child lookup has passed.
      return new HomeFragmentHomeBinding((LinearLayout) rootView, commonToolbar, imgDowload,
          imgHistory, imgNews, lltMain, menuLl, msgRedPointView, refreshLayout, searchLayout,
          titleMenu, titleRv, topbar, viewPager);
    }
    // id still holds the lookup that failed, and getResourceName gives its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
