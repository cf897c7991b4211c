/*
 * Binds each course category into an item_course_type cell: the name goes into tv_name and the
 * icon URL goes into iv_icon, loaded through GlideWrapper with corner radius 8, so each channel
 * button shows its icon over its name.
 */
package com.calberel.smy_homepage.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_basemodule.entity.CourseCateBean
import com.calberel.smy_homepage.R
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * The channel buttons of the home page: icon over name.
 */
class CourseTypeAdapter : BaseQuickAdapter<CourseCateBean, BaseViewHolder>(R.layout.item_course_type) {

    override fun convert(helper: BaseViewHolder, item: CourseCateBean) {
        helper.setText(R.id.tv_name, item.name)
        GlideWrapper.loadRounddedCornersImage(item.icon_url, helper.getView<ImageView>(R.id.iv_icon), 8)
    }
}
