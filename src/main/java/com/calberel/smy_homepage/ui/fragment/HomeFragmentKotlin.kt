/*
 * Builds the home screen: a horizontal strip of tab titles above a ViewPager, where each title
 * maps to one content fragment. initDefaultTitle picks and orders the visible titles from the menu
 * config in H5URLMMKV, updateTitleOrder merges them with a saved order from HomeMMKV, and initPage
 * turns the final list into the fragments list and a new pager adapter. The selected tab is kept
 * in step across the adapter's isSelect flags, currentSelectTitle and viewPager.currentItem. Taps,
 * the drag-and-drop title menu, page swipes and the GoToGoldSay/GoToGuide events can each change
 * it, and every page change runs PageSelected.
 */
package com.calberel.smy_homepage.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.base.MyErrorHandler
import com.calberel.smy_basemodule.dto.UserCenterDto
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.SearchCountryActivity
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.arouter.interceptor.LoginNavigationCallbackImpl
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_comlibrary.event.OnHomeStopEvent
import com.calberel.smy_goldsay.ui.GoldSayFragment
import com.calberel.smy_guide.ui.TourGuideFragment
import com.calberel.smy_homepage.R
import com.calberel.smy_homepage.adapter.HomeFragmentPagerAdapter
import com.calberel.smy_homepage.adapter.HomeTitleAdapter
import com.calberel.smy_homepage.adapter.bean.HomeTitleBean
import com.calberel.smy_homepage.databinding.HomeFragmentHomeBinding
import com.calberel.smy_homepage.dto.GoToGoldSay
import com.calberel.smy_homepage.dto.GoToGuide
import com.calberel.smy_homepage.mmkv.HomeMMKV
import com.calberel.smy_homepage.mmkv.entity.HomeTitleEntity
import com.calberel.smy_homepage.ui.widget.TitleMenuDialog
import com.calberel.smy_homepage.viewmodel.HomeFactory
import com.calberel.smy_homepage.viewmodel.HomeVIewModel
import com.bratetra.basecomponet.mmkv.UserMMKV
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragmentKotlin : BaseFragmentEx<HomeFragmentHomeBinding, HomeVIewModel>() {
    /**
     * Cached page fragments. Each is created at most once, by initPage, and reused whenever the
     * page list is rebuilt, so a page keeps its instance across reorders. A null field means that
     * title has not yet appeared in a page list.
     */
    private var mNarrationFragment: NarrationFragment? = null
    private var mRecommendFragment: RecommendFragment? = null
    private var mFmFragment: FmFragment? = null
    private var mVideoFragment: VideoFragment? = null
    private var mSchoolFragment: SchoolFragment? = null
    private var mGoldMedalSayFragment: GoldSayFragment? = null
    private var mTourGuideFragment: TourGuideFragment? = null
    private var mMuseumsFragment: MuseumsFragment? = null
    private var mVipFragment: WebVIewFragment? = null

    private var pagerAdapter: HomeFragmentPagerAdapter? = null

    private var titleAdapter: HomeTitleAdapter? = null

    /**
     * titleMenuDialog is the popup's content and titleMenuXPopup is the XPopup wrapper that shows
     * it. Both are created in initTitleMenuDialog, which must run before initListener, or the ?.
     * calls there register nothing.
     */
    private var titleMenuDialog: TitleMenuDialog? = null
    private var titleMenuXPopup: BasePopupView? = null



    /**
     * Pages in the same order as the adapter's titles, so title index i and page index i refer to
     * the same tab. onPageSelected and PageSelected both index into this list. initPage clears and
     * refills it.
     */
    private val fragments = ArrayList<Fragment>()


    /**
     * Titles whose menu config status is 1, in descending config sort order. Filled once by
     * initDefaultTitle and read by updateTitleOrder.
     */
    private var defaultTitles: MutableList<HomeTitleBean> = mutableListOf()

    /**
     * The selected tab is held by title rather than index, so after a drag reorder onDragEnd can
     * find the tab's new position.
     */
    private var currentSelectTitle: String? = "推荐"

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initDefaultTitle()
        initTitleRecyclerView()
        val titles = updateTitleOrder()
        initTitleMenuDialog()

        refreshLayout.setMyViewPager(viewPager)
        // The listener returns false, so touches on the refresh layout are not consumed here and
        // still reach normal handling.
        refreshLayout.setOnTouchListener { _, _ -> false }

        // If initPage throws, the exception is only printed. fragments may then be empty, and
        // PageSelected does nothing on an empty list.
        try {
            initPage(titles)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Called directly because the page change listener is added below and does not fire for
        // the initial page.
        PageSelected(0)
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark)
        // A pull to refresh calls onRefresh on every page fragment created so far, not just the
        // visible one, and passes the layout so a page can end the spinner.
        binding.refreshLayout.setOnRefreshListener {
            mRecommendFragment?.onRefresh(refreshLayout)
            mFmFragment?.onRefresh(refreshLayout)
            mSchoolFragment?.onRefresh(refreshLayout)
            mVideoFragment?.onRefresh(refreshLayout)
            mNarrationFragment?.onRefresh(refreshLayout)
            mMuseumsFragment?.onRefresh(refreshLayout)
            mTourGuideFragment?.onRefresh(refreshLayout)
            mVipFragment?.onRefresh(refreshLayout)
            mGoldMedalSayFragment?.onRefresh(refreshLayout)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Compared by reference against the cached VIP instance, so setVip(true) is passed
                // only while that page is showing.
                if(fragments[position]==mVipFragment){
                    viewPager.setVip(true)
                }else{
                    viewPager.setVip(false)
                }
                PageSelected(position)

                // Marks only the title at the new page index as selected and scrolls the strip to
                // it. This works because the titles and pages were built from the same list.
                // Example: swiping from page 0 to page 2 clears isSelect on titles 0 and 1 and
                // sets it on title 2.
                val datas = titleAdapter?.data
                if(datas!=null){
                    for (index in datas.indices) {
                        datas[index].isSelect = index == position
                        if (index == position) {
                            titleRv.smoothScrollToPosition(index)
                            titleAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        initonClick()
        initListener()
    }

    /**
     * Returns true when there is no menu config at all, false when the config exists but lacks the
     * key, and otherwise whether that entry's status is 1. Example: with config [{home_fm, status
     * 0}], "home_fm" gives false, "home_vip" gives false, and with no config both give true.
     */
    private fun showItemByKey(key:String) : Boolean{
        val titles = H5URLMMKV.get().app_menu_title
        if(titles!=null && titles.isNotEmpty()){
            for(item in titles){
                if(item.key == key){
                    return item.status == 1
                }
            }
            return false
        }
        return true
    }

    /**
     * Maps each known config key to a fixed title and adds it only when its status equals 1. Keys
     * outside these nine are ignored. If there is no config, defaultTitles stays empty, which
     * leads to no titles and no pages.
     */
    private fun initDefaultTitle() {

        val titles = H5URLMMKV.get().app_menu_title
        if(titles!=null && titles.isNotEmpty()){
            if (titles.size > 1) {
                // Sorts the stored config list in place, highest sort first. Example: entries with
                // sort 1, 5 and 3 come out in the order 5, 3, 1.
                titles.sortByDescending { it.sort }
            }
            for(item in titles){
                if(item.key == "home_recommend"){
                    val bean = HomeTitleBean()
                    bean.title = "推荐"
                    bean.isSelect = true
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_vip"){
                    val bean = HomeTitleBean()
                    bean.title = "VIP"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_explain"){
                    val bean = HomeTitleBean()
                    bean.title = "讲解"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_museum"){
                    val bean = HomeTitleBean()
                    bean.title = "文博"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_course"){
                    val bean = HomeTitleBean()
                    bean.title = "学堂"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_video"){
                    val bean = HomeTitleBean()
                    bean.title = "视频"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_fm"){
                    val bean = HomeTitleBean()
                    bean.title = "FM"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_tour"){
                    val bean = HomeTitleBean()
                    bean.title = "导游园地"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }else if(item.key == "home_gold_tour"){
                    val bean = HomeTitleBean()
                    bean.title = "金牌说"
                    bean.isSelect = false
                    if(item.status?.equals(1)!!) defaultTitles.add(bean)
                }
            }
        }
    }

    private fun initTitleMenuDialog() {
        // The popup is built once and anchored at topbar. Later taps only show and dismiss the
        // same instance.
        titleMenuDialog = TitleMenuDialog(mContext)
        titleMenuXPopup = XPopup.Builder(mContext)
                .atView(topbar)
                .asCustom(titleMenuDialog)
    }

    private fun initListener() {

        // The adapter's live list is handed to the dialog before showing, so the menu reflects the
        // current order and selection.
        titleMenu.setOnClickListener {
            titleMenuDialog?.run {
                setTitleData(titleAdapter!!.data)
            }
            titleMenuXPopup?.show()
        }

        // Adopts the reordered list from the dialog, then finds currentSelectTitle in it and
        // rebuilds the pages so the selected tab stays selected at its new position. Example: with
        // order A, B, C, B selected, and a drag to B, C, A, the match is at 0, so pages are
        // rebuilt as B, C, A and currentItem becomes 0.
        titleMenuDialog?.setOnDragEndListener(object : TitleMenuDialog.OnDragEndListener {
            override fun onDragEnd(data: MutableList<HomeTitleBean>) {
                titleAdapter?.setNewData(data)
                val datas = titleAdapter?.data
                if(datas!=null){
                    for (index in datas.indices) {
                        if (datas[index].title!! == currentSelectTitle) {
                            titleRv.smoothScrollToPosition(index)

                            initPage(datas)

                            viewPager.currentItem = index
                        }
                    }
                }

            }
        })

        titleMenuDialog?.setOnTitleItemClickListener(object : TitleMenuDialog.OnTitleItemClickListener {
            override fun onItemClick(title: String) {

                //标题点击数据打点统计
                val mapClick: HashMap<String, String> = HashMap()
                // Sends a Umeng event named home_tab1 to home_tab7 with the tapped title under
                // "name". Titles not listed here send no event.
                when (title) {
                    "推荐" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab1", mapClick)
                    }
                    "讲解" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab2", mapClick)
                    }
                    "FM" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab3", mapClick)
                    }
                    "文博" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab4", mapClick)
                    }
                    "学堂" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab5", mapClick)
                    }
                    "视频" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab6", mapClick)
                    }
                    "导游园地" -> {
                        mapClick["name"] = title
                        MobclickAgent.onEvent(activity, "home_tab7", mapClick)
                    }
                }

                val datas = titleAdapter?.data
                if(datas!=null){
                    for (index in datas.indices) {
                        // Exactly one title, the one tapped, ends up selected, and its title
                        // becomes currentSelectTitle.
                        datas[index].isSelect = datas[index].title!! == title
                        if (datas[index].title!! == title) {
                            titleRv.smoothScrollToPosition(index)

                            currentSelectTitle = title
                            titleAdapter!!.notifyDataSetChanged()

                            // Pages are rebuilt from the adapter's current list before currentItem
                            // is set, so the page index matches the tapped title's index.
                            initPage(datas)

                            viewPager.currentItem = index
                        }
                    }
                }
                titleMenuXPopup?.dismiss()
            }
        })
    }

    /**
     * Merges the saved title order with defaultTitles. The first pass keeps saved titles that are
     * still enabled, in saved order. The second pass appends enabled titles missing from the save.
     * Saved titles no longer enabled are dropped. Example: saved [FM, 推荐, X] and defaults [推荐,
     * VIP, FM] give [FM, 推荐, VIP].
     */
    private fun updateTitleOrder(): MutableList<HomeTitleBean> {
        val entity = HomeMMKV.get().getObject("HomeTitleEntity") as HomeTitleEntity?
        val titles = mutableListOf<HomeTitleBean>()
        if (entity != null) {
            val result = mutableListOf<HomeTitleBean>()
            for (index in entity.titleList.indices) {
                val element1 = entity.titleList[index]
                for (element2 in defaultTitles) {
                    if (element1.title == element2.title) {
                        val item = HomeTitleBean()
                        item.title = element1.title
                        // Only the title at saved index 0 is marked selected. If that title was
                        // dropped, no title starts selected.
                        item.isSelect = index == 0
                        result.add(item)
                    }
                }
            }

            for (element2 in defaultTitles) {
                var enable = true
                for (element1 in entity.titleList) {
                    if (element2.title == element1.title) {
                        enable = false
                        break
                    }
                }
                if (enable) {
                    val item = HomeTitleBean()
                    item.title = element2.title
                    result.add(item)
                }
            }

            // The adapter is given the same list that is returned, so initView builds its pages
            // from exactly the titles on screen.
            titleAdapter!!.setNewData(result)
            return result
        } else {
            // With no saved order, the enabled titles are copied as they are, and the first one is
            // selected.
            defaultTitles.let {
                for (index in it.indices) {
                    val item = HomeTitleBean()
                    if (index == 0) {
                        item.isSelect = true
                    }
                    item.title = it[index].title
                    titles.add(item)
                }
            }

            titleAdapter!!.setNewData(titles)
        }

        return titles
    }

    private fun initTitleRecyclerView() {
        // Sets up a horizontal title strip. The adapter starts with no data and is filled by
        // updateTitleOrder.
        val linearLayoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        titleRv.layoutManager = linearLayoutManager
        titleAdapter = HomeTitleAdapter(R.layout.tab_item2, null)
        titleRv.adapter = titleAdapter
        // A tap selects only the tapped title, records its title and moves the pager to the same
        // index. The pages are not rebuilt here, so this relies on the pages already matching the
        // adapter's order. The pager then fires onPageSelected, which re-marks the selection by
        // index.
        titleAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (index in 0 until titleAdapter!!.data.size) {
                val homeTitleBean: HomeTitleBean = titleAdapter!!.getItem(index) as HomeTitleBean
                if (index == position) {
                    homeTitleBean.isSelect = true
                } else {
                    homeTitleBean.isSelect = false
                }
            }
            val item: HomeTitleBean = titleAdapter!!.getItem(position) as HomeTitleBean
            currentSelectTitle = item.title
            titleAdapter!!.notifyDataSetChanged()

            viewPager!!.currentItem = position
        }
    }

    fun initonClick() {
        // Message and download navigation go through LoginNavigationCallbackImpl, but history
        // navigation does not.
        img_news.setOnClickListener {
            ARouter.getInstance().build("/User/path/MessageActivity_New")
                .navigation(activity, LoginNavigationCallbackImpl())
        }



        search_layout.setOnClickListener {
            // Logs a Umeng "home_seach" event before opening SearchCountryActivity.
            val mapClick: HashMap<String, String> = HashMap()
            mapClick["seach_layout_click"] = "搜索栏点击次数"
            MobclickAgent.onEvent(activity, "home_seach", mapClick)

            val intent = Intent(activity, SearchCountryActivity::class.java)
            startActivity(intent)
        }

        img_history.setOnClickListener {
            AppRouter.getInstance().build("/User/path/HistoryActivity")
                .navigation(activity)
        }

        img_dowload.setOnClickListener {
            AppRouter.getInstance().build("/User/path/DownloadActivity")
                .navigation(activity, LoginNavigationCallbackImpl())
        }

        // A long press on the download icon initializes MyErrorHandler for the activity and shows
        // a toast. Returning true consumes the long press, so no click follows.
        img_dowload.setOnLongClickListener {
            MyErrorHandler.getInstance().init(activity)
            Toast.makeText(activity, "debug mode on", Toast.LENGTH_SHORT).show()
            true
        }
    }

    override fun initData() {

    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun onStop() {
        // Posts OnHomeStopEvent after the base class has handled onStop.
        super.onStop()
        EventBus.getDefault().post(OnHomeStopEvent())
    }

    /**
     * The selected page gets onHiddenChanged(true) and every other page gets false. The posted
     * name depends on the page shown at that position. Pages other than these seven post a null
     * name. With no pages this does nothing.
     */
    fun PageSelected(position: Int) {
        val size = fragments.size
        if (size > 0) {
            for (i in 0 until size) {
                if (i == position) {
                    var fragmentName: String? = null
                    // Fragment equality is identity, so only the exact cached instance matches. A
                    // null cache field never matches a page.
                    when (fragments[i]) {
                        mRecommendFragment -> fragmentName = "RecommendFragment"
                        mNarrationFragment -> fragmentName = "ExplainFragment"
                        mMuseumsFragment -> fragmentName = "MuseumFragment"
                        mSchoolFragment -> fragmentName = "SchoolFragment"
                        mVideoFragment -> fragmentName = "VideoFragment"
                        mFmFragment -> fragmentName = "FmFragment"
                        mTourGuideFragment -> fragmentName = "TourGuideFragment"
                        else -> {}
                    }
                    // The event id 10013 is posted with the name found above before the page's
                    // onHiddenChanged is called.
                    EventBus.getDefault().post(MessageEvent(10013, fragmentName))
                    fragments[i].onHiddenChanged(true)
                } else {
                    fragments[i].onHiddenChanged(false)
                }
            }
        }
    }

    /**
     * Clears and refills fragments in title order, reusing cached page instances. A title not
     * listed here gets a new NULLFragment on each call. A new adapter is built each time and given
     * a copy of the list, so later clears of fragments do not change the adapter's list.
     */
    private fun initPage(data: MutableList<HomeTitleBean>) {
        fragments.clear()
        for (index in data.indices) {
            when (data[index].title) {
                "推荐" -> {
                    if (mRecommendFragment == null) {
                        mRecommendFragment = RecommendFragment()
                    }
                    fragments.add(mRecommendFragment!!)
                }
                "讲解" -> {
                    if (mNarrationFragment == null) {
                        mNarrationFragment = NarrationFragment()
                    }
                    fragments.add(mNarrationFragment!!)
                }
                "FM" -> {
                    if (mFmFragment == null) {
                        mFmFragment = FmFragment()
                    }
                    fragments.add(mFmFragment!!)
                }
                "视频" -> {
                    if (mVideoFragment == null) {
                        mVideoFragment = VideoFragment()
                    }
                    fragments.add(mVideoFragment!!)
                }
                "学堂" -> {
                    if (mSchoolFragment == null) {
                        mSchoolFragment = SchoolFragment()
                    }
                    fragments.add(mSchoolFragment!!)
                }
                "金牌说" -> {
                    if (mGoldMedalSayFragment == null) {
                        mGoldMedalSayFragment = GoldSayFragment()
                    }
                    fragments.add(mGoldMedalSayFragment!!)
                }
                "导游园地" -> {
                    if (mTourGuideFragment == null) {
                        mTourGuideFragment = TourGuideFragment()
                    }
                    fragments.add(mTourGuideFragment!!)
                }
                "文博" -> {
                    if (mMuseumsFragment == null) {
                        mMuseumsFragment = MuseumsFragment()
                    }
                    fragments.add(mMuseumsFragment!!)
                }
                "VIP" -> {
                    if (mVipFragment == null) {
                        mVipFragment = WebVIewFragment()
                        // The home refresh layout is attached only when the VIP page is first
                        // created, and the cached instance keeps it afterwards.
                        mVipFragment?.home_refreshLayout = refreshLayout
                    }
                    fragments.add(mVipFragment!!)
                }
                else -> fragments.add(NULLFragment())
            }
        }
        // activity!! throws if this fragment is not attached to an activity.
        pagerAdapter = HomeFragmentPagerAdapter(activity!!.supportFragmentManager, fragments.toMutableList())
        viewPager.setAdapter(pagerAdapter)
        // The offscreen limit equals the page count, so once created, every page stays alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.getEventId()) {

        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeFragmentHomeBinding {
        return HomeFragmentHomeBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): HomeVIewModel {
        // Scoped to this fragment and created through HomeFactory with the fragment's context.
        return ViewModelProvider(
            this,
            HomeFactory.get(mContext)
        )[HomeVIewModel::class.java]
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoToGoldSay) {
        // Selects the 金牌说 title and moves the pager to it. If that title is absent,
        // selectedPosition stays 0, so the first title becomes selected. Example: titles [推荐, VIP,
        // 金牌说] give position 2.
        val datas = titleAdapter?.data
        var selectedPosition = 0
        if (datas != null) {
            for (index in datas.indices) {

                val item = titleAdapter!!.getItem(index) as HomeTitleBean

                if (item.title == "金牌说") {
                    item.isSelect = true
                    selectedPosition = index
                } else {
                    item.isSelect = false
                }
            }
        }

        val item: HomeTitleBean = titleAdapter!!.getItem(selectedPosition) as HomeTitleBean
        currentSelectTitle = item.title
        titleAdapter!!.notifyDataSetChanged()

        // Changing currentItem fires onPageSelected, which runs PageSelected for the new page.
        viewPager.currentItem = selectedPosition
    }

    override fun lazy(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoToGuide) {
        // Same as the GoToGoldSay handler but for 导游园地. Falls back to the first title when it is
        // absent.
        val datas = titleAdapter?.data
        var selectedPosition = 0
        if (datas != null) {
            for (index in datas.indices) {

                val item = titleAdapter!!.getItem(index) as HomeTitleBean

                if (item.title == "导游园地") {
                    item.isSelect = true
                    selectedPosition = index
                } else {
                    item.isSelect = false
                }
            }
        }

        val item: HomeTitleBean = titleAdapter!!.getItem(selectedPosition) as HomeTitleBean
        currentSelectTitle = item.title
        titleAdapter!!.notifyDataSetChanged()

        viewPager.currentItem = selectedPosition
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the badge reflects the cached count after returning from
        // other screens.
        refreshRedDot()
    }

    /**
     * 刷新顶部红点状态
     */
    private fun refreshRedDot() {
        // Runs only for a logged-in user and reads the cached UserCenterDto. Any failure to read
        // or cast it is printed and leaves the badge as it was.
        try {
            // 消息
            if(SmuserManager.isLogin()){
                val dto: UserCenterDto =
                    UserMMKV.get().getObject("UserCenterDto") as UserCenterDto
                refreshMsgRedPoint(dto.member_data.msg_count)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示消息中心红点
     */
    private fun refreshMsgRedPoint(msgCount: String?) {
        // A null or empty count leaves the badge unchanged, and so does a non-numeric count,
        // because the parse error is swallowed. Example: "3" shows the badge, while "0" or "-2"
        // hides it.
        if (msgCount != null && !msgCount.isEmpty()) {
            try {
                val i = Integer.valueOf(msgCount).toInt()
                if (i > 0) {
                    binding.msgRedPointView.setVisibility(View.VISIBLE)
                } else {
                    binding.msgRedPointView.setVisibility(View.GONE)
                }
            } catch (e: Exception) {
            }
        }
    }


}
