/*
 * View binding for the video topic layout. It exposes only the root and binds no child views.
 */
package com.bratetra.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetra.video.R;

/**
 * Binding for R.layout.video_topic_activity.
 */
public final class VideoTopicActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private VideoTopicActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTopicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTopicActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding keeps bind working on the layout's own root.
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.video_topic_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTopicActivityBinding bind(@NonNull View rootView) {
    return new VideoTopicActivityBinding(rootView);
  }
}
