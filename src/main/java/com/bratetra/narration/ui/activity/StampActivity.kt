/*
 * Shows the badges of one scenic spot as a swipeable stamp carousel and lets the user clock in on
 * the selected badge. initParam reads the badge data from the intent and builds items_badge and
 * cur_badge; initUI redraws the stamp card and uses the distance to the spot to decide whether the
 * user is in range. goScenicClock then either clocks in directly or scans the photo library for a
 * dated photo taken nearby, and clock runs an optional video and the server request side by side.
 * The success overlay appears once both is_stamp_anim_end and isSuccess hold, shown by whichever
 * of onStampAnimFinish or the LiveData observer runs second. Filament model-viewer helpers for a
 * glTF scene sit alongside this flow.
 */
package com.bratetra.narration.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Choreographer
import android.view.SurfaceView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.google.android.filament.utils.KTXLoader
import com.google.android.filament.utils.Mat4
import com.google.android.filament.utils.ModelViewer
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.entity.ScenicClockEntity
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.utils.MyAsyncTask
import com.calberel.smy_basemodule.utils.PermissionUtil
import com.calberel.smy_basemodule.utils.PhotoUtils
import com.calberel.smy_basemodule.utils.ToastUtil
import com.calberel.smy_basemodule.widght.TimeListPopupWindow
import com.calberel.smy_basemodule.widght.dialog.HintGetPhotoDialog
import com.calberel.smy_basemodule.widght.dialog.HintNoPhotoDialog
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.BaseComponetContext
import com.bratetra.basecomponet.common.base.DateUtil
import com.bratetra.basecomponet.common.bean.AdvertisementBean
import com.bratetra.basecomponet.common.bean.BadgeInfoBean
import com.bratetra.basecomponet.common.bean.BadgeInfoListBean
import com.bratetra.basecomponet.common.bean.PhotoInfoBean
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.eventbean.ClockSuccussEvent
import com.bratetra.basecomponet.common.eventbean.ScanPhotoPercentEvent
import com.bratetra.basecomponet.common.eventbean.TimeSelectConfirmEvent
import com.bratetra.basecomponet.common.tips.PhotoLoadingDialog
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.common.view.adapter.CommonAdvertisementAdapter
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.jzvd.JZDataSource
import com.bratetra.basecomponet.jzvd.JZExoPlayer
import com.bratetra.basecomponet.jzvd.Jzvd
import com.bratetra.basecomponet.jzvd.MyJzvdStd
import com.bratetra.narration.R
import com.bratetra.narration.databinding.ActivityStampBinding
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import java.io.File
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this route path, so other screens open it through AppRouter with that string;
 * the caller must put a BadgeInfoBean under "badge_data".
 */
@Route(path = "/narration/path/StampActivity")
class StampActivity : BaseActivityEx<ActivityStampBinding,NarrationVIewModel>() {


    /**
     * The three Filament handles are lateinit and are assigned only in initGltf, so loadGltf,
     * loadGlb, loadEnvironment, getTransform, setTransform and frameCallback must run after it or
     * they throw UninitializedPropertyAccessException.
     */
    private lateinit var choreographer: Choreographer
    private lateinit var modelViewer: ModelViewer
    private lateinit var surfaceView: SurfaceView

    /**
     * Read once from the intent in initParam; its data supplies the spot coordinates, the badge
     * list and the badge to preselect.
     */
    private var badgeInfo: BadgeInfoBean? = null //打卡点 基本信息

    /**
     * Set from the current badge in initUI when that badge is clocked; tv_check_other uses it to
     * collect the stamps of badges clocked on the same day.
     */
    private var current_clock_cday:String? = null //当前弹窗 打卡日期
    /**
     * Within this class only initUI assigns it, and only to true, when the stored location lies
     * within scenicRadius of the spot; setInScenic is the other writer. goScenicClock reads it to
     * choose between clocking in at once and the photo-scan path.
     */
    private var inScenic:Boolean = false //是否在打卡范围内
    /**
     * The accessors below expose the private state one to one; methods such as initParam and
     * scanPhoto go through them rather than the fields, so both forms read the same values.
     */
    fun getCurrent_clock_cday(): String? {
        return current_clock_cday
    }
    fun setCurrent_clock_cday(current_clock_cday: String?) {
        this.current_clock_cday = current_clock_cday
    }
    fun getBadgeInfo(): BadgeInfoBean? {
        return badgeInfo
    }

    fun setBadgeInfo(badgeInfo: BadgeInfoBean?) {
        this.badgeInfo = badgeInfo
    }

    fun getInScenic(): Boolean {
        return inScenic
    }

    fun setInScenic(inScenic: Boolean) {
        this.inScenic = inScenic
    }

    fun isSuccess(): Boolean {
        return isSuccess
    }

    fun setSuccess(success: Boolean) {
        isSuccess = success
    }

    fun getMScenicClockEntity(): ScenicClockEntity? {
        return mScenicClockEntity
    }

    fun setMScenicClockEntity(mScenicClockEntity: ScenicClockEntity?) {
        this.mScenicClockEntity = mScenicClockEntity
    }

    fun getPhotoUtil(): PhotoUtils? {
        return photoUtil
    }

    fun setPhotoUtil(photoUtil: PhotoUtils?) {
        this.photoUtil = photoUtil
    }

    fun getTask(): MyAsyncTask? {
        return task
    }

    fun setTask(task: MyAsyncTask?) {
        this.task = task
    }

    fun getScenicLat(): Double {
        return scenicLat
    }

    fun setScenicLat(scenicLat: Double) {
        this.scenicLat = scenicLat
    }

    fun getScenicLng(): Double {
        return scenicLng
    }

    fun setScenicLng(scenicLng: Double) {
        this.scenicLng = scenicLng
    }

    fun getScenicRadius(): Double {
        return scenicRadius
    }

    fun setScenicRadius(scenicRadius: Double) {
        this.scenicRadius = scenicRadius
    }

    fun getPhotoResult(): ArrayList<PhotoInfoBean>? {
        return photoResult
    }

    fun setPhotoResult(photoResult: ArrayList<PhotoInfoBean>?) {
        this.photoResult = photoResult
    }

    fun getPhotoResultReal(): ArrayList<PhotoInfoBean>? {
        return photoResultReal
    }

    fun setPhotoResultReal(photoResultReal: ArrayList<PhotoInfoBean>?) {
        this.photoResultReal = photoResultReal
    }

    fun getPhotoResultReal_month(): ArrayList<PhotoInfoBean>? {
        return photoResultReal_month
    }

    fun setPhotoResultReal_month(photoResultReal_month: ArrayList<PhotoInfoBean>?) {
        this.photoResultReal_month = photoResultReal_month
    }

    fun getMap_photo_day(): MutableMap<String, PhotoInfoBean> {
        return map_photo_day
    }

    fun setMap_photo_day(map_photo_day: MutableMap<String, PhotoInfoBean>) {
        this.map_photo_day = map_photo_day
    }

    fun getSelectedPhotoInfoBean(): PhotoInfoBean? {
        return selectedPhotoInfoBean
    }

    fun setSelectedPhotoInfoBean(selectedPhotoInfoBean: PhotoInfoBean?) {
        this.selectedPhotoInfoBean = selectedPhotoInfoBean
    }

    fun getMTimeListPopupWindow(): TimeListPopupWindow? {
        return mTimeListPopupWindow
    }

    fun setMTimeListPopupWindow(mTimeListPopupWindow: TimeListPopupWindow?) {
        this.mTimeListPopupWindow = mTimeListPopupWindow
    }

    fun getClock_time(): String {
        return clock_time
    }

    fun setClock_time(clock_time: String) {
        this.clock_time = clock_time
    }

    fun getMHintGetPhotoDialog(): HintGetPhotoDialog? {
        return mHintGetPhotoDialog
    }

    fun setMHintGetPhotoDialog(mHintGetPhotoDialog: HintGetPhotoDialog?) {
        this.mHintGetPhotoDialog = mHintGetPhotoDialog
    }

    fun getMHintNoPhotoDialog(): HintNoPhotoDialog? {
        return mHintNoPhotoDialog
    }

    fun setMHintNoPhotoDialog(mHintNoPhotoDialog: HintNoPhotoDialog?) {
        this.mHintNoPhotoDialog = mHintNoPhotoDialog
    }

    fun getBadge_list(): List<ScenicClockEntity.BadgeInfo>? {
        return badge_list
    }

    fun setBadge_list(badge_list: List<ScenicClockEntity.BadgeInfo>?) {
        this.badge_list = badge_list
    }

    fun getItems_badge(): ArrayList<AdvertisementBean.Item>? {
        return items_badge
    }

    fun setItems_badge(items_badge: ArrayList<AdvertisementBean.Item>?) {
        this.items_badge = items_badge
    }

    fun getCur_badge(): AdvertisementBean.Item? {
        return cur_badge
    }

    fun setCur_badge(cur_badge: AdvertisementBean.Item?) {
        this.cur_badge = cur_badge
    }

    fun getBannerAdapter(): CommonAdvertisementAdapter? {
        return bannerAdapter
    }

    fun setBannerAdapter(bannerAdapter: CommonAdvertisementAdapter?) {
        this.bannerAdapter = bannerAdapter
    }

    fun getSuccess_anim_showed(): Boolean {
        return success_anim_showed
    }

    fun setSuccess_anim_showed(success_anim_showed: Boolean) {
        this.success_anim_showed = success_anim_showed
    }

    fun is_stamp_anim_end(): Boolean {
        return is_stamp_anim_end
    }

    fun set_stamp_anim_end(is_stamp_anim_end: Boolean) {
        this.is_stamp_anim_end = is_stamp_anim_end
    }

    /**
     * True when the current badge is already clocked (initUI) or the server confirmed a clock
     * (initObserve); clock resets it to false. onStampAnimFinish shows the success overlay only
     * when it is true, and a tap on the stamp background starts clocking only when it is false.
     */
    private var isSuccess = false

    private var mScenicClockEntity:ScenicClockEntity? = null
    /**
     * Filled from the badge data in initParam; any field that cannot be read stays 0.0. They feed
     * the range check, the photo scan and the mood screen extras.
     */
    private var scenicLat = 0.0 //景点经纬度
    private var scenicLng = 0.0
    private var scenicRadius = 0.0

    /**
     * The running photo scan, replaced on each scanPhoto call.
     */
    private var task: MyAsyncTask? = null

    private var photoUtil:PhotoUtils? = null
    /**
     * Scan results in three stages: raw photos from the task, one photo per day, and month beans
     * that each hold that month's days; scanPhoto clears all three before a new scan.
     */
    private var photoResult: ArrayList<PhotoInfoBean>? = ArrayList()
    private var photoResultReal: ArrayList<PhotoInfoBean>? = ArrayList()
    private var photoResultReal_month: ArrayList<PhotoInfoBean>? = ArrayList()

    private var map_photo_day: MutableMap<String,PhotoInfoBean> = HashMap()

    /**
     * The photo picked in the time list; its date becomes clock_time.
     */
    private var selectedPhotoInfoBean: PhotoInfoBean? = null
    /**
     * Created anew on each showTimePopup call.
     */
    private var mTimeListPopupWindow: TimeListPopupWindow? = null
    private var bannerAdapter: CommonAdvertisementAdapter? = null

    /**
     * Date string sent with the clock request; initView sets it to today via timesToYMD2, and
     * picking a photo replaces it with that photo's date in the same format.
     */
    private var clock_time = ""
    private var mHintGetPhotoDialog: HintGetPhotoDialog? = null
    private var mHintNoPhotoDialog: HintNoPhotoDialog? = null

    /**
     * The badge on the carousel's current page; set in initParam to the badge matching the data's
     * badge id and replaced on each page change. Clock requests and the mood and share navigation
     * all use it.
     */
    private var cur_badge: AdvertisementBean.Item? = null

    /**
     * Badge list from the last successful clock response; when it has entries, tv_check_other
     * passes their badge_url values to the mood screen.
     */
    private var badge_list: List<ScenicClockEntity.BadgeInfo>? = null
    /**
     * One carousel item per badge in the intent data, in list order; page positions index into it.
     */
    private var items_badge: ArrayList<AdvertisementBean.Item>? = ArrayList()

    /**
     * Stops the observer from showing the success overlay twice; set in showStampSuccessAnim and
     * cleared by clock.
     */
    private var success_anim_showed = false
    /**
     * True once the stamp video, or its skip, has finished; cleared by clock so the observer waits
     * for the new animation before showing the overlay.
     */
    private var is_stamp_anim_end = false


    override fun getBinding(): ActivityStampBinding {
        return ActivityStampBinding.inflate(layoutInflater)
    }
    override fun getViewModel(): NarrationVIewModel {
        // ViewModelProvider returns the same NarrationVIewModel for this activity across
        // configuration changes, built through NarrationFactory on first use.
        return ViewModelProvider(this, NarrationFactory.get(mContext)).get(
            NarrationVIewModel::class.java
        )
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initParam() {
        super.initParam()
        // The cast requires the intent to carry a BadgeInfoBean under "badge_data"; without it the
        // cast throws before anything else is set up.
        badgeInfo = intent.getSerializableExtra("badge_data") as BadgeInfoBean

        try {
            scenicLat = badgeInfo?.data?.lat?.toDouble()!!
            scenicLng = badgeInfo?.data?.lng?.toDouble()!!
            scenicRadius = badgeInfo?.data?.radius?.toDouble()!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if(badgeInfo!=null){
            if(badgeInfo!!.getData()!=null){
                if(badgeInfo!!.getData()!!.getBadgeList()!=null){
                    // Wraps every badge in an AdvertisementBean.Item. The one whose badge_id
                    // equals the data's badgeId also becomes cur_badge, and both branches append,
                    // so items_badge keeps the original order.
                    for(badgeInfoListBean in badgeInfo!!.getData()!!.getBadgeList()!!){
                        var item = AdvertisementBean.Item()
                        item.setBadgeInfoListBean(badgeInfoListBean)
                        if(badgeInfoListBean?.getBadge_id() == getBadgeInfo()?.getData()?.getBadgeId()){
                            setCur_badge(item);
                            getItems_badge()?.add(item)
                        }else{
                            getItems_badge()?.add(item)
                        }
                    }

                    // initUI draws the card for cur_badge first; initBanner then attaches the
                    // items, and the carousel is moved to cur_badge's page.
                    initUI()
                    initBanner(getItems_badge())
                    if(getItems_badge() != null){
                        // indexOf returns -1 when no badge matched the data's badgeId, since
                        // cur_badge is then still null.
                        var index = getItems_badge()!!.indexOf(getCur_badge())
                        findViewById<Banner<*, *>>(R.id.adBanner)?.setCurrentItem(index)
                    }
                }
            }
        }

    }
    private fun initBanner(list: List<AdvertisementBean.Item>?) {
        // An empty or null list hides the carousel and attaches no adapter or listeners.
        if (list == null || list.size == 0) {
            findViewById<Banner<*, *>>(R.id.adBanner).visibility = View.GONE
            return
        }
        findViewById<Banner<*, *>>(R.id.adBanner).visibility = View.VISIBLE
        val banner: Banner<AdvertisementBean.Item, CommonAdvertisementAdapter> = findViewById(R.id.adBanner)
        bannerAdapter = CommonAdvertisementAdapter(list)
        banner.setAdapter(bannerAdapter)
        // A tap on a page posts an event asking for WebActivity with the item's jump_str. When the
        // current badge is not yet clocked (isClock other than 1), it also starts the clock flow.
        banner.setOnBannerListener { item, position ->
            val event = ActivityEvent("open", "WebActivity")
            event.param1 = ""
            event.param2 = item.jump_str
            EventBus.getDefault().post(event)
            //未打卡时去打卡
            if(cur_badge?.badgeInfoListBean?.isClock == 1){

            }else{
                goScenicClock()
            }

        }
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }
            // Keeps cur_badge in step with the visible page and redraws the card and arrows for
            // it.
            override fun onPageSelected(position: Int) {
                cur_badge = getItems_badge()?.get(position)
                initUI()
            }
        })
    }

    fun initUI(){
        // The outer try also covers the distance check, which runs even when cur_badge or its bean
        // is null.
        try{
            if(null != cur_badge){
                val badgeInfoListBean:BadgeInfoListBean? = cur_badge?.badgeInfoListBean
                if (badgeInfoListBean != null){
                    try {
                        if(getItems_badge() != null){
                            // With more than one item, the arrows follow the banner position; with
                            // 3 items, position 0 shows only the next arrow, 1 shows both and 2
                            // shows only the previous one. A single item hides both.
                            if(getItems_badge()!!.size > 1){
                                if(findViewById<Banner<*, *>>(R.id.adBanner).currentItem == 0){ //第一个 左箭隐藏 右箭显示
                                    findViewById<ImageView>(R.id.iv_pre_stamp).visibility = View.GONE
                                    findViewById<ImageView>(R.id.iv_next_stamp).visibility = View.VISIBLE
                                }else if(findViewById<Banner<*, *>>(R.id.adBanner).currentItem > 0 && findViewById<Banner<*, *>>(R.id.adBanner).currentItem < getItems_badge()!!.size - 1){ //除第一和最后一个 左右箭头都显示
                                    findViewById<ImageView>(R.id.iv_pre_stamp).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.iv_next_stamp).visibility = View.VISIBLE
                                }else{ //最后一个 左箭显示 右箭隐藏
                                    findViewById<ImageView>(R.id.iv_pre_stamp).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.iv_next_stamp).visibility = View.GONE
                                }
                            }else{
                                findViewById<ImageView>(R.id.iv_pre_stamp).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_next_stamp).visibility = View.GONE
                            }
                        }

                        GlideWrapper.loadImage(badgeInfoListBean!!.getImg_url(),findViewById<ImageView>(R.id.iv_stamp))
                        findViewById<TextView>(R.id.tv_stamp_name)!!.text = badgeInfoListBean!!.getBadge_name()
                        findViewById<TextView>(R.id.tv_scenic_name)!!.text = badgeInfoListBean!!.getScenic_name()

                        // The count is coloured from offset 2, just after the two-character
                        // prefix, up to the suffix; e.g. "已有12人打卡" gives index 4, so the span
                        // covers "12".
                        val num = "已有" + badgeInfoListBean!!.getClock_num() + "人打卡"
                        val span = SpannableString(num)
                        var index = num.indexOf("人打卡")
                        var colorSpan = ForegroundColorSpan(Color.parseColor("#efb830"))
                        span.setSpan(colorSpan,2,index,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        findViewById<TextView>(R.id.tv_num)?.setText(span)

                        // isClock 1 marks the badge as clocked: isSuccess follows it, the passport
                        // block shows, and the stamp line shows the clock date between dashes;
                        // otherwise the stamp line shows the not-obtained text.
                        if(badgeInfoListBean!!.getIsClock() == 1){
                            isSuccess = true
                            findViewById<ImageView>(R.id.iv_stamp_text)!!.visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.layout_passport)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_stamp_state)!!.text = "-" + badgeInfoListBean!!.getClock_cday() + "-"

                            setCurrent_clock_cday(badgeInfoListBean!!.getClock_cday())

                        }else{
                            isSuccess = false
                            findViewById<ConstraintLayout>(R.id.layout_passport)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_stamp_state)!!.text = "— 未获得 —"
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }

            // Compares the straight-line distance from the stored location to the spot with
            // scenicRadius. In range, inScenic becomes true and the stamp line is overwritten with
            // today's date, replacing whatever the clock state set above.
            if(AMapUtils.calculateLineDistance(LatLng(SharedPreference.getLocationLat(),
                    SharedPreference.getLocationLng()),
                    LatLng(scenicLat, scenicLng)) <= scenicRadius)
            {
                inScenic = true
                findViewById<TextView>(R.id.tv_stamp_state)!!.text = "-" + DateUtil.timesToYMDPoint(System.currentTimeMillis()) + "-"
            }

        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    override fun initView() {

        try {
            // Stops any playing Jzvd video and makes ExoPlayer the player backend for later setUp
            // calls; failures are ignored.
            Jzvd.releaseAllVideos()
            Jzvd.setMediaInterface(JZExoPlayer())
        }catch (e:Exception){}

        initHintDialog()

        clock_time = DateUtil.timesToYMD2(System.currentTimeMillis())

        photoUtil = PhotoUtils()
        initObserve()

        // A tap on the stamp background starts the clock flow only for a badge not yet clocked.
        findViewById<ImageView>(R.id.iv_stamp_bg)?.setOnClickListener{
            if(isSuccess){

            }else{
                goScenicClock()
            }
        }

        // Closing the overlay also removes the Lottie views added by showStampSuccessAnim, so the
        // next success adds to an empty container.
        findViewById<ImageView>(R.id.iv_close_stamp_layout)?.setOnClickListener{
            findViewById<ConstraintLayout>(R.id.layout_stamp_success)?.visibility = View.GONE
            //クリックで 削除
            try{
                findViewById<FrameLayout>(R.id.stamp_container)!!.removeAllViews()
            }catch (e:Exception){e.printStackTrace()}

        }

        // Opens the share screen for the current badge's clock_id; onActivityResult also triggers
        // this after the mood screen returns OK.
        findViewById<ImageView>(R.id.iv_check_pass)?.setOnClickListener {
            AppRouter.getInstance().build("/narration/path/PunchClockShareActivity")
                .withString("id",cur_badge?.badgeInfoListBean?.clock_id)
                .navigation(this)
        }
        // Opens the mood screen with request code 1 and picks the stamp images in this order: the
        // badge_list from the last clock response if it has any; else, if a clock date is known,
        // the img_url of every carousel badge clocked on that date; else no images. The location
        // extras are passed in every case.
        findViewById<TextView>(R.id.tv_check_other)?.setOnClickListener{
            var stringlist:ArrayList<String> = ArrayList<String>()
            if(badge_list != null){
                for (badge in badge_list!!){
                    stringlist.add(badge!!.badge_url)
                }
            }
            if(stringlist.size > 0){ //最新打卡有戳戳

                AppRouter.getInstance().build("/narration/path/PunchClockMoodActivity")
                    .withString("id",cur_badge?.badgeInfoListBean?.clock_id)
                    .withString("mood_id",cur_badge?.badgeInfoListBean?.mood_id)
                    .withStringArrayList("badge_url",(stringlist as java.util.ArrayList<String>))
                    .withString("address",cur_badge?.badgeInfoListBean?.scenic_name)
                    .withString("date",cur_badge?.badgeInfoListBean?.clock_cday)
                    .withDouble("lat",scenicLat)
                    .withDouble("lng",scenicLng)
                    .withDouble("radius",scenicRadius)
                    .navigation(this as Activity, 1)
                return@setOnClickListener
            }else{//最新打卡没有戳戳

                if( current_clock_cday != null){ //获取当前日期的戳
                    var items = items_badge
                    if(items != null){
                        var stringlist:ArrayList<String> = ArrayList<String>()
                        val list =
                            items.filter { item -> item!!.badgeInfoListBean.clock_cday == current_clock_cday }
                        for (item in list){
                            stringlist.add(item!!.badgeInfoListBean.img_url)
                        }

                        if(stringlist.size > 0){
                            AppRouter.getInstance().build("/narration/path/PunchClockMoodActivity")
                                .withString("id",cur_badge?.badgeInfoListBean?.clock_id)
                                .withString("mood_id",cur_badge?.badgeInfoListBean?.mood_id)
                                .withStringArrayList("badge_url",(stringlist as java.util.ArrayList<String>))
                                .withString("address",cur_badge?.badgeInfoListBean?.scenic_name)
                                .withString("date",cur_badge?.badgeInfoListBean?.clock_cday)
                                .withDouble("lat",scenicLat)
                                .withDouble("lng",scenicLng)
                                .withDouble("radius",scenicRadius)
                                .navigation(this as Activity, 1)
                            return@setOnClickListener
                        }

                    }

                }

                AppRouter.getInstance().build("/narration/path/PunchClockMoodActivity")
                    .withString("id",cur_badge?.badgeInfoListBean?.clock_id)
                    .withString("mood_id",cur_badge?.badgeInfoListBean?.mood_id)
                    .withString("address",cur_badge?.badgeInfoListBean?.scenic_name)
                    .withString("date",cur_badge?.badgeInfoListBean?.clock_cday)
                    .withDouble("lat",scenicLat)
                    .withDouble("lng",scenicLng)
                    .withDouble("radius",scenicRadius)
                    .navigation(this as Activity, 1)
            }
        }

        // Moves the carousel one page back; onPageSelected then updates cur_badge and the arrows.
        // The next-arrow handler below does the same going forward.
        findViewById<ImageView>(R.id.iv_pre_stamp)?.setOnClickListener{
            try{
                findViewById<Banner<*, *>>(R.id.adBanner)?.setCurrentItem(findViewById<Banner<*, *>>(R.id.adBanner)?.currentItem!! - 1)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        findViewById<ImageView>(R.id.iv_next_stamp)?.setOnClickListener{
            try{
                findViewById<Banner<*, *>>(R.id.adBanner)?.setCurrentItem(findViewById<Banner<*, *>>(R.id.adBanner)?.currentItem!! + 1)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        findViewById<TextView>(R.id.tv_title_stamp)?.setOnClickListener{

        }

    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one tv_check_other uses for the mood screen; an OK result goes
        // straight on to the share screen through the pass button's handler.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            findViewById<ImageView>(R.id.iv_check_pass)!!.performClick()
        }
    }

    fun initGltf(){
        // Must run once before any other Filament helper. The SurfaceView becomes the render
        // target and passes its touches to the viewer.
        surfaceView = findViewById(R.id.main_sv)
        choreographer = Choreographer.getInstance()

        modelViewer = ModelViewer(surfaceView!!)
        surfaceView!!.setOnTouchListener(modelViewer)

        loadGltf("BusterDrone")
        loadEnvironment("venetian_crossroads_2k")
    }
    private fun loadGltf(name: String) {
        // The model's external resources are resolved against the models asset folder through the
        // same reader, and the model is then scaled to fit a unit cube.
        val buffer = readAsset("models/${name}.gltf")
        modelViewer.loadModelGltf(buffer) { uri -> readAsset("models/$uri") }
        modelViewer.transformToUnitCube()
    }

    private fun loadGlb(name: String) {
        val buffer = readAsset("models/${name}.glb")
        modelViewer.loadModelGlb(buffer)
        modelViewer.transformToUnitCube()
    }
    /**
     * Sizes the buffer from available() and fills it with a single read call, then wraps the bytes
     * without copying.
     */
    private fun readAsset(assetName: String): ByteBuffer {
        val input = assets.open(assetName)
        val bytes = ByteArray(input.available())
        input.read(bytes)
        return ByteBuffer.wrap(bytes)
    }
    /**
     * Reposts itself on every frame, so once posted it renders until removed. Time runs from when
     * this object was created; a frame 2.5e9 ns after that gives seconds 2.5, applied to the first
     * animation only. Bone matrices update even when the model has no animations.
     */
    private val frameCallback = object : Choreographer.FrameCallback {
        private val startTime = System.nanoTime()
        override fun doFrame(frameTimeNanos: Long) {
            val seconds = (frameTimeNanos - startTime).toDouble() / 1_000_000_000
            choreographer.postFrameCallback(this)
            modelViewer?.apply {
                animator?.apply {
                    if (animationCount > 0) {
                        applyAnimation(0, seconds.toFloat())
                    }
                    updateBoneMatrices()
                }
                render(frameTimeNanos)
            }
        }
    }


    /**
     * Reads an entity's transform as a float array from the transform manager and wraps it as a
     * Mat4; setTransform writes one back the same way.
     */
    private fun getTransform(entityId: Int): Mat4 {
        val tm = modelViewer.engine.transformManager
        return Mat4.of(*tm.getTransform(tm.getInstance(entityId), null))
    }

    private fun setTransform(entityId: Int, transform: Mat4) {
        val tm = modelViewer.engine.transformManager
        tm.setTransform(tm.getInstance(entityId), transform.toFloatArray())
    }

    /**
     * Expects two KTX files under envs/<name>/: <name>_ibl.ktx for the indirect light and
     * <name>_skybox.ktx for the background, both attached to the viewer's scene.
     */
    private fun loadEnvironment(ibl: String) {
        // Create the indirect light source and add it to the scene.
        val buffer = readAsset("envs/$ibl/${ibl}_ibl.ktx")
        val light = KTXLoader.createIndirectLight(modelViewer.engine, buffer)
        light.intensity = 50_000f
        modelViewer.scene.indirectLight = light


        // Create the sky box and add it to the scene.
        val skyboxBuffer = readAsset("envs/$ibl/${ibl}_skybox.ktx")
        val skybox = KTXLoader.createSkybox(modelViewer.engine, skyboxBuffer)
        modelViewer.scene.skybox = skybox


    }

    /**
     * Shared entry point for clocking, reached from the stamp-background tap and the carousel tap.
     */
    fun goScenicClock(){

        if(getInScenic() == true){//在范围内
            clock()
        }else{ //不在范围内 戳旧照片
            try {
                // Before any scan the user must have agreed in the hint dialog; until then the
                // dialog asks first, and its confirm handler continues the flow.
                if(!SharedPreference.isDialogScanPhotoAgreed(this)){
                    mHintGetPhotoDialog?.show()
                }else{
                    // When this returns false, nothing more happens here.
                    // onRequestPermissionsResult starts the scan once storage is granted under
                    // PermissionUtil.REQUEST_SCAN_PHOTO.
                    if (PermissionUtil.getScanPhotoPermission(this)) {
                        scanPhoto()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the three flags so the overlay waits for both the new animation and the new server
     * answer. When no video plays, playVideo calls onStampAnimFinish synchronously, before the
     * request is even sent, so isSuccess is still false there and the observer shows the overlay
     * later.
     */
    fun clock(){
        success_anim_showed = false
        is_stamp_anim_end = false
        isSuccess = false
        findViewById<ImageView>(R.id.iv_stamp_text)!!.visibility = View.GONE

        playVideo()

        scenicClockUrl()

    }

    private fun playVideo() {
        // A null or empty badge video URL skips the video entirely.
        var  url = H5URLMMKV.get().getBadge_mp4()
        if(url != null && url!!.isNotEmpty()){

        }else{
            // No badge video: the stamp shows at once.
            onStampAnimFinish()
            return
        }
        val dr = BaseComponetContext.getApplication().getExternalFilesDir("scenics")!!.absolutePath
        // The video is played only if its file is already among the scenic files.
        var picPath = dr + "/"
        val imgUrl = url!!
        // The local file name is the text after the last slash; e.g. ".../media/badge.mp4" gives
        // "badge.mp4" in the app's external "scenics" folder.
        val fileFullName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1) //截取名字
        picPath += fileFullName
        val file = File(picPath)
        if (file.exists()) {
            if (findViewById<MyJzvdStd>(R.id.jzvdStd) != null) findViewById<MyJzvdStd>(R.id.jzvdStd)!!.setVisibility(
                View.VISIBLE
            )

            // Playback starts when the fade-in ends; completion fades the player out, which then
            // calls onStampAnimFinish.
            startFadeInAnim(this,findViewById<MyJzvdStd>(R.id.jzvdStd))
            val uri = Uri.fromFile(file)
            setUpVideo(uri, "")

        }else{
            onStampAnimFinish()
        }
    }

    /**
     * Configures the player for the stamp: completion runs the fade-out through startScaleOutAnim,
     * and the cover image shows until playback starts.
     */
    private fun setUpVideo(uri: Uri,name: String) {
        if (findViewById<MyJzvdStd>(R.id.jzvdStd) != null) {
            findViewById<MyJzvdStd>(R.id.jzvdStd)?.setFromStamp(true)

            findViewById<MyJzvdStd>(R.id.jzvdStd)?.setListener(object : MyJzvdStd.Listener{
                override fun onAutoCompletion() {
                    try{
                        startScaleOutAnim(this@StampActivity, findViewById<MyJzvdStd>(R.id.jzvdStd))
                    }catch (e:Exception){
                    }
                }
                override fun onError(error: Int, errorDecription: Int) {
                }
            })

            val source = JZDataSource(uri.toString()!!)
            findViewById<MyJzvdStd>(R.id.jzvdStd)?.setUp(source, 0)
            findViewById<MyJzvdStd>(R.id.jzvdStd)?.thumbImageView?.setImageResource(R.mipmap.cover_stamp)
            // These are static Jzvd settings, so they also apply to other Jzvd players in the app.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Jzvd.setVideoImageDisplayType(1)
        }
    }

    /**
     * Sends the current badge's scenic and badge ids with clock_time; the answer arrives through
     * the scenicClock LiveData observed in initObserve. Nothing is sent when cur_badge is null.
     */
    fun scenicClockUrl(){
        if(cur_badge!=null){
            viewModel.scenicClock(cur_badge!!.badgeInfoListBean.scenic_id,cur_badge!!.badgeInfoListBean.badge_id,getClock_time());
        }
    }

    fun initObserve() {
        // Observes with the activity as lifecycle owner, so results arrive on the main thread and
        // only while the activity is started.
        val liveData: LiveData<Resource<*>>? = viewModel.scenicClock;
        liveData?.observe(this,Observer { dataResource: Resource<*> ->
            when (dataResource.status) {
                Resource.Status.SUCCESS -> {
                    // A SUCCESS without data is reported as a failure toast. With data, the
                    // current badge is marked clocked in place, so later initUI calls and the
                    // share and mood buttons see the new clock id and date without reloading.
                    mScenicClockEntity = dataResource.data as ScenicClockEntity?
                    if(mScenicClockEntity != null){
                        EventBus.getDefault().post(ClockSuccussEvent())
                        cur_badge?.badgeInfoListBean?.setClock_id(mScenicClockEntity?.getClock_id())
                        cur_badge?.badgeInfoListBean?.setIsClock(1)
                        cur_badge?.badgeInfoListBean?.setClock_cday(mScenicClockEntity?.getClock_cday())
                        isSuccess = true

                        // Shows the overlay here only if the stamp animation already ended;
                        // otherwise onStampAnimFinish shows it when the animation ends, because
                        // isSuccess is now true.
                        if(is_stamp_anim_end && !success_anim_showed){
                            showStampSuccessAnim()
                        }

                        findViewById<ConstraintLayout>(R.id.layout_passport)?.visibility = View.VISIBLE
                        badge_list = mScenicClockEntity?.getBadge_list()
                        findViewById<TextView>(R.id.tv_stamp_state)!!.text = "-" + mScenicClockEntity?.getClock_cday() + "-"
                    }else{
                        ToastUtil.showLongToast(dataResource.message)
                    }

                }
                Resource.Status.ERROR -> {
                    ToastUtil.showLongToast(dataResource.message)
                }
                else -> {
                }
            }
        })
    }

    fun showStampSuccessAnim(){
        // Each call adds a new Lottie view of 375 by 440 dp to stamp_container, and the close
        // button removes them; the animation loops without end.
        success_anim_showed = true
        var  stampContainerLayout = FrameLayout.LayoutParams(
            DisplayUtil.dip2px(this, 375F),
            DisplayUtil.dip2px(this, 440F)
        )
        val animationView = LottieAnimationView(this)
        animationView.scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<FrameLayout>(R.id.stamp_container)?.addView(animationView,stampContainerLayout)
        findViewById<ConstraintLayout>(R.id.layout_stamp_success)?.visibility = View.VISIBLE
        animationView.repeatCount = LottieDrawable.INFINITE
        if(getMScenicClockEntity() != null){
            // anim_type picks the Lottie asset and texts: "1" hides both text lines, "2" shows a
            // count line, and "3" shows a count line lowered to 240 dp plus a level line. Other
            // values set no animation asset. Without a clock entity, the generic stamp animation
            // plays.
            if(getMScenicClockEntity()?.getAnim_type() == "1"){
                animationView.setAnimation(R.raw.clock_success_first)
                findViewById<TextView>(R.id.tv_text1)!!.visibility = View.GONE //正文不显示
                findViewById<TextView>(R.id.tv_text2)!!.visibility = View.GONE
            }else if(getMScenicClockEntity()?.getAnim_type() == "2"){
                animationView.setAnimation(R.raw.clock_success_normal)
                try{
                    // The six-character prefix puts the count at offset 6; e.g. count 3 gives
                    // "距离晋级还差3次打卡", index 7, so the colour, 18 dp size and bold cover "3".
                    var str = "距离晋级还差" + getMScenicClockEntity()?.getClock_num() + "次打卡"
                    val span = SpannableString(str)
                    var index = str.indexOf("次打卡")
                    var colorSpan = ForegroundColorSpan(Color.parseColor("#FFF957"))
                    span.setSpan(colorSpan,6,index,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    var sizeSpan = AbsoluteSizeSpan(18, true)
                    span.setSpan(sizeSpan,6,index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    var styleSpan = StyleSpan(Typeface.BOLD)
                    span.setSpan(styleSpan,6,index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    findViewById<TextView>(R.id.tv_text1)!!.visibility = View.VISIBLE //正文显示
                    findViewById<TextView>(R.id.tv_text1)!!.text = span

                    findViewById<TextView>(R.id.tv_text2)!!.visibility = View.GONE
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }else if(getMScenicClockEntity()?.getAnim_type() == "3"){
                animationView.setAnimation(R.raw.clock_success_rankup)
                try{
                    // Same scheme with a five-character prefix, so the spans start at offset 5.
                    var str = "您已完成了" + getMScenicClockEntity()?.getClock_num() + "次打卡"
                    val span = SpannableString(str)
                    var index = str.indexOf("次打卡")
                    var colorSpan = ForegroundColorSpan(Color.parseColor("#FFF957"))
                    span.setSpan(colorSpan,5,index,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    var sizeSpan = AbsoluteSizeSpan(18, true)
                    span.setSpan(sizeSpan,5,index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    var styleSpan = StyleSpan(Typeface.BOLD)
                    span.setSpan(styleSpan,5,index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    var lp = findViewById<TextView>(R.id.tv_text1)!!.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = DisplayUtil.dip2px(this, 240F)

                    findViewById<TextView>(R.id.tv_text1)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_text1)!!.text = span

                    // Highlights from offset 5 to the end of the string, covering the quoted level
                    // name.
                    var str1 = "成功晋级到“" + getMScenicClockEntity()?.getLevel_name() + "”"
                    var span1 = SpannableString(str1)
                    var colorSpan1 = ForegroundColorSpan(Color.parseColor("#FFF957"))
                    span1.setSpan(colorSpan1,5,str1.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    var sizeSpan1 = AbsoluteSizeSpan(18, true)
                    span1.setSpan(sizeSpan1,5,str1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    var styleSpan1 = StyleSpan(Typeface.BOLD)
                    span1.setSpan(styleSpan1,5,str1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tv_text2)!!.text = span1
                    findViewById<TextView>(R.id.tv_text2)!!.visibility = View.VISIBLE
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }else{
            animationView.setAnimation(R.raw.stamp_succuess3)
        }


        animationView.playAnimation()


    }


    /**
     * Resets state and shows the loading dialog, then runs the scan in MyAsyncTask on a new cached
     * thread pool with the spot's coordinates and radius. Its result callback builds the day and
     * month lists and opens the time list. The loading dialog is dismissed only when the result is
     * non-null.
     */
    fun scanPhoto(){
        PhotoLoadingDialog.DShow(this,"正在扫描您的相片库信息");
        photoResult?.clear()
        photoResultReal?.clear()
        photoResultReal_month?.clear()
        task = MyAsyncTask(photoUtil,this, scenicLat, scenicLng, scenicRadius)

        task?.setiDealDATA { datas ->
            try {
                photoResult = datas as ArrayList<PhotoInfoBean>;
                if(getPhotoResult() != null){
                    PhotoLoadingDialog.DDismiss()
                    var lastdate: String? = ""
                    // Keeps the first photo of each run of photos sharing a day, so it depends on
                    // the task's ordering; e.g. dates D1, D1, D2, D1 keep three photos: D1, D2,
                    // D1.
                    for (photo in getPhotoResult()!!){
                        val ymd = DateUtil.timesToYMD2(photo.getDate())!!
                        if (lastdate != ymd){
                            getPhotoResultReal()?.add(photo)
                            lastdate = ymd
                        }
                    }
                }

                if(getPhotoResultReal() != null){
                    var lastYm: String? = ""
                    var photoInfoBean_month = PhotoInfoBean()
                    // Groups consecutive days into month beans: a new month string starts a new
                    // bean whose days list gets this photo, and the same month appends to the
                    // current bean. E.g. days in Mar, Mar, Apr yield two beans holding two days
                    // and one day.
                    for (photo_month in getPhotoResultReal()!!){
                        val ym = DateUtil.timesToYM(photo_month.getDate())!!
                        if (lastYm != ym){
                            photoInfoBean_month = PhotoInfoBean()
                            photoInfoBean_month.getDays().add(photo_month)
                            getPhotoResultReal_month()?.add(photoInfoBean_month)
                            lastYm = ym
                        }else{
                            photoInfoBean_month.getDays().add(photo_month)
                        }
                    }
                }

                if(getPhotoResultReal_month() != null){
                    showTimePopup()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        task?.executeOnExecutor(Executors.newCachedThreadPool())
    }
    /**
     * An empty month list shows the no-photo dialog instead. The popup's click listener does
     * nothing; the chosen photo comes back as a TimeSelectConfirmEvent.
     */
    fun showTimePopup(){
        if(getPhotoResultReal_month() == null){
            return
        }
        if (getPhotoResultReal_month()!!.size == 0) {
            mHintNoPhotoDialog?.show()
            return
        }
        mTimeListPopupWindow = TimeListPopupWindow(
            this,
            findViewById<CoordinatorLayout>(R.id.layout_main),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            }
        )
        mTimeListPopupWindow?.show()
        mTimeListPopupWindow?.setData(getPhotoResultReal_month());
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(event: TimeSelectConfirmEvent?) {
        try
        {
            // The picked photo's date becomes both the shown stamp date and clock_time, and clock
            // then sends it, so a clock from a photo uses the photo's day, not today.
            selectedPhotoInfoBean = event?.getBean()

            if(selectedPhotoInfoBean != null){
                findViewById<TextView>(R.id.tv_stamp_state)!!.text = "-" + DateUtil.timesToYMDPoint(selectedPhotoInfoBean!!.getDate()) + "-"
                var date = DateUtil.timesToYMD2(selectedPhotoInfoBean!!.getDate())
                setClock_time(date)
                clock()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(event: ScanPhotoPercentEvent?) {
        try {
            var df =  DecimalFormat("0.##")
            var i:Float? = null
            if(event != null){
                // Percentage of photos scanned; e.g. 3 of 8 gives 37.5, which "0.##" formats as
                // "37.5". With a null event, i stays null and format throws; the catch absorbs
                // this, and the dialog is left unchanged.
                i = event.current.toFloat()/event.total.toFloat()*100
            }
            PhotoLoadingDialog.setContentText("正在扫描您的相片库信息\n(" + df.format(i).toString() + "%)")
            PhotoLoadingDialog.DShow(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun initHintDialog() {
        // Not cancelable, so the user must choose confirm or cancel.
        mHintGetPhotoDialog = HintGetPhotoDialog(this, 0)
        mHintGetPhotoDialog!!.setCancelable(false)
        mHintGetPhotoDialog!!.setDialogInterface(object : HintGetPhotoDialog.DialogInterface {
            // Confirm records agreement, then scans at once if the permission is held. When the
            // system will not show a rationale for the storage permission, a toast explains the
            // need and the app's settings page opens; when a rationale would be shown, nothing
            // more happens here.
            override fun confirm() {
                SharedPreference.saveDialogScanPhotoAgreed(this@StampActivity, true)
                if (PermissionUtil.getScanPhotoPermission(this@StampActivity)) {
                    scanPhoto()
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this@StampActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        try {
                            ToastUtil.showLongToast("打卡功能需要使用到存储权限，请在设置中开启此应用的存储权限")
                            val mIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val mUri = Uri.fromParts("package", this@StampActivity.packageName, null)
                            mIntent.data = mUri
                            startActivity(mIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Cancel records refusal, so the next out-of-range clock attempt shows this dialog
            // again.
            override fun cancel() {
                SharedPreference.saveDialogScanPhotoAgreed(this@StampActivity, false)
            }
        })

        mHintNoPhotoDialog = HintNoPhotoDialog(this)
        mHintNoPhotoDialog!!.setCancelable(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Ignores other request codes and empty results, which Android reports when the request is
        // interrupted.
        if (requestCode == PermissionUtil.REQUEST_SCAN_PHOTO && grantResults.size > 0) {
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    val permission = permissions[i]
                    // Matches any permission whose name contains "STORAGE"; the first granted one
                    // starts the scan.
                    if (permission.contains("STORAGE")) {
                        SharedPreference.saveDialogScanPhotoAgreed(this@StampActivity, true)
                        scanPhoto()
                        break
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val permission = permissions[i]
                    if (permission.contains("STORAGE")) {
                        SharedPreference.saveDialogScanPhotoAgreed(this@StampActivity, false)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Flags the photo utility to stop; the scan task was given this same instance.
        photoUtil?.let { it.setStop(true) }
    }
    /**
     * Enlarges the view to 1.2x about its centre and dims it to 0.8 alpha over 100 ms, then
     * reverses once, so after 200 ms it ends at normal size and opacity. The set shares one
     * interpolator.
     */
    fun animScaleIn(v: View?) {
        val scaleAnimation = ScaleAnimation(
            1.0F,
            1.2F,
            1.0F,
            1.2F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        )

        scaleAnimation.duration = 100

        scaleAnimation.fillAfter = true
        //这里需要设置为往返模式
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = 1
        val alphaAnimation = AlphaAnimation(1F, 0.8F)

        alphaAnimation.duration = 100
        alphaAnimation.repeatCount = 1
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.fillAfter = true

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        v?.startAnimation(animationSet)
    }
    //放大进入
    fun startScaleInAnim(context: Context?, view: View?) {
        // Plays the scale-in resource on the view; its listener does nothing, so the caller waits
        // on nothing.
        val scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in_anim)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view?.startAnimation(scaleAnimation)
    }
    //淡入后播放视频
    fun startFadeInAnim(context: Context?, view: View?) {
        val scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Starts playback once the fade-in ends.
                runOnUiThread(Runnable {
                    findViewById<MyJzvdStd>(R.id.jzvdStd)!!.startVideo()
                })


            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view?.startAnimation(scaleAnimation)
    }
    //缩小消失
    fun startScaleOutAnim(context: Context?, view: View?) {
        val scaleAnimatio = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim)
        scaleAnimatio.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // After a video, the fade-out's end is the point where the stamp animation counts as
            // finished.
            override fun onAnimationEnd(animation: Animation) {
                onStampAnimFinish()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view?.startAnimation(scaleAnimatio)
    }

    /**
     * Ends the stamp animation from either path: directly when no video plays, or after the
     * fade-out. It sets show_badge to 1 on the current badge and refreshes the carousel adapter.
     */
    fun onStampAnimFinish(){
        val video = findViewById<MyJzvdStd>(R.id.jzvdStd)
        if (video != null) {
            video!!.setVisibility(View.GONE)
        }

        is_stamp_anim_end = true
        cur_badge?.badgeInfoListBean?.setShow_badge(1)
        bannerAdapter?.notifyDataSetChanged()

        // ViewPager2 holds its pages in a RecyclerView as its first child, whose layout manager
        // returns the view at the current position; if that view is not laid out the result is
        // null and nothing animates.
        val banner: Banner<*, *> = findViewById(R.id.adBanner)
        // Pulses the current page's view.
        startScaleInAnim(this, (banner.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).layoutManager?.findViewByPosition(banner.viewPager2.currentItem))

        // If the server has already confirmed, the overlay shows now; otherwise the observer shows
        // it when the answer arrives.
        if(isSuccess){//成功打卡 显示成功弹窗
            showStampSuccessAnim()
        }
    }

}
