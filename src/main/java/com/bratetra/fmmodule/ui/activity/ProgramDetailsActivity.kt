/*
 * Shows one FM audio program and keeps its playback controls in step with the shared audio player.
 * The audio_id and album_id extras drive view-model requests for the audio detail, the comment
 * list and the user's favorite and vote records. The observers registered in BackResult pass the
 * results to loadData and loadComment. loadData starts playback, fills the images, counts and
 * recommendations, and loads the decoded HTML brief into the WebView, which webviewStaChange then
 * folds to 200dp or unfolds. AudioEvent posts on the main thread move the seek bar and play icon,
 * and reload the page when the player moves on to another FM audio.
 */
package com.bratetra.fmmodule.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.target.SimpleTarget
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.common.adapter.AdrRecAdapter
import com.calberel.smy_basemodule.dto.CommentDto
import com.calberel.smy_basemodule.dto.FmProgramDto
import com.calberel.smy_basemodule.entity.MyDataEntity
import com.calberel.smy_basemodule.entity.Promote_by_geo_list
import com.calberel.smy_basemodule.mmkv.HistoryMMKV
import com.calberel.smy_basemodule.mydata.MyDataType
import com.calberel.smy_basemodule.widght.EditTextPopupWindowTow
import com.calberel.smy_basemodule.widght.adapter.AllMyReplyListAdapter
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.audioPlayer.AudioService
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager
import com.bratetra.basecomponet.common.base.DateUtil
import com.bratetra.basecomponet.common.bean.FmAlbumItemBean
import com.bratetra.basecomponet.common.tips.LoadingDialog
import com.bratetra.basecomponet.common.utils.StringUtils
import com.bratetra.basecomponet.common.utils.data.SharedPreference
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.common.view.widget.CustomSeekBar
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.fmmodule.R
import com.bratetra.fmmodule.databinding.FmProgramDetailsBinding
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel

import java.net.URLDecoder

import kotlinx.android.synthetic.main.fm_program_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Recommendation clicks in loadData open this same route again, passing new audio_id and album_id
 * extras.
 */
@Route(path = "/fm/path/ProgramDetailsActivity")
class ProgramDetailsActivity : BaseActivityEx<FmProgramDetailsBinding, FmVIewModel>(), AllMyReplyListAdapter.Request {
    /**
     * Null until the first audio detail reaches loadData, so the share, play and comment code read
     * it through safe calls.
     */
    var data: FmProgramDto? = null
    var mAllMyReplyListAdapter: AllMyReplyListAdapter? = null
    override fun getBinding(): FmProgramDetailsBinding {
        return FmProgramDetailsBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): FmVIewModel {
        return ViewModelProvider(this, FmFactory.get(mContext)).get(FmVIewModel::class.java)
    }

    /**
     * onEventMainThread only gets AudioEvent posts when event bus use is switched on here.
     */
    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun initVariableId(): Int {
        return 0
    }

    /**
     * Set to true when the play button sends "stop". While it is true, onEventMainThread skips the
     * block that switches audio and moves the progress.
     */
    private var clickstop = false
    /**
     * Last AudioEvent code seen with a usable URL; updatePlayUI and updateProcessUI read it.
     */
    var playStatus = 0
    /**
     * webviewheight is the measured WebView height at the last toggle; webviewminheight is the
     * folded height in pixels, set in initView.
     */
    var webviewheight = 0f
    var webviewminheight = 0f

    @RequiresApi(23)
    override fun initView() {
        // The scroll view is handed the seek bar.
        binding.scrollView.setSeekBar(binding.sbSeekbar)
        BackResult()

        // On release the position goes straight to seekTo, so the bar is read on the scale that
        // updateProcessUI sets, which is the player's duration.
        binding.sbSeekbar.setProgressListener(object : CustomSeekBar.IProgressListener {
            override fun progress(position: Int) {
                // Lets the scroll view take touches again once the drag has ended.
                forbidScroll = false
                // With no player yet, the bar snaps back to 0 instead of seeking.
                if (AudioService.mMediaPlayer == null) {
                    binding.sbSeekbar.progress(0)
                    return
                }
                AudioService.mMediaPlayer.seekTo(position.toLong())
            }

            override fun onMove(progressString: String) {
                forbidScroll = true//移动过程中禁止上下滑动
            }
        })
        // Folded brief height of 200dp, which is about 600 px on a density-3 screen.
        webviewminheight = DisplayUtil.dip2px(mContext, 200f).toFloat()


        openImmersionBarTitleBar(binding.toolbar, true)
        // Missing extras fall back to 0.
        audio_id = intent.getIntExtra("audio_id", 0)
        album_id = intent.getIntExtra("album_id", 0)

        // The tab underline follows the scroll position. At or past the top of tvPl2 it marks
        // comments, at or above the WebView top it marks the intro, and in between it keeps its
        // last state. Once the cover card has scrolled out, the toolbar turns white with dark
        // icons and a centered title.
        binding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY >= binding.tvPl2.top) {
                binding.vPl.visibility = View.VISIBLE
                binding.vNrjs.visibility = View.GONE
            }
            if (scrollY <= webView.top) {
                binding.vNrjs.visibility = View.VISIBLE
                binding.vPl.visibility = View.GONE
            }
            if (scrollY >= binding.carview.bottom) {
                binding.lltTitCenter.visibility = View.VISIBLE
                binding.imgBack.setImageResource(R.mipmap.icon_back)
                binding.imgShare.setImageResource(R.mipmap.icon_share_black)
                binding.toolbar.setBackgroundColor(resources.getColor(R.color.common_white))
            } else {
                // color starts at 0 and is only ever set to a non-null Int, so this never throws.
                // Until the palette resolves, 0 paints the toolbar fully transparent.
                binding.toolbar.setBackgroundColor(color!!)
                binding.lltTitCenter.visibility = View.GONE
                binding.imgBack.setImageResource(R.mipmap.icon_back_white)
                binding.imgShare.setImageResource(R.mipmap.icon_share_white)
            }
        }

        // Each page load measures the rendered brief and folds it. initData resets webSta to 0, so
        // the first call always takes the fold branch.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webviewStaChange()
            }
        }


        initOnClick()


        // Returning true consumes the touch, so the page does not scroll while the seek bar is
        // being dragged.
        binding.scrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return forbidScroll
            }
        })

    }


    /**
     * Sent as the type for both loading and adding comments.
     */
    val type: Int = 3


    /**
     * Registers the observers that turn view-model results into UI. The audio-detail observer asks
     * for album detail on every emission, even when the detail is null.
     */
    fun BackResult() {
        viewModel.getAudioDetail.observe(this) {
            viewModel.getAlbumDetail(album_id!!)
            if (it == null || it.data == null) {
                return@observe
            } else {
                it.data?.let { it1 -> loadData(it1) }
            }
        }
        // Only a SUCCESS status with data rebuilds the list. Other statuses leave the current list
        // as it is.
        viewModel.getCommentList.observe(this) {
            when (it.status) {
               Resource.Status.SUCCESS -> {
                   if (it.data == null){
                      return@observe
                   }else{
                       it.data?.let { data -> loadComment(data) }
                   }
               }
                else -> {
                }

            }
        }
        // Sets the album name, records a history entry with the current program, and replaces the
        // player's play list with the album's audios.
        viewModel.getAlbumDetail.observe(this) {
            binding.tvZjname.text = (it?.data as FmAlbumItemBean?)?.getTitle()
            if (it?.data == null) return@observe
            HistoryMMKV.get().addHistoryFM(it.data as FmAlbumItemBean, data)
            var audiolist = (it.data as FmAlbumItemBean)?.getAudios()
            AudioPlayManager.setPlayList(this, AudioPlayManager.getPlayingAudioList(audiolist))
        }
        // Runs on any emission, with no status check. It closes the input popup, reloads the
        // comments and hides the loading dialog that Input opened.
        viewModel.addCourseComment.observe(this) {
            editTextPopupWindow?.dismiss2()
            viewModel.getCommentList(audio_id!!, type)
            ToastUtil.showLongToast("评论成功！")
            LoadingDialog.DDismiss()
        }
    }

    /**
     * Builds a new adapter on each call. "View all" appears only at 3 or more comments, and the
     * empty placeholder only at 0. With 2 comments, both are hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun loadComment(dto: CommentDto) {
        binding.tvPlcout.setText(dto.comment.size.toString())
        binding.tvPl.text = "评论" + dto.comment.size
        val type = type
        // The activity is passed as the adapter's Request, so comment-like taps come back through
        // request().
        mAllMyReplyListAdapter = AllMyReplyListAdapter(type, this, recyclerView, this, viewModel, data?.audio_detail?.id.toString())
        recyclerView.setAdapter(mAllMyReplyListAdapter)
        if (dto.comment.size < 3) {
            tvAllcom.visibility = View.GONE
        } else {
            tvAllcom.visibility = View.VISIBLE
        }
        if (dto.comment.size > 0) {
            defaultView.visibility = View.GONE
        } else {
            defaultView.visibility = View.VISIBLE
        }
        mAllMyReplyListAdapter?.setNewData(dto.comment)
    }

    /**
     * Nullable, but filled from the intent in initView, which the !! uses below depend on.
     * onEventMainThread can replace audio_id.
     */
    var audio_id: Int? = 0
    var album_id: Int? = 0
    /**
     * 1 means the brief is folded, 0 means it is unfolded (see webviewStaChange).
     */
    var webSta: Int? = 0
    var color: Int? = 0
    /**
     * Also called again from onEventMainThread after the player moves to a new audio. It resets
     * the WebView to wrap-content and webSta to 0 so the next page load folds the brief again.
     */
    override fun initData() {
        resWebview()
        webSta = 0
        // Loads the favorite and vote maps that refData looks up by audio id.
        viewModel.getMyData(MyDataType.fm_favorite, MyDataType.fm_vote)
        viewModel.getAudioDetail(audio_id!!, album_id!!)
        viewModel.getCommentList(audio_id!!, type)
    }

    /**
     * Multiplies by the font scale and adds 0.5 without truncating. With scaledDensity 3, 18sp
     * gives 54.5 px, which Paint.setTextSize takes as pixels.
     */
    fun sp2px(context: Context, spValue: Float): Float {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }

    /**
     * The two tabs only restyle their labels and underlines; they do not scroll the page.
     */
    fun initOnClick() {
        tvPl.setOnClickListener {
            vPl.visibility = View.VISIBLE
            vNrjs.visibility = View.GONE
            tvPl.setTextColor(Color.parseColor("#333333"));
            tvPl.getPaint().setTextSize(sp2px(this, 18f));
            tvPl.getPaint().setFakeBoldText(true)

            tvNrjs.setTextColor(Color.parseColor("#666666"));
            tvNrjs.getPaint().setTextSize(sp2px(this, 15f));
            tvNrjs.getPaint().setFakeBoldText(false)
        }
        tvNrjs.setOnClickListener {
            vNrjs.visibility = View.VISIBLE
            vPl.visibility = View.GONE
            tvNrjs.setTextColor(Color.parseColor("#333333"));
            tvNrjs.getPaint().setTextSize(sp2px(this, 18f));
            tvNrjs.getPaint().setFakeBoldText(true)

            tvPl.setTextColor(Color.parseColor("#666666"));
            tvPl.getPaint().setTextSize(sp2px(this, 15f));
            tvPl.getPaint().setFakeBoldText(false)
        }
        imgShare.setOnClickListener {
            val shareDialog = ShareDialog(
                this,
                301,
                "",
                "",
                "",
                ""
            )
            // The share info comes from the loaded detail and is null before loadData runs.
            shareDialog.setShareInfoAll(data?.getAudio_detail()?.getShareInfo());
            shareDialog.show()
        }
        cltTozj.setOnClickListener {
            AppRouter.getInstance().build("/fm/path/AlbumDetailsActivity").withInt("id", album_id!!)
                .navigation()
        }
        imgRed.setOnClickListener {
            AudioPlayManager.playAction(this, "pre15s")
        }

        imgAdd.setOnClickListener {
            AudioPlayManager.playAction(this, "next15s")
        }

        imgNext.setOnClickListener {
            AudioPlayManager.playAction(this, "next")
        }

        imgLast.setOnClickListener {
            AudioPlayManager.playAction(this, "pre")
        }

        // clickstop starts false because loadData autoplays. The first tap sends "stop" and shows
        // the play icon, and the next tap sends "play".
        imgPlay.setOnClickListener {
            var status = ""
            if (!clickstop) {
                clickstop = true
                status = "stop"
                imgPlay.setImageResource(R.mipmap.icon_play)
            } else if (clickstop) {
                clickstop = false
                status = "play"
                imgPlay.setImageResource(R.mipmap.icon_stop)
            }

            AudioPlayManager.play(
                this,
                status,
                5,
                5,
                5,
                album_id!!,
                audio_id!!,
                "",
                "",
                "",
                data?.audio_detail?.imgs?.get(0)?.getImg_url(),
                data?.audio_detail?.getAudio_url(),
                AudioPlayManager.FMAUDIO_TYPE
            )
        }
        tvInput.setOnClickListener {
            Input()
        }
        // Needs a login. The current imgDzSta goes to the server before it is flipped: 1 means not
        // voted, 2 means voted. The local vote map and the count text are updated at once. If the
        // count text does not parse as an Int, it stays unchanged.
        imgDz.setOnClickListener {
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity")
                    .navigation(mContext)
                return@setOnClickListener
            }
            viewModel.setVoteAdd(imgDzSta, 1, audio_id!!)
            if (imgDzSta == 1) {//赞
                imgDzSta = 2
                viewModel.map_fm_vote.put(
                    audio_id.toString(), MyDataEntity.FmVote(
                        SharedPreference.getUserInfo().uid, audio_id.toString()
                    )
                )
                try {
                    tvDzcount.setText((tvDzcount.getText().toString().toInt() + 1).toString())
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            } else {//不赞
                imgDzSta = 1
                viewModel.map_fm_vote.remove(audio_id.toString())
                try {
                    tvDzcount.setText((tvDzcount.getText().toString().toInt() - 1).toString())
                } catch (e: Exception) {
                    e.printStackTrace();
                }

            }
            // Reads the icon and state back from the updated map, so the map is what decides the
            // state.
            refData()

        }
        // Same flow as voting, applied to favorites: imgScSta is sent first, then the favorite map
        // and count are updated.
        imgSc.setOnClickListener {
            if (!SmuserManager.isLogin()) {
                AppRouter.getInstance().build("/User/path/LoginNewActivity")
                    .navigation(mContext)
                return@setOnClickListener
            }
            viewModel.setCollection(audio_id!!, 13, imgScSta)
            if (imgScSta == 1) {//收藏
                imgScSta = 2
                viewModel.map_fm_favorite.put(
                    audio_id.toString(), MyDataEntity.FmFavorite(
                        SharedPreference.getUserInfo().uid, audio_id.toString()
                    )
                )
                try {
                    tvSccount.setText((tvSccount.getText().toString().toInt() + 1).toString())
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            } else {
                imgScSta = 1
                viewModel.map_fm_favorite.remove(audio_id.toString())
                try {
                    tvSccount.setText((tvSccount.getText().toString().toInt() - 1).toString())
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
            refData()
        }
        // Resets the adapter's visit_count and redraws the list. The button stays hidden until
        // loadComment runs again with at least 3 comments.
        tvAllcom.setOnClickListener {
            mAllMyReplyListAdapter?.visit_count = 0
            mAllMyReplyListAdapter?.notifyDataSetChanged()
            tvAllcom.visibility = View.GONE
        }
    }

    /**
     * Needs a login. The popup opens anchored at clt, and sending shows a loading dialog that the
     * addCourseComment observer dismisses.
     */
    fun Input() {
        if (!SmuserManager.isLogin()) {
            AppRouter.getInstance().build(
                "/User/path/LoginNewActivity"
            ).navigation(mContext)
            return
        }
        editTextPopupWindow =
            EditTextPopupWindowTow(this, clt, object : EditTextPopupWindowTow.IListener {
                override fun onClick(content: String) {
                    LoadingDialog.DShow(mActivity, "发送中...")
                    // An empty picture list posts the comment directly. If getListPic() returns
                    // null, null == 0 is false, so the upload branch is taken.
                    if (editTextPopupWindow?.getListPic()?.size == 0) {
                        viewModel.addCourseComment(
                            data?.audio_detail?.id.toString(),
                            type.toString(),
                            content,
                            "",
                            "",
                            null
                        )
                    } else {
                        viewModel.uploadImage(
                            editTextPopupWindow?.getListPic(),
                            0,
                            data?.audio_detail?.id.toString(),
                            type.toString(),
                            content,
                            "",
                            ""
                        );
                    }
                }

                override fun onDismiss() {
                    hideSoftInputFromWindow(mContext as Activity?)
                }
            }, StringUtils.getString(R.string.txt_hint_comment), true)
        editTextPopupWindow!!.isneedback = true
        editTextPopupWindow!!.show()
    }

    /**
     * An entry in the view-model map for this audio id means active (state 2, filled icon). No
     * entry means state 1.
     */
    fun refData() {
        if (viewModel.getMap_fm_favorite(audio_id.toString()) != null) {
            imgSc.setImageResource(R.mipmap.icon_ysc)
            imgScSta = 2
        } else {
            imgSc.setImageResource(R.mipmap.icon_sc3)
            imgScSta = 1
        }
        if (viewModel.getMap_fm_vote(audio_id.toString()) != null) {
            imgDz.setImageResource(R.mipmap.icon_ydz)
            imgDzSta = 2
        } else {
            imgDz.setImageResource(R.mipmap.icon_dz3)
            imgDzSta = 1
        }
    }

    var editTextPopupWindow: EditTextPopupWindowTow? = null
    private var playSuccess = false
    var imgDzSta: Int = 1
    var imgScSta: Int = 1
    /**
     * Fills the page from one audio detail and starts playing it. It runs on each audio-detail
     * emission, including after a switch to another audio.
     */
    fun loadData(data: FmProgramDto) {
        this.data = data
        refData()
        tvTitle.setText(data.getAudio_detail().getTitle())
        tvTitle2.setText(data.getAudio_detail().getTitle())
        var back_num = data.getAudio_detail().getClicks()
        // A blank click count leaves playSizeTv with whatever visibility the layout gave it.
        if (!back_num.isNullOrBlank()) {
            playSizeTv.visibility = View.VISIBLE
            playSizeTv.setText(data.getAudio_detail().getClicks())
        }
        // Starts playback as soon as the detail arrives. getOrNull(0) gives a null cover URL when
        // the image list is empty.
        AudioPlayManager.play(
            this,
            "play",
            0,
            album_id!!,
            0,
            album_id!!,
            audio_id!!,
            "",
            "",
            "",
            data.audio_detail?.imgs?.getOrNull(0)?.getImg_url(),
            data.audio_detail?.getAudio_url(),
            AudioPlayManager.FMAUDIO_TYPE
        )
        // The cover is only loaded when the image list has at least one entry.
        if (data?.getAudio_detail()?.getImgs() != null && data?.getAudio_detail()
                ?.getImgs()?.size!! > 0
        ) {
            GlideWrapper.loadRounddedCornersImage(
                data.getAudio_detail().getImgs()[0].getImg_url(),
                binding.audioImg, 5
            )
        }
        if (data.getAudio_detail() !=null && data.getAudio_detail().album_info != null && data?.getAudio_detail()?.album_info?.getImgs() != null && data?.getAudio_detail()?.album_info?.getImgs()?.size!! > 0) {
            GlideWrapper.loadRounddedCornersImage(
                data.getAudio_detail().album_info.getImgs()[0].getImg_url(),
                binding.imgZj, 3
            )
        }


        // The brief arrives URL-encoded. For example, "%3Cp%3E" decodes to "<p>", and any '+'
        // becomes a space.
        val webData = URLDecoder.decode(
            data.getAudio_detail().getBrief(),
            "UTF-8",
        )
        // Clears cache, form data and history before loading, so a reload for another audio starts
        // from an empty WebView state.
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        webView.loadDataWithBaseURL(
            null,
            webData,
            "text/html;charset=utf-8",
            "utf-8",
            null
        )
        // The toolbar color is taken from the cover in this order: dark muted, then dark vibrant,
        // then muted. A 0 result counts as missing, and if all three are missing the color stays
        // 0, which is transparent. The scroll listener reuses color after this.
        GlideWrapper.getGlide().asBitmap()
            .load(data.getAudio_detail().getImgs()?.getOrNull(0)?.getImg_url())
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap?>?,
                ) {
                    val p = Palette.from(resource)
                    p.generate(object : Palette.PaletteAsyncListener {
                        override fun onGenerated(palette: Palette?) {
                            if (palette == null) return
                            color =
                                if (palette.getDarkMutedColor(0) != 0) palette.getDarkMutedColor(0)
                                else if (palette.getDarkVibrantColor(0) != 0) palette.getDarkVibrantColor(
                                    0
                                ) else palette.getMutedColor(0)
                            binding.toolbar.setBackgroundColor(color!!)
                            binding.cltTop.setBackgroundColor(color!!)
                        }
                    })
                }
            })

        // The expand/collapse label flips the fold state through the same method that runs after
        // each page load.
        tvZk.setOnClickListener {
            webviewStaChange()
        }
        // Each recommendation opens a new copy of this activity for that item's album_info ids.
        val adapter = AdrRecAdapter(this)
        rvTj.setAdapter(adapter)
        adapter.setNewData(data.getPromote_audio_list())

        adapter.setOnItemClickListener { adapter, view, position ->
            AppRouter.getInstance().build("/fm/path/ProgramDetailsActivity")
                .withInt(
                    "audio_id", (adapter.getData().get(position) as Promote_by_geo_list)
                        .getAlbum_info().getAudio_id()
                ).withInt(
                    "album_id", (adapter.getData().get(position) as Promote_by_geo_list)
                        .getAlbum_info().getAlbum_id()
                ).navigation()
        }


        // These are the starting values that the vote and favorite handlers later adjust by
        // parsing the text.
        tvSccount.setText(data.getAudio_detail().getFavorite_num().toString())
        tvDzcount.setText(data.getAudio_detail().getVote_num().toString())
    }

    /**
     * Folds the brief to webviewminheight or unfolds it to wrap-content. A zero height hides the
     * label. When folding, the label shows the hidden share, (h - min) / h * 100. With h=1000 and
     * min=600 that is 40, so it reads "剩余40%，继续阅读".
     */
    fun webviewStaChange() {
        webviewheight = webView.getMeasuredHeight().toFloat()
        if (webviewheight.toInt() == 0) {
            tvZk.setVisibility(View.GONE)
            return
        } else {
            tvZk.setVisibility(View.VISIBLE)
        }
        // A height above the folded size means the brief is unfolded or freshly loaded, so webSta
        // is forced to 0 and the branch below folds it. A folded view measures exactly
        // webviewminheight, keeps webSta 1, and gets unfolded.
        if (webviewheight > webviewminheight) {
            webSta = 0
        }
        tvZk.setVisibility(View.VISIBLE)
        // Width is the screen width minus 30dp, the same as in resWebview.
        val wm = windowManager
        var width = wm.defaultDisplay.width
        width = width - DisplayUtil.dip2px(this, 30f)
        var drawable: Drawable? = null
        var clayoutParams: ViewGroup.MarginLayoutParams? = null
        var zt: String = ""
        if (webSta == null || webSta != 1) {
            webSta = 1
            drawable = resources.getDrawable(R.mipmap.icon_yellow_zk)
            clayoutParams = ConstraintLayout.LayoutParams(width, webviewminheight.toInt())
            zt = "剩余" + (((webviewheight / webviewminheight - 1) * webviewminheight / (webviewheight / 100f)).toInt()
                .toString() + "%，" + "继续阅读")
        } else {
            webSta = 0
            drawable = resources.getDrawable(R.mipmap.icon_yellow_sq)
            clayoutParams = ConstraintLayout.LayoutParams(
                width,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            zt = "收起"
        }
        // Same formula as above. When the content is no taller than the 200dp minimum, the result
        // is 0 or less and the expand/collapse label stays hidden, except on the expanded page
        // (webSta 0), where it offers 收起.
        if (webSta == 0 || ((webviewheight / webviewminheight - 1) * webviewminheight / (webviewheight / 100f)).toInt() > 0) {

        } else {
            tvZk.setVisibility(View.GONE)
        }
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // intrinsic size first.
        drawable!!.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        tvZk.setCompoundDrawables(null, null, drawable, null)
        tvZk.setText(zt)
        // Adds 5dp margins on the left and right to whichever layout params were picked above.
        clayoutParams!!.setMargins(DisplayUtil.dip2px(mContext, 5f),
            0,
            DisplayUtil.dip2px(mContext, 5f),
            0)
        webView.setLayoutParams(clayoutParams)
    }

    /**
     * Sets the WebView back to full width minus 30dp with wrap-content height and no margins,
     * before a new brief loads.
     */
    fun resWebview() {
        val wm = windowManager
        val width = wm.defaultDisplay.width - DisplayUtil.dip2px(this, 30f)
        val clayoutParams = ConstraintLayout.LayoutParams(
            width, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        webView.setLayoutParams(clayoutParams)
    }


    /**
     * Callback from the comment adapter; the content is passed to the comment-like request
     * unchanged.
     */
    override fun request(content: String) {
        viewModel.setCommentLike(content)
    }

    /**
     * True while the seek bar thumb is being dragged; the scroll view's touch listener returns it.
     */
    var forbidScroll = false
    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView after the base class has finished its own teardown.
        webView.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK and non-null data is forwarded to the open input
        // popup.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (editTextPopupWindow != null) editTextPopupWindow!!.onActivityResult(data)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles every player event. If the user has not paused and the event is FM audio, two things
     * can happen. Once playback has succeeded, a different broadcast id becomes the new audio_id
     * and the page reloads. A matching id sets the progress as a percent: 30000 of 120000 ms gives
     * 25. Any event with a usable URL then updates the play icon and the progress bar.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioEvent) {
        // 获取播放信息
        val bid: Int = event.getExplainAudioBean().getBroadcastId() //页面信息
        // This local type is the event's audio type. Inside this method it shadows the comment
        // type field.
        val type: Int = event.getExplainAudioBean().getType() //页面信息

        if (!clickstop && type == AudioPlayManager.FMAUDIO_TYPE) {
            if (playSuccess && (audio_id != 0 && audio_id != bid)) {
                //请求新音频的详情
                audio_id = bid
                initData()
            }

            if (audio_id == bid) {
                playSuccess = true

                //set progress
                val curr: Int = AudioService.getmMediaPlayer().getCurrentPosition()
                val duration: Int = AudioService.getmMediaPlayer().getDuration()
                // The duration check avoids dividing by zero before the player knows the length.
                if (duration != 0) {
                    val progress = curr * 100 / duration
                    binding.sbSeekbar.progress(progress) //seekbar
                }
                binding.imgPlay.setImageResource(R.mipmap.icon_stop)
                if (event.getCode() == AudioEvent.PLAY_END) {
                    binding.imgPlay.setImageResource(R.mipmap.icon_play)
                }
            }
        }

        val ourPosition: Int
        val videoDuration: Int
        ourPosition = AudioService.mMediaPlayer.getCurrentPosition()
        videoDuration = AudioService.mMediaPlayer.getDuration()

        event.getExplainAudioBean().getParentId()
        event.getExplainAudioBean().getBuildingId()
        val url: String? = event.getExplainAudioBean().getAudioUrl()

        // Events with no URL, an empty URL or the player's empty-URL marker leave playStatus and
        // the UI unchanged.
        if (url != null && url != "" && url != AudioPlayManager.AUDIO_URL_EMPTY) {
            playStatus = event.getCode()
            //音频播放界面
            updatePlayUI(ourPosition, videoDuration)
            //进度条
            updateProcessUI(ourPosition, videoDuration)
        }
    }

    /**
     * 进度条
     */
    private fun updateProcessUI(ourPosition: Int, videoDuration: Int) {
        // When playback has ended, the bar is drawn at 0 instead of at the last position.
        var ourPosition = ourPosition
        if (playStatus == AudioEvent.PLAY_END) {
            ourPosition = 0
        }
        binding.sbSeekbar.setMaxProgress(videoDuration) //seekbar
        binding.sbSeekbar.progress(ourPosition.toLong()) //seekbar
        val positionStr = DateUtil.getHHMMSS(ourPosition.toLong())
        val durationStr = DateUtil.getHHMMSS(videoDuration.toLong())
    }

    /**
     * 音频播放界面,播放按钮样式
     */
    private fun updatePlayUI(ourPosition: Int, videoDuration: Int) {

        // PLAY_LOADING leaves the current icon in place; pause and end show the play icon, and
        // playing shows the stop icon.
        if (playStatus == AudioEvent.PLAY_PAUSE) {//暂停
            binding.imgPlay.setImageResource(R.mipmap.icon_play)
        } else if (playStatus == AudioEvent.PLAY_PLAYING) {//播放
            binding.imgPlay.setImageResource(R.mipmap.icon_stop)
        } else if (playStatus == AudioEvent.PLAY_LOADING) {//加载
        } else if (playStatus == AudioEvent.PLAY_END) {//结束
            binding.imgPlay.setImageResource(R.mipmap.icon_play)
        }
    }

}
