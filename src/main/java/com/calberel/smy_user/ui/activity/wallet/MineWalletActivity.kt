/*
 * Shows the wallet balance in the list screen's head line and the top-up tiers as rows, both from
 * recharge_home. A tapped tier opens PaymentActivity with OPENTYPE_RECHARGE and the tier's
 * charge_money as "price". A RechargeEvent calls initData again, so the observer redraws both the
 * balance and the tiers.
 */
package com.calberel.smy_user.ui.activity.wallet

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bratetra.basecomponet.common.eventbean.RechargeEvent
import com.calberel.smy_basemodule.manager.PayManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_user.R
import com.calberel.smy_user.dto.RechargeHomeBean
import com.calberel.smy_user.ui.activity.UserListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wallet: its balance and the top-up tiers (recharge_home); a tier is paid on the payment
 * screen's top-up mode. The balance is asked for again when WeChat reports a top-up.
 */
@Route(path = "/User/path/MineWalletActivity")
class MineWalletActivity : UserListActivity() {

    /**
     * Switched on so onEvent below receives RechargeEvent posts.
     */
    override fun isEventBusOn() = true

    override fun initView() {
        val tiers = object : BaseQuickAdapter<RechargeHomeBean.Config, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(helper: BaseViewHolder, item: RechargeHomeBean.Config) {
                // Example: charge_money 50 and donate_money 5 read "充值50元 送5金币".
                helper.setText(android.R.id.text1, "充值${item.charge_money}元 送${item.donate_money}金币")
            }
        }
        tiers.setOnItemClickListener { _, _, position ->
            AppRouter.getInstance().build("/User/path/PaymentActivity").withInt("OPENTYPE", PayManager.OPENTYPE_RECHARGE)
                .withString("price", tiers.getItem(position)!!.charge_money).navigation(this)
        }
        list("我的钱包", tiers)
        val balance = root.findViewById<TextView>(R.id.tv_head)
        // tv_head starts hidden in the shared layout; this screen uses it for the balance.
        balance.visibility = View.VISIBLE
        viewModel.recharge_home.observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                // On SUCCESS the balance text and the tier rows are both replaced from the same
                // reply.
                balance.text = "余额 ${it.data?.money}"
                tiers.setNewData(it.data?.config_list)
            }
        }
    }

    override fun initData() {
        viewModel.recharge_home()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RechargeEvent) {
        // Reloads rather than adjusting locally, so the balance shown is always the server's.
        initData()
    }
}
