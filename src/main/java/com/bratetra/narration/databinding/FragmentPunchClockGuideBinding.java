/*
 * Keeps the untyped root view of fragment_punch_clock_guide and returns it from getRoot. The
 * single inflate builds it with no parent, so the root has no layout params from a container.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bratetra.narration.R;

/** The root of fragment_punch_clock_guide (its screen finds the views by their ids). */
public final class FragmentPunchClockGuideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentPunchClockGuideBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPunchClockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means attributes such as layout width on the root element cannot be
    // resolved against a container at this point.
    return new FragmentPunchClockGuideBinding(inflater.inflate(R.layout.fragment_punch_clock_guide, null, false));
  }
}
