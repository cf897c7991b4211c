/*
 * Lists the VIP products from member_vip; initData starts the load and the observer fills the
 * adapter from product_list. A tapped product becomes a CourseOrderBean for PaymentActivity,
 * opened with OPENTYPE_VIP.
 */
package com.calberel.smy_user.ui.activity.wallet

import com.alibaba.android.arouter.facade.annotation.Route
import com.bratetra.basecomponet.common.bean.CourseOrderBean
import com.calberel.smy_basemodule.manager.PayManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_user.adapter.MemberPayAdapter
import com.calberel.smy_user.ui.activity.UserListActivity

/** The VIP products on sale (MemberPayAdapter); one tapped is bought on the payment screen's VIP mode. */
@Route(path = "/User/path/MemberPayActivity")
class MemberPayActivity : UserListActivity() {

    override fun initView() {
        val adapter = MemberPayAdapter(this)
        list("开通会员", adapter)
        adapter.setOnItemClickListener { _, _, position ->
            val product = adapter.getItem(position)!!
            // The order carries the product id as a string and "VIP会员" as its name. It takes the
            // product's price as the list price and its sell_price as the amount to pay.
            val order = CourseOrderBean()
            order.obj_id = product.id.toString()
            order.obj_names = "VIP会员"
            order.price = product.price
            order.pay_price = product.sell_price
            AppRouter.getInstance().build("/User/path/PaymentActivity").withInt("OPENTYPE", PayManager.OPENTYPE_VIP)
                .withParcelable("orderBean", order).navigation(this)
        }
        viewModel.member_vip.observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                // Only SUCCESS updates the rows; if data is null, null is handed to the adapter.
                adapter.setNewData(it.data?.product_list)
            }
        }
    }

    override fun initData() {
        viewModel.member_vip()
    }
}
