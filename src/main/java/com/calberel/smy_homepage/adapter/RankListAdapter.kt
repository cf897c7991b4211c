/*
 * Binds each hot list into an item_home_card cell: the name goes into tv_name and the picture goes
 * into iv_cover, loaded through GlideWrapper with corner radius 8.
 */
package com.calberel.smy_homepage.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_homepage.R
import com.bratetra.basecomponet.common.bean.RankBean
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * The hot lists of the home page.
 */
class RankListAdapter : BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_home_card) {

    override fun convert(helper: BaseViewHolder, item: RankBean) {
        helper.setText(R.id.tv_name, item.name)
        GlideWrapper.loadRounddedCornersImage(item.img_url, helper.getView<ImageView>(R.id.iv_cover), 8)
    }
}
