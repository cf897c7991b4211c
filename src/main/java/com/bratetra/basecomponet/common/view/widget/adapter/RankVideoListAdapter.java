/*
 * Draws video rows through VideoRecommAdapter.bind and, when ranking is on, adds a badge: medal
 * images for the first three positions and a number for the rest.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.VideoEntity;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Videos of a rank list: place, cover, title and author.
 */
public class RankVideoListAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    private boolean showRanking;

    public RankVideoListAdapter(Activity activity) {
        super(R.layout.item_media_row);
    }

    public void setShowRanking(boolean showRanking) {
        this.showRanking = showRanking;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntity item) {
        VideoRecommAdapter.bind(helper, item);
        int position = helper.getAdapterPosition();
        // Uses the adapter position, so the badge follows where the row sits in the list rather
        // than any field of the item.
        boolean medal = showRanking && position < 3;
        // In this library's BaseViewHolder the setGone flag means shown when true; with ranking
        // off both badge views are hidden.
        helper.setGone(R.id.iv_rank, medal);
        helper.setGone(R.id.tv_rank, showRanking && !medal);
        if (medal) {
            // Positions 0, 1 and 2 map to icon_rank1, icon_rank2 and icon_rank3.
            helper.setImageResource(R.id.iv_rank, position == 0 ? R.mipmap.icon_rank1 : position == 1 ? R.mipmap.icon_rank2 : R.mipmap.icon_rank3);
        } else if (showRanking) {
            // Numbers are 1-based: the row at position 3 shows "4".
            helper.setText(R.id.tv_rank, String.valueOf(position + 1));
        }
    }
}
