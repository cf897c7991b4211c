/*
 * Binds each recommended scenic spot of the week into an item_home_card cell: the spot's name goes
 * into tv_name and its cover_img goes into iv_cover, loaded through GlideWrapper with corner
 * radius 8.
 */
package com.calberel.smy_homepage.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.dto.HomeRecommendScenicDto
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * The week's recommended scenic spots of the home page.
 */
class RecommendWeekScenicAdapter :
    BaseQuickAdapter<HomeRecommendScenicDto.Items, BaseViewHolder>(R.layout.item_home_card) {

    override fun convert(helper: BaseViewHolder, item: HomeRecommendScenicDto.Items) {
        helper.setText(R.id.tv_name, item.name)
        GlideWrapper.loadRounddedCornersImage(item.cover_img, helper.getView<ImageView>(R.id.iv_cover), 8)
    }
}
