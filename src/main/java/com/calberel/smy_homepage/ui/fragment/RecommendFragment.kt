/*
 * Builds the home recommend tab as a SwipeRecyclerView with a stack of header views above a
 * staggered waterfall list of albums. initView creates the headers and the adapter, then registers
 * LiveData observers on the view model. initData sends the requests whose results those observers
 * route into the headers (through loadHeaderData and direct loads) and into the adapter (through
 * loadWAterData). The shared `page` counter is advanced by the load-more listener and read by
 * loadWAterData to choose between replacing and appending. Show/hide intervals are reported as
 * analytics events, and the first visible position is broadcast over EventBus.
 */
package com.calberel.smy_homepage.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.entity.Promote_album_list
import com.calberel.smy_basemodule.widght.adapter.ProgramRecAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_homepage.adapter.bean.GuideCourseBean
import com.calberel.smy_homepage.adapter.header.BannerHeader
import com.calberel.smy_homepage.adapter.header.recommend.ChannelHeader
import com.calberel.smy_homepage.adapter.header.recommend.CommentatorHeader
import com.calberel.smy_homepage.adapter.header.recommend.CourseHeader
import com.calberel.smy_homepage.adapter.header.recommend.ExhibitionHeader
import com.calberel.smy_homepage.adapter.header.recommend.HotListHeader
import com.calberel.smy_homepage.adapter.header.recommend.HoteventsHeader
import com.calberel.smy_homepage.adapter.header.recommend.RecommendGoldSayHeader
import com.calberel.smy_homepage.adapter.header.recommend.RecommendGuideHeader
import com.calberel.smy_homepage.adapter.header.recommend.RecommendThemeHeader
import com.calberel.smy_homepage.adapter.header.recommend.RecommendWeekHeader
import com.calberel.smy_homepage.adapter.header.recommend.WaterfallflowHeader
import com.calberel.smy_homepage.databinding.HomeRecommendBinding
import com.calberel.smy_homepage.dto.RecommendDto
import com.calberel.smy_homepage.mmkv.HomeMMKV
import com.calberel.smy_homepage.viewmodel.HomeFactory
import com.calberel.smy_homepage.viewmodel.HomeVIewModel
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import kotlinx.android.synthetic.main.home_recommend.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragmentEx<HomeRecommendBinding, HomeVIewModel>() {

    /**
     * Each header is created once in initRecyclerView and kept so that the observers and
     * loadHeaderData can push data into it later. A header stays null if context was null when it
     * was built, which is why every use goes through a safe call.
     */
    private var mbannerHeader: BannerHeader?=null
    private var mChannelHeader: ChannelHeader?=null
    private var mHoteventsHeader:HoteventsHeader?=null
    private var mRecommendWeekHeader: RecommendWeekHeader?=null
    private var mGoldSayHeader: RecommendGoldSayHeader?=null
    private var mGuideHeader: RecommendGuideHeader?=null
    private var mRecommendThemeHeader: RecommendThemeHeader?=null
    private var mCommentatorHeader: CommentatorHeader?=null
    private var mExhibitionHeader: ExhibitionHeader?=null
    private var mHotListHeader: HotListHeader?=null
    private var mCourseHeader: CourseHeader?=null
    private var mWaterfallflowHeader: WaterfallflowHeader?=null
    /**
     * Time the fragment was last shown, in epoch milliseconds; 0 when no interval is pending.
     */
    var onStartTime: Long = 0L

    /**
     * Root view of the banner header, stored when it is added as the first header of the list.
     */
    var mbannerHeaderView: View?=null
    /**
     * Set only by onRefresh; the getHomeRecommend observer stops its spinner, so a refresh started
     * through onRefresh ends when the recommend response arrives, whatever its status.
     */
    private var home_refreshLayout: SwipeRefreshLayout?=null
    private var programRecAdapter: ProgramRecAdapter? = null

    override fun initView() {
        // Pull-to-refresh on this layout is turned off; a refresh instead arrives through
        // onRefresh with a SwipeRefreshLayout passed in.
        refreshLayout.setEnableRefresh(false)
        // The headers must exist before the observers run, because the observers write into them
        // through the fields set here.
        initRecyclerView()
        initObserve()
    }
    /**
     * Sender tag attached to every MessageEvent this fragment posts.
     */
    val TagName = "RecommendFragment"
    /**
     * 1-based page of the waterfall list; the load-more listener increments it before requesting,
     * and loadWAterData reads it to choose between replacing and appending.
     */
    var page: Int = 1
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The interval starts when this fragment is shown and is reported when it is hidden
            // again. The seconds are truncated, so 2500 ms is reported as "2s".
            onStartTime = System.currentTimeMillis()
        } else {
            //统计一下停留时长
            if (onStartTime!=0L){
                // Two events are sent, and each computes its duration from the same start time at
                // the moment it is built.
                val map: MutableMap<String, String> = HashMap()
                map["sy_time"] = "首页停留时间 ${(System.currentTimeMillis()-onStartTime)/1000}s"
                MobclickAgent.onEvent(activity,"home_sy",map)

                val map1: MutableMap<String, String> = HashMap()
                map1["sy_time"] = "tab_讲解首页 ${(System.currentTimeMillis()-onStartTime)/1000}s"
                MobclickAgent.onEvent(activity,"home_tab2_sy",map1)
                // Reset so that a second hide with no show in between reports nothing.
                onStartTime = 0L
            }
        }
    }
    fun initObserve() {
        viewModel?.getHomeRecommend?.observe(this, Observer {
            // The spinner is stopped for every status, but the headers are only reloaded on
            // SUCCESS.
            home_refreshLayout?.isRefreshing = false

            if (it.status==Resource.Status.SUCCESS){
                loadHeaderData(it.data)
            }
        })

        viewModel?.getHomeRecommendWater?.observe(this, Observer {

            if (it.status==Resource.Status.SUCCESS){

                // Only the items list is passed on; a null list on page 1 still clears the
                // adapter.
                loadWAterData(it.data?.items)
            }
        })

        // This scenic list feeds the week header's own list, separately from the recommend_week
        // data it gets in loadHeaderData.
        viewModel?.getHomeRecommendScenic?.observe(this, Observer {
            if (it.status==Resource.Status.SUCCESS){
                if (it.data?.items!=null){
                    it.data?.items?.let {
                        mRecommendWeekHeader?.loadListData(it)
                    }
                }
            }
        })

        viewModel?.getHomeRecommendexhibition?.observe(this, Observer {
            if (it.status==Resource.Status.SUCCESS){
                it.data?.exhibition?.let {
                    mExhibitionHeader?.loadData(it)
                }
            }
        })

        viewModel?.position_advertisement?.observe(this, Observer {
            if (it.status==Resource.Status.SUCCESS){
                // Stored under the key "position_advertisement" only on success; nothing in this
                // class reads it back.
                MainMMKV.get().saveObject("position_advertisement",it.data)
            }
        })
    }
    private val mLoadMoreListener = SwipeRecyclerView.LoadMoreListener {
        // The page advances only when viewModel is non-null, because the increment sits inside the
        // safe-call apply.
        viewModel?.apply {
            page++
            getHomeRecommendWater(page)
        }
    }

    fun initRecyclerView() {
        // A click opens the video detail route with the album id as a string, then logs the album
        // title as an analytics event.
        programRecAdapter = ProgramRecAdapter(context as Activity, object : ProgramRecAdapter.OnClickItem {
            override fun onClick(promote_album_list: Promote_album_list?) {
                AppRouter.getInstance().build("/video/path/VideoDetailActivity")
                    .withString("id","${promote_album_list?.id!!}")
                    .navigation(activity)

                val map: MutableMap<String, String> = HashMap()
                map["home_lp_click"] = "title:${promote_album_list?.title}"
                MobclickAgent.onEvent(activity,"home_lp",map)
            }
        })
        programRecAdapter?.isPB = true

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
            // Only when scrolling settles: the first visible position of the first span decides
            // the flag posted with event 10012. For example, a first visible position of 2 posts
            // false and a position of 3 posts true.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                var positions: IntArray? = null
                // The nullable cast lets a missing layout manager yield null positions, so nothing
                // is posted in that case.
                val layoutManager: StaggeredGridLayoutManager? = recyclerView.layoutManager as StaggeredGridLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null) {
                        positions = layoutManager.findFirstVisibleItemPositions(null)
                    }
                    if (positions != null) {
                        //当前列表所在的第一个结构
                        if (positions[0] < 3) {
                            EventBus.getDefault().post(MessageEvent(10012, false, TagName))
                        } else {
                            EventBus.getDefault().post(MessageEvent(10012, true, TagName))
                        }
                    }
                }
            }
        })

        // Headers are added in this order, which is the order they appear above the waterfall
        // items.
        mbannerHeader = context?.let { BannerHeader(it, recyclerView) }
        mbannerHeaderView = mbannerHeader?.getView()
        recyclerView.addHeaderView(mbannerHeaderView)

        mChannelHeader = context?.let { ChannelHeader(it, recyclerView) }
        recyclerView.addHeaderView(mChannelHeader?.getView())

        mHoteventsHeader = context?.let { HoteventsHeader(it, recyclerView) }
        recyclerView.addHeaderView(mHoteventsHeader?.view)

        mRecommendWeekHeader = context?.let { RecommendWeekHeader(it, recyclerView, viewModel) }
        recyclerView.addHeaderView(mRecommendWeekHeader?.getView())

        mGoldSayHeader = context?.let { RecommendGoldSayHeader(it, recyclerView, viewModel) }
        recyclerView.addHeaderView(mGoldSayHeader?.getView())

        mGuideHeader = context?.let { RecommendGuideHeader(it, recyclerView, viewModel) }
        recyclerView.addHeaderView(mGuideHeader?.getView())

        mRecommendThemeHeader = context?.let { RecommendThemeHeader(it, recyclerView) }
        recyclerView.addHeaderView(mRecommendThemeHeader?.getView())

        mCommentatorHeader = context?.let { CommentatorHeader(it, recyclerView) }
        recyclerView.addHeaderView(mCommentatorHeader?.getView())

        mExhibitionHeader = context?.let { ExhibitionHeader(it, recyclerView, viewModel) }
        recyclerView.addHeaderView(mExhibitionHeader?.getView())

        mHotListHeader = context?.let { HotListHeader(it, recyclerView) }
        recyclerView.addHeaderView(mHotListHeader?.getView())

        mCourseHeader = context?.let { CourseHeader(it, recyclerView) }
        recyclerView.addHeaderView(mCourseHeader?.getView())


        mWaterfallflowHeader = context?.let { WaterfallflowHeader(it, recyclerView) }
        recyclerView.addHeaderView(mWaterfallflowHeader?.view)

        // Runs after the last addHeaderView, so headerSize holds the count of every header added
        // above.
        programRecAdapter!!.headerSize = recyclerView.headerCount
        recyclerView.setAdapter(programRecAdapter)
        recyclerView.useDefaultLoadMore() // 使用默认的加载更多的View。
        // Each load-more trigger goes to mLoadMoreListener, which requests the next page.
        recyclerView.setLoadMoreListener(mLoadMoreListener)
    }



    /**
     *   加载头部数据
     */
    fun loadHeaderData(dto: RecommendDto?=null) {
        // With a null dto the banner is skipped, most other headers get setData(null) and the
        // guide header gets an empty list. Sections wrapped in let keep their previous content
        // when their field is missing.
        dto?.banner?.let { mbannerHeader?.setData(it) }

        mChannelHeader?.setData(dto?.chanel)

        mHoteventsHeader?.setData(dto?.hotevents)

        mRecommendThemeHeader?.setData(dto?.recommend_theme)

        mCommentatorHeader?.setData(dto?.commentator)

        dto?.apply {
            // The exhibition header is filled only when exhibition_type is present; exhibition
            // itself may still be null.
            exhibition_type?.let {
                mExhibitionHeader?.setData(exhibition,it)
            }
        }

        dto?.apply {
            hot_list?.let {
                mHotListHeader?.setData(it)
            }
        }

        dto?.apply {
            course?.let {
                mCourseHeader?.setData(it)
            }
        }

        dto?.apply {
            recommend_week?.let {
                mRecommendWeekHeader?.setData(it)
            }
        }

        mGoldSayHeader?.setData(dto?.gold_tour)

        // The list is rebuilt on every call from the tour_garden items, copying each field into a
        // GuideCourseBean. setData is called even when the list is empty.
        val list: ArrayList<GuideCourseBean> = arrayListOf()
        dto?.apply {
            tour_garden?.let { garden ->
                for (info in garden.items!!) {
                    val bean = GuideCourseBean()
                    bean.id = info.id
                    bean.title = info.title
                    bean.is_certification = info.is_certification
                    bean.short_brief = info.short_brief
                    bean.cover_img = info.cover_img
                    bean.album_id = info.album_id
                    bean.has_groupon = info.has_groupon
                    bean.total_course = info.total_course
                    bean.tag = info.tag
                    bean.price_type = info.price_type
                    bean.price = info.price
                    bean.history_buyer_total = info.history_buyer_total
                    bean.vertical_img = info.vertical_img
                    list.add(bean)
                }
                // The H5 url is set only when tour_garden is present.
                mGuideHeader?.setH5Url(garden.url)
            }
        }
        mGuideHeader?.setData(list)

        // Each menu_title entry whose key matches a section sets that header's title and subtitle;
        // unknown keys are ignored. An exception stops the loop and is only printed, so titles
        // already applied stay in place.
        try {
            dto?.menu_title?.let {
                for (bean in it){
                    if (bean.key == "hot_activity") {
                        mHoteventsHeader?.setTitle(bean.name)
                        mHoteventsHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "week_recommend_explain") {
                        mRecommendWeekHeader?.setTitle(bean.name)
                        mRecommendWeekHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "topic_recommend") {
                        mRecommendThemeHeader?.setTitle(bean.name)
                        mRecommendThemeHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "best_guider") {
                        mCommentatorHeader?.setTitle(bean.name)
                        mCommentatorHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "exhibition") {
                        mExhibitionHeader?.setTitle(bean.name)
                        mExhibitionHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "hot_list") {
                        mHotListHeader?.setTitle(bean.name)
                        mHotListHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "best_course_list") {
                        mCourseHeader?.setTitle(bean.name)
                        mCourseHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "travel_photo") {
                        mWaterfallflowHeader?.setTitle(bean.name)
                        mWaterfallflowHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "gold_tour") {
                        mGoldSayHeader?.setTitle(bean.name)
                        mGoldSayHeader?.setSubTitle(bean.sub_title)
                    }
                    if (bean.key == "tour_garden") {
                        mGuideHeader?.setTitle(bean.name)
                        mGuideHeader?.setSubTitle(bean.sub_title)
                    }
                }
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }

    }

    /**
     *  瀑布流加载
     */
    fun loadWAterData(list: List<Promote_album_list>?) {
        // Page 1 replaces the data and always reports more to load. A later page appends and
        // reports more only if it returned at least page_size items. For example, with a page_size
        // of 10, a page of 6 items ends loading and a page of 10 keeps it open.
        if (page == 1)  {
            programRecAdapter?.setNewData(list)
            recyclerView.loadMoreFinish(false, true)
        } else {
            list?.let {
                programRecAdapter?.addData(list)
            }
            // A null list counts as size 0, so it ends loading.
            if ((list?.size ?: 0) < viewModel?.page_size!!)
                recyclerView.loadMoreFinish(false, false)
            else
                recyclerView.loadMoreFinish(false, true)
        }
    }

    override fun initData() {
        // Five independent requests are sent; each result arrives through its observer in
        // initObserve. The waterfall request uses the current page value.
        viewModel?.getHomeRecommend()
        viewModel?.getHomeRecommendWater(page)
        viewModel?.getHomeRecommendScenic("domestic_scenic")
        viewModel?.getHomeRecommendexhibition("1")
        viewModel?.position_advertisement()
    }

    /**
     * event bus receive event
     */
    override fun isEventBusOn(): Boolean {
        // Returning true makes this fragment's isEventBusOn report that it wants EventBus events,
        // such as those delivered to onEvent.
        return true
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeRecommendBinding {
        // Inflates with the fragment's own layoutInflater and no parent, so the passed inflater
        // and container are not used.
        return HomeRecommendBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): HomeVIewModel {
        // The view model is scoped to this fragment and built by the factory returned from
        // HomeFactory for mContext.
        return ViewModelProvider(this, HomeFactory.get(mContext)).get(
            HomeVIewModel::class.java
        )
    }

    /**
     * Delivered on the main thread. Event 10011 scrolls the list to the top only while getHidden
     * is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.eventId == 10011) {
            if (getHidden) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * While getHidden is true, the cached RecommendDto in HomeMMKV is cleared, the layout is kept
     * so the observer can stop its spinner, and only the header data is fetched again. Otherwise
     * the layout is dropped, so this fragment never stops that spinner.
     */
    fun onRefresh(refreshLayout: SwipeRefreshLayout) {
        if (getHidden) {
            HomeMMKV.get().saveObject("RecommendDto", null)
            home_refreshLayout = refreshLayout
            viewModel?.getHomeRecommend()
        } else {
            home_refreshLayout = null
        }
    }

}
