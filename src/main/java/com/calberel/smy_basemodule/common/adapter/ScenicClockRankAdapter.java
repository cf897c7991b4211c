/*
 * Binds ScenicRankBean rows into the media row layout as a list that is always ranked and has a
 * check-in button.
 */
package com.calberel.smy_basemodule.common.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.ScenicRankBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The check-in rank list: scenic spots by how often they were checked in, each with 打卡.
 */
public class ScenicClockRankAdapter extends BaseQuickAdapter<ScenicRankBean, BaseViewHolder> {

    public ScenicClockRankAdapter(Activity activity) {
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicRankBean item) {
        GlideWrapper.loadRounddedCornersImage(item.img_url, (ImageView) helper.getView(R.id.iv_cover), 6);
        helper.setText(R.id.tv_title, item.title);
        // clock_num is shown with the 人打卡 suffix: 12 gives 12人打卡.
        helper.setText(R.id.tv_desc, item.clock_num + "人打卡");
        // With setGone, true means visible, so this shows the check-in button; RankViews uses the
        // flag the same way.
        helper.setGone(R.id.tv_clock, true);
        // Ranking is always on: rows 0 to 2 get medal icons and row 3 onward shows 4, 5 and so on.
        RankViews.show(helper, true);
        // Both the whole row and the button report taps through the adapter's child-click
        // listener, so the screen tells them apart by view id.
        helper.addOnClickListener(R.id.layout_main).addOnClickListener(R.id.tv_clock);
    }
}
