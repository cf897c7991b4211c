/*
 * View binding for the topic detail layout. It inflates or wraps the layout's root and keeps a
 * typed reference to its tvPlcout text view.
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
 * Binding for R.layout.topic_detail_activity.
 */
public final class TopicDetailActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvPlcout;

  private TopicDetailActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvPlcout = rootView.findViewById(R.id.tvPlcout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand. That way root is the layout's own
    // view, not the parent that inflating with attach set would return.
    View root = inflater.inflate(R.layout.topic_detail_activity, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicDetailActivityBinding bind(@NonNull View rootView) {
    return new TopicDetailActivityBinding(rootView);
  }
}
