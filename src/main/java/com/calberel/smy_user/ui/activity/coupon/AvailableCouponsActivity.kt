/*
 * Shows coupons passed in by intent, lets the user pick at most one, and returns the pick to the
 * caller as the activity result. initParam reads the order price, the preselected coupon id and
 * the coupon list. initView builds the adapter, then wires observers and click listeners. initData
 * fills the adapter and marks the coupon whose id matches. A coupon exchanged through the dialog
 * triggers a reload for the same order price, and a successful reload replaces the adapter data.
 */
package com.calberel.smy_user.ui.activity.coupon

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.utils.StatusBarUtil
import com.calberel.smy_basemodule.utils.ToastUtil
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_user.R
import com.calberel.smy_user.adapter.AvailableCouponsAdapter
import com.calberel.smy_user.databinding.ActivityAvailableCouponsBinding
import com.calberel.smy_user.dto.CouponInfo
import com.calberel.smy_user.ui.wight.dialog.ExchangeCouponDialog
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel

@Route(path = "/User/path/AvailableCouponsActivity")
class AvailableCouponsActivity : BaseActivityEx<ActivityAvailableCouponsBinding, UserViewModel>() {
    private var mAdapter: AvailableCouponsAdapter? = null
    var mExchangeCouponDialog: ExchangeCouponDialog? = null

    /**
     * Used only to request the coupon list again after an exchange.
     */
    private var orderPrice: String? = null
    private var availableCouponsList: ArrayList<CouponInfo.Entity>? = null
    /**
     * Id of the coupon shown as selected on entry, compared with each item's id in
     * initAdapterData.
     */
    private var couponId: String? = null
    override fun getBinding(): ActivityAvailableCouponsBinding {
        return ActivityAvailableCouponsBinding.inflate(layoutInflater)
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun initParam() {
        super.initParam()
        orderPrice = intent.getStringExtra("order_price")
        couponId = intent.getStringExtra("coupon_id")
        availableCouponsList =
            intent.getParcelableArrayListExtra<CouponInfo.Entity>("available_coupon")
    }

    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(this, UserFactory.get(mContext)).get(
            UserViewModel::class.java
        )
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setTranslucentStatus(this, true)
        mExchangeCouponDialog = ExchangeCouponDialog(this, viewModel)
        // This must run before initOnClickListener, because mAdapter is still null before it and
        // the safe call would skip setting the item click listener.
        initRecyclerView()
        initObserve()
        initOnClickListener()
    }

    private fun initOnClickListener() {
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            returnSelectCouponToPaymentActivity()
        }
        findViewById<TextView>(R.id.exchangeTv).setOnClickListener {
            mExchangeCouponDialog?.show()
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            singleSelectCoupon(position)
        }
    }

    override fun onBackPressed() {
        returnSelectCouponToPaymentActivity()
    }

    /**
     * The back icon and the back key both end here, so the caller gets a result either way. The
     * scan keeps the last selected item it finds. With no selection the result code is 1 and no
     * data is sent; otherwise the result is RESULT_OK with the entity under "coupon_entity".
     */
    private fun returnSelectCouponToPaymentActivity() {
        var couponEntity: CouponInfo.Entity? = null
        if (mAdapter?.data != null && mAdapter!!.data.isNotEmpty())
            for (i in 0 until mAdapter!!.data.size) {
                if ((mAdapter!!.data[i] as CouponInfo.Entity).selected) {
                    couponEntity = mAdapter!!.data[i] as CouponInfo.Entity
                }
            }
        if (couponEntity == null)
            setResult(1)
        else {
            val intent = Intent()
            intent.putExtra("coupon_entity", couponEntity)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Flips the tapped item and clears every other item, so at most one stays selected. For
     * example, if item 0 is selected and item 2 is tapped, item 0 becomes false and item 2 true;
     * tapping item 2 again leaves nothing selected.
     */
    private fun singleSelectCoupon(position: Int) {
        for (i in 0 until mAdapter!!.data.size) {
            if (i == position) {
                (mAdapter!!.data[i] as CouponInfo.Entity).selected =
                    !(mAdapter!!.data[i] as CouponInfo.Entity).selected
            } else {
                (mAdapter!!.data[i] as CouponInfo.Entity).selected = false
            }
        }
        // Every row is redrawn, since any of them may have changed.
        mAdapter?.notifyDataSetChanged()
    }

    private fun initObserve() {
        viewModel.availableCoupon.observe(this) {
            handleAvailableCoupon(it)
        }
        viewModel.exchange_coupon.observe(this) {
            handleExchangeCoupon(it)
        }
    }

    /**
     * Only SUCCESS replaces the list, and it replaces it as a whole; other statuses leave the
     * current rows as they are.
     */
    private fun handleAvailableCoupon(it: Resource<CouponInfo>) {
        if (it.status == Resource.Status.SUCCESS) {
            mAdapter?.setNewData((it.data as CouponInfo).items)
        }
    }

    private fun handleExchangeCoupon(it: Resource<Any>?) {
        // A code of 1 counts as success, which closes the dialog and reloads the list. Any other
        // code, or a null resource, shows the resource's message instead.
        if (it != null && it.code == 1) {
            mExchangeCouponDialog?.dismiss()
            ToastUtil.showLongToast("兑换成功")
            refreshAvailableCouponList()
        } else {
            ToastUtil.showLongToast(it?.message)
        }
    }

    private fun initRecyclerView() {
        mAdapter = AvailableCouponsAdapter(R.layout.item_available_coupon)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        initAdapterData()
    }

    //初始化列表的数据
    private fun initAdapterData() {
        // The caller must supply the "available_coupon" extra; the !! throws if it is absent.
        for (item in availableCouponsList!!) {
            // With a null couponId, only an item whose id is also null would match.
            if (item.id == couponId) {
                item.selected = true
            }
        }
        mAdapter?.setNewData(availableCouponsList)
    }

    private fun refreshAvailableCouponList() {
        // The reply arrives through the availableCoupon observer and is handled by
        // handleAvailableCoupon.
        viewModel.getAvailableCoupons(orderPrice)
    }
}
