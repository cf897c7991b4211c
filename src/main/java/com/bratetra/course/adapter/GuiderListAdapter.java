/*
 * Fills an item_media_row row for each GuiderInfoBean: a rank number, a round avatar, the nickname
 * and the slogan.
 */
package com.bratetra.course.adapter;

import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.GuiderInfoBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.bratetra.course.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The lecturer rank list: place, avatar, name and slogan.
 */
public class GuiderListAdapter extends BaseQuickAdapter<GuiderInfoBean, BaseViewHolder> {

    public GuiderListAdapter() {
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuiderInfoBean item) {
        // The rank view is switched on here because the same row layout also serves adapters that
        // never show it.
        helper.setVisible(R.id.tv_rank, true);
        // The number comes from the row's position, so the list must already be in rank order;
        // position 0 shows "1".
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
        GlideWrapper.loadRoundImage(item.avatar_url, (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.nickname);
        helper.setText(R.id.tv_desc, item.guider_slogan);
    }
}
