/*
 * Shows a tab screen: a refreshable list whose single adapter gets up to two header views, a user
 * certification card and an ad banner, above rows loaded by the view model. initView attaches
 * observers to the view model's LiveData, and each emission either refills the rows or builds or
 * updates a header. initData asks the view model to reload; it runs on resume after the
 * certification page was opened, after a login change, and on a pull-to-refresh handed in by the
 * host. Headers are inflated once and kept in fields, so later emissions update the certification
 * card in place, while later banner lists are ignored. EventBus brings login changes and
 * scroll-to-top requests in, and sends end-of-list state out as event 10012.
 */
package com.calberel.smy_guide.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.common.CommonLoginStatusChange
import com.calberel.smy_basemodule.common.Constants
import com.calberel.smy_basemodule.entity.Ad_info
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_guide.R
import com.calberel.smy_guide.adapter.BannerAdapter
import com.calberel.smy_guide.adapter.TourGuideAdapter
import com.calberel.smy_guide.bean.SimpleH5UrlBean
import com.calberel.smy_guide.bean.TourGuideBean
import com.calberel.smy_guide.bean.TourGuideData
import com.calberel.smy_guide.databinding.ActivityTourGuideBinding
import com.calberel.smy_guide.viewmodel.TourGuideFactory
import com.calberel.smy_guide.viewmodel.TourGuideViewModel
import com.calberel.uiframework.banner.BannerLayout
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Binds ActivityTourGuideBinding and TourGuideViewModel through BaseFragmentEx, which calls the
 * overridden getBinding, getViewModel, initView and initData.
 */
class TourGuideFragment :
    BaseFragmentEx<ActivityTourGuideBinding, TourGuideViewModel>() {

    /**
     * Passed as the third argument of every 10012 MessageEvent this fragment posts.
     */
    val TagName: String = "TourGuideFragment"
    /**
     * Starts with null data and is filled by setNewData. It also holds the header views, which
     * initBanner and initAuthenticationUserInfo append.
     */
    private val mAdapter = TourGuideAdapter(null)

    /**
     * Stays 0 until the tab is first shown through onHiddenChanged, and 0 means no duration is
     * reported.
     */
    var onStartTime: Long = 0

    /**
     * Stamps the time when the tab is shown. When it is hidden again, the seconds since that stamp
     * are sent to analytics, using integer division. Example: shown at 10000 ms and hidden at
     * 75500 ms gives 65500 / 1000 = 65, sent as "65s". Nothing is sent until the tab has been
     * shown once through this callback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onStartTime = System.currentTimeMillis()
        } else {
            if (onStartTime != 0L) {
                val map = HashMap<String, String>()
                map["sy_time"] = "tab_导游园地首页 ${(System.currentTimeMillis() - onStartTime) / 1000}s"
                MobclickAgent.onEvent(activity, "home_tab7_sy", map)
            }
        }
    }

    /**
     * Reloads once after the certification page was opened from the card, because that click sets
     * needRefresh. The flag is cleared before the reload, so later resumes do not reload again.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            initData()
        }
    }


    /**
     * Builds the binding from the fragment's own layoutInflater and does not attach it to a
     * parent.
     */
    override fun getBinding(
        inflater: LayoutInflater?,
        group: ViewGroup?,
        bundle: Bundle?
    ): ActivityTourGuideBinding {
        return ActivityTourGuideBinding.inflate(layoutInflater)
    }

    /**
     * initRecyclerView looks up rv through getView() and casts the result directly, so this must
     * run once the fragment's view exists. Headers appear in the order in which mUserInfo and
     * mAdInfo first emit, because each first emission appends its header.
     */
    override fun initView() {
        initRecyclerView()
        observeUserInfo()
        observeBanner()
        observeGuideData()
        observeRefreshStatus()
        initOnClickListener()
    }

    /**
     * A network failure also stops the pull-to-refresh spinner. home_refreshLayout is non-null
     * only when onRefresh ran while getHidden was true.
     */
    private fun observeRefreshStatus() {
        viewModel.mNetFail.observe(this)
        {
            home_refreshLayout?.isRefreshing = false
        }
    }

    /**
     * The clicked row is read from mAdapter.data at position i and cast to TourGuideBean, so every
     * data item must be that type.
     */
    private fun initOnClickListener() {
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            var bean = mAdapter.data[i] as TourGuideBean
            // Only itemType 1 rows react to child clicks. The title is matched as an exact string:
            // the first title opens the course list with course_type 2, the second with
            // course_type 1, and the third opens the trade list. Any other title does nothing.
            when (bean.itemType) {
                1 -> {
                    when (bean.title) {
                        "导游词" -> {
                            //导游词全部
                            ARouter.getInstance()
                                .build("/guide/path/AllCourseActivity")
                                .withInt("course_type", 2)
                                .navigation();

                            // Each course navigation also logs a click event, with a fixed label
                            // under its own event id.
                            val map = HashMap<String, String>()
                            map["click"] = "导游词全部按钮"
                            MobclickAgent.onEvent(mContext, "dysy-dyc-qb", map)
                        }
                        "课程推荐" -> {
                            //导游课程全部
                            ARouter.getInstance()
                                .build("/guide/path/AllCourseActivity")
                                .withInt("course_type", 1)
                                .navigation();

                            val map = HashMap<String, String>()
                            map["click"] = "导游课程全部按钮"
                            MobclickAgent.onEvent(mContext, "dysy-dykc-qb", map)
                        }
                        "行业资讯" -> {
                            ARouter.getInstance().build("/guide/path/AllTradeActivity").navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each emission replaces all rows with the new list and ends any running refresh spinner.
     */
    private fun observeGuideData() {
        viewModel.mGuideData.observe(this)
        {
            home_refreshLayout?.isRefreshing = false
            mAdapter.setNewData(it)
        }
    }

    /**
     * Inflated only on the first ad emission. Once it is non-null, initBanner returns early for
     * every later list.
     */
    private var bannerParentView: View? = null
    private var bannerLayout: BannerLayout? = null
    private fun observeBanner() {
        viewModel.mAdInfo.observe(this)
        {
            initBanner(it)
        }
    }

    /**
     * Null until the first mUserInfo emission. After that, initAuthenticationUserInfo takes its
     * update branch and reuses this view.
     */
    private var userInfoView: View? = null
    private fun observeUserInfo() {
        viewModel.mUserInfo.observe(this)
        {
            initAuthenticationUserInfo(it)
        }
    }

    /**
     * The first call inflates the card, fills it and appends it as a header; later calls rewrite
     * the avatar, name and state on the same view. is_tour_guide "1" shows the certified layout
     * and "-1" the pending one. Any other value, including null, which falls into else, shows a
     * clickable prompt to certify. Every branch sets Constants.isCertification to match, and the
     * card's click listener returns at once while that flag is true.
     */
    @SuppressLint("CutPasteId")
    private fun initAuthenticationUserInfo(certification: TourGuideData.Certification) {
        if (userInfoView == null) {
            userInfoView =
                LayoutInflater.from(mContext).inflate(R.layout.header_tour_guide_userinfo, null)
            // A null or empty nickname shows the fixed not-logged-in label instead.
            if (certification.nickName.isNullOrEmpty()) {
                userInfoView!!.findViewById<TextView>(R.id.userNameTv).text = "未登录"
            } else {
                userInfoView!!.findViewById<TextView>(R.id.userNameTv).text = certification.nickName
            }

            userInfoView!!.findViewById<TextView>(R.id.describeTv).text = "完成导游认证，解锁导游专属课程"

            // A missing avatar URL falls back to the bundled default icon; either image is cropped
            // to a circle.
            if (certification.thirdImg.isNullOrEmpty()) {
                Glide.with(this).load(R.mipmap.ic_guider_default_head_icon).circleCrop()
                    .into(userInfoView!!.findViewById<ImageView>(R.id.iv))
            } else {
                Glide.with(this).load(certification.thirdImg).circleCrop()
                    .into(userInfoView!!.findViewById<ImageView>(R.id.iv))
            }

            //1 已认证，-1 审核中，其他 未认证
            when (certification.is_tour_guide) {
                "1" -> {
                    // Certified: the card stops reacting to taps. The prompt views (name,
                    // description, auth label) are hidden and the certified name and status views
                    // are shown.
                    userInfoView!!.isClickable = false
                    Constants.isCertification = true
                    userInfoView!!.findViewById<TextView>(R.id.authTv).text = "已认证"
                    // With an empty nickname, authUserNameTv keeps its layout text but is still
                    // made visible below.
                    if (certification.nickName.isNullOrEmpty()) {
                    } else {
                        userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).text = certification.nickName
                    }
                    userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.authStatusTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.userNameTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.describeTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.authTv).visibility = View.GONE
                }
                "-1" -> {
                    // Pending review: the card is not clickable and keeps the prompt views, with
                    // the auth label set to the pending text.
                    userInfoView!!.isClickable = false
                    Constants.isCertification = false
                    userInfoView!!.findViewById<TextView>(R.id.authTv).text = "审核中"
                    userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.authStatusTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.userNameTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.describeTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.authTv).visibility = View.VISIBLE

                }
                else -> {
                    // Not certified: tapping the card opens the certification URL stored in
                    // H5URLMMKV. It also sets needRefresh so that the next onResume reloads and
                    // picks up the new status.
                    userInfoView!!.isClickable = true
                    Constants.isCertification = false
                    userInfoView!!.findViewById<TextView>(R.id.authTv).text = "去认证"
                    userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.authStatusTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.userNameTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.describeTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.authTv).visibility = View.VISIBLE
                    userInfoView!!.setOnClickListener(View.OnClickListener {
                        if (Constants.isCertification) {
                            return@OnClickListener
                        }
                        val bean = SimpleH5UrlBean()
                        bean.url = H5URLMMKV.get().tour_auth_url
                        bean.uid = certification.uid
                        bean.title = "导游认证"
                        WebActivity.open(activity, "", bean.url, 0)
                        needRefresh = true
                    })
                    // The study link opens study_url from this emission's certification object,
                    // captured by the lambda.
                    userInfoView?.findViewById<TextView>(R.id.studyProgressTv)
                        ?.setOnClickListener {
                            WebActivity.open(
                                activity, "", certification.study_url, 0
                            )
                        }
                }
            }
            // The card is added to the adapter only here, on first creation; the update branch
            // below never adds it again.
            mAdapter?.addHeaderView(userInfoView)
        } else {
            // Update path: the same fields are rewritten on the existing view. Unlike the first
            // pass, the two click listeners in the else case also log analytics events.
            if (certification.thirdImg.isNullOrEmpty()) {
                Glide.with(this).load(R.mipmap.ic_guider_default_head_icon).circleCrop()
                    .into(userInfoView!!.findViewById<ImageView>(R.id.iv))
            } else {
                Glide.with(this).load(certification.thirdImg).circleCrop()
                    .into(userInfoView!!.findViewById<ImageView>(R.id.iv))
            }

            if (certification.nickName.isNullOrEmpty()) {
                userInfoView!!.findViewById<TextView>(R.id.userNameTv).text = "未登录"
            } else {
                userInfoView!!.findViewById<TextView>(R.id.userNameTv).text = certification.nickName
            }

            when (certification.is_tour_guide) {
                "1" -> {
                    userInfoView!!.isClickable = false
                    if (certification.nickName.isNullOrEmpty()) {
                    } else {
                        userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).text = certification.nickName
                    }
                    userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.authStatusTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.userNameTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.describeTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.authTv).visibility = View.GONE
                    Constants.isCertification = true
                }
                "-1" -> {
                    userInfoView!!.isClickable = false
                    Constants.isCertification = false
                    userInfoView!!.findViewById<TextView>(R.id.authTv).text = "审核中"
                    userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.authStatusTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.userNameTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.describeTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.authTv).visibility = View.VISIBLE
                }
                else -> {
                    // The listeners are replaced on each update, so they capture the latest
                    // certification's uid and study_url.
                    userInfoView!!.isClickable = true
                    userInfoView!!.setOnClickListener(View.OnClickListener {
                        if (Constants.isCertification) {
                            return@OnClickListener
                        }
                        val bean = SimpleH5UrlBean()
                        bean.url = H5URLMMKV.get().tour_auth_url
                        bean.uid = certification.uid
                        bean.title = "导游认证"
                        WebActivity.open(activity, "", bean.url, 0)
                        needRefresh = true
                        val map = HashMap<String, String>()
                        map["click"] = "导游认证按钮"
                        MobclickAgent.onEvent(activity, "dysy-rz", map)
                    })
                    userInfoView?.findViewById<TextView>(R.id.studyProgressTv)
                        ?.setOnClickListener {
                            WebActivity.open(
                                activity, "", certification.study_url, 0
                            )
                            val map = HashMap<String, String>()
                            map["click"] = "学习记录按钮"
                            MobclickAgent.onEvent(activity, "dysy-xxjl", map)
                        }
                    Constants.isCertification = false
                    userInfoView!!.findViewById<TextView>(R.id.authTv).text = "去认证"
                    userInfoView!!.findViewById<TextView>(R.id.authUserNameTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.authStatusTv).visibility = View.GONE
                    userInfoView!!.findViewById<TextView>(R.id.userNameTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.describeTv).visibility = View.VISIBLE
                    userInfoView!!.findViewById<TextView>(R.id.authTv).visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Set when the certification page is opened from the card, and read and cleared by onResume.
     */
    private var needRefresh: Boolean = false


    /**
     * On a login status change, the reload is posted on the list view with a 1000 ms delay instead
     * of running at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginStatusChange: CommonLoginStatusChange) {
        (getView()?.findViewById<View>(R.id.rv) as RecyclerView).postDelayed(Runnable { initData() }, 1000)
    }

    /**
     * Event 10011 scrolls the list back to position 0, but only when getHidden is true; other ids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.eventId == 10011) {
            if (getHidden) {
                (getView()?.findViewById<View>(R.id.rv) as RecyclerView).scrollToPosition(0)

            }
        }

    }

    /**
     * Opens the certification page without setting needRefresh, so no reload follows on resume.
     */
    fun gotoCertification() {
        WebActivity.open(activity, "", H5URLMMKV.get().tour_auth_url, 0)
    }

    /**
     * Runs the base setup first, then asks the view model for fresh data. Results arrive through
     * the LiveData observers registered in initView.
     */
    override fun initData() {
        super<BaseFragmentEx>.initData()
        viewModel.getTourGuideData()
    }

    /**
     * Attaches the shared adapter, then reports end-of-list state to EventBus each time a scroll
     * comes to rest.
     */
    private fun initRecyclerView() {
        (getView()?.findViewById<View>(R.id.rv) as RecyclerView).adapter = mAdapter
        (getView()?.findViewById<View>(R.id.rv) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // With no layout manager, lastVisibleItemPosition is null and nothing is posted.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition != null) {
                        // When scrolling stops, posts 10012 with true once the last visible
                        // position reaches the last data row after the header row, and false
                        // before that. Example: with the header row and 5 data items, true is
                        // posted from position 5 on.
                        if (lastVisibleItemPosition < mAdapter.headerLayoutCount + mAdapter.data.size - 1) {
                            EventBus.getDefault()
                                .post(
                                    MessageEvent(
                                        10012,
                                        false,
                                        TagName
                                    )
                                )
                        } else {
                            EventBus.getDefault()
                                .post(
                                    MessageEvent(
                                        10012,
                                        true,
                                        TagName
                                    )
                                )
                        }
                    }
                }
            }

            // Only the idle state matters, so per-pixel scroll callbacks are ignored.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })
    }

    override fun isEventBusOn(): Boolean {
        return true
    }


    /**
     * Builds the banner only for the first ad list; any later call returns early, so the banner
     * keeps that first list. A click posts an ActivityEvent asking to open WebActivity. It carries
     * the url of the ad at the clicked index in that captured list, and a null list gives a null
     * url.
     */
    @SuppressLint("InflateParams")
    private fun initBanner(list: List<Ad_info>?) {
        if (bannerParentView == null) {
            bannerParentView =
                LayoutInflater.from(mContext).inflate(R.layout.header_tour_guide_banner, null)
        } else {
            return
        }
        bannerLayout = bannerParentView!!.findViewById(R.id.banner_layout)
        val bannerAdapter = BannerAdapter(activity, list)
        bannerAdapter.setOnBannerItemClickListener {
            val eventBus = ActivityEvent("open", "WebActivity")
            eventBus.param1 = "tour_guide"
            eventBus.param2 = list?.get(it)?.url
            EventBus.getDefault().post(eventBus)
        }
        bannerLayout?.adapter = bannerAdapter
        mAdapter?.addHeaderView(bannerParentView)
    }


    /**
     * The view model is scoped to this fragment and created through the factory from
     * TourGuideFactory. mContext must be non-null here, or !! throws.
     */
    override fun getViewModel(): TourGuideViewModel {
        val factory = TourGuideFactory.get(mContext!!)
        return ViewModelProvider(this, factory).get(TourGuideViewModel::class.java)
    }

    /**
     * The refresh spinner comes from the host and is kept only while getHidden is true, so the
     * data and failure observers can stop it.
     */
    private var home_refreshLayout: SwipeRefreshLayout? = null
    /**
     * The host calls this on pull-to-refresh. When getHidden is true, it keeps the spinner and
     * reloads; otherwise it drops the reference and does not reload. Example: a call with
     * getHidden false sets home_refreshLayout to null, so later data and failure emissions leave
     * the host's spinner untouched.
     */
    fun onRefresh(home_refreshLayout: SwipeRefreshLayout?) {
        if (getHidden) {
            this.home_refreshLayout = home_refreshLayout
            initData()
        } else {
            this.home_refreshLayout = null
        }
    }


}
