/*
 * Fills a shared item_media_row row for each HotCourseBean: its vertical image as a rounded cover,
 * its title, and short_brief as the description.
 */
package com.bratetra.course.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bratetra.basecomponet.common.bean.HotCourseBean;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.bratetra.course.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A narrator's narrations: the picture, the narration's name and its scenic spot.
 */
public class GuideCourseAdapter extends BaseQuickAdapter<HotCourseBean, BaseViewHolder> {

    /**
     * Only the row layout is set here; each row is filled in convert.
     */
    public GuideCourseAdapter(Activity activity, int type) {
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCourseBean item) {
        GlideWrapper.loadRounddedCornersImage(item.vertical_img, (ImageView) helper.getView(R.id.iv_cover), 6);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, item.short_brief);
    }
}
