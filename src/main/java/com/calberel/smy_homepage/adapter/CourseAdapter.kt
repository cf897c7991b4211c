/*
 * Binds each selected course into an item_home_card cell: the title goes into tv_name and the
 * cover goes into iv_cover, loaded through GlideWrapper with corner radius 8, the same card layout
 * and radius the rank and scenic lists use.
 */
package com.calberel.smy_homepage.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.dto.BestCourseListDto
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * The selected courses of the home page.
 */
class CourseAdapter : BaseQuickAdapter<BestCourseListDto, BaseViewHolder>(R.layout.item_home_card) {

    override fun convert(helper: BaseViewHolder, item: BestCourseListDto) {
        helper.setText(R.id.tv_name, item.title)
        GlideWrapper.loadRounddedCornersImage(item.img_url, helper.getView<ImageView>(R.id.iv_cover), 8)
    }
}
