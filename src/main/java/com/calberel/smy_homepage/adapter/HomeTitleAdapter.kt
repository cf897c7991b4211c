/*
 * Binds each title of the home tab's strip, styling it entirely from its isSelect flag.
 */
package com.calberel.smy_homepage.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.bean.HomeTitleBean

/**
 * The home tab's title strip: the selected title is larger, bold and underlined.
 */
class HomeTitleAdapter(layoutResId: Int, list: List<HomeTitleBean>?) :
    BaseQuickAdapter<HomeTitleBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: HomeTitleBean) {
        val title = helper.getView<TextView>(R.id.tv_title)
        title.text = item.title
        // Selected: 18sp, bold, selected state set and the view_line underline visible. Otherwise:
        // 15sp, normal weight, and the line INVISIBLE rather than GONE, so it keeps its space and
        // the row height does not jump between the two states.
        title.textSize = if (item.isSelect) 18f else 15f
        title.typeface = if (item.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        title.isSelected = item.isSelect
        helper.getView<View>(R.id.view_line).visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
    }
}
