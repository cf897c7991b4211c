/*
 * Shows the user's coupons in the shared list screen: initView binds CouponAdapter and observes
 * coupon_list, and initData starts the load.
 */
package com.calberel.smy_user.ui.activity.coupon

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.adapter.CouponAdapter
import com.calberel.smy_user.ui.activity.UserListActivity

/** The user's coupons, used and expired ones too (CouponAdapter). */
@Route(path = "/User/path/CouponActivity")
class CouponActivity : UserListActivity() {

    override fun initView() {
        val adapter = CouponAdapter(this)
        list("我的优惠券", adapter)
        // Only SUCCESS replaces the rows; loading and error states leave them as they were.
        viewModel.coupon_list.observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                adapter.setNewData(it.data)
            }
        }
    }

    override fun initData() {
        viewModel.coupon_list()
    }
}
