/*
 * Binds the home title menu entries into a list whose rows can be dragged. Each row shows the
 * entry's title and an icon picked by matching that exact title. A second image, menuIv, is hidden
 * only on the row at adapter position 0.
 */
package com.calberel.smy_homepage.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.bean.HomeTitleBean

/**
 * The layout id is passed straight to the base adapter, so the given layout must contain
 * titleMenuTv, titleMenuIv and menuIv.
 */
class TitleMenuAdapter(layoutResId: Int, list: List<HomeTitleBean>?) : BaseItemDraggableAdapter<HomeTitleBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: HomeTitleBean) {
        helper.setText(R.id.titleMenuTv, item.title)
        val iconImgView:ImageView = helper.getView(R.id.titleMenuIv)
        // Icons are chosen by exact title text. A title not listed here clears the image.
        when (item.title) {
            "推荐" -> {
                iconImgView.setImageResource(R.mipmap.ic_home_menu_recommend)
            }
            "视频" -> {
                iconImgView.setImageResource(R.mipmap.ic_home_menu_video)
            }
            "讲解" -> {
                iconImgView.setImageResource(R.mipmap.ic_home_menu_explain)
            }
            "金牌说" ->{
                iconImgView.setImageResource(R.mipmap.ic_gold_say)
            }
            "学堂" -> {
                iconImgView.setImageResource(R.mipmap.ic_home_menu_school)
            }
            "文博" -> {
                iconImgView.setImageResource(R.mipmap.ic_home_menu_museum)
            }
            "FM" ->{
                iconImgView.setImageResource(R.mipmap.ic_home_menu_fm)
            }
            "导游园地" ->{
                iconImgView.setImageResource(R.mipmap.ic_home_menu_guide)
            }
            "VIP" ->{
                iconImgView.setImageResource(R.mipmap.ic_menu_drag_vip_icon)
            }
            else -> {
                // Clearing the image matters because view holders are recycled. Without this, a
                // row with an unknown title would keep the icon of the row that last used the
                // holder.
                iconImgView.setImageDrawable(null)
            }

        }
        // The check uses the holder's position at bind time, so menuIv is re-evaluated on every
        // bind rather than fixed per item.
        helper.setVisible(R.id.menuIv,helper.adapterPosition!=0)
    }
}
