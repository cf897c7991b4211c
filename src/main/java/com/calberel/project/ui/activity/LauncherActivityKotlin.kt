/*
 * Runs the splash screen: it plays a launch animation, makes sure privacy consent exists, and then
 * routes to the guide on first launch, to AdActivity when a cached ad is in its time window and
 * already on disk, or otherwise to the main screen. Ad metadata is fetched by AdvertiseManager,
 * stored in MainMMKV under "AdResponse", and its image or video is downloaded on a background
 * thread. guide() reads whatever was stored, which may come from an earlier launch. Without
 * consent, initView stops early and opens PrivateDialogActivity, and EventBus events then either
 * resume through guide() or close the screen.
 */
package com.calberel.project.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.calberel.project.R
import com.calberel.project.databinding.ActivityLauncherBinding
import com.calberel.project.ui.MyApplication
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseApplication
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_basemodule.manager.AdvertiseManager
import com.calberel.smy_basemodule.mmkv.LanguageMMKV
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.bean.AdResponse
import com.bratetra.basecomponet.common.config.APIURL
import com.bratetra.basecomponet.common.eventbean.AgreeEvent
import com.bratetra.basecomponet.common.eventbean.DisagreeEvent
import com.bratetra.basecomponet.common.utils.data.FileUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld
import com.bratetra.basecomponet.mmkv.MainMMKV
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class LauncherActivityKotlin : BaseActivityEx<ActivityLauncherBinding, BaseViewModel>() {

    /**
     * Only created once consent exists, so it stays null on a consent-pending pass.
     */
    var manager: AdvertiseManager? = null
    var handler:Handler = Handler()
    /**
     * A single instance is kept so onDestroy can cancel exactly the callback posted in initView.
     */
    var runnable:Runnable = Runnable { guide() }

    override fun getBinding() = ActivityLauncherBinding.inflate(layoutInflater)

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun initVariableId() = 0

    override fun onDestroy() {
        // Without this, guide() could still navigate and call finish() after the user has left
        // during the 2-second wait.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }
    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun initView() {
        try {
            // For these APP_VEST values a static background replaces the Lottie view; any
            // exception is printed and startup continues.
            if (BaseApplicationOld.APP_VEST == 55 || BaseApplicationOld.APP_VEST == 5
                || BaseApplicationOld.APP_VEST == 4 || BaseApplicationOld.APP_VEST == 16
                || BaseApplicationOld.APP_VEST == 555 || BaseApplicationOld.APP_VEST == 20) {
                findViewById<ImageView>(R.id.bg_launcher).setVisibility(View.VISIBLE)
                findViewById<LottieAnimationView>(R.id.animation_view).setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Switching the host before the ad request below makes that request use the test host when
        // enabled.
        if (SharedPreference.isTestServer(this)) {
            APIURL.host = APIURL.test_host
        }

        findViewById<LottieAnimationView>(R.id.animation_view).setRepeatCount(0)
        findViewById<LottieAnimationView>(R.id.animation_view).setAnimation(R.raw.anim_launcher)
        if (BaseApplicationOld.APP_VEST == 8) {
            // This later setAnimation call replaces the default animation for APP_VEST 8.
            findViewById<LottieAnimationView>(R.id.animation_view).setAnimation(R.raw.anim_launcher_gugong)
        }
        findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()

        //  初始化首页隐私政策弹窗
        initPrivateHint(this)
        //  安全状态判断
        if (!SharedPreference.isPrivateHomeHintShowed(this)) {
            // No timer and no ad request happen here; the AgreeEvent handler later calls guide()
            // directly.
            return
        }

        // guide() runs after 2000 ms whether or not the ad request has returned.
        handler.postDelayed(runnable,2000)

        //请求广告图数据
        manager = AdvertiseManager()
        manager?.setiAdDetail(object :AdvertiseManager.IAdDetail{
            override fun onSuccess(response: AdResponse?) {
                // Saved before the null check; guide() reads this key back and casts it to
                // AdResponse.
                MainMMKV.get().saveObject("AdResponse",response)

                if(response != null) {
                    downloadAD(response)
                }
            }
        })

        manager?.getAdvertiseDetail()
    }

    private fun downloadAD(response: AdResponse){
        try {
            // A null anywhere in this chain throws, the catch below swallows it, and nothing is
            // downloaded.
            val adResponse = response.result.boot_index.result
            val sub_type = adResponse.sub_type

            if (sub_type != null) {
                // "0" downloads the image URL and "1" the video URL, both through imageDownload;
                // any other value downloads nothing.
                if (sub_type == "0") {
                    val url = adResponse.adv_config.img_url
                    imageDownload(url)
                } else if (sub_type == "1") {
                    val video_url = adResponse.adv_config.video_url
                    imageDownload(video_url)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun guide() {
        // The flag is cleared so that only the first launch sees the guide.
        if (LanguageMMKV.get().isFirst) {
            AppRouter.getInstance().build("/main/path/GuideActivity").navigation()
            LanguageMMKV.get().savaIsFirst(false)
            finish()

        } else {
            try {
                // If nothing is cached, the cast fails and the catch sends the user to the main
                // screen.
                var response:AdResponse = MainMMKV.get().getObject("AdResponse") as AdResponse
                var adResponse = response.result.boot_index.result
                val show_time = adResponse.adv_config.show_time
                // show_time "0" shows the ad every launch, while "1" shows it only if
                // SharedPreference says today's ad has not been shown; other values skip it.
                if(show_time == "0" || (show_time == "1" && !SharedPreference.isTodayADShowed(this))){
                    //时间戳判断
                    val timestamp = System.currentTimeMillis()
                    XLog.e("timestamp","$timestamp")

                    // The stored times are scaled by 1000 to match the millisecond clock, e.g.
                    // start_time 100 becomes 100000.
                    if(timestamp >= adResponse.start_time * 1000 && timestamp <= adResponse.end_time * 1000){
                        val sub_type = adResponse.sub_type
                        if (sub_type == "0") {
                            val url = adResponse.adv_config.img_url
                            //判断ad文件夹下面是否存在该文件
                            val cameraImageFolder = FileUtil.getCameraImageFolder()
                            // The file name is the text after the last "/", so "a/b/ad.png" gives
                            // "ad.png", the same name imageDownload saves under.
                            val name = url.substring(url.lastIndexOf("/") + 1)
                            var saveFile = File("$cameraImageFolder$name")
                            // An ad that is not downloaded yet falls through to the main screen.
                            if (saveFile.exists()) {
                                val intent = Intent(this@LauncherActivityKotlin, AdActivity::class.java)
                                startActivity(intent)
                                finish()
                                return
                            }
                        } else if (sub_type == "1") {
                            val video_url = adResponse.adv_config.video_url
                            //判断ad文件夹下面是否存在该文件
                            val cameraImageFolder = FileUtil.getCameraImageFolder()
                            val name = video_url.substring(video_url.lastIndexOf("/") + 1)
                            var saveFile = File("$cameraImageFolder$name")
                            if (saveFile.exists()) {
                                val intent = Intent(this@LauncherActivityKotlin, AdActivity::class.java)
                                startActivity(intent)
                                finish()
                                return
                            }
                        }
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            // This is reached when the ad is skipped, not in its window, not on disk, or on any
            // error.
            AppRouter.getInstance().build("/main/path/MainActivity").navigation(mContext)
            finish()
        }
    }

    /**
     * 首页初始化弹窗
     *
     * @param activity
     */
    fun initPrivateHint(activity: Activity) {
        //  首页安全政策判断
        if (!SharedPreference.isPrivateHomeHintShowed(activity)) {
            // from = 1 tags this request, so only a DisagreeEvent carrying from 1 closes this
            // screen.
            val intent = Intent(activity, PrivateDialogActivity::class.java)
            intent.putExtra("from", 1)
            activity.startActivity(intent)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(event: DisagreeEvent?) {
        if (event != null && event.from == 1) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(event: AgreeEvent?) {
        // App-wide initialization waits for consent; guide() then runs at once, without the delay
        // or the ad request.
        BaseApplication.init()
        MyApplication.init()

        guide()
    }

    /**
     * 图片下载
     *
     * @param imgUrl
     */
    private fun imageDownload(imgUrl: String) {
        // The work is off the main thread and errors are ignored; an existing file is not
        // downloaded again.
        val thread = Thread {
            try {
                val cameraImageFolder = FileUtil.getCameraImageFolder()
                val name = imgUrl.substring(imgUrl.lastIndexOf("/") + 1)
                val saveFile = File("$cameraImageFolder" + name)
                if (!saveFile.exists()) {
                    FileUtil.download(imgUrl, cameraImageFolder, name)
                }
            } catch (e: Exception) {
            }
        }
        thread.start()
    }
}
