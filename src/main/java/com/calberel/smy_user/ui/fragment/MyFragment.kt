/*
 * Fills the "my" tab header from user_center and sends its entries to the user screens. If
 * SmuserManager reports a login, initData requests user_center; if not, it draws the signed-out
 * state through show(null). Login changes, paid orders, top-ups and the UPDATE_MINE_NUM message
 * event each run initData again. Entries open through route, or through gated, which adds
 * LoginNavigationCallbackImpl.
 */
package com.calberel.smy_user.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.calberel.smy_basemodule.base.BaseFragmentEx
import com.calberel.smy_basemodule.common.CommonLoginStatusChange
import com.calberel.smy_basemodule.dto.UserCenterDto
import com.calberel.smy_basemodule.widght.dialog.DialogInputActivecode
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.arouter.interceptor.LoginNavigationCallbackImpl
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.UserFragmentMyBinding
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.common.eventbean.LoginEvent
import com.bratetra.basecomponet.common.eventbean.OrderEvent
import com.bratetra.basecomponet.common.eventbean.RechargeEvent
import com.bratetra.basecomponet.common.presenter.EventManager
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.user.presenter.SmuserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen's "my" tab: the signed-in user's name, head, membership and counters from the
 * user centre, or a sign-in prompt; its buttons open the user's screens.
 */
class MyFragment : BaseFragmentEx<UserFragmentMyBinding, UserViewModel>() {

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        UserFragmentMyBinding.inflate(inflater, container, false)

    override fun getViewModel(): UserViewModel =
        ViewModelProvider(this, UserFactory.get(mContext))[UserViewModel::class.java]

    /**
     * Switched on so the onEvent subscribers below receive posts.
     */
    override fun isEventBusOn() = true

    override fun initView() {
        // Tied to viewLifecycleOwner so a recreated view doesn't pile up observers.
        viewModel.user_center.observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.SUCCESS) {
                show(it.data)
            }
        }
        binding.cltHead.setOnClickListener {
            // Opens PersonalSettingsActivity when signed in, LoginNewActivity otherwise.
            route(if (SmuserManager.isLogin()) "/User/path/PersonalSettingsActivity" else "/User/path/LoginNewActivity")
        }
        for (entry in listOf(binding.fltRecharge, binding.imgCz)) entry.setOnClickListener { gated("/User/path/MineWalletActivity") }
        // Each order entry opens OrderListActivity with its own page_type: scenic 0, course 1,
        // gold 66.
        for ((entry, pageType) in listOf(binding.ivScenicOrder to 0, binding.ivCourseOrder to 1, binding.ivGoldOrder to 66)) {
            entry.setOnClickListener {
                AppRouter.getInstance().build("/User/path/OrderListActivity").withInt("page_type", pageType)
                    .navigation(activity, LoginNavigationCallbackImpl())
            }
        }
        binding.fltCoupon.setOnClickListener { gated("/User/path/CouponActivity") }
        for (entry in listOf(binding.cltVip, binding.tvKthy)) entry.setOnClickListener { gated("/User/path/MemberPayActivity") }
        // Signed-in users get the activation-code dialog at once; everyone else goes to login.
        binding.fltActivateCode.setOnClickListener {
            if (SmuserManager.isLogin()) DialogInputActivecode(requireActivity()).show() else route("/User/path/LoginNewActivity")
        }
        binding.ivSetting.setOnClickListener { route("/User/path/SettingActivity") }
        binding.layoutSetting.setOnClickListener { route("/User/path/SettingActivity") }
        binding.feedback.setOnClickListener { route("/User/path/FeedbackActivity") }
        binding.imgNews.setOnClickListener { gated("/User/path/MessageActivity_New") }
        binding.imgDownload.setOnClickListener { gated("/User/path/DownloadActivity") }
        binding.imgPl.setOnClickListener { gated("/User/path/CommentActivity") }
    }

    /**
     * Plain navigation with no callback.
     */
    private fun route(path: String) {
        AppRouter.getInstance().build(path).navigation(activity)
    }

    /**
     * Same as route, but passes LoginNavigationCallbackImpl as the navigation callback.
     */
    private fun gated(path: String) {
        AppRouter.getInstance().build(path).navigation(activity, LoginNavigationCallbackImpl())
    }

    override fun initData() {
        if (SmuserManager.isLogin()) {
            viewModel.user_center()
        } else {
            show(null)
        }
    }

    private fun show(dto: UserCenterDto?) {
        val member = dto?.member_data
        // show(null) is the signed-out state: the login_or_register string, non-VIP wording, "0"
        // coins and coupons, and no red dot.
        binding.tvName.text = member?.nick_name ?: getString(R.string.login_or_register)
        GlideWrapper.loadRoundImage(member?.head_img, binding.ivHead)
        // is_vip is a string, and only "1" counts as VIP; null or "0" shows the join wording and
        // an empty expiry line.
        val vip = member?.is_vip == "1"
        binding.tvVipTitle.text = if (vip) "VIP会员" else "开通会员"
        binding.tvKthy.text = if (vip) "续费" else "立即开通"
        binding.tvTime.text = if (vip) "有效期至 ${member?.vip_end_date}" else ""
        binding.tvCoin.text = member?.gold_coin ?: "0"
        binding.tvCoupon.text = member?.coupon_count ?: "0"
        // msg_count is text: "3" shows the dot, while "0", an empty value or non-numeric text
        // hides it.
        binding.msgRedPointView.visibility =
            if ((member?.msg_count?.toIntOrNull() ?: 0) > 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonLoginStatusChange) {
        // Both login-state events reload the header.
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        initData()
    }

    /** A paid order or a top-up: the VIP state and the balance may have changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderEvent) {
        // Only paid orders trigger a reload.
        if (event.pay) initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RechargeEvent) {
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // MessageEvents with other ids are ignored.
        if (event.eventId == EventManager.UPDATE_MINE_NUM) {
            initData()
        }
    }
}
