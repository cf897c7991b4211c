/*
 * Binds each industry article's title and source into the row layout given to the constructor; the
 * article's link is not shown.
 */
package com.calberel.smy_guide.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_guide.R
import com.calberel.smy_guide.bean.AllTradeInfoBean

/**
 * Industry news rows: title and source.
 */
class AllTradeItemAdapter(layoutResId: Int, data: List<AllTradeInfoBean.Article.ArticleInfo>?) :
    BaseQuickAdapter<AllTradeInfoBean.Article.ArticleInfo, BaseViewHolder>(layoutResId, data) {

    /**
     * A null title or source leaves that text view empty.
     */
    override fun convert(helper: BaseViewHolder, item: AllTradeInfoBean.Article.ArticleInfo) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_source, item.source)
    }
}
