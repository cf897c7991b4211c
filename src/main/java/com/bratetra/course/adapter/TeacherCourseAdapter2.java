/*
 * Fills an item_media_row row for each HotCourseBean with a rounded cover, the title and the
 * brief.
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
 * A guide's courses: cover, title and brief; the ones for certified guides say so.
 */
public class TeacherCourseAdapter2 extends BaseQuickAdapter<HotCourseBean, BaseViewHolder> {

    public TeacherCourseAdapter2(Activity activity, int type) {
        super(R.layout.item_media_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCourseBean item) {
        GlideWrapper.loadRounddedCornersImage(item.vertical_img, (ImageView) helper.getView(R.id.iv_cover), 6);
        helper.setText(R.id.tv_title, item.title);
        // A course with is_certification 1 gets the "【导游认证】" prefix before its brief. Any other
        // value shows the brief alone, so "Old town walk" stays as it is.
        helper.setText(R.id.tv_desc, (item.is_certification == 1 ? "【导游认证】" : "") + item.short_brief);
    }
}
