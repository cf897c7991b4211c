/*
 * Base of the recommend tab's headers. A subclass names its layout, and getView inflates it
 * against the RecyclerView without attaching it, stores it and hands it to onViewCreated for
 * wiring. The title setters, like every subclass's setData, write into that stored view, so
 * getView must run before any of them.
 */
package com.calberel.smy_homepage.adapter.header.recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_homepage.R;

/**
 * A header of the recommend tab with a title row (tv_title, subTitleTv); the context must be an
 * Activity.
 */
abstract class TitledHeader {
    protected final Activity activity;
    protected final RecyclerView recyclerView;
    protected View headerView;

    TitledHeader(Context context, RecyclerView recyclerView) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context; the Activity supplies both the inflater and the navigation context.
        this.activity = (Activity) context;
        this.recyclerView = recyclerView;
    }

    protected abstract int layoutId();

    public View getView() {
        // Each call inflates and stores a new view, so the setters act only on the most recent
        // one.
        headerView = activity.getLayoutInflater().inflate(layoutId(), recyclerView, false);
        onViewCreated(headerView);
        return headerView;
    }

    protected void onViewCreated(View view) {
    }

    public void setTitle(String title) {
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(title);
    }

    /** A blank subtitle hides it. */
    public void setSubTitle(String subTitle) {
        TextView view = headerView.findViewById(R.id.subTitleTv);
        // Whitespace counts as blank: "  " trims to empty and hides the view, though the untrimmed
        // text is still set.
        view.setVisibility(TextUtils.isEmpty(subTitle == null ? null : subTitle.trim()) ? View.GONE : View.VISIBLE);
        view.setText(subTitle);
    }
}
