/*
 * Reuses VideoRecommAdapter.bind for topic rows, then replaces the author line with a read count.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.app.Activity;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.VideoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Topics: cover, title and how often they were read.
 */
public class VideoTopicListAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public VideoTopicListAdapter(Activity activity, int from) {
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntity item) {
        VideoRecommAdapter.bind(helper, item);
        // When clicks is null the line keeps the nick_name set by bind; otherwise clicks 120 shows
        // "120次阅读".
        if (item.clicks != null) {
            helper.setText(R.id.tv_desc, item.clicks + "次阅读");
        }
    }
}
