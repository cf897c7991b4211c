/*
 * Binds VideoEntity rows into item_media_row; its static bind is shared by the rank and topic
 * adapters.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.widget.ImageView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.VideoEntity;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Videos: cover, title and author.
 */
public class VideoRecommAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public VideoRecommAdapter() {
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntity item) {
        bind(helper, item);
    }

    static void bind(BaseViewHolder helper, VideoEntity item) {
        // Loads img_url into iv_cover through GlideWrapper with a corner radius of 6, then writes
        // the title and puts nick_name into tv_desc, which callers may replace afterwards.
        GlideWrapper.loadRounddedCornersImage(item.img_url, (ImageView) helper.getView(R.id.iv_cover), 6);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.nick_name);
    }
}
