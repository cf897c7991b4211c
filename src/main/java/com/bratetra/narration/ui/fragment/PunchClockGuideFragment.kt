/*
 * Shows a punch-clock guide screen: two looping scale animations, a count of people who have
 * started the passport, and three tap targets. initView starts the animations, wires the click
 * listeners and observes clockNumBean. initData asks the view model for the count, and a
 * successful result reaches setPeopleSize through that observer. The start button opens the
 * edit-info page only for a logged-in user, and the other two targets open web pages whose URLs
 * come from H5URLMMKV.
 */
package com.bratetra.narration.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.mmkv.H5URLMMKV
import com.calberel.smy_basemodule.ui.activity.WebActivity
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.user.presenter.SmuserManager
import com.bratetra.narration.R
import com.bratetra.narration.databinding.FragmentPunchClockGuideBinding
import com.bratetra.narration.viewmodel.NarrationFactory
import com.bratetra.narration.viewmodel.NarrationVIewModel
import kotlinx.android.synthetic.main.fragment_punch_clock_guide.*

/**
 * 打卡引导页
 */
class PunchClockGuideFragment(val mPunchClockFragment: PunchClockFragment? = null) : BaseFragmentEx<FragmentPunchClockGuideBinding, NarrationVIewModel>() {

    companion object {
        /**
         * The PunchClockFragment is held only as a constructor value, so mPunchClockFragment keeps
         * its null default whenever the fragment is built without it.
         */
        fun newInstance(punchClockFragment: PunchClockFragment): PunchClockGuideFragment {
            val fragment = PunchClockGuideFragment(punchClockFragment)
            return fragment
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPunchClockGuideBinding {
        // Inflates with the fragment's own layoutInflater and does not pass container, so the root
        // view has no parent at inflation time.
        val binding = FragmentPunchClockGuideBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        startAnimation()
        initListener();
        initObserver()
    }

    override fun initData() {
        super.initData()
        viewModel.get_clock_num();
    }

    override fun getViewModel(): NarrationVIewModel {
        // The view model is scoped to this fragment, not the activity, and NarrationFactory builds
        // it from mContext.
        return ViewModelProvider(this, NarrationFactory.get(mContext)).get(NarrationVIewModel::class.java);
    }

    private fun initObserver() {
        // On SUCCESS with null data or null clock_num the count text stays hidden, ERROR shows the
        // message as a toast, and any other status is ignored.
        viewModel.clockNumBean.observe(this) { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    result.data?.let {
                        it.clock_num?.let { it1 -> setPeopleSize(it1) }
                    }
                }
                Resource.Status.ERROR -> ToastUtils.showShort(result.message)
                else -> {}
            }
        }
    }

    private fun initListener() {
        tipsTv.setOnClickListener(View.OnClickListener {
            WebActivity.open(activity, "", H5URLMMKV.get().passport_help_url, 0)
        })

        startIv.setOnClickListener {
            // A logged-out user gets a toast and the login route, and the early return keeps the
            // edit-info page from opening.
            if (!SmuserManager.isLogin()) {
                ToastUtil.showLongToast(activity, R.string.please_login_first)
                AppRouter.getInstance().build("/User/path/LoginNewActivity")
                    .navigation(activity)
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/narration/path/PunchClockEditInfoActivity")
                .navigation()
        }

        notebookIv.setOnClickListener {
            WebActivity.open(activity, "", H5URLMMKV.get().clock_share, 0)
        }

    }


    private fun setPeopleSize(num: Int) {
        // For num = 1250 this renders "已有1250人启动护照", with 1250 coloured #754E0C.
        val html = "已有<font color=\"#754E0C\">${num}</font>人启动护照"
        peopleSizeTv.text = Html.fromHtml(html)
        peopleSizeTv.visibility = View.VISIBLE
    }

    private fun startAnimation() {
        // Each animation repeats forever and reverses every 1000 ms cycle, so the view scales out
        // and then back.
        var anim: Animation = AnimationUtils.loadAnimation(activity, R.anim.scale_punch_clock_guide)
        anim?.repeatCount = Animation.INFINITE
        anim?.repeatMode = Animation.REVERSE
        anim?.duration = 1000
        handIv.startAnimation(anim)
        anim = AnimationUtils.loadAnimation(activity, R.anim.scale_punch_clock_guide_start)
        anim?.repeatCount = Animation.INFINITE
        anim?.repeatMode = Animation.REVERSE
        anim?.duration = 1000
        startIv.startAnimation(anim)
    }
}
