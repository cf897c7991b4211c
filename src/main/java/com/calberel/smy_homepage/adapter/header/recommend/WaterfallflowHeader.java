/*
 * A TitledHeader with only the home_head_title layout and no extra wiring, so it shows just the
 * title row filled through setTitle and setSubTitle.
 */
package com.calberel.smy_homepage.adapter.header.recommend;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_homepage.R;

/**
 * The title row above the album waterfall.
 */
public class WaterfallflowHeader extends TitledHeader {

    public WaterfallflowHeader(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    protected int layoutId() {
        return R.layout.home_head_title;
    }
}
