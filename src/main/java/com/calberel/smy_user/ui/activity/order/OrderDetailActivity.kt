/*
 * Shows one order's detail in one of two modes, chosen by the intent's page_type. When it is 66,
 * the view is filled directly from a product object passed in the intent, and the coin row and
 * arrow are hidden. In every other mode, the pay time, address, tips, label and count views are
 * hidden, initData asks the view model to load the order by id, and refUI fills the view when the
 * LiveData reports SUCCESS. The submit button routes to PaymentActivity with the loaded order
 * bean. Tapping the cover or title routes by obj_type, and an OrderEvent with pay set closes the
 * screen.
 */
package com.calberel.smy_user.ui.activity.order

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivityOrderDetailNewBinding
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.common.bean.CourseOrderBean
import com.bratetra.basecomponet.common.bean.GoldSayProductBean
import com.bratetra.basecomponet.common.eventbean.OrderEvent
import com.bratetra.basecomponet.imageload.GlideWrapper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/User/path/OrderDetailActivity")
class OrderDetailActivity : BaseActivityEx<ActivityOrderDetailNewBinding, UserViewModel>() {
    /**
     * Read from the intent in initView; initData also reads it to decide whether to load from the
     * network.
     */
    var page_type: Int = 0
    var order_id: String = ""
    override fun initView() {
        page_type = intent.getIntExtra("page_type", 0)
        // The "id" extra is required in every mode: if it is missing, !! throws.
        order_id = intent.getStringExtra("id")!!
        // This check and the next one are complementary, so exactly one group of views is hidden.
        if (page_type != 66) {
            findViewById<ConstraintLayout>(R.id.payTimeCl).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.payAddressCl).visibility = View.GONE
            findViewById<TextView>(R.id.tipsTv).visibility = View.GONE
            findViewById<TextView>(R.id.labelTv).visibility = View.GONE
            findViewById<TextView>(R.id.productNumTv).visibility = View.GONE
        }
        // page_type为66时使用传入的商品信息展示
        if (page_type == 66) {
            findViewById<ConstraintLayout>(R.id.coinCl).visibility = View.GONE
            findViewById<ImageView>(R.id.imgmore).visibility = View.GONE
            // A missing extra yields null, and initPageType66 then leaves the views as they are.
            productInfo =
                intent.getSerializableExtra("order_info") as GoldSayProductBean.Product?
        }
        // The observer is registered here so that the load started in initData has a listener.
        initObserve()
        // mCourseOrderBean is set only by refUI. It is null until a successful load, and it stays
        // null when page_type is 66.
        findViewById<TextView>(R.id.tvSub).setOnClickListener {
            AppRouter.getInstance().build("/User/path/PaymentActivity")
                .withParcelable("orderBean", mCourseOrderBean).withInt(
                    "page_type", page_type
                ).navigation(this)
        }
        if (page_type == 66) {
            initPageType66()
        }
    }

    private fun initPageType66() {

        // The null check reads the field, and the local copy i is then used with !!.
        val i = productInfo
        if (productInfo != null) {
            // Only the string "1" counts as paid; any other value, including null, shows unpaid.
            if (i!!.pay_status == "1") {
                findViewById<TextView>(R.id.tvPaySta).text = "已支付"
            } else {
                findViewById<TextView>(R.id.tvPaySta).text = "未支付"
            }
            GlideWrapper.loadRounddedCornersImage(i.horizontal_pic, findViewById<ImageView>(R.id.imgCover), 3)
            findViewById<TextView>(R.id.tvTitle).text = i.product_name
            findViewById<TextView>(R.id.labelTv).text = i.product_type
            // The count and amounts are shown with prefixes, e.g. order_num 2 gives "X2" and
            // sale_price 9.9 gives "¥9.9".
            findViewById<TextView>(R.id.productNumTv).text = "X" + i.order_num
            findViewById<TextView>(R.id.tvPrice).text = "¥" + i.sale_price
            findViewById<TextView>(R.id.tvYhq).text = "¥" + i.coupon_price
            findViewById<TextView>(R.id.tvSfje).text = "¥" + i.pay_price
            findViewById<TextView>(R.id.tvPhone).text = i.buyer_phone
            findViewById<TextView>(R.id.tvOrderYxq).text = i.time
            findViewById<TextView>(R.id.tvOrderNo).text = i.out_trade_no
            findViewById<TextView>(R.id.tvOrderTime).text = i.cdate
            findViewById<TextView>(R.id.payTime).text = i.pay_time
            findViewById<TextView>(R.id.payAddressTv).text = i.tag_name
        }

    }

    override fun initToolBar() {
        mToolBarTitle.text = "订单详情"
    }

    private fun initObserve() {
        // Only SUCCESS with non-null data updates the view; other statuses are ignored.
        getViewModel().scenic_order_detail.observe(this, { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                val map = resource.data

                if (map != null) {
                    refUI(map)
                }
            }
        })
    }

    var mCourseOrderBean: CourseOrderBean? = null
    var productInfo: GoldSayProductBean.Product? = null
    private fun refUI(map: CourseOrderBean) {

        // The listeners read mCourseOrderBean when clicked, so they use the bean assigned below
        // rather than the one present now.
        findViewById<ImageView>(R.id.imgCover).setOnClickListener {
            go(mCourseOrderBean)
        }
        findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            go(mCourseOrderBean)
        }
        mCourseOrderBean = map
        GlideWrapper.loadRounddedCornersImage(map.cover_img, findViewById<ImageView>(R.id.imgCover), 3)
        findViewById<TextView>(R.id.tvTitle).text = map.obj_names
        findViewById<TextView>(R.id.tvPrice).text = map.price
        findViewById<TextView>(R.id.tvYhq).text = map.coupon_discount
        findViewById<TextView>(R.id.tvJb).text = map.gold_pay_price
        findViewById<TextView>(R.id.tvSfje).text = map.pay_price
        findViewById<TextView>(R.id.tvPhone).text = map.telephone
        findViewById<TextView>(R.id.tvOrderYxq).text = map.valid_end_date
        findViewById<TextView>(R.id.tvOrderNo).text = map.out_trade_no
        findViewById<TextView>(R.id.tvOrderTime).text = map.cdate
        findViewById<TextView>(R.id.tvPaySta).text = map.type_name
        // "0" hides the tip and the status, "1" colours the status yellow, and any other value
        // keeps the layout defaults.
        if (map.pay_status.equals("0")) {
            findViewById<TextView>(R.id.tvTip).visibility = View.GONE
            findViewById<TextView>(R.id.tvPaySta).visibility = View.GONE
        } else if (map.pay_status.equals("1")) {
            findViewById<TextView>(R.id.tvPaySta).setTextColor(resources.getColor(R.color.color_yellow_tag))
        }

    }

    override fun initData() {
        if (page_type != 66) {
            // The let block ignores its receiver and only starts the load; the result arrives
            // through the observer set up in initObserve.
            mViewModel.scenic_order_detail.let {
                mViewModel.scenic_order_detail(
                    order_id
                )
            }
        }

    }

    fun go(map: CourseOrderBean?) {
        // Type 1 opens the museum page when is_museum_online is "1". Otherwise, map_type 1 or 2
        // opens the scenic page and any other map_type opens the guide list, all keyed by
        // product_no. Type 2 opens a city spot page with obj_id converted to an Int, and type 3
        // opens the city order page with the order id. A null bean or any other type does nothing.
        if (map != null && map.obj_type == 1) {

            var is_museum_online: String? = map!!.is_museum_online
            if (is_museum_online != null && is_museum_online.equals("1")) {
                AppRouter.getInstance().build("/narration/path/MuseumDetailActivity")
                    .withString("id", map.product_no).navigation(this)
            } else {
                if (map.map_type == 1 || map.map_type == 2) {
                    AppRouter.getInstance().build("/narration/path/ScenicDetailActivity")
                        .withString("id", map.product_no).navigation(this)

                } else {
                    AppRouter.getInstance().build("/narration/path/ListGuideActivity")
                        .withString("id", map.product_no).navigation(this)
                }
            }

        } else if (map != null && map.obj_type == 2) {

            AppRouter.getInstance().build("/dest/path/ScenicSpotActivity")
                .withInt("city_id", map.obj_id.toInt()).navigation(this)
        } else if (map != null && map.obj_type == 3) {

            AppRouter.getInstance().build("/User/path/OrderCityActivity").withString("orderId", map.id).navigation(this)
        }
        return
    }

    /**
     * Runs on the main thread; only events with pay set close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payBean: OrderEvent) {
        if (payBean.pay) {
            finish()
        }


    }

    override fun getBinding(): ActivityOrderDetailNewBinding {
        return ActivityOrderDetailNewBinding.inflate(layoutInflater)
    }

    override fun initVariableId(): Int {
        return 0
    }

    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(this, UserFactory.get(mContext)).get(UserViewModel::class.java)
    }

    /**
     * Returns true for the base class's EventBus switch; onEventMainThread is the only subscriber
     * declared in this class.
     */
    override fun isEventBusOn(): Boolean {
        return true
    }


}
