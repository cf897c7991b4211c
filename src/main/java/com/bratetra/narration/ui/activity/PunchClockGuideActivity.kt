/*
 * Guide screen for starting a check-in passport. initData asks the view model for the check-in
 * count, and the clockNumBean observer set up in initView turns the result into a label or a
 * toast. Buttons open the help or share web pages, or go to the edit-info page. The screen closes
 * itself when an ActivatePassEvent arrives over EventBus.
 */
package com.bratetra.narration.ui.activity

import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.arch.Resource
import com.bratetra.basecomponet.common.eventbean.ActivatePassEvent
import com.bratetra.narration.R
import com.bratetra.narration.databinding.ActivityPunchClockGuideBinding
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel

import kotlinx.android.synthetic.main.activity_punch_clock_guide.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 打卡引导页
 */
@Route(path = "/narration/path/PunchClockGuideActivity")
class PunchClockGuideActivity :
    BaseActivityEx<ActivityPunchClockGuideBinding, NarrationVIewModel>() {

    /**
     * Kept true because onEventMainThread below only gets ActivatePassEvent while this activity is
     * on EventBus.
     */
    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun getBinding(): ActivityPunchClockGuideBinding {
        return ActivityPunchClockGuideBinding.inflate(layoutInflater)
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun getViewModel(): NarrationVIewModel {
        // The provider is scoped to this activity and keeps one instance across configuration
        // changes. It is built by the NarrationFactory factory.
        return ViewModelProvider(this, NarrationFactory.get(mContext))[NarrationVIewModel::class.java]
    }

    override fun isDarkFont(): Boolean {
        return true
    }

    /**
     * Animations and listeners start here and the observer is attached here; the count request
     * itself is sent from initData.
     */
    override fun initView() {
        super.initView()
        startAnimation()
        initListener()
        initObserver()
    }

    private fun initObserver() {
        // Bound to this activity's lifecycle. A SUCCESS with null data or a null count leaves the
        // label unchanged, ERROR shows the message as a toast, and any other status is ignored.
        viewModel.clockNumBean.observe(this){
            when (it.status) {
                Resource.Status.SUCCESS ->{
                    it.data?.clock_num?.let { num->
                        setPeopleSize(num)
                    }
                }
                Resource.Status.ERROR -> {
                    ToastUtils.showShort(it.message)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // The result comes back through the clockNumBean observer.
        viewModel.get_clock_num()
    }

    private fun initListener() {
        tipsTv.setOnClickListener {
            // The help page URL comes from values stored in H5URLMMKV; the title is empty.
            WebActivity.open(this, "", H5URLMMKV.get().passport_help_url, 0)
        }
        startIv.setOnClickListener {
            // This screen stays open behind the edit-info page until ActivatePassEvent or back
            // closes it.
            ARouter.getInstance().build("/narration/path/PunchClockEditInfoActivity").navigation()
        }
        backIv.setOnClickListener {
            finish()
        }
        notebookIv.setOnClickListener {
            WebActivity.open(this, "", H5URLMMKV.get().clock_share, 0)
        }
    }


    private fun setPeopleSize(size: Int) {
        // Example: size 1250 gives 已有<font color="#754E0C">1250</font>人启动护照, and Html.fromHtml
        // shows only the number in that color.
        val s: String = "已有<font color=\"#754E0C\">" + size + "</font>人启动护照"
        peopleSizeTv.visibility = View.VISIBLE
        peopleSizeTv.text = Html.fromHtml(s)
        peopleSizeTv.visibility = View.VISIBLE
    }

    private fun startAnimation() {
        //加载动画
        val animation01 =
            AnimationUtils.loadAnimation(this, R.anim.scale_punch_clock_guide)
        //无限执行
        animation01.repeatCount = Animation.INFINITE
        //往返执行
        animation01.repeatMode = Animation.REVERSE
        // Each pass lasts 1000 ms, so with REVERSE one forward-and-back round takes 2 s, repeating
        // without end.
        animation01.duration = 1000
        handIv.startAnimation(animation01)


        // The start button gets the same looping settings but its own animation resource.
        val animation02 =
            AnimationUtils.loadAnimation(this, R.anim.scale_punch_clock_guide_start)
        animation02.repeatCount = Animation.INFINITE
        animation02.repeatMode = Animation.REVERSE
        animation02.duration = 1000
        startIv.startAnimation(animation02)
    }

    /**
     * Runs on the main thread. Because sticky is false, an event posted before this activity
     * registered is not delivered. An exception thrown from finish is caught and printed here, so
     * it does not leave the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventMainThread(event: ActivatePassEvent) {
        try {
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
