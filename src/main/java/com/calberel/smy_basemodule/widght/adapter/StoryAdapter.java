/*
 * Binds each StoryBean to an item_story row through BaseQuickAdapter's convert callback. It sets
 * the title text and loads the img_url picture with rounded corners of radius 6.
 */
package com.calberel.smy_basemodule.widght.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.StoryBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** A scenic spot's stories (FM programmes): picture and title. */
public class StoryAdapter extends BaseQuickAdapter<StoryBean, BaseViewHolder> {

    public StoryAdapter(Context context) {
        super(R.layout.item_story);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryBean item) {
        helper.setText(R.id.tv_story_title, item.title);
        GlideWrapper.loadRounddedCornersImage(item.img_url, (ImageView) helper.getView(R.id.iv_story), 6);
    }
}
