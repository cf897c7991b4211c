/*
 * Shows a share screen for a check-in record. It can display either a passport card or a full page
 * card inside one NestedScrollView, and it shares or saves whatever is shown. onCreate reads a
 * serialized ClockShareBean, and initView then wires the buttons and shows the passport card
 * first. The two tab listeners swap which lazily inflated, cached card is the scroll view's single
 * child, and they keep currentShareType in step. The share button reads currentShareType to choose
 * between sending a link and sending a screenshot made by getBitmapByView. onRestart closes the
 * screen once the user comes back from sharing.
 */
package com.bratetra.narration.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bratetra.basecomponet.umeng.ShareUtil
import com.bratetra.narration.R
import com.bratetra.narration.bean.ClockChapterBean
import com.bratetra.narration.bean.ClockShareBean
import com.bratetra.narration.widget.SharePageChapterAdapter

/**
 * 打卡页，分享专用Activity
 */
@Route(path = "/narration/path/PunchClockShareDialogActivity")
class PunchClockShareDialogActivity : AppCompatActivity() {

    /**
     * Set in initView before either card is inflated; both init methods dereference it with !!, so
     * it must not be null by then.
     */
    var inflater: LayoutInflater? = null
    /**
     * Set to true just before a share is started, so that onRestart can tell a return from the
     * sharing app apart from any other restart.
     */
    var wxSharing = false

    //当前分享的类型，0-通行证，1-页
    var currentShareType = 0

    /**
     * Null when the intent carried no "share_content" extra; every view builder is wrapped in
     * ?.let, so the screen then stays empty apart from its buttons.
     */
    var clockShareBean: ClockShareBean? = null

    // 通行证的Layout
    var passportShareView: View? = null

    // 页的Layout
    var pageShareView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog_punch_clock_share)

        // The cast is to a nullable type, so a missing extra yields null instead of throwing;
        // initView must run after this assignment because it reads the bean straight away.
        clockShareBean = intent.getSerializableExtra("share_content") as ClockShareBean?
        initView()
    }

    /**
     * Maps a level of 1 to 9 to its own rank icon and sends every other value, such as 0, 12 or a
     * negative number, to the rank0 icon; for example, a level of 12 shows rank0.
     */
    private  fun getLevelRankImageResource(rank: Int): Int {
        return when(rank){
            1->R.mipmap.ic_punch_clock_level_rank1
            2->R.mipmap.ic_punch_clock_level_rank2
            3->R.mipmap.ic_punch_clock_level_rank3
            4->R.mipmap.ic_punch_clock_level_rank4
            5->R.mipmap.ic_punch_clock_level_rank5
            6->R.mipmap.ic_punch_clock_level_rank6
            7->R.mipmap.ic_punch_clock_level_rank7
            8->R.mipmap.ic_punch_clock_level_rank8
            9->R.mipmap.ic_punch_clock_level_rank9
            else->R.mipmap.ic_punch_clock_level_rank0
        }
    }

    private fun initPassportShareView(parentView: View, passportInfo: ClockShareBean.PassportInfo) {
        parentView.findViewById<TextView>(R.id.nameTv).text = passportInfo.nick_name
        // The level must not be null, because the !! throws before the icon is looked up.
        parentView.findViewById<ImageView>(R.id.levelTv).setImageResource(getLevelRankImageResource(passportInfo.level!!))
        parentView.findViewById<TextView>(R.id.rankTv).text = "全球排名：${passportInfo.rank}"
        // Loads the avatar asynchronously with a circular crop, so the image may appear after the
        // card is already on screen.
        Glide.with(this)
            .load(passportInfo.avatar_url)
            .circleCrop().into(parentView.findViewById(R.id.iconIv))
    }

    /**
     * Fills the page card from the clock info: the text fields, a chapter list built from the
     * badges, up to three photos and the companions line.
     */
    private fun initClockInfo(pageShareView: View, clockInfo: ClockShareBean.ClockInfo) {
        pageShareView.findViewById<TextView>(R.id.timeLocationTv).text = clockInfo.date_str
        pageShareView.findViewById<TextView>(R.id.locationNameTv).text = clockInfo.scenic_name
        pageShareView.findViewById<TextView>(R.id.englishLocationNameTv).text = clockInfo.en_name
        pageShareView.findViewById<TextView>(R.id.descriptionTv).text = clockInfo.short_intro
        val pageAdapter: BaseQuickAdapter<ClockChapterBean, BaseViewHolder> =
            SharePageChapterAdapter(R.layout.item_punch_clock_share_page_chapter_rv)
        pageShareView.findViewById<RecyclerView>(R.id.chapterRv).adapter = pageAdapter
        // Each badge entry is copied into a ClockChapterBean with its URL and name. A null or
        // empty badge_list leaves the list empty, and the adapter is then given no rows.
        val chapterList = mutableListOf<ClockChapterBean>()
        clockInfo.badge_list?.let {
            if (it.isNotEmpty()) {
                for (i in 0..it.size - 1) {
                    val chapterBean = ClockChapterBean()
                    chapterBean.badgeUrl = clockInfo.badge_list!![i].badge_url
                    chapterBean.name = clockInfo.badge_list!![i].badge_name
                    chapterList.add(chapterBean)
                }
            }
        }
        pageAdapter.setNewData(chapterList)
        // 加载图片
        // 三个图片
        clockInfo.img_url?.let {
            if (it.isNotEmpty()) {
                for (i in 0..it.size - 1) {
                    // Only indices 0, 1 and 2 match a branch. With five URLs, pictureIv1 to
                    // pictureIv3 get the first three and the last two are skipped; with one URL,
                    // only pictureIv1 is made visible and loaded.
                    when (i) {
                        0 -> {
                            pageShareView.findViewById<ImageView>(R.id.pictureIv1).visibility =
                                View.VISIBLE
                            // Centre-crops each photo and then rounds it with an 8 dp radius,
                            // which is converted to pixels for the current screen density.
                            Glide.with(this).load(it[i]).apply(
                                RequestOptions().transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(ConvertUtils.dp2px(8f))
                                    )
                                )
                            )
                                .into(pageShareView.findViewById(R.id.pictureIv1))
                        }
                        1 -> {
                            pageShareView.findViewById<ImageView>(R.id.pictureIv2).visibility =
                                View.VISIBLE
                            Glide.with(this).load(it[i]).apply(
                                RequestOptions().transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(ConvertUtils.dp2px(8f))
                                    )
                                )
                            )
                                .into(pageShareView.findViewById(R.id.pictureIv2))
                        }
                        2 -> {
                            pageShareView.findViewById<ImageView>(R.id.pictureIv3).visibility =
                                View.VISIBLE
                            Glide.with(this).load(it[i]).apply(
                                RequestOptions().transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(ConvertUtils.dp2px(8f))
                                    )
                                )
                            )
                                .into(pageShareView.findViewById(R.id.pictureIv3))
                        }
                    }
                }
            }
        }
        pageShareView.findViewById<TextView>(R.id.contentTv).text = clockInfo.content
        pageShareView.findViewById<TextView>(R.id.otherPeopleTv).text =
            "同行人：${clockInfo.colleagues}"
        // A null or blank companions value hides both the label and its icon. INVISIBLE is used
        // here, so the two views still keep their space in the layout.
        if (clockInfo.colleagues.isNullOrBlank()) {
            pageShareView.findViewById<TextView>(R.id.otherPeopleTv).visibility = View.INVISIBLE
            pageShareView.findViewById<View>(R.id.peopleIv).visibility = View.INVISIBLE
        }

    }

    /**
     * 初始化相关控件
     */
    private fun initView() {
        inflater = LayoutInflater.from(this)

        // Listeners are attached first; the passport card is then shown as the default tab, which
        // matches the initial currentShareType of 0.
        initListener()
        initSharePassportView()
    }

    @SuppressLint("InflateParams")
    private fun initSharePassportView() {
        clockShareBean?.let { shareBean ->
            shareBean.passport_info?.let {
                // NestedScrollView allows only one direct child, so the card currently shown must
                // be removed before another one is added.
                findViewById<NestedScrollView>(R.id.nsView).removeAllViews()
                // The card is inflated and filled only on first use; later tab switches reuse the
                // same view and its data.
                if (passportShareView == null) {
                    // Passing the scroll view as the parent with attachToRoot false gives the card
                    // layout params suited to that parent without adding it yet.
                    passportShareView =
                        inflater!!.inflate(
                            R.layout.view_punch_clock_share_passport,
                            findViewById<NestedScrollView>(R.id.nsView),
                            false
                        )
                    initPassportShareView(passportShareView!!, it)
                }
                // 设置高度与nsView的高度一致
                findViewById<NestedScrollView>(R.id.nsView).post {
                    // This runs inside post, so the scroll view has already been laid out and its
                    // height is known. The card is then made exactly as tall as the visible area
                    // before it is added.
                    val layoutParams = passportShareView!!.layoutParams
                    layoutParams.height = findViewById<NestedScrollView>(R.id.nsView).height
                    passportShareView!!.layoutParams = layoutParams
                    findViewById<NestedScrollView>(R.id.nsView).addView(passportShareView)
                    // The scroll is reset to the top so that a later screenshot draws the card
                    // from its first line.
                    findViewById<NestedScrollView>(R.id.nsView).scrollY = 0
                }

            }
        }

    }

    @SuppressLint("InflateParams")
    private fun initSharePageView() {

        clockShareBean?.let { shareBean ->
            shareBean.clock_info?.let {
                findViewById<NestedScrollView>(R.id.nsView).removeAllViews()
                if (pageShareView == null) {
                    pageShareView =
                        inflater!!.inflate(
                            R.layout.view_punch_clock_share_page,
                            findViewById<NestedScrollView>(R.id.nsView),
                            false
                        )
                    // The page card is filled with the clock info and then with the passport
                    // fields that its layout also carries.
                    initClockInfo(pageShareView!!, it)
                    clockShareBean?.let { shareBean ->
                        shareBean.passport_info?.let {
                            initPassportShareView(pageShareView!!, it)
                        }
                    }
                }
                // Unlike the passport card, this one keeps its inflated height and can scroll; it
                // is added at once, so its measured height only exists after the next layout pass.
                findViewById<NestedScrollView>(R.id.nsView).addView(pageShareView)
                findViewById<NestedScrollView>(R.id.nsView).scrollY = 0
            }
        }

    }

    /**
     * 初始化按钮监听事件
     */
    private fun initListener() {
        // 背景视图点击关闭
        findViewById<View>(R.id.topView).setOnClickListener { finish() }
        findViewById<View>(R.id.bottomView).setOnClickListener { finish() }
        // 通行证点击事件
        findViewById<LinearLayout>(R.id.passportLl).setOnClickListener {
            // Tapping the tab that is already selected does nothing, so the card is not removed
            // and re-added.
            if (currentShareType == 0) return@setOnClickListener
            // 更新头部图标
            findViewById<ImageView>(R.id.passportIv).setImageResource(R.mipmap.ic_punch_clock_share_passport)
            findViewById<ImageView>(R.id.pageIv).setImageResource(R.mipmap.ic_punch_clock_share_page)
            // The state is updated before the view swap, and the share button relies on this
            // value.
            currentShareType = 0
            initSharePassportView()
        }
        // 页点击事件
        findViewById<LinearLayout>(R.id.pageLl).setOnClickListener {
            // Same early return as the passport tab; the download button relies on this, because
            // it clicks this tab even when the page card is already shown.
            if (currentShareType == 1) return@setOnClickListener
            // 更新头部图标
            findViewById<ImageView>(R.id.pageIv).setImageResource(R.mipmap.ic_punch_clock_share_page_selected)
            findViewById<ImageView>(R.id.passportIv).setImageResource(R.mipmap.ic_punch_clock_share_passport_unselect)
            currentShareType = 1
            initSharePageView()
        }
        // 微信点击事件
        findViewById<LinearLayout>(R.id.wechatLl).setOnClickListener {
            wxSharing = true
            // The passport tab shares a link built from share_info.wechat and does nothing if any
            // part of that chain is null; the page tab shares a bitmap of the scroll view's
            // contents instead.
            if (currentShareType == 0) {
                // 分享链接
                clockShareBean?.let { shareBean ->
                    shareBean.share_info?.let {
                        it.wechat?.let { wxInfo ->
                            ShareUtil.shareUrl(
                                this,
                                "",
                                1,
                                wxInfo.title,
                                wxInfo.url,
                                wxInfo.desc,
                                wxInfo.icon
                            )
                        }
                    }
                }
            } else {
                // 截图并分享
                // 将NSView截图
                val nsView = findViewById<NestedScrollView>(R.id.nsView)
                // Captures whatever card is currently the scroll view's child, which on this
                // branch is the page card.
                ShareUtil.shareImageByBitmap(this, 1, "", getBitmapByView(nsView))
            }
        }
        // 保存图片
        findViewById<LinearLayout>(R.id.downloadLl).setOnClickListener {
            // 保存Page页到相册中
            findViewById<LinearLayout>(R.id.pageLl).performClick()
            // The click above swaps the card synchronously, but its height is only set after
            // layout; the 500 ms delay gives the layout pass time to run before the capture.
            findViewById<NestedScrollView>(R.id.nsView).postDelayed({
                val nsView = findViewById<NestedScrollView>(R.id.nsView)
                // A total child height of 0 means nothing has been laid out, so a bitmap could not
                // be sized. The screen reports failure and closes instead.
                if ((0 until nsView.childCount).sumOf { nsView.getChildAt(it).height } == 0) {
                    ToastUtils.showShort("保存失败")
                    finish()
                    return@postDelayed
                }
                val bitmap =
                    getBitmapByView(findViewById<NestedScrollView>(R.id.nsView))
                // 保存图片
                val pageShareFilePath =
                    ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
                LogUtils.i("保存的图片pageShareView：${pageShareFilePath?.absoluteFile}")
                if (pageShareFilePath != null && pageShareFilePath.exists()) {
                    ToastUtils.showShort("已保存到手机相册")
                } else {
                    ToastUtils.showShort("保存失败")
                }
                // The screen closes after either outcome of the save.
                finish()
            }, 500)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // A return from the sharing app restarts this activity; the flag makes it close then, and
        // it is cleared so the check happens only once.
        if (wxSharing) {
            finish()
            wxSharing = false
        }
    }

    /**
     * 根据View生成Bitmap
     */
    fun getBitmapByView(scrollView: NestedScrollView): Bitmap {
        // Sums the children's heights so that the bitmap covers the whole content, including the
        // part scrolled out of view; for example, a 1080 px wide view holding a 2400 px tall card
        // gives a 1080 × 2400 bitmap.
        var h = 0
        val childCount: Int = scrollView.getChildCount()
        if (childCount > 0) {
            // 每个页面的view的高度
            for (i in 0 until childCount) {
                h += scrollView.getChildAt(i).height
                // Each child is given a white background before drawing, because RGB_565 has no
                // alpha channel and transparent areas cannot be kept.
                scrollView.getChildAt(i)
                    .setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }

        // 创建对应大小的bitmap
        val bitmap = Bitmap.createBitmap(
            scrollView.width, h,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // Drawing the scroll view itself renders its child offset by the current scroll, which is
        // why both card builders reset scrollY to 0.
        scrollView.draw(canvas)
        return bitmap
    }
}
