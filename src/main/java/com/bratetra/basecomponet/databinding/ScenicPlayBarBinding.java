/*
 * View binding for scenic_play_bar: it exposes the root LinearLayout and the tv_name text view,
 * either inflating the layout or wrapping a root that was already inflated.
 */
package com.bratetra.basecomponet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bratetra.basecomponet.R;

public final class ScenicPlayBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The name of the audio in play. */
  @NonNull
  public final TextView tvName;

  private ScenicPlayBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenicPlayBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenicPlayBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies layout params, while the flag decides
    // whether the view is added.
    View root = inflater.inflate(R.layout.scenic_play_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenicPlayBarBinding bind(@NonNull View rootView) {
    TextView tvName = rootView.findViewById(R.id.tv_name);
    // Fails fast with a NullPointerException that names the id, so a layout without tv_name never
    // yields a binding with a null field.
    if (tvName == null) {
      throw new NullPointerException("Missing required view with ID: tv_name");
    }
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new ScenicPlayBarBinding((LinearLayout) rootView, tvName);
  }
}
