/*
 * Shows one course chapter: it reads audio_id and album_id from the launching intent, binds the
 * video player view, then asks CourseVIewModel for the chapter detail and fills the screen from
 * the result. A successful result fills two parts: a course card with cover, title, tags and links
 * to CoursePlayActivity, and a chapter section with title, an HTML brief in a WebView, and a video
 * that starts playing with its cover. initData needs the ids set by initParam, and setUpMedia
 * needs jzvdStd assigned by initVideo, so both must run first. Pause, resume and destroy are
 * forwarded to static Jzvd calls.
 */
package com.bratetra.course.ui.activity

import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.nostra13.universalimageloader.core.ImageLoader
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.entity.ChapterDetailEntity
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.bean.ChapterBean
import com.bratetra.basecomponet.common.bean.HotCourseBean
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.common.view.base.DisplayImageOption
import com.bratetra.basecomponet.download.core.Constants
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.jzvd.Jzvd
import com.bratetra.basecomponet.jzvd.MyJzvdStd
import com.bratetra.course.R
import com.bratetra.course.databinding.ActivityChapterDetailBinding
import com.bratetra.course.viewmodel.CourseFactory
import com.bratetra.course.viewmodel.CourseVIewModel

@Route(path = "/course/path/ChapterDetailActivity")
class ChapterDetailActivity : BaseActivityEx<ActivityChapterDetailBinding, CourseVIewModel>() {
    override fun initVariableId(): Int {
        return 0
    }

    override fun getBinding(): ActivityChapterDetailBinding {
        return ActivityChapterDetailBinding.inflate(layoutInflater)
    }

    var audio_id: String = ""
    var album_id: String = ""
    var mChapterDetailEntity: ChapterDetailEntity? = null
    override fun initParam() {
        if (intent != null) {
            // The !! throws NullPointerException if either extra is absent, so callers must pass
            // both ids.
            audio_id = intent.getStringExtra("audio_id")!!
            album_id = intent.getStringExtra("album_id")!!
        }
    }

    override fun initView() {
        openImmersionBarTitleBar(findViewById<Toolbar>(R.id.toolbar), true)

        initVideo()
    }

    override fun initData() {

        // The observer is registered before the request below so the result reaches it. The
        // loading dialog is dismissed on SUCCESS and on ERROR.
        getViewModel().getChapterDetail.observe(this) {
            // Any status other than SUCCESS or ERROR matches no branch, so the loading dialog
            // stays visible.
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    LoadingDialog.DDismiss()
                    mChapterDetailEntity = it?.data
                    // The course card and chapter section are refreshed separately, so a null
                    // album_detail still lets the chapter render, and the reverse.
                    mChapterDetailEntity?.let {
                        it.album_detail?.let { refreshCourseUI(it) }
                    }
                    mChapterDetailEntity?.let {
                        it.audio_detail?.let { refreshChapterUI(it) }
                    }
                }
                Resource.Status.ERROR -> {
                    LoadingDialog.DDismiss()
                }
            }
        }
        LoadingDialog.DShow(this)
        getViewModel().getChapterDetail(audio_id, album_id)
    }


    /**
     * The tag row is emptied first so repeated calls don't stack old tags. With total_course 12
     * the link reads 查看全部12节课. Both that link and the whole card open CoursePlayActivity with the
     * course id.
     */
    fun refreshCourseUI(item: HotCourseBean) {
        GlideWrapper.loadRounddedCornersImage(item.image_url, findViewById<ImageView>(R.id.iv_cover_course), 3)
        findViewById<TextView>(R.id.tv_title_course).text = item.title
        val llTag = findViewById<LinearLayout>(R.id.ll_tag)
        llTag.removeAllViews()
        if (item.tags != null && item.tags!!.size > 0) {
            val tags = item.tags
            for (e in tags!!) {
                // Null entries in the tag list are skipped rather than shown as empty labels.
                if (e == null) continue
                setTextView(e, llTag)
            }
        }
        findViewById<TextView>(R.id.tv_check_all).text = "查看全部" + item.total_course + "节课"
        findViewById<TextView>(R.id.tv_check_all).setOnClickListener {
            AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                .withString("id", item.id).navigation(this)
        }
        findViewById<ConstraintLayout>(R.id.course_layout).setOnClickListener {
            AppRouter.getInstance().build("/course/path/CoursePlayActivity")
                .withString("id", item.id).navigation(this)
        }
    }


    /**
     * Each tag is a small yellow label with 3dp side padding, twice that as right margin, and a
     * third of it, rounded down, as bottom padding. At a density where 3dp is 9px, that gives a
     * 9px side padding, an 18px margin and a 3px bottom padding.
     */
    private fun setTextView(string: String, group: ViewGroup) {
        val padding = DisplayUtil.dip2px(this, 3f)
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, padding * 2, 0)
        val textView = TextView(this)
        textView.layoutParams = params
        textView.text = string
        textView.textSize = 9f
        textView.setSingleLine(true)
        textView.setTextColor(resources.getColor(R.color.color_yellow_tag))
        textView.setBackgroundResource(R.drawable.bg_text_yellow)
        textView.setPadding(padding, 0, padding, padding / 3)
        group.addView(textView)
    }


    /**
     * A new provider is built on each call, but ViewModelProvider keeps one instance per activity
     * and class, so the observer and the request share one view model.
     */
    override fun getViewModel(): CourseVIewModel {
        return ViewModelProvider(
            this, CourseFactory.get(mContext)
        ).get(CourseVIewModel::class.java)
    }

    override fun onPause() {
        super.onPause()

        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()

        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // All players are released here so playback does not outlive the screen.
        Jzvd.releaseAllVideos()
    }

    fun initVideo() {
        try {
            // Any player still held from earlier is released before this screen binds its own, and
            // a failure is ignored.
            Jzvd.releaseAllVideos()
        } catch (_: Exception) {

        }
        jzvdStd = findViewById(R.id.videoplayer)
        jzvdStd.setFromChapterInfo(true)

        jzvdStd.setListener(InitVideoListener())
    }

    fun refreshChapterUI(item: ChapterBean) {
        findViewById<TextView>(R.id.tv_name_chapter).text = item.title

        try {
            val text = item.brief
            XLog.i("ycc", "gaowlgwwal==" + text)
            // Form data, history and cache are cleared, then the brief is loaded as an HTML string
            // declared UTF-8. Any exception is printed and skipped, so the cover and video are
            // still set up.
            findViewById<WebView>(R.id.webView).clearFormData()
            findViewById<WebView>(R.id.webView).clearHistory()
            findViewById<WebView>(R.id.webView).clearCache(true)
            findViewById<WebView>(R.id.webView).loadData(text, "text/html; charset=UTF-8", null)
            findViewById<WebView>(R.id.webView).reload()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Falls back to an empty cover URL if reading image_url throws.
        val coverImg: String = try {
            item.image_url
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }

        //处理播放器
        try {
            val media_url = item.media_url
            setUpMedia(coverImg, media_url)


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    lateinit var jzvdStd: MyJzvdStd

    /**
     * The player gets the media URL, an empty title and 0, and its thumbnail shows the cover.
     * Playback starts at once, without waiting for the user.
     */
    private fun setUpMedia(coverImg: String, s: String) {
        if (jzvdStd != null) {
            jzvdStd.setUp(
                s,
                "",
                0
            )
            // Constants.coverImg is a shared static, so each chapter loaded overwrites it.
            Constants.coverImg = coverImg

            ImageLoader.getInstance().displayImage(
                coverImg,
                jzvdStd.thumbImageView,
                DisplayImageOption.getRectangleImageOptions()
            )

            // These orientations are static on Jzvd, so they apply to every player in the app, not
            // just this one.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            jzvdStd.startVideo()
            jzvdStd.onEvent(0)
        }

    }

}
