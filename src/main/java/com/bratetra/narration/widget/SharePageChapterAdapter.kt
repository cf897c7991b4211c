package com.bratetra.narration.widget

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bratetra.narration.R
import com.bratetra.narration.bean.ClockChapterBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The badges of a stamp on the page share card: badge image and name. */
class SharePageChapterAdapter(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<ClockChapterBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ClockChapterBean) {
        helper.setText(R.id.chapterNameTv, item.name)
        Glide.with(mContext).load(item.badgeUrl).into(helper.getView<ImageView>(R.id.chapterIv))
    }
}
