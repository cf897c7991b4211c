/*
 * Shows one audio album, whose id comes from the "id" intent extra, and keeps the activity in step
 * with audio playback events. initView reads the id, wires the click handlers and observes the
 * view model's getAlbumDetail data. initData then requests that album. On success, loadData fills
 * the header, the brief and the audio list, and tints the background from the cover image. The
 * loaded bean is kept in mFmAlbumItemBean so that the share dialog and the batch-download button
 * can reuse it later.
 */
package com.bratetra.fmmodule.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.palette.graphics.Palette

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.mmkv.MyDataMMKV
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.utils.SizeUtils
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent
import com.bratetra.basecomponet.common.bean.FmAlbumItemBean
import com.bratetra.basecomponet.common.utils.view.DisplayUtil
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.umeng.ShareDialog
import com.bratetra.fmmodule.R
import com.bratetra.fmmodule.adapter.AlbumDetailsAdapter
import com.bratetra.fmmodule.adapter.FmListAdapter
import com.bratetra.fmmodule.databinding.FmAlbumDetailsBinding
import com.bratetra.fmmodule.viewmodel.FmFactory
import com.bratetra.fmmodule.viewmodel.FmVIewModel

import java.net.URLDecoder

import kotlinx.android.synthetic.main.fm_album_details.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/fm/path/AlbumDetailsActivity")
class AlbumDetailsActivity :
    BaseActivityEx<FmAlbumDetailsBinding, FmVIewModel>(), View.OnClickListener {

    override fun initVariableId(): Int {
        return 0
    }

    override fun initView() {

        // Posting defers the work until bottomLayout has been laid out. At that point the sheet is
        // forced to its expanded state.
        bottomLayout.post {
            val screenHeight: Int = DisplayUtil.getScreenMetrics(this).heightPixels//屏幕高度
            var bottomSheetBehavior = BottomSheetBehavior.from(bottomLayout)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // A missing extra gives 0, and that value is still sent to getAlbumDetail. initData reads
        // this field, so it must be set before initData runs.
        id = intent.getIntExtra("id", 0)


        tv_plxz.setOnClickListener(this)

        // Only a SUCCESS result with non-null data reaches loadData. Loading and error states
        // leave the screen as it is.
        viewModel.getAlbumDetail.observe(this, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    if (it != null && it.data != null) {

                        loadData(it.data!!)
                    }
                }

                else -> {
                }
            }

        })

        imgShare.setOnClickListener {

            val dialog = ShareDialog(this, 301, "", "", "", "");

            // mFmAlbumItemBean stays null until loadData has run, so a tap before the data arrives
            // passes null share info.
            dialog.setShareInfoAll(mFmAlbumItemBean?.share_info)


            dialog.show()
        }

    }

    /**
     * Holds the last album passed to loadData. The share button and the tv_plxz click read it.
     */
    var mFmAlbumItemBean: FmAlbumItemBean? = null;

    override fun initData() {
        id?.let { viewModel.getAlbumDetail(it) }
    }

    var id: Int? = 0;


    /**
     * Any failure in this method, such as get(0) on an empty imgs or editors list,
     * is caught and printed. The views after the failing line then keep their previous contents.
     */
    fun loadData(data: FmAlbumItemBean) {

        try {
            mFmAlbumItemBean = data

            GlideWrapper.loadRounddedCornersImage(
                data.imgs?.get(0)?.img_url, img, SizeUtils.dp2px(3f)
            )
            val third_img = data.editors?.get(0)?.third_img

            GlideWrapper.loadRoundImage(
                third_img,
                img_head
            )

            tv_title.text = data.title
            // getOrNull makes an empty editors_voice list show an empty name. The get(0) calls on
            // imgs and editors have no such guard.
            tv_sy.text = "声音：" + (data.editors_voice.getOrNull(0)?.nick_name ?: "")
            tv_gj.text = "国家：" + data.country_name
            tv_nick_name.text = data.editors?.get(0)?.nick_name

            // The brief may arrive URL-encoded, so "a+b%20c" becomes "a b c". If decoding throws,
            // for example on a malformed escape, the raw text is shown instead.
            tv_brief.setText(runCatching { URLDecoder.decode(data.brief, "UTF-8") }.getOrDefault(data.brief))
            tv_brief.movementMethod = ScrollingMovementMethod()
            mFmListAdapter.setBeans(data.audios)
            recyclerView.adapter = mFmListAdapter
            tv_count.text = data.audios.size.toString()

            val target: SimpleTarget<Bitmap> = object : SimpleTarget<Bitmap>() {

                //根据图片取色设置背景
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // Palette runs the generation asynchronously, and the result reaches this
                    // listener, which sets the background colour.
                    Palette.from(resource).generate(object : Palette.PaletteAsyncListener {
                        override fun onGenerated(palette: Palette?) {
                            if (null == palette) return
                            //获取颜色
                            val defaultColor = 0x000000
                            val darkVibrantColor =
                                palette.getDarkVibrantColor(defaultColor)
                            val darkMutedColor =
                                palette.getDarkMutedColor(defaultColor)
                            val mutedColor =
                                palette.getMutedColor(defaultColor)
                            //依次取暗柔和色、暗鲜艳色、柔和色中第一个非默认值
                            val color =
                                if (darkMutedColor != defaultColor) darkMutedColor else if (darkVibrantColor != defaultColor) darkVibrantColor else mutedColor

                            cdlayout.setBackgroundColor(color)
                        }
                    })
                }
            }


            // The same first cover URL is loaded a second time as a Bitmap, so that Palette has
            // pixels to sample.
            GlideWrapper.getGlide().asBitmap().load(data.imgs?.get(0)?.img_url).into(target)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    val mAlbumDetailsAdapter = AlbumDetailsAdapter()
    val mFmListAdapter = FmListAdapter(this!!)

    override fun getBinding(): FmAlbumDetailsBinding {
        return FmAlbumDetailsBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): FmVIewModel {
        return ViewModelProvider(
            this,
            FmFactory.get(mContext)
        ).get(FmVIewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isShowMusicButton = true
        super.onCreate(savedInstanceState)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_plxz -> {

                // The album goes to the download screen through MMKV under this key, not as an
                // intent extra. It is written before navigation so the next screen can read it.
                MyDataMMKV.get().saveObject("fm_album_activity_transfer_activity", mFmAlbumItemBean)
                AppRouter.getInstance().build("/fm/path/ProgramDownloadActivity").navigation()
            }

        }

    }

    override fun isEventBusOn(): Boolean {
        return true;
    }

    /**
     * EventBus calls this on the main thread for every AudioEvent, and the event is passed on to
     * dealAudioEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(audioEvent: AudioEvent) {
        dealAudioEvent(audioEvent)
    }
}
