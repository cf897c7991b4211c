/*
 * Fills each card's name, label and description text views from a GoldGuideBean, in the row layout
 * passed to the constructor. A null field leaves its view empty.
 */
package com.calberel.smy_goldsay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_goldsay.R
import com.calberel.smy_goldsay.bean.GoldGuideBean

/**
 * Gold guide cards.
 */
class GoldGuideAdapter(layoutResId: Int) : BaseQuickAdapter<GoldGuideBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: GoldGuideBean) {
        helper.setText(R.id.nameTv, item.name)
        helper.setText(R.id.labelTv, item.labelName)
        helper.setText(R.id.descTv, item.description)
    }
}
