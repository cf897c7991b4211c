/*
 * Shows one topic by the id from the launching intent: HTML content in a WebView, favorite and
 * vote toggles with counters, a comment list with a posting popup, a next-topic card and a share
 * dialog. initParam stores the id. initView wires the click handlers. initData registers observers
 * on the view model's LiveData and only then fires the requests. The observers fill the screen
 * through refData, initDetailView, initNextTopic and loadComment. imgScSta and imgDzSta mirror
 * whether the view model's favorite and vote maps hold this id. refData rewrites both flags from
 * those maps, so it must run after any map change.
 */
package com.bratetra.video.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.dto.CommentDto
import com.calberel.smy_basemodule.entity.MyDataEntity
import com.calberel.smy_basemodule.entity.TopicDetailEntity
import com.calberel.smy_basemodule.mydata.MyDataType
import com.calberel.smy_basemodule.widght.EditTextPopupWindowTow
import com.calberel.smy_basemodule.widght.adapter.AllMyReplyListAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.common.bean.ShareInfoAll
import com.bratetra.basecomponet.common.eventbean.ActivityEvent
import com.bratetra.basecomponet.common.eventbean.TabClickEvent
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.StringUtils
import com.bratetra.basecomponet.common.utils.TagUtil
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.data.XLog
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.video.R
import com.bratetra.video.databinding.TopicDetailActivityBinding
import com.bratetra.video.viewmodel.VideoFactory
import com.bratetra.video.viewmodel.VideoVIewModel
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/video/path/TopicDetailActivity")
class TopicDetailActivity : BaseActivityEx<TopicDetailActivityBinding, VideoVIewModel>(),
    AllMyReplyListAdapter.Request {

    /**
     * Topic id from the "id" extra. It is the key into the view model's favorite and vote maps. It
     * is also converted with toInt for the comment and collection calls, so those calls need it to
     * hold a decimal integer.
     */
    var id: String = ""
    /**
     * Passed unchanged to the comment adapter, the comment list request and comment posting.
     */
    val type = 6
    var editTextPopupWindow: EditTextPopupWindowTow? = null
    var mAllMyReplyListAdapter: AllMyReplyListAdapter? = null
    var topicDetailEntity: TopicDetailEntity? = null
    var shareInfoAll: ShareInfoAll? = null

    /**
     * Favorite state: 1 means not favorited and 2 means favorited. It is flipped by the imgSc
     * click and reset by refData.
     */
    var imgScSta = 1
    /**
     * Vote state with the same 1/2 meaning, flipped by the imgDz click and reset by refData.
     */
    var imgDzSta = 1

    override fun initVariableId(): Int {
        return 0
    }

    override fun getBinding(): TopicDetailActivityBinding {
        return TopicDetailActivityBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): VideoVIewModel {
        return ViewModelProvider(this, VideoFactory.get(mContext)).get(VideoVIewModel::class.java)
    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    /**
     * Callback from AllMyReplyListAdapter; the comment id it passes goes straight to the like
     * request.
     */
    override fun request(id: String?) {
        viewModel.setCommentLike(id)
    }

    override fun initParam() {
        intent?.let {
            id = it.getStringExtra("id")
        }
    }

    override fun initView() {
        openImmersionBarTitleBar(this.findViewById<Toolbar>(R.id.toolbar), true)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            share()
        }
        findViewById<TextView>(R.id.tvInput).setOnClickListener {
            Input()
        }
        // Voting requires login; a logged-out user is routed to the login screen and nothing is
        // sent.
        findViewById<ImageView>(R.id.imgDz).setOnClickListener {
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity")
                    .navigation(mContext)
                return@setOnClickListener
            }

            // The vote request is sent the same way whether voting or unvoting; only the local
            // state below depends on imgDzSta.
            viewModel.setVoteAdd_Topic(id)
            // The map and counter change at once, without waiting for a reply. For example, a
            // tvDzcount of "12" becomes "13".
            if (imgDzSta == 1) {
                imgDzSta = 2
                viewModel.map_topic_vote.put(
                    id, MyDataEntity.TopicVote(
                        SharedPreference.getUserInfo().uid, id
                    )
                )
                // If the counter text is not an integer, for example empty, toInt throws. The
                // catch leaves the text as it was, while the map and flag have still changed.
                try {
                    this.findViewById<TextView>(R.id.tvDzcount)
                        .setText("${this.findViewById<TextView>(R.id.tvDzcount).text.toString()
                            .toInt() + 1}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                imgDzSta = 1
                viewModel.map_topic_vote.remove(id)
                try {
                    this.findViewById<TextView>(R.id.tvDzcount)
                        .setText("${this.findViewById<TextView>(R.id.tvDzcount).text.toString()
                            .toInt() - 1}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The map was just updated, so refData redraws the icon to the new state and sets
            // imgDzSta again from the map.
            refData()
        }
        findViewById<ImageView>(R.id.imgSc).setOnClickListener {
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity")
                    .navigation(mContext)
                return@setOnClickListener
            }
            // Gets the flag value from before the toggle, so 1 is sent when favoriting and 2 when
            // unfavoriting.
            viewModel.setCollection(id.toInt(), 22, imgScSta)

            if (imgScSta == 1) {
                imgScSta = 2
                viewModel.map_topic_favorite
                    .put(
                        id, MyDataEntity.TopicFavorite(
                            SharedPreference.getUserInfo().uid, id
                        )
                    )
                try {
                    this.findViewById<TextView>(R.id.tvSccount)
                        .setText("${this.findViewById<TextView>(R.id.tvSccount).text.toString()
                            .toInt() + 1}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                imgScSta = 1
                viewModel.map_topic_favorite.remove(id)
                try {
                    this.findViewById<TextView>(R.id.tvSccount)
                        .setText("${this.findViewById<TextView>(R.id.tvSccount).text.toString()
                            .toInt() - 1}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            refData()
        }

        // Hands the adapter a visit count of 0 and redraws it, then hides the button. It reappears
        // only when loadComment sees 3 or more comments again.
        findViewById<TextView>(R.id.tvAllcom).setOnClickListener {
            mAllMyReplyListAdapter?.setVisit_count(0)
            mAllMyReplyListAdapter?.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvAllcom).visibility = View.GONE
        }

    }

    override fun initData() {
        // Observers are attached before the requests at the end of initData, so no result is
        // missed.
        viewModel.getTopicDetail.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    LoadingDialog.DDismiss()
                    // Reads the favorite and vote maps that getMyData fills, to set the icons when
                    // the detail arrives.
                    refData()
                    // If data is null, the entity stays null and the detail view, next-topic card
                    // and share info are skipped.
                    this.topicDetailEntity = it?.data as TopicDetailEntity?
                    it?.let {
                        this.topicDetailEntity?.let {
                            initDetailView()
                            initNextTopic()
                            // Share info is set only here, so share() does nothing until a detail
                            // load succeeds.
                            shareInfoAll = topicDetailEntity!!.share_info
                        }
                    }
                }
                // On error only the loading dialog is closed; the screen keeps its empty content.
                Resource.Status.ERROR -> {
                    LoadingDialog.DDismiss()
                }
                else -> {
                }
            }
        }
        // Only a SUCCESS with non-null data rebuilds the list; loading and error states are
        // ignored.
        viewModel.getCommentList.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    it?.let {
                        val data = it.data
                        if (data != null) {
                            loadComment(data)
                        }
                    }
                }
                else -> {
                }
            }
        }

        // Reacts to every emission without checking status. It closes the popup, reloads the
        // comments so the new one shows, and closes the "发送中..." dialog.
        viewModel.addCourseComment.observe(this) {
            editTextPopupWindow?.dismiss2()
            viewModel.getCommentList(id.toInt(), type)
            ToastUtil.showLongToast("评论成功！")
            LoadingDialog.DDismiss()
        }

        // The dialog is dismissed by a finished detail load or comment post.
        LoadingDialog.DShow(this)
        // Loads the user's topic favorite and vote records into the maps that refData queries.
        viewModel.getMyData(
            MyDataType.topic_favorite,
            MyDataType.topic_vote
        )
        viewModel.getTopicDetail(id)
        viewModel.getCommentList(id.toInt(), type)
    }

    /**
     * Each call builds a new popup and replaces the previous reference. The popup is anchored to
     * the clt layout.
     */
    fun Input(){
        if (!SmuserManager.isLogin()) {
            AppRouter.getInstance().build("/User/path/LoginNewActivity")
                .navigation(mContext)
            return
        }
        //获得评论框实例
        editTextPopupWindow =
            EditTextPopupWindowTow(
                this,
                findViewById<LinearLayout>(R.id.clt),
                object : EditTextPopupWindowTow.IListener {
                    override fun onClick(content: String) {
                        //发布评论
                        LoadingDialog.DShow(mActivity, "发送中...")
                        // True only when the popup and its picture list exist and the list is
                        // empty. A null list sends the comment down the upload branch.
                        var isNoPicture =
                            ((editTextPopupWindow != null && editTextPopupWindow!!.listPic != null) && editTextPopupWindow!!.listPic.size == 0)
                        if (isNoPicture) {
                            viewModel!!.addCourseComment(
                                id,
                                type.toString(),
                                content,
                                "",
                                "",
                                null
                            )
                        } else {
                            // With pictures, the same comment fields go through uploadImage
                            // together with the popup's picture list.
                            viewModel!!.uploadImage(
                                editTextPopupWindow?.getListPic(),
                                0,
                                id,
                                type.toString(),
                                content,
                                "",
                                ""
                            )
                        }
                    }

                    override fun onDismiss() {
                        // Hides the soft keyboard whenever the popup closes, whether it was posted
                        // or cancelled.
                        hideSoftInputFromWindow(mContext as Activity)
                    }
                },
                StringUtils.getString(R.string.txt_hint_comment),
                true
            )
        editTextPopupWindow!!.setIsneedback(true)
        editTextPopupWindow!!.show()
    }

    /**
     * Sets each icon and flag from the view model's maps. A non-null favorite entry gives icon_ysc
     * and imgScSta 2; a missing one gives icon_sc3 and 1. Votes work the same way with icon_ydz
     * and icon_dz3.
     */
    fun refData(){
        if (viewModel.getMap_topic_favorite(id) != null) {
            findViewById<ImageView>(R.id.imgSc).setImageResource(R.mipmap.icon_ysc)
            imgScSta = 2
        } else {
            findViewById<ImageView>(R.id.imgSc).setImageResource(R.mipmap.icon_sc3)
            imgScSta = 1
        }
        if (viewModel.getMap_topic_vote(id) != null) {
            findViewById<ImageView>(R.id.imgDz).setImageResource(R.mipmap.icon_ydz)
            imgDzSta = 2
        } else {
            findViewById<ImageView>(R.id.imgDz).setImageResource(R.mipmap.icon_dz3)
            imgDzSta = 1
        }
    }

    fun initDetailView(){
        topicDetailEntity?.let {
            // Content arrives URL-encoded. Decoding turns "%3Cp%3Ea+b%3C%2Fp%3E" into "<p>a
            // b</p>", because '+' becomes a space.
            val htmlContent: String = URLDecoder.decode(it.content, "UTF-8")
            // Cache, form data and history are cleared so the new topic starts from an empty
            // WebView state.
            findViewById<WebView>(R.id.webView).clearCache(true)
            findViewById<WebView>(R.id.webView).clearFormData()
            findViewById<WebView>(R.id.webView).clearHistory()
            // The HTML is loaded with a null base URL and a null history URL.
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                null,
                htmlContent,
                "text/html;charset=utf-8", "utf-8", null
            )

            // Installs the link router below; it handles the links the user taps in the loaded
            // content.
            initWebSetting()
            // The server counts replace any counter edits made by earlier clicks.
            findViewById<TextView>(R.id.tvSccount).setText("${topicDetailEntity?.favorite_num}")
            findViewById<TextView>(R.id.tvDzcount).setText("${topicDetailEntity?.vote_num}")

        }
    }

    fun initWebSetting() {
        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 应用内协议转交页面路由处理，http/https 在当前 WebView 中加载，其他链接一律拦截
                XLog.e("url=====",url)
                if (url.contains("smy://") || url.contains("smyglobal")) {
                    if (url.contains("destination")) {
                        // When the URL also contains "destination", this screen finishes before
                        // the event is posted, and the event is still posted.
                        finish()
                    }
                    // The full URL is handed over as param2, with param1 left empty.
                    val event = ActivityEvent("open", "WebActivity")
                    event.param1 = ""
                    event.param2 = url
                    EventBus.getDefault().post(event)
                } else if (url.contains("http://") || url.contains("https://")) {
                    view.loadUrl(url)
                } else {
                    return true
                }
                return true
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun loadComment(dto: CommentDto) {
        //评论数
        binding.tvPlcout.setText("（${dto.comment.size}）")
        if (dto.comment.size == 0) {
            findViewById<View>(R.id.empty_comment_layout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.empty_comment_layout).visibility = View.GONE
        }
        //评论
        mAllMyReplyListAdapter = AllMyReplyListAdapter(
            type,
            this, findViewById(R.id.recyclerView), this, viewModel, id
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAllMyReplyListAdapter
        // With 2 comments the "all comments" button is hidden; with 3 or more it is shown.
        if (dto.comment.size < 3) {
            findViewById<TextView>(R.id.tvAllcom).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvAllcom).visibility = View.VISIBLE
        }

        mAllMyReplyListAdapter?.setNewData(dto.comment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK and a non-null intent reaches the popup. The call to
        // super happens in every case.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                editTextPopupWindow?.onActivityResult(data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * If next_topic is null, visibility is left unchanged. An empty list hides both the label and
     * the card.
     */
    fun initNextTopic(){
        topicDetailEntity?.let {
            it.next_topic?.let {
                if(it.size > 0){
                    findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
                    findViewById<View>(R.id.layout_next_topic).visibility = View.VISIBLE

                    // Only the first entry is shown; any further entries are ignored.
                    val item = it.get(0)
                    item?.let {
                        Glide.with(this).load(item.vertical_img).into(findViewById<View>(R.id.layout_next_topic).findViewById<ImageView>(R.id.iv_cover_topic))
                        findViewById<View>(R.id.layout_next_topic).findViewById<TextView>(R.id.tv_title).text = item.title
                        findViewById<View>(R.id.layout_next_topic).findViewById<TextView>(R.id.tv_clicks).text = item.clicks
                        // A tag failure is caught, so the tag row may end up partly filled while
                        // the rest of the card still loads.
                        try {
                            val llTags: LinearLayout = findViewById<View>(R.id.layout_next_topic).findViewById(R.id.ll_tag)
                            llTags.removeAllViews()
                            val tags: List<String> = item.tags
                            if (tags.size > 0) {
                                for (i in tags.indices) {
                                    TagUtil.setTextViewGold(
                                        this,
                                        tags[i],
                                        llTags
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        GlideWrapper.loadRoundImage(item.author_head_img,findViewById<View>(R.id.layout_next_topic).findViewById<ImageView>(R.id.img_head))
                        findViewById<View>(R.id.layout_next_topic).findViewById<TextView>(R.id.tv_nick_name).text = item.author_name
                        findViewById<View>(R.id.layout_next_topic).findViewById<TextView>(R.id.tv_upvote).text = item.like_count

                        // The id is captured now, so the click below opens this item even if the
                        // entity changes later.
                        val nextId = item.id

                        // Finishes this screen and opens a fresh one for the next id, so the back
                        // stack does not grow.
                        findViewById<View>(R.id.layout_next_topic).setOnClickListener {
                            finish()
                            AppRouter.getInstance().build("/video/path/TopicDetailActivity")
                                .withString("id",nextId)
                                .navigation(this)
                        }
                    }

                }else{
                    findViewById<TextView>(R.id.tv1).visibility = View.GONE
                    findViewById<View>(R.id.layout_next_topic).visibility = View.GONE
                }
            }
        }
    }

    private fun share() {
        // Without login, isLogin shows a toast and opens the login screen, and nothing is shared.
        if (!isLogin()) return
        // Stays null until a detail load succeeds, so a tap before that does nothing.
        if (shareInfoAll != null) {
            val shareDialog = ShareDialog(
                this@TopicDetailActivity,
                301,
                getString(R.string.course_share_title), "", "", ""
            )
            shareDialog.setShareInfoAll(shareInfoAll)
            shareDialog.show()
        }
    }

    /**
     * Returns false after showing the login prompt and routing to the login screen; returns true
     * when a user is logged in.
     */
    private fun isLogin(): Boolean {
        if (!SmuserManager.isLogin()) {
            ToastUtil.showLongToast(this, R.string.please_login_first)
            val toLogin: String = "/User/path/LoginNewActivity"
            AppRouter.getInstance().build(toLogin).navigation(this)
            return false
        }
        return true
    }

    /**
     * 切换tab 当前层销毁
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public fun onEventMainThread(event: TabClickEvent) {
        // Any TabClickEvent closes this screen, whichever tab was clicked.
        try {
            finish();
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 播放器数据回调数据更新
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: AudioEvent) {
        // Player updates are handed to dealAudioEvent on the main thread.
        dealAudioEvent(event)
    }

    /**
     * Only delegates; setup runs through the base class hooks above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
