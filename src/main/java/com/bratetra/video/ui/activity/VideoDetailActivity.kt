/*
 * Shows one video item chosen by the "id" extra: a Jzvd player, an HTML brief in a WebView that
 * can be collapsed, like and favorite counters, a comment list and recommended videos. initParam
 * stores the id, and initData registers LiveData observers before it requests the user's favorites
 * and votes, the detail and the comments. The detail observer fills the views through
 * initDetailView and initRecomm, and the comment observer rebuilds the adapter in loadComment.
 * Like and favorite clicks edit the view model's maps and counters at once, then refData redraws
 * the icons from those maps.
 */
package com.bratetra.video.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.nostra13.universalimageloader.core.ImageLoader
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.base.BaseViewModel
import com.calberel.smy_basemodule.dto.CommentDto
import com.calberel.smy_basemodule.entity.MyDataEntity
import com.calberel.smy_basemodule.entity.VideoDetailEntity
import com.calberel.smy_basemodule.mydata.MyDataType
import com.calberel.smy_basemodule.widght.EditTextPopupWindowTow
import com.calberel.smy_basemodule.widght.adapter.AllMyReplyListAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.bean.ShareInfoAll
import com.bratetra.basecomponet.common.bean.VideoEntity
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.NetUtils
import com.bratetra.basecomponet.common.utils.StringUtils
import com.bratetra.basecomponet.common.utils.TagUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.common.view.base.DisplayImageOption
import com.bratetra.basecomponet.common.view.widget.adapter.VideoRecommAdapter
import com.bratetra.basecomponet.download.core.Constants
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.jzvd.Jzvd
import com.bratetra.basecomponet.jzvd.MyJzvdStd
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.video.R
import com.bratetra.video.databinding.VideoDetailActivityBinding
import com.bratetra.video.viewmodel.VideoFactory
import com.bratetra.video.viewmodel.VideoVIewModel

import java.net.URLDecoder
import java.util.Objects

/**
 * ARouter registers the screen under this path; initRecomm navigates to the same path to open
 * another item.
 */
@Route(path = "/video/path/VideoDetailActivity")
class VideoDetailActivity : BaseActivityEx<VideoDetailActivityBinding, VideoVIewModel>(), AllMyReplyListAdapter.Request {
    /**
     * Only request code 1 with RESULT_OK and non-null data is forwarded, and only to the popup
     * made by Input; while editTextPopupWindow is null the ?. call does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data!=null){
                editTextPopupWindow?.onActivityResult(data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Assigned only in the detail SUCCESS observer when getDetail() is non-null; initDetailView
     * reads it, so calling that earlier throws UninitializedPropertyAccessException.
     */
    lateinit var detailBean: VideoEntity
    /**
     * Used as a string key for the vote and favorite maps, and parsed with Integer.parseInt for
     * the collection and comment requests, so a non-numeric id throws NumberFormatException there.
     */
    var id = ""

    /**
     * Flipped by each webviewStaChange call; null is handled the same as 0.
     */
    var webSta: Int? = 0;//1折叠，0展开
    /**
     * Measured WebView height in pixels, read at the start of each webviewStaChange call.
     */
    var webviewheight: Float = 0.0f
    /**
     * Collapsed WebView height in pixels, set to 200dp in initView.
     */
    var webviewminheight: Float = 0.0f;//默认最小

    override fun getViewModel(): VideoVIewModel {
        // VideoFactory builds the view model, and ViewModelProvider hands back the same instance
        // for this activity while it lives.
        return ViewModelProvider(this, VideoFactory.get(mContext)).get(VideoVIewModel::class.java)
    }

    var editTextPopupWindow: EditTextPopupWindowTow? = null
    /**
     * Sent unchanged as the comment type with every add and list request, and passed to the reply
     * adapter.
     */
    val type = 9;
    var videoDetailEntity: VideoDetailEntity? = null;
    var imgScSta = 1;//1是empty星，2是full星
    var imgDzSta = 1;//1是empty花，2是full花
    var flagPlaying = false;
    /**
     * Filled from the detail's share_info; share does nothing while it is null.
     */
    var shareInfoAll: ShareInfoAll? = null;


    override fun initVariableId(): Int {
        return 0
    }


    /**
     * Plays scale_in_anim on the given view; a null view gets no animation, and the listener
     * callbacks are empty.
     */
    fun startScaleInAnim(context: Context, view: View?) {
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }


        })
        if (view != null) {
            view!!.startAnimation(animation);
        }

    }

    /**
     * When scale_out_anim ends, the player with id jzvdStd is hidden, whichever view was animated.
     */
    fun startScaleOutAnim(context: Context, view: View?) {
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {


            }

            override fun onAnimationEnd(animation: Animation) {
                // Looks the player up by id, so it is hidden even when another view carried the
                // animation.
                findViewById<MyJzvdStd>(R.id.jzvdStd).setVisibility(View.GONE);
            }

            override fun onAnimationRepeat(animation: Animation) {

            }


        })
        if (view != null) {
            view!!.startAnimation(animation);
        }

    }

    override fun initView() {
        // Computed before any page loads, because webviewStaChange compares the measured height
        // against it.
        webviewminheight =
            DisplayUtil.dip2px(mContext, 200f).toFloat()
        findViewById<ImageView>(R.id.iv_share_white).setOnClickListener {
            share()
        }
        findViewById<TextView>(R.id.tvZk).setOnClickListener {

            webviewStaChange();

        }
        findViewById<TextView>(R.id.tvInput).setOnClickListener {
            Input()
        }
        findViewById<TextView>(R.id.tvPl).setOnClickListener {
            // Jumps so the comment header tvPl2 is at the top and moves the tab indicator to
            // comments.
            findViewById<NestedScrollView>(R.id.scrollView).setScrollY(findViewById<TextView>(R.id.tvPl2).getTop());
            findViewById<View>(R.id.vPl).setVisibility(View.VISIBLE);
            findViewById<View>(R.id.vNrjs).setVisibility(View.GONE);
        }
        findViewById<TextView>(R.id.tvNrjs).setOnClickListener {
            // Jumps to the WebView's top and moves the tab indicator to the content tab.
            findViewById<NestedScrollView>(R.id.scrollView).setScrollY(findViewById<WebView>(R.id.webView).getTop());
            findViewById<View>(R.id.vNrjs).setVisibility(View.VISIBLE);
            findViewById<View>(R.id.vPl).setVisibility(View.GONE);

        }

        // Keeps the tab indicators in step with manual scrolling. At or past the comment header,
        // the comment indicator shows; at or above the WebView top, the content indicator shows,
        // and this check runs second so it wins when both hold. For example, with the WebView top
        // at 300 and tvPl2 at 1200, scrollY 0 selects content, 1500 selects comments, and 800
        // leaves the indicators as they were.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                if (scrollY >=findViewById<TextView>(R.id.tvPl2).getTop()){
                    findViewById<View>(R.id.vPl).setVisibility(View.VISIBLE);
                   findViewById<View>(R.id.vNrjs).setVisibility(View.GONE);
                }
                if (scrollY <=findViewById<WebView>(R.id.webView).getTop()){
                    findViewById<View>(R.id.vNrjs).setVisibility(View.VISIBLE);
                    findViewById<View>(R.id.vPl).setVisibility(View.GONE);
                }
            }

        });





        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after the new content has been laid out so the toggle label and collapsed
                // height match it.
                view?.post { webviewStaChange() }
            }
        })
        findViewById<ImageView>(
            R.id.imgDz
        ).setOnClickListener {
            // Guests are routed to the login screen and nothing else changes.
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(mContext)
                return@setOnClickListener
            }
            //点赞
            viewModel.setVoteAdd(id)
            // The vote request goes out before the local state flips. The counter text is then
            // raised or lowered by one, e.g. "12" becomes "13". If the text isn't an integer,
            // parseInt throws, the exception is printed and the counter stays as it is, while the
            // state and the map still change.
            if (imgDzSta == 1) {
                imgDzSta = 2;
                viewModel.map_vod_vote.put(
                    id,
                    MyDataEntity.VodVote(SharedPreference.getUserInfo().getUid(), id)
                )
                try {
                    findViewById<TextView>(R.id.tvDzcount).setText(
                        (((Integer.parseInt(
                                findViewById<TextView>(
                                    R.id.tvDzcount
                                ).getText().toString()
                            )) + 1).toString())
                    );
                } catch (e: Exception) {
                    e.printStackTrace();
                }

            } else {
                imgDzSta = 1;
                viewModel.map_vod_vote.remove(id)
                try {
                    findViewById<TextView>(R.id.tvDzcount).setText(
                        (((Integer.parseInt(
                                findViewById<TextView>(
                                    R.id.tvDzcount
                                ).getText().toString()
                            )) - 1).toString())
                    );
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
            // Redraws the icon from the map just edited, so the icon follows the map rather than
            // imgDzSta.
            refData();


        }
        findViewById<ImageView>(R.id.imgSc).setOnClickListener {
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(mContext)
                return@setOnClickListener
            }

            //收藏
            viewModel.setCollection(Integer.parseInt(id), 21, imgScSta)
            if (imgScSta == 1) {
                imgScSta = 2;
                viewModel.map_vod_favorite.put(
                    id,
                    MyDataEntity.VodFavorite(SharedPreference.getUserInfo().getUid(), id)
                )
                try {
                    findViewById<TextView>(R.id.tvSccount).setText(
                        (((Integer.parseInt(
                                findViewById<TextView>(
                                    R.id.tvSccount
                                ).getText().toString()
                            )) + 1).toString())
                    );
                } catch (e: Exception) {
                    e.printStackTrace();
                }

            } else {
                imgScSta = 1;
                viewModel.map_vod_favorite.remove(id)

                try {
                    findViewById<TextView>(R.id.tvSccount).setText(
                        (((Integer.parseInt(
                                findViewById<TextView>(
                                    R.id.tvSccount
                                ).getText().toString()
                            )) - 1).toString())
                    );
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
            // Same redraw as after a like: the favorite icon is derived from map_vod_favorite.
            refData();


        }
        // Sets the adapter's visit count to 0, rebinds every row, then hides the button. The
        // button shows again only when loadComment rebuilds the list with three or more comments.
        findViewById<TextView>(R.id.tvAllcom).setOnClickListener {
            mAllMyReplyListAdapter?.setVisit_count(0);
            mAllMyReplyListAdapter?.notifyDataSetChanged();
            findViewById<TextView>(R.id.tvAllcom).setVisibility(View.GONE);
        }

    }
    private fun share() {
        // Does nothing until a detail with share info has loaded; the 301 and the empty strings
        // are passed unchanged to ShareDialog.
        if (shareInfoAll != null) {
            //显示分享窗口
            val shareDialog =
                ShareDialog(
                    this@VideoDetailActivity,
                    301,
                    getString(R.string.course_share_title),
                    "",
                    "",
                    ""
                )
            shareDialog.setShareInfoAll(shareInfoAll)
            shareDialog.show()
        }
    }

    /**
     * Both icon states come from the view model maps keyed by id: a non-null entry means done
     * (state 2), otherwise state 1. It runs on detail success and after each like or favorite
     * click.
     */
    fun refData(){
        if (viewModel.getMap_vod_favorite(id) != null) {

            findViewById<ImageView>(R.id.imgSc).setImageResource(R.mipmap.icon_ysc)
            imgScSta = 2
        } else {

            findViewById<ImageView>(R.id.imgSc).setImageResource(R.mipmap.icon_sc3);
            imgScSta = 1
        }

        if (viewModel.getMap_vod_vote(id) != null) {

            findViewById<ImageView>(R.id.imgDz).setImageResource(R.mipmap.icon_ydz)
            imgDzSta = 2
        } else {

            findViewById<ImageView>(R.id.imgDz).setImageResource(R.mipmap.icon_dz3);
            imgDzSta = 1
        }
    }
    /**
     * Builds a new popup on every call and replaces the stored reference, which onActivityResult
     * and the addCourseComment observer use.
     */
    fun Input(){
        if (!SmuserManager.isLogin()) {
            AppRouter.getInstance().build("/User/path/LoginNewActivity").navigation(mContext)
            return
        }
        editTextPopupWindow =
            EditTextPopupWindowTow(
                this,
                findViewById(R.id.clt),
                object : EditTextPopupWindowTow.IListener {
                    override fun onDismiss() {
                        hideSoftInputFromWindow(mContext as Activity)
                    }

                    override fun onClick(content: String) {

                        // The loading dialog is dismissed in the addCourseComment observer.
                        LoadingDialog.DShow(mActivity, "发送中...")
                        // A plain comment is sent only when the popup's picture list exists and is
                        // empty. A null listPic makes the comparison false, so it goes down the
                        // upload path with a null list.
                        if (editTextPopupWindow != null && editTextPopupWindow!!.listPic?.size == 0) {
                            viewModel.addCourseComment(
                                id,
                                type.toString(),
                                content,
                                "",
                                "", null
                            )
                        } else {
                            viewModel.uploadImage(
                                editTextPopupWindow?.listPic, 0,
                                id,
                                type.toString(),
                                content,
                                "", ""
                            )
                        }

                    }

                },
                StringUtils.getString(R.string.txt_hint_comment),
                true
            )
        editTextPopupWindow!!.setIsneedback(true)
        editTextPopupWindow!!.show()

    }

    override fun initParam() {
        if (intent != null) {
            // The !! throws NullPointerException when the intent has no "id" extra.
            id = intent.getStringExtra("id")!!
        }
    }

    override fun initData() {
        // On SUCCESS the dialog is dismissed and the icons are refreshed. When a detail is present
        // it feeds detailBean, initDetailView and then shareInfoAll, and a non-null random list
        // goes to initRecomm. ERROR only dismisses the dialog, and any other status is ignored.
        viewModel.getVideoDetail.observe(this) { resource ->
            when (resource!!.status) {
                Resource.Status.SUCCESS -> {
                    LoadingDialog.DDismiss()
                    refData();

                    videoDetailEntity = resource.data
                    if (resource != null && resource.data != null) {
                        if (resource.data!!.getDetail() != null) {
                           detailBean=resource.data!!.getDetail()
                            initDetailView();
                            shareInfoAll = resource.data!!.getDetail().share_info
                        }
                    }
                    if (resource != null && resource.data != null) {
                        if (resource.data!!.getRand_video_list() != null) {
                            initRecomm(resource.data!!.getRand_video_list())
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    LoadingDialog.DDismiss()
                }
            }
        }
        (viewModel as BaseViewModel).getCommentList.observe(this){resource->
            when (Objects.requireNonNull(resource).status) {
                // Only SUCCESS with non-null data reaches loadComment; other statuses leave the
                // list as it was.
                Resource.Status.SUCCESS -> {

                    if (resource!=null&&resource!!.data != null) {
                        loadComment(resource!!.data!!);

                    }
                }
            }
        }
        (viewModel as BaseViewModel).addCourseComment.observe(this){aBoolean->
            if (editTextPopupWindow != null) {
                // The emitted value isn't checked: each emission closes the popup, reloads the
                // comment list through the observer above and shows the success toast.
                editTextPopupWindow!!.dismiss2()
            }
            viewModel.getCommentList(Integer.parseInt(id), type)
            ToastUtil.showLongToast("评论成功！")
            LoadingDialog.DDismiss()
        }
        // Observers are registered before the requests below, so every result is delivered to
        // them. The dialog is dismissed when the detail load ends.
        LoadingDialog.DShow(this)
        // Fills the favorite and vote maps that refData reads.
        viewModel.getMyData(MyDataType.vod_favorite,MyDataType.vod_vote)
        viewModel.getVideoDetail(id)
        viewModel.getCommentList(Integer.parseInt(id), type)
    }


    var mAllMyReplyListAdapter: AllMyReplyListAdapter? = null


    /**
     * Both labels show the comment count in full-width parentheses; 5 comments give "（5）" and
     * "评论（5）". A new adapter is made on each call, so settings on the old one, such as the visit
     * count from tvAllcom, are not carried over. The activity is passed as the Request callback.
     * The "see all" button hides below 3 comments: 2 hides it, 3 shows it. A null comment list
     * throws at the !!.
     */
    @SuppressLint("SetTextI18n")
    private fun loadComment(dto: CommentDto) {


        binding.tvPlcout.setText("（" + dto!!.getComment()!!.size + "）")
        binding.tvPl.setText("评论（" + dto!!.getComment()!!.size + "）")
        if (dto!!.getComment()!!.size == 0) {
            findViewById<View>(R.id.empty_comment_layout).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.empty_comment_layout).setVisibility(View.GONE)
        }


        mAllMyReplyListAdapter = AllMyReplyListAdapter(
            type,
            this,
            findViewById<RecyclerView>(R.id.recyclerView),
            this,
            viewModel,
            id
        )
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(
            mAllMyReplyListAdapter
        )

        if (dto!!.getComment()!!.size < 3) {
            findViewById<TextView>(R.id.tvAllcom).setVisibility(View.GONE);
        } else {
            findViewById<TextView>(R.id.tvAllcom).setVisibility(View.VISIBLE);
        }

         mAllMyReplyListAdapter?.setNewData(dto!!.getComment())



    }

    /**
     * The media URL and cover go to the player first. Then the title, rounded avatar, author and
     * destination are set, and ll_tag is cleared and refilled with one gold tag per category, in
     * list order. The brief is loaded as HTML, which later fires onPageFinished and so
     * webviewStaChange. Last, the counters are set from the entity.
     */
    fun initDetailView(){
        if (detailBean!=null){
            val imgurl =detailBean.getImg_url();
            val audioUrl=detailBean.getAudio_url();
            //播放器赋值

            setUpMedia(imgurl,audioUrl)
            findViewById<TextView>(
                R.id.tv_title
            ).setText(detailBean.getTitle())
            //作者
            GlideWrapper.loadRoundImage(detailBean.getThird_img(), findViewById<ImageView>(R.id.iv_avatar))
            findViewById<TextView>(   R.id.tv_author).setText(detailBean.getNick_name())
            findViewById<TextView>(   R.id.tv_address).setText(detailBean.getShow_destination_title())
            findViewById<LinearLayout>(   R.id.ll_tag).removeAllViews();
            val cateList =detailBean.getCate_list()
            if (cateList.size > 0) {
                var i = 0
                val len = cateList.size - 1
                while (i <= len) {
                    TagUtil.setTextViewGold(this, cateList[i], findViewById<LinearLayout>(R.id.ll_tag))

                    i++
                }
            }
            // The brief is URL-encoded, so '+' becomes a space and %XX sequences become UTF-8
            // characters; a malformed % sequence throws IllegalArgumentException.
            val html= URLDecoder.decode(detailBean.getBrief(), "UTF-8");
            // Cache, form data and history are cleared before the decoded HTML is loaded with no
            // base URL or history URL.
            findViewById<WebView>(    R.id.webView).clearCache(true)
            findViewById<WebView>(    R.id.webView).clearFormData()
            findViewById<WebView>(    R.id.webView).clearHistory()
            findViewById<WebView>(    R.id.webView).loadDataWithBaseURL(
                null,
                html, "text/html;charset=utf-8", "utf-8",
                null
            )
                findViewById<TextView>(    R.id.tvSccount).setText(detailBean.getFavorite_num().toString())
                findViewById<TextView>(    R.id.tvDzcount).setText(detailBean.getVote_num().toString())

        }
    }

    /**
     * audioUrl is what the player is set up with. The cover goes to the global Constants.coverImg
     * and to the player's thumbnail through ImageLoader. The orientation values are static, so
     * they apply to every Jzvd player. Playback starts only when the device is online. On a
     * non-Wi-Fi network the Wi-Fi dialog shows instead, unless the static WIFI_TIP_DIALOG_SHOWED
     * flag says it was already shown.
     */
    private fun setUpMedia(coverImg:String,audioUrl: String) {
        if (findViewById<MyJzvdStd>(R.id.jzvdStd) != null) {
            findViewById<MyJzvdStd>(R.id.jzvdStd).setUp(
                audioUrl,
                "",
                0
            )

            Constants.coverImg = coverImg
            ImageLoader.getInstance().displayImage(
                coverImg, findViewById<MyJzvdStd>(R.id.jzvdStd).thumbImageView, DisplayImageOption.getRectangleImageOptions()
            )
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            //判断网络状态
            if (NetUtils.isConnected()) {
                if (!NetUtils.isWifi() && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    findViewById<MyJzvdStd>(R.id.jzvdStd).showWifiDialog()
                } else {
                    //自动播放
                    findViewById<MyJzvdStd>(R.id.jzvdStd).startVideo()
                    findViewById<MyJzvdStd>(R.id.jzvdStd).onEvent(0)
                }
            }
        }
    }

    /**
     * Releases every Jzvd player; any exception is printed and does not stop teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            Jzvd.releaseAllVideos()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback pause and resume are handed to Jzvd's static helpers, matching onResume.
        Jzvd.goOnPlayOnPause()


    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()

    }
    override fun getBinding(): VideoDetailActivityBinding {
       return VideoDetailActivityBinding.inflate(layoutInflater);
    }
    fun webviewStaChange() {
         // This reads the height from the last layout pass, so it is called once the page has
         // finished and been laid out.
         webviewheight = findViewById<WebView>(R.id.webView).measuredHeight.toFloat()
        // A zero height means nothing has been laid out yet, so the toggle hides and the layout is
        // left as it is.
        if (webviewheight.toInt() == 0) {
            findViewById<TextView>(R.id.tvZk).setVisibility(View.GONE);
            return
        } else {
            findViewById<TextView>(R.id.tvZk).setVisibility(View.VISIBLE);
        }
        // Content taller than the collapsed height forces the collapse branch, so each page load
        // ends collapsed. The next call then reads the collapsed height, is not forced, and
        // expands.
        if (webviewheight > webviewminheight) {
            webSta = 0;
        }
        var txt = ""
        findViewById<TextView>(R.id.tvZk).setVisibility(View.VISIBLE);
        val wm = windowManager
        val width: Int = wm.defaultDisplay.width
        val params: ViewGroup.MarginLayoutParams
        var drawable: Drawable?
        if (webSta == null || webSta != 1) {
            drawable = resources.getDrawable(R.mipmap.icon_yellow_zk)
            webSta = 1;
            //展开
            txt = "剩余" + (((webviewheight / (webviewminheight)) - 1) * (webviewminheight) / (webviewheight / 100)).toInt() + "%，继续阅读"
            params = ConstraintLayout.LayoutParams(width, (webviewminheight.toInt()))
        } else {
            //放开
            drawable = resources.getDrawable(R.mipmap.icon_yellow_sq)
            webSta = 0;

            params = ConstraintLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            txt = "收起"
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tvZk).setCompoundDrawables(null, null, drawable, null);
        findViewById<TextView>(R.id.tvZk).setText(txt);

        //设置布局参数

        params.setMargins(
            DisplayUtil.dip2px(
                mContext,
                5f
            ), 0,
            DisplayUtil.dip2px(
                mContext,
                5f
            ), 0
        )
        findViewById<WebView>(R.id.webView).setLayoutParams(params)
    }
    //解开高度
    fun resWebview() {
        // Restores full width and WRAP_CONTENT like the expand branch, but without the 5dp
        // margins, and it leaves webSta and the tvZk label unchanged.
        var wm = windowManager
        val width: Int = wm.defaultDisplay.width
        val params = ConstraintLayout.LayoutParams(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        //设置布局参数

        findViewById<WebView>(R.id.webView).setLayoutParams(params);

    }

    /**
     * A new adapter is made on each call. Tapping an item finishes this screen and opens the same
     * route with that item's id, so the new screen replaces this one rather than stacking on it.
     */
    fun initRecomm(beans: List<VideoEntity>){

        val adapter = VideoRecommAdapter()
        findViewById<RecyclerView>(R.id.rec_recomm).setAdapter(adapter)
        adapter.setNewData(beans)
        adapter.setOnItemClickListener { _, _, position ->
                finish();
                val entity = beans[position]
                AppRouter.getInstance()
                    .build("/video/path/VideoDetailActivity")
                    .withString("id", entity.getId())
                    .navigation(this@VideoDetailActivity)

            }
    }

    /**
     * Called by the reply adapter, which got this activity as its Request in loadComment; the
     * comment id goes straight to setCommentLike.
     */
    override fun request(commentId: String) {
        viewModel.setCommentLike(commentId);
    }
}
