/*
 * Holds the root of the course list fragment layout and returns it from getRoot, with no child
 * view fields. Creation always goes through bind, either directly on an existing view or after
 * inflate has built one.
 */
package com.bratetra.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratetra.course.R;

/**
 * Binding for R.layout.course_fragment_course_list.
 */
public final class CourseFragmentCourseListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CourseFragmentCourseListBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseFragmentCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseFragmentCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so it takes the parent's layout params; attaching is done
    // afterwards, and only with a non-null parent.
    View root = inflater.inflate(R.layout.course_fragment_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseFragmentCourseListBinding bind(@NonNull View rootView) {
    return new CourseFragmentCourseListBinding(rootView);
  }
}
