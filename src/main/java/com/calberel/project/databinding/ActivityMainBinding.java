/*
 * Holds typed references to the views of the activity_main layout: a tab host with its tab strip
 * and content area, an audio play button, a ConstraintLayout and a plain view. bind looks each one
 * up by id in a fixed order and throws naming the first missing id, so a returned binding has
 * every field set.
 */
package com.calberel.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;

import com.calberel.project.R;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clt;

  /**
   * Same object as the root; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AudioPlayButton ivPlayGreen;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final FragmentTabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final View view49;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clt,
      @NonNull RelativeLayout container, @NonNull AudioPlayButton ivPlayGreen,
      @NonNull FrameLayout tabcontent, @NonNull FragmentTabHost tabhost, @NonNull TabWidget tabs,
      @NonNull View view49) {
    this.rootView = rootView;
    this.clt = clt;
    this.container = container;
    this.ivPlayGreen = ivPlayGreen;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.view49 = view49;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.clt;
      ConstraintLayout clt = rootView.findViewById(id);
      if (clt == null) {
        break missingId;
      }

      // The root serves as container without a findViewById call, so this field can never be the
      // reported missing view; only the cast can fail.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_play_green;
      AudioPlayButton ivPlayGreen = rootView.findViewById(id);
      if (ivPlayGreen == null) {
        break missingId;
      }

      // These three use framework ids from android.R. TabHost finds its tab widget and content
      // frame by android.R.id.tabs and android.R.id.tabcontent, so the layout must declare them
      // with the android id names.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      FragmentTabHost tabhost = rootView.findViewById(id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // Bound as a bare View, so only its presence is checked, not its type.
      id = R.id.view_49;
      View view49 = rootView.findViewById(id);
      if (view49 == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, clt, container, ivPlayGreen,
          tabcontent, tabhost, tabs, view49);
    }
    // Reached only through a break, with id set to the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
