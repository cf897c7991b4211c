/*
 * A paged course list built on a layout inflated by hand rather than through a generated binding.
 * getBinding wraps the lazily inflated root, and initData loads page 1. The load-more listener
 * bumps page and loads again. The LiveData observer then replaces or appends rows and tells the
 * list whether more may follow.
 */
package com.calberel.smy_guide.ui.course

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.bratetra.basecomponet.common.bean.HotCourseBean
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.Constants
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_guide.R
import com.calberel.smy_guide.viewmodel.TourGuideFactory
import com.calberel.smy_guide.viewmodel.TourGuideViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * All courses of one kind of the tour-guide tab (course_type 2 导游词, 1 课程推荐) from tour/course,
 * a page at a time; a row opens its course as the tab's course cards do.
 */
@Route(path = "/guide/path/AllCourseActivity")
class AllCourseActivity : BaseActivityEx<ViewBinding, TourGuideViewModel>() {
    /**
     * Inflated once on first use; getBinding and list both read this same view.
     */
    private val root by lazy { layoutInflater.inflate(R.layout.activity_all_course, null) }
    private val list by lazy { root.findViewById<SwipeRecyclerView>(R.id.rv) }
    /**
     * Falls back to 1 when the intent has no course_type extra.
     */
    private val courseType by lazy { intent.getIntExtra("course_type", 1) }
    /**
     * The next page to request. The observer reads it to choose between replacing and appending,
     * so it must change only right before a load.
     */
    private var page = 1
    private val mAdapter = object : BaseQuickAdapter<HotCourseBean, BaseViewHolder>(R.layout.item_tour_guide_card, null) {
        override fun convert(helper: BaseViewHolder, item: HotCourseBean) {
            helper.setText(R.id.tv_name, item.title)
            helper.setText(R.id.tv_desc, "${item.tags.orEmpty().joinToString(" ")} ¥${item.price ?: ""}".trim())
            GlideWrapper.loadRounddedCornersImage(item.image_url, helper.getView<ImageView>(R.id.iv_cover), 8)
        }
    }

    override fun getBinding() = ViewBinding { root }

    override fun getViewModel(): TourGuideViewModel =
        ViewModelProvider(this, TourGuideFactory.get(mContext)).get(TourGuideViewModel::class.java)

    override fun initVariableId() = 0

    override fun initView() {
        // Only type 2 gets the first title; every other value, including the default 1, gets the
        // second.
        mToolBarTitle?.text = if (courseType == 2) "导游词" else "课程推荐"
        mAdapter.setOnItemClickListener { _, _, position -> open(mAdapter.data[position]) }
        list.useDefaultLoadMore()
        list.setLoadMoreListener { page++; load() }
        list.adapter = mAdapter
        mViewModel.mAllCourseContent.observe(this) {
            val items = it?.items.orEmpty()
            if (page == 1) mAdapter.setNewData(items) else mAdapter.addData(items)
            // loadMoreFinish takes whether the list is empty and whether more may come. A full
            // page of 10 keeps load-more on, while 7 items ends it.
            list.loadMoreFinish(mAdapter.data.isEmpty(), items.size >= PAGE_SIZE)
        }
    }

    override fun initData() = load()

    /**
     * Sort and category are fixed at "0"; only page and course type vary.
     */
    private fun load() = mViewModel.getAllCourseData("0", "0", page, PAGE_SIZE, courseType)

    private fun open(course: HotCourseBean) {
        // is_certification is compared as the number 1 here. Anything but true in
        // Constants.isCertification sends the user to the certification page.
        if (course.is_certification == 1 && Constants.isCertification != true) {
            WebActivity.open(this, "", H5URLMMKV.get().tour_auth_url, 0)
        } else {
            AppRouter.getInstance().build("/course/path/CoursePlayActivity").withString("id", course.id).navigation(this)
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
