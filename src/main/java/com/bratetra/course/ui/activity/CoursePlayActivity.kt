/*
 * Runs the course playback screen: it loads a course's detail through the view model, fills in the
 * header, the price bar and a tabbed pager of intro, chapter list, comment and recommendation
 * fragments, and plays chapters in the embedded video player. Data enters through the
 * getCourseDetail observer in initData. That observer builds the pager once, renders the detail,
 * flattens every course's chapters into chapterBeans and calls refreshVideo to pick and start the
 * current chapter. The fields unlocked, cur_play_id and currentPos are shared by the playback
 * methods and are updated by refreshPriceUI, playNext and chapter events. On destroy the screen
 * reports aggregate viewing progress and then releases the player.
 */
package com.bratetra.course.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.flyco.tablayout.SlidingTabLayout
import com.nostra13.universalimageloader.core.ImageLoader
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseFragmentPagerAdapter
import com.calberel.smy_basemodule.entity.CourseDetailEntity
import com.calberel.smy_basemodule.entity.MyDataEntity
import com.calberel.smy_basemodule.mmkv.HistoryMMKV
import com.calberel.smy_basemodule.mydata.MyDataType
import com.calberel.smy_basemodule.utils.SizeUtil
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.arouter.interceptor.LoginNavigationCallbackImpl
import com.calberel.smy_comlibrary.utils.SizeUtils
import com.bratetra.basecomponet.common.bean.AccountInfoBean
import com.bratetra.basecomponet.common.bean.CartBean
import com.bratetra.basecomponet.common.bean.ChapterBean
import com.bratetra.basecomponet.common.bean.CourseBean
import com.bratetra.basecomponet.common.bean.CourseDetailBean
import com.bratetra.basecomponet.common.bean.CourseOrderBean
import com.bratetra.basecomponet.common.bean.CoursePlayHistoryBean
import com.bratetra.basecomponet.common.bean.FmAudioItemBean
import com.bratetra.basecomponet.common.bean.ShareInfoAll
import com.bratetra.basecomponet.common.eventbean.ChapterIntroClickEvent
import com.bratetra.basecomponet.common.eventbean.ChapterSelectEvent
import com.bratetra.basecomponet.common.eventbean.OrderEvent
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.DialogUtil
import com.bratetra.basecomponet.common.utils.NetUtils
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.common.view.base.DisplayImageOption
import com.bratetra.basecomponet.common.view.dialog.ChapterIntroPopupWindow
import com.bratetra.basecomponet.common.view.dialog.EditTextPopupWindow
import com.bratetra.basecomponet.common.view.widget.adapter.PagerAdapter
import com.bratetra.basecomponet.download.core.Constants
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.jzvd.JZMediaSystem
import com.bratetra.basecomponet.jzvd.JZUtils
import com.bratetra.basecomponet.jzvd.Jzvd
import com.bratetra.basecomponet.jzvd.MyJzvdStd
import com.bratetra.basecomponet.mmkv.VideoMMKV
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.course.R
import com.bratetra.course.databinding.ActivityCoursePlayBinding
import com.bratetra.course.ui.fragment.CourseCommentFragment
import com.bratetra.course.ui.fragment.CourseIntroFragment
import com.bratetra.course.ui.fragment.CourseListFragment
import com.bratetra.course.ui.fragment.CourseRecommendFragment
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**课程播放页
 * */
@Route(path = "/course/path/CoursePlayActivity")
class CoursePlayActivity:BaseActivityEx<ActivityCoursePlayBinding, CourseVIewModel>() {

    /**
     * Holds the detail_info of the last successful load. The payment, sharing and price methods do
     * nothing while it is still null.
     */
    var detailBean: CourseDetailBean? = null
    var editTextPopupWindow: EditTextPopupWindow? = null
    private var mDialogUtil: DialogUtil? = null
    /**
     * Created in resetFragements. initDetailView writes into it, so the observer must build the
     * pager before rendering the detail, which is the order it uses.
     */
    lateinit var infoFragment: CourseIntroFragment
    /**
     * Also created in resetFragements. Both the detail observer and the has_groupon branch of
     * refreshPriceUI pass chapter data to it.
     */
    lateinit var listFragment: CourseListFragment
    /**
     * Stays null in guide mode, so the null-safe calls on it and on recomFragment simply do
     * nothing there.
     */
    var commentFragment: CourseCommentFragment? = null
    var recomFragment: CourseRecommendFragment? = null
    var agreementFragment: CourseIntroFragment?=null
    var courseListFragment: CourseIntroFragment?=null
    var pagerAdapter: PagerAdapter? = null
    private var mFragmentPagerAdapter: BaseFragmentPagerAdapter? = null
    private lateinit var activity: Activity
    /**
     * First read from the intent in initView, then replaced by course_type == 1 when the detail
     * arrives. It decides which request is sent and whether the pager gets two tabs or four.
     */
    var isGuide: Boolean = false
    var price_type: String? = null
    /**
     * Set to true only when has_groupon is "1". While true, chapters that are not trials may still
     * be played.
     */
    var unlocked: Boolean = false
    var has_groupon: String? = null
    var albumInfo: FmAudioItemBean? = null
    var album_img: String? = null
    /**
     * Assigned in initVideo, which initView calls. Every playback method needs this to have run
     * first.
     */
    lateinit var jzvdStd: MyJzvdStd
    /**
     * Shown as the player thumbnail when the first chapter is locked and nothing can be played.
     */
    var mCourseCoverImg: String = ""

    companion object {
        @JvmStatic
        fun open(activity: Activity, id: String, albumId: String?) {
            AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                .withString("id", id)
                .withString("album_id", albumId)
                .navigation(activity)
        }
    }

    /**
     * The course id from the intent. The favorite click passes it through Integer.parseInt, so
     * that click needs a numeric id.
     */
    var id = ""

    var shareInfoAll: ShareInfoAll? = null
    /**
     * Set to 1 when a purchase is attempted while logged out.
     */
    var jump_type = 0
    var myDataEntity: MyDataEntity? = null
    var courseBean_mydata: CourseDetailBean?= null
    /**
     * A value of 1 means the course was bought. refreshPriceUI then hides the purchase bar.
     */
    var has_pay: Int?=0
    /**
     * Cleared and refilled by resetFragements, and handed to the pager adapter in the same order
     * as titles.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    var titles: ArrayList<String> = ArrayList<String>()
    var list: ArrayList<CartBean> = ArrayList()
    /**
     * A flat list of the chapters of all courses, in course order. currentPos indexes into it, and
     * initChapters rebuilds it on every load.
     */
    var chapterBeans: ArrayList<ChapterBean> = ArrayList()
    /**
     * Becomes false as soon as refreshVideo finds a chapter matching cur_play_id.
     */
    var playFirstVideo = true
    var courseDetailEntity:CourseDetailEntity?= null
    var cur_play_id: String = ""//当前播放的章节id
    /**
     * refreshVideo matches chapters by cur_play_id and never changes this index, so playNext and
     * onChapterClick must keep the two in step.
     */
    var currentPos = 0//当前播放的章节索引
    /**
     * 1 means not favorited (white icon) and 2 means favorited. The click handler sends the
     * current value before flipping it, and refData resyncs it from the cached favorites map.
     */
    var imgScSta = 1
    override fun getBinding(): ActivityCoursePlayBinding {
        return ActivityCoursePlayBinding.inflate(layoutInflater)

    }

    fun initPage() {
    }


    /**
     * ViewModelProvider returns the same instance for this activity on each call, so the many
     * getViewModel() calls below share one set of LiveData and cached maps.
     */
    override fun getViewModel(): CourseVIewModel =
        ViewModelProvider(this, CourseFactory.get(mContext))[CourseVIewModel::class.java]

    override fun isEventBusOn(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Only decides the share icon here. initData and the detail observer read this value again
        // later.
        isGuide = intent.getBooleanExtra("isGuide", false) //是否是电子导览
        if (isGuide) {
            findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        }
        activity = this
        //提交评论时的等待框
        mDialogUtil = DialogUtil(this, "正在提交...")
        findViewById<ConstraintLayout>(R.id.layout_single_pay).setOnClickListener {
            payAlone()
        }
        findViewById<ConstraintLayout>(R.id.layout_group_pay).setOnClickListener {
            payTuan()
        }
        findViewById<TextView>(R.id.tv_share).setOnClickListener { share() }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener { share() }
        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            showCommentPopup()
        }
        // Logged-out users are sent to login and nothing is toggled. Otherwise the server call
        // gets the current state, then the local state and cached map are flipped so refData
        // redraws at once. Example: with imgScSta 1, setCollection gets 1, imgScSta becomes 2, the
        // entry is added and the filled icon shows.
        findViewById<ImageView>(R.id.imgSc).setOnClickListener {
            if(!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(mContext)
                return@setOnClickListener
            }
            getViewModel().setCollection(Integer.parseInt(id),17,imgScSta)
            if(imgScSta == 1){//切换收藏状态
                imgScSta = 2
                getViewModel().map_course_favorite.put(id,MyDataEntity.BaseFavorite(SharedPreference.getUserInfo().uid,id))
            }else{
                imgScSta = 1
                getViewModel().map_course_favorite.remove(id)
            }
            refData()
        }
        // Called last so the completion listener is in place before any detail data can start
        // playback.
        initVideo()
    }



    @SuppressLint("SetTextI18n")
    fun initVideo(){
        // Stops any earlier playback and installs the system media engine. A failure here is
        // swallowed so the rest of the setup still runs.
        try {
            Jzvd.releaseAllVideos()
            Jzvd.setMediaInterface(JZMediaSystem())
        } catch (e: Exception) {
        }
        jzvdStd = findViewById<View>(R.id.videoplayer) as MyJzvdStd
        jzvdStd.setFromChapterInfo(true)
        // Connects the end of a chapter to playNext. Errors are ignored here.
        jzvdStd.setListener(object : MyJzvdStd.Listener {
            override fun onAutoCompletion() {
                try {
                    XLog.e("playnext", "playnext")
                    playNext()
                } catch (e: java.lang.Exception) {
                }
            }

            override fun onError(event: Int, i1: Int) {
            }
        })
    }

    /**
     * Advances only on WiFi, only when a next index exists, and only when that chapter is a trial
     * or the course is unlocked. Example: with 3 chapters and currentPos 1, index 2 plays if
     * allowed. At currentPos 2 the check 3<3 fails and playback stops.
     */
    private fun playNext(){//播放下一章
        if (NetUtils.isWifi()){//wifi情况下才自动播放
       if (chapterBeans.size>0&& currentPos+1<chapterBeans.size){
            if (chapterBeans[currentPos+1].is_trial=="1"||unlocked){
                cur_play_id = chapterBeans[currentPos+1].audio_id
                currentPos++
                refreshVideo()
                // Sent with isFromClick false so other listeners can follow the selection, while
                // this activity's own handler ignores it and does not refresh twice.
                var event = ChapterSelectEvent()
                event.id = cur_play_id
                event.isFromClick = false
                EventBus.getDefault().post(event)
            }
            }
        }
    }

    //根据点击后chaptersBean中的id，更新当前播放的章节索引
    fun onChapterClick(audioId:String){
        // A linear search by audio_id. If nothing matches, currentPos is left unchanged.
        for (i in 0..chapterBeans.size-1){
            if (chapterBeans[i].audio_id.equals(audioId)){
                currentPos = i
                break
            }
        }
    }

    private fun refreshVideo() {
        // When no chapter has been chosen yet, the first chapter is picked only if it is playable.
        // Otherwise the course cover is shown, the start button is hidden and the badge on tab 1
        // is removed.
        if (cur_play_id == "") {
            if (chapterBeans.size > 0) {
                if (chapterBeans[0].is_trial == "1" || unlocked) {
                    cur_play_id = chapterBeans.get(0).audio_id
                } else {
                    ImageLoader.getInstance().displayImage(
                        mCourseCoverImg,
                        jzvdStd.thumbImageView,
                        DisplayImageOption.getRectangleImageOptions()
                    )
                    jzvdStd.hideStartButton()
                    var msgView = findViewById<SlidingTabLayout>(R.id.commonTabLayout).getMsgView(1)
                    if (msgView != null) {
                        msgView.visibility = View.GONE
                    }
                }
            }
        }
        if (chapterBeans.size > 0) {
            // Marks exactly the chapters whose audio_id equals cur_play_id as selected, clears the
            // flag on all others, and loads the matching chapter.
            for (chapter in chapterBeans) {
                if (chapter.audio_id.equals(cur_play_id)) {
                    playFirstVideo = false
                    chapter.isSelected = true
                    // A chapter without images falls back to an empty cover URL rather than
                    // failing the refresh.
                    var img_url = try {
                        chapter.getImgs()[0].getImg_url()
                    } catch (e2: java.lang.Exception) {
                        e2.printStackTrace()
                        ""
                    }

                    var audio_url = chapter.media_url
                    setUpMedia(img_url, audio_url)
                    var chapter_intro = chapter.brief
                    // A non-numeric audio_size becomes 0, so the continue label still renders,
                    // using SizeUtil.BtoM(0).
                    var audio_size = try {
                        chapter.audio_size.toLong()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        0L
                    }
                    // The continue button shows the chapter size converted to megabytes by
                    // SizeUtil.BtoM.
                    jzvdStd.tv_continue.setText("继续播放 (" + SizeUtil.BtoM(audio_size) + "M)")

                } else {
                    chapter.isSelected = false
                }
            }
            if (playFirstVideo) {

            }
        }

    }


/**
 * Prepares the player with the media URL and an empty title, and stores the cover in
 * Constants.coverImg. It then starts playback at once if on WiFi or if the WiFi prompt was already
 * shown. On mobile data without that prompt it shows the prompt. When offline it only prepares the
 * player.
 */
private fun setUpMedia(coverImg:String, s:String) {
    jzvdStd.setUp(s, "",
        0)
    Constants.coverImg = coverImg
    ImageLoader.getInstance().displayImage(
        coverImg,
        jzvdStd.thumbImageView,
        DisplayImageOption.getRectangleImageOptions()
    )
    // Fullscreen plays in landscape and the normal view in portrait. These are static settings on
    // Jzvd that every player reads.
    Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    if (NetUtils.isConnected()) {
        if (!NetUtils.isWifi() && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
            jzvdStd.showWifiDialog()
        } else {
            jzvdStd.startVideo()
            jzvdStd.onEvent(0)
        }
    }
    Jzvd.setVideoImageDisplayType(0)
}
    /**
     * Requires login and share data from the loaded detail. Otherwise it returns without showing
     * anything.
     */
    private fun share() {
        if (!isLogin()) {
            return
        }
        if (shareInfoAll != null) {
            val shareText = getString(R.string.course_share_title)
            val shareDialog = ShareDialog(activity, 304, shareText, "", "", "")
            shareDialog.setShareInfoAll(shareInfoAll)
            shareDialog.show()
        }
    }

    /**
     * Builds a group-buy order from groupon_goods_info. pay_price and price are both the listed
     * price and obj_id is left blank. It opens the payment screen with the isGroupBuy flag. A
     * missing detailBean makes the click a no-op.
     */
    private fun payTuan() {
        if (detailBean != null) {
            val group_bean = detailBean!!.groupon_goods_info
            if (!isLogin()) {
                jump_type = 1
                return
            }
            val orderBean = CourseOrderBean()
            orderBean.obj_type = group_bean.obj_type
            orderBean.obj_id = ""
            orderBean.cover_img = group_bean.pic_url
            orderBean.product_no = group_bean.product_no
            orderBean.obj_names = group_bean.product_name
            orderBean.pay_price = group_bean.price
            orderBean.price = group_bean.price
            orderBean.price_type = group_bean.price_type
            AppRouter.getInstance()
                .build("/User/path/PaymentActivity")
                .withParcelable("orderBean", orderBean)
                .withInt("page_type", 1)
                .withInt("OPENTYPE", Constants.OPENTYPE_COURSE)
                .withBoolean("isGroupBuy", true)
                .navigation(activity, LoginNavigationCallbackImpl())
        }
    }

    /**
     * The single-purchase counterpart of payTuan. It reads single_goods_info and sets isSingleBuy
     * instead.
     */
    private fun payAlone() {
        if (detailBean != null) {
            val single_bean = detailBean!!.single_goods_info
            if (!isLogin()) {
                jump_type = 1
                return
            }
            val orderBean = CourseOrderBean()
            orderBean.obj_type = single_bean.obj_type
            orderBean.obj_id = ""
            orderBean.cover_img = single_bean.pic_url
            orderBean.product_no = single_bean.product_no
            orderBean.obj_names = single_bean.product_name
            orderBean.pay_price = single_bean.price
            orderBean.price = single_bean.price
            orderBean.price_type = single_bean.price_type
            AppRouter.getInstance()
                .build("/User/path/PaymentActivity")
                .withParcelable("orderBean", orderBean)
                .withInt("page_type", 1)
                .withInt("OPENTYPE", Constants.OPENTYPE_COURSE)
                .withBoolean("isSingleBuy", true)
                .navigation(activity, LoginNavigationCallbackImpl())
        }
    }

    /**
     * Not a pure check: when logged out it also shows a toast and opens the login screen before
     * returning false.
     */
    private fun isLogin(): Boolean {
        if (!SmuserManager.isLogin()) {
            ToastUtil.showLongToast(activity, R.string.please_login_first)
            AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(activity)
            return false
        }
        return true
    }

    /**
     * Reads only the course id. The album_id extra set by open is not used here.
     */
    override fun initParam() {
        intent?.let {
            id = it.getStringExtra("id")
        }
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initData() {
        // Registered before the request is sent. The loading dialog is dismissed on both success
        // and error.
        getViewModel().getCourseDetail.observe(this) {
            if (it.status==Resource.Status.ERROR){
                LoadingDialog.DDismiss()
            }
            if (it.status==Resource.Status.SUCCESS){
                LoadingDialog.DDismiss()
                refData()
                courseDetailEntity = it.data
                // Recomputed before the isInit check so the tab set built next matches the course
                // type.
                isGuide = (courseDetailEntity?.detail_info?.course_type == 1)
                // The pager and fragments are built only on the first successful load. Later loads
                // reuse the same fragments.
                if (isInit){
                    isInit = false
                    initPageFragment()
                }
                // Records the course in local history on every successful load.
                HistoryMMKV.get().addHistoryCourse(courseDetailEntity)
                it.data?.detail_info?.let {
                    mCourseCoverImg = it.cover_img
                    detailBean = it
                    shareInfoAll = detailBean?.share_info
                    initDetailView(it)//详情数据渲染
                }
                // Runs after initDetailView, whose refreshPriceUI has already set price_type from
                // the detail, so the purchase query includes it.
                getMyData()

                commentFragment?.passArgument(id)//评论数据渲染
                it.data?.let {
                    it.course_list_recommend?.let {
                        recomFragment?.passArgument(it)
                    }

                }
                it.data?.let {
                    it.detail_course_list?.let {
                        // Sends chapters with the unlocked value known at this point.
                        // refreshPriceUI sends them again once the group status is known.
                        listFragment.passArgument(it, unlocked)
                        // initChapters must fill chapterBeans before refreshVideo reads it.
                        // saveCoursePlay comes last so it records the chapter that refreshVideo
                        // chose.
                        initChapters(it)
                        refreshVideo()
                        saveCoursePlay()
                    }

                }
            }

        }


        LoadingDialog.DShow(activity)
        getViewModel().getMyData(MyDataType.course_favorite)
        // At this point isGuide still holds the intent extra, because course_type is only known
        // once the detail arrives.
        if (isGuide) {
            getViewModel().getGuideCourseDetail(id) //获取课程详情 电子导览
        } else {
            getViewModel().getCourseDetail(id) //获取课程详情
        }
        // Closes the waiting dialog in both cases. Only a successful comment reloads the comment
        // tab.
        getViewModel().addCourseComment.observe(this, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    mDialogUtil?.dismiss()
                    ToastUtil.showLongToast("评论成功")
                    commentFragment?.refreshData()
                }
                Resource.Status.ERROR -> {
                    mDialogUtil?.dismiss()
                    ToastUtil.showLongToast(it.message)
                }
            }
        })
        //我的课程
        getViewModel().getMyData.observe(this, {
            // Stores the user's course data and recomputes the price bar, which decides whether
            // the course is bought or grouped.
            if (it.status == Resource.Status.SUCCESS) {
                myDataEntity = it.data
                refreshPriceUI()
            }
        })
    }

    /**
     * Skipped when logged out. myDataEntity then stays null and refreshPriceUI keeps its earlier
     * has_groupon and has_pay values.
     */
    fun getMyData(){
        if (SmuserManager.isLogin()){
            getViewModel().getMyData("course_order",id,price_type)
        }
    }

    /**
     * Replaces the list rather than appending and skips null courses. Example: courses with 2 and
     * 3 chapters give 5 entries, and index 2 is the first chapter of the second course.
     */
    fun initChapters(courseBeans:List<CourseBean>){
        chapterBeans = ArrayList()
        for(course in courseBeans){
            course?:continue
            chapterBeans.addAll(course.chapter)
        }
    }

    fun initDetailView(courseDetailBean: CourseDetailBean) {
        // Reads course_info from the detailBean field, which the observer sets to this same object
        // just before the call.
        val course_info = detailBean!!.course_info
        course_info?.let {
            album_img = it.album_img
        }

        refreshPriceUI()
        var tv_name: TextView = findViewById(R.id.tv_name)//标题
        tv_name.text = courseDetailBean.title
        courseDetailBean.getShort_brief()?.let {
            var tv_desc = findViewById<TextView>(R.id.tv_desc)//描述
            tv_desc.text = courseDetailBean.getShort_brief()
        }

        var tv_status = findViewById<TextView>(R.id.tv_status)//更新状态
        tv_status.text = courseDetailBean.getUpdate_status()
        var ll_tag = findViewById<LinearLayout>(R.id.ll_tag)//标签
        // Cleared first so repeated loads do not stack duplicate tags.
        ll_tag.removeAllViews()
        val tags = courseDetailBean.tags
        if (tags != null && tags.size > 0) {
            for (tag in tags) {
                if (tag == null) continue
                ll_tag = findViewById(R.id.ll_tag)
                setTextView(tag, ll_tag)
            }
        }

        // Only an exactly empty rank_title hides the rank section. Any other value shows it,
        // filled in and clickable.
        if (courseDetailBean.rank_title == "") {
            findViewById<ConstraintLayout>(R.id.layout_rank).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.layout_rank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rank_title).text = courseDetailBean.rank_title
            findViewById<TextView>(R.id.tv_rank_num).text = courseDetailBean.course_rank
            GlideWrapper.loadRounddedCornersImage(
                courseDetailBean.rank_img,
                findViewById<ImageView>(R.id.iv_bg_rank),
                SizeUtils.dp2px(3F)
            )
            findViewById<ConstraintLayout>(R.id.layout_rank).setOnClickListener { //榜单
                AppRouter.getInstance()
                    .build("/course/path/RankListActivity")
                    .withInt("from", courseDetailBean.type)
                    .withInt("id", courseDetailBean.hot_list_id)
                    .navigation(activity)
            }
        }
        val detail_desc = courseDetailBean.brief
        // Hands the long description and the editors to the intro tab.
        infoFragment.passArgument2(detail_desc,courseDetailBean.editors)
    }

    /**
     * Adds one tag chip to the row. Example: at a density of 2, the 3dp margin is 6px, giving a
     * right gap of 12px, side padding of 6px and bottom padding of 2px (6/3).
     */
    private fun setTextView(str: String, parent: ViewGroup) {
        val margin = DisplayUtil.dip2px(activity, 3f)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, margin * 2, 0)
        val text = TextView(activity)
        text.layoutParams = params
        text.text = str
        text.textSize = 9f
        text.isSingleLine = true
        text.setTextColor(activity.resources.getColor(R.color.color_yellow_tag))
        text.setBackgroundResource(R.drawable.bg_text_gold)
        text.setPadding(margin, 0, margin, margin / 3)
        parent.addView(text)
    }

    /**
     * Configures the badge on tab index 1, the chapter list. It is hidden when unlocked and
     * labeled as a trial otherwise.
     */
    private fun setTrialTab() {
        if (findViewById<SlidingTabLayout>(R.id.commonTabLayout) != null) {
            //设置未读消息红点
            findViewById<SlidingTabLayout>(R.id.commonTabLayout).showMsg(1, 100)
            //设置未读消息偏移
            findViewById<SlidingTabLayout>(R.id.commonTabLayout).setMsgMargin(1, 30f, 10f)
            //获取未读消息视图
            var msgView = findViewById<SlidingTabLayout>(R.id.commonTabLayout).getMsgView(1)
            if (msgView != null) {
                //修改背景颜色
                msgView.setBackgroundColor(Color.parseColor("#EFB830"))
                //修改文本大小
                msgView.setTextSize(2, 10f)
                if (unlocked) {
                    msgView.visibility = View.GONE
                } else {
                    msgView.text = "试听"
                }
            }
        }
    }

    /**
     * Guards initPageFragment so titles, which are only ever appended to, are added a single time.
     */
    private var isInit = true
    private fun initPageFragment(){

        // The titles must match resetFragements in count and order: two entries in guide mode and
        // four otherwise.
        if (isGuide) {
            this.titles.add(resources.getString(R.string.tab_intro))
            this.titles.add(resources.getString(R.string.tab_list))
        } else {
            this.titles.add(resources.getString(R.string.tab_intro))
            this.titles.add(resources.getString(R.string.tab_list))
            this.titles.add(resources.getString(R.string.tab_comment))
            this.titles.add(resources.getString(R.string.tab_recommend_course))
        }
        this.pagerAdapter =
            PagerAdapter(supportFragmentManager, this, resetFragements(), this.titles)
        findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        if (isGuide) {
            // The limit equals the tab count, so every tab stays alive and the fragments can
            // receive data while off screen.
            findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
        } else {
            findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 4
        }
        findViewById<SlidingTabLayout>(R.id.commonTabLayout).setViewPager(findViewById<ViewPager>(R.id.view_pager))
        // Runs after setViewPager so the tab views that carry the badge already exist.
        setTrialTab()
    }

    /**
     * Creates fresh fragment instances. commentFragment and recomFragment are non-null in the else
     * branch because they were created under the same condition just above.
     */
    private fun resetFragements(): List<Fragment> {
        infoFragment = CourseIntroFragment()
        listFragment = CourseListFragment()
        if (!isGuide) {
            commentFragment = CourseCommentFragment()
            recomFragment = CourseRecommendFragment()
        }
        this.fragments.clear()
        if (isGuide) {
            this.fragments.add(infoFragment)
            this.fragments.add(listFragment)
        } else {
            this.fragments.add(infoFragment)
            this.fragments.add(listFragment)
            this.fragments.add(commentFragment!!)
            this.fragments.add(recomFragment!!)
        }
        return fragments
    }

    /**
     * Returns the course_order entry whose id matches. A missing list is caught, so it yields null
     * just as no match does.
     */
    fun getCourseFromMydata(id:String):CourseDetailBean? {
        try {
            for (it in myDataEntity?.course_order!!){
                if (it?.getId()==id){
                    return it
                }
            }
        } catch (e: java.lang.Exception) {
        }
        return null
    }


    /**
     * 刷新价格UI视图
     */
    @SuppressLint("SetTextI18n")
    fun refreshPriceUI() {
        // Example: has_groupon "1" unlocks the course, hides all bars and shows comments unless in
        // guide mode. Otherwise, a price_type of "0" or has_pay 1 hides the bars and shows the
        // share text. Otherwise prices are shown, where "1" shows only the single-buy bar and "2"
        // hides it.
        this.detailBean ?: return
        this.price_type = this.detailBean!!.price_type
        // When myDataEntity is null, has_groupon and has_pay keep their previous values.
        if (this.myDataEntity != null) {
            courseBean_mydata = getCourseFromMydata(this.id)
            has_groupon = courseBean_mydata?.has_groupon
            has_pay = courseBean_mydata?.has_pay
        }
        if (has_groupon == "1") { //是否拼了
            unlocked = true
            findViewById<ConstraintLayout>(R.id.layout_single_pay).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.layout_group_pay).visibility = View.GONE
            findViewById<TextView>(R.id.tv_share).visibility = View.GONE
            if (!isGuide) { //电子导览不能评论
                findViewById<TextView>(R.id.tv_comment).visibility = View.VISIBLE
            }
            courseDetailEntity?.detail_course_list?.let {
                listFragment.passArgument(it, unlocked)//章节数据渲染
            }
            setTrialTab()
        } else {
            unlocked = false
            // With no price_type the purchase bar keeps its current visibility.
            price_type?:return
            if (has_pay==1||price_type=="0"){//已购买或免费时隐藏购买栏
                findViewById<ConstraintLayout>(R.id.layout_single_pay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layout_group_pay).visibility = View.GONE
                findViewById<TextView>(R.id.tv_comment).visibility = View.GONE
                findViewById<TextView>(R.id.tv_share).visibility = View.VISIBLE
                if (price_type == "0") {
                    findViewById<TextView>(R.id.tv_share).text = "去分享，好友点击链接后将为您免费开课"
                } else {
                    val member_left = if (detailBean!=null) detailBean?.member_left else null
                    findViewById<TextView>(R.id.tv_share).text = "还差${member_left}人成团，分享给好友快速开课"
                }
                return
            }else{ //未购买显示购买栏
                // The prices and group size are filled in before the price_type branches decide
                // which bars are visible.
                findViewById<TextView>(R.id.tv_single_pay).text = "¥" + detailBean?.single_goods_info?.price
                findViewById<TextView>(R.id.tv_tuan_pay).text = "¥" + detailBean?.groupon_goods_info?.price
                findViewById<TextView>(R.id.tv_tuan_num).text = "${detailBean?.need_member_num}人成团"
                if (price_type == "1") {
                    findViewById<ConstraintLayout>(R.id.layout_single_pay).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layout_group_pay).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_single_pay).text = "¥" + detailBean?.single_goods_info?.price
                } else if (price_type == "2") {
                    findViewById<ConstraintLayout>(R.id.layout_single_pay).visibility = View.GONE
                }
            }

        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChapterSelectEvent) {
        try {
            if (event.isFromClick) {
                cur_play_id = event.id
                refreshVideo()
                saveCoursePlay()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Overwrites a single "recent_play_course" entry, storing the chapter id as id and the course
     * id as album_id. Failures are only printed.
     */
    fun saveCoursePlay() {
        try {
            val historyInfo = CoursePlayHistoryBean()
            historyInfo.id = cur_play_id
            historyInfo.name = detailBean?.title
            historyInfo.timeStamp = System.currentTimeMillis()
            historyInfo.album_id = id
            SharedPreference.saveObject(activity, historyInfo, "recent_play_course")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: AccountInfoBean?) {
        if (bean == null) {
            return
        }
        if (bean.access_token == null) {
            return
        }
        val intent = intent
        finish()
        startActivity(intent)
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payBean: OrderEvent) {
        val isPay = payBean.pay
        if (isPay) {
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Progress is reported only when the course list is non-empty. The player is released
        // after that.
        if (courseDetailEntity?.detail_course_list!=null&&!courseDetailEntity?.detail_course_list!!.isEmpty()) {
            getViewModel().saveCourseProgress(id, getAllSchedule(), getAllSecond())
        }
        Jzvd.releaseAllVideos()
    }

    /**
     * Averages each chapter's watched percent, counting completed chapters as 100. Example:
     * chapters at 100, 50 and 0 give 150/3 = 50, which is formatted as "50.00" and returned as
     * 50.0.
     */
    private fun getAllSchedule(): Float {
        var num = 0
        var allSpeed = 0f
        for (course in courseDetailEntity?.detail_course_list!!) {
            for (chapter in course.chapter) {
                val media_url = chapter.media_url
                val s = VideoMMKV.get().getCourseCompleted(media_url)
                num++
                allSpeed += if (s == "100") {
                    100
                } else {
                    JZUtils.getSavedProgressPercent(this, media_url).toInt()
                }
            }
        }
        var format = ".00"
        // US symbols keep the decimal separator a dot, so toFloat can parse the result. A value
        // such as 0.5 formats to ".50", which still parses as 0.5.
        val decimalFormat = DecimalFormat(format, DecimalFormatSymbols(Locale.US))
        format = decimalFormat.format((allSpeed / num).toDouble())
        return format.toFloat()
    }

    /**
     * 获取所有章节已经观看的总时长（秒）
     * 已看完的章节取全部时长，否则按保存的进度计算
     */
    private fun getAllSecond(): Int {
        // Example: a completed 600-second chapter counts 600. One saved at 25% counts 600 × 0.25 =
        // 150. Both together give 750.
        var allSecond = 0f
        for (course in courseDetailEntity?.detail_course_list!!) {
            for (chapter in course.chapter) {
                val media_url = chapter.media_url
                var chapterSecond = 0f
                val s = VideoMMKV.get().getCourseCompleted(media_url)
                chapterSecond = if (s == "100") { //观看完了
                    chapter.duration_seconds.toFloat()
                } else {
                    val progress = JZUtils.getSavedProgressPercent(this, media_url).toFloat()
                    val percent = progress / 100
                    chapter.duration_seconds * percent
                }
                allSecond += chapterSecond
            }
        }
        return allSecond.toInt()
    }

    //弹出评论
    fun showCommentPopup() {
        // Anchored to layoutMain. Submitting shows the waiting dialog and posts the comment, and
        // the addCourseComment observer handles the result.
        editTextPopupWindow = EditTextPopupWindow(this,
            findViewById<RelativeLayout>(R.id.layoutMain), object : EditTextPopupWindow.IListener {
                override fun onClick(promptText: String?, content: String?) {
                    mDialogUtil?.show()
                    getViewModel().addCourseComment(promptText,content,id)
                }

                override fun onDismiss() {
                    //弹框消失时隐藏键盘
                    KeyboardUtils.hideSoftInput(this@CoursePlayActivity)
                }

            })
        editTextPopupWindow!!.show()
    }

    public override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Lets the player resume when the screen returns to the foreground.
        Jzvd.goOnPlayOnResume()
    }

    /**
     * Runs on the UI thread and syncs both the icon and imgScSta with the cached favorites map for
     * this id.
     */
    fun refData() {
        runOnUiThread {
            if (getViewModel().getMap_course_favorite(id)!=null){
                findViewById<ImageView>(R.id.imgSc).setImageResource(R.mipmap.icon_ysc)
                imgScSta = 2
            }else{
                findViewById<ImageView>(R.id.imgSc).setImageResource(R.mipmap.icon_fav_white)
                imgScSta = 1
            }
        }
    }
    //课程章节详情

    var chapterIntroPopupWindow: ChapterIntroPopupWindow? = null

    /**
     * Shows the title and the intro, loaded as a web string, in a popup. Its listener does
     * nothing.
     */
    fun showChapterIntro(title:String,intro:String) {
        chapterIntroPopupWindow = ChapterIntroPopupWindow(
            activity,
            findViewById<RelativeLayout>(R.id.layoutMain),
            object : EditTextPopupWindow.IListener {
                override fun onClick(promptText: String?, content: String?) {

                }

                override fun onDismiss() {

                }

            })
        chapterIntroPopupWindow?.show()
        chapterIntroPopupWindow?.getTv_title()?.setText(title)
        chapterIntroPopupWindow?.loadWebString(intro)

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChapterIntroClickEvent){
        // Failures while reading the chapter are caught and printed, so a bad event never reaches
        // EventBus.
        try {
            XLog.e("ChapterIntroClickEvent",event.chapterBean.title)
            var title = event.chapterBean.title
            val brief = event.chapterBean.brief
            showChapterIntro(title,brief)
        } catch ( e: java.lang.Exception){
            e.printStackTrace()
        }

    }
}
