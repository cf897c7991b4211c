package com.calberel.smy_user.ui.activity.order

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.adapter.OrderListItemAdapter
import com.calberel.smy_user.ui.activity.UserListActivity

/**
 * The user's orders of one kind, "page_type" as OrderListItemAdapter takes it (0 scenic spots,
 * 1 courses, 66 gold-say products); loaded again on every return, so a paid order shows paid.
 */
@Route(path = "/User/path/OrderListActivity")
class OrderListActivity : UserListActivity() {

    private val pageType by lazy { intent.getIntExtra("page_type", 0) }

    override fun initView() {
        val adapter = OrderListItemAdapter(this, pageType)
        list(when (pageType) { 1 -> "课程订单"; 66 -> "金牌说订单"; else -> "景区订单" }, adapter)
        viewModel.order_list.observe(this) {
            if (it.status == Resource.Status.SUCCESS) {
                adapter.setNewData(it.data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.order_list(pageType)
    }
}
