/*
 * Holds the untyped root of narration_fragment_punch_clock_home and returns it from getRoot. The
 * only way in is inflate without a parent, so no container layout params are applied to the root.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bratetra.narration.R;

/** The root of narration_fragment_punch_clock_home (its screen finds the views by their ids). */
public final class NarrationFragmentPunchClockHomeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NarrationFragmentPunchClockHomeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NarrationFragmentPunchClockHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached anywhere; whoever receives getRoot decides where
    // it goes.
    return new NarrationFragmentPunchClockHomeBinding(inflater.inflate(R.layout.narration_fragment_punch_clock_home, null, false));
  }
}
