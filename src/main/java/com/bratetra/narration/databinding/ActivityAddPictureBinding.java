/*
 * Holds the LinearLayout at the root of activity_add_picture and returns it typed from getRoot.
 * There is only the no-parent inflate, so the root never gets layout params from a container.
 */
package com.bratetra.narration.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bratetra.narration.R;

/** View binding of activity_add_picture (its screen looks its views up by id). */
public final class ActivityAddPictureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityAddPictureBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new ActivityAddPictureBinding((LinearLayout) inflater.inflate(R.layout.activity_add_picture, null, false));
    }
}
