/*
 * Maps each TourGuideBean row to a layout by itemType and fills it. Title rows bind their text and
 * the "all" link. Every other row gets an inner list whose adapter is built from cardsOf, which
 * turns the row's data into Card objects carrying their tap action. openPage and openCourse are
 * where those actions lead.
 */
package com.calberel.smy_guide.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calberel.smy_basemodule.common.Constants
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_guide.R
import com.calberel.smy_guide.bean.TourGuideBean
import com.bratetra.basecomponet.imageload.GlideWrapper

/**
 * The rows of the tour-guide page (see TourGuideBean.itemType). A section title's "all" reaches
 * the item child click listener; the cards of the other rows open their page, guide or course.
 * A course for certified guides only opens the certification page until the user is one.
 */
class TourGuideAdapter(data: List<TourGuideBean>?) : BaseMultiItemQuickAdapter<TourGuideBean, BaseViewHolder>(data) {

    /** What a card shows and where a tap on it leads. */
    private class Card(val image: String?, val name: String?, val desc: String?, val open: () -> Unit)

    /**
     * Types 2 to 7 share one layout holding an inner RecyclerView; no layout is registered for a
     * type outside 1 to 7.
     */
    init {
        addItemType(1, R.layout.item_tour_guide_title)
        for (type in 2..7) {
            addItemType(type, R.layout.item_tour_guide_list)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TourGuideBean) {
        if (item.itemType == 1) {
            helper.setText(R.id.tv_title, item.title)
            // setGone shows tv_all when showAll is true and hides it otherwise. Its taps go to the
            // outer adapter's item child click listener.
            helper.setGone(R.id.tv_all, item.showAll)
            helper.addOnClickListener(R.id.tv_all)
            return
        }
        val list = helper.getView<RecyclerView>(R.id.rv_inner)
        // Only news rows (type 6) stack their cards vertically; all other rows scroll sideways.
        val vertical = item.itemType == 6
        // A fresh layout manager and adapter are set on every bind, replacing whatever a recycled
        // row held.
        list.layoutManager = LinearLayoutManager(mContext, if (vertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
        val cards = object : BaseQuickAdapter<Card, BaseViewHolder>(R.layout.item_tour_guide_card, cardsOf(item)) {
            override fun convert(holder: BaseViewHolder, card: Card) {
                holder.setText(R.id.tv_name, card.name)
                holder.setText(R.id.tv_desc, card.desc)
                // The cover shows only when the card has an image, so the cards of types 2 and 6
                // show text only.
                holder.setGone(R.id.iv_cover, card.image != null)
                card.image?.let { GlideWrapper.loadRounddedCornersImage(it, holder.getView<ImageView>(R.id.iv_cover), 8) }
            }
        }
        // The click reads the card at the tapped position and runs its action; a missing card does
        // nothing.
        cards.setOnItemClickListener { _, _, position -> cards.getItem(position)?.open?.invoke() }
        list.adapter = cards
    }

    private fun cardsOf(item: TourGuideBean): List<Card> = when (item.itemType) {
        2 -> listOf(
            Card(null, item.examGuideName, item.examGuideDescribe) { openPage(item.examGuideH5Url) },
            Card(null, item.silkBagName, item.silkBagDescribe) { openPage(item.silkBagH5Url) })
        3 -> item.examInfoList.orEmpty().map { Card(it.examItemImgUrl, it.examItemName, null) { openPage(it.examItemH5Url) } }
        4 -> item.expertInfoList.orEmpty().map {
            Card(it.expertImgUrl, it.expertUserName, it.expertCourseName) {
                AppRouter.getInstance().build("/course/path/TeacherHomePageActivity").withString("id", it.id).navigation(mContext)
            }
        }
        5, 7 -> item.courseInfoList.orEmpty().map {
            // Tags are joined by spaces, then the price follows. Tags A and B with price 99 give
            // "A B ¥99"; no tags and no price trim down to "¥".
            val tags = listOfNotNull(it.courseTagOne, it.courseTagTwo).joinToString(" ")
            Card(it.courseImgUrl, it.courseName, "$tags ¥${it.coursePrice ?: ""}".trim()) { openCourse(it) }
        }
        6 -> item.tradeInfoList.orEmpty().map { Card(null, it.tradeTitle, it.tradeSource) { openPage(it.h5Url) } }
        else -> emptyList()
    }

    private fun openPage(url: String?) {
        // Null or empty URLs are ignored, and the page opens with an empty title.
        if (!url.isNullOrEmpty()) {
            WebActivity.open(mContext, "", url, 0)
        }
    }

    private fun openCourse(course: TourGuideBean.CourseInfo) {
        // Anything but true in Constants.isCertification counts as not certified, so such users
        // get the certification page instead of the course.
        if (course.courseIsCertification && Constants.isCertification != true) {
            openPage(H5URLMMKV.get().tour_auth_url)
        } else {
            AppRouter.getInstance().build("/course/path/CoursePlayActivity").withString("id", course.id).navigation(mContext)
        }
    }
}
