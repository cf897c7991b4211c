/*
 * Runs the checkout screen for an order, a VIP purchase or a wallet top-up, chosen by the OPENTYPE
 * extra. initView reads the intent extras, wires the click handlers and LiveData observers, fills
 * the views through refUI and creates a PayManager; initData then requests the wallet balance and
 * the available coupons for order purchases. Choosing a coupon, from the first coupon response,
 * the coupon list screen or an EventBus event, recomputes needPrice, which decides whether paying
 * from the wallet is allowed. The pay button passes the chosen pay type, price and coupon_id to
 * PayManager, and an OrderEvent with pay set closes the screen.
 */
package com.calberel.smy_user.ui.activity.wallet

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.calberel.smy_basemodule.base.BaseActivityEx
import com.calberel.smy_basemodule.dto.UserCenterDto
import com.calberel.smy_basemodule.dto.VipRenewSuccessEvent
import com.calberel.smy_basemodule.manager.MyDataManager
import com.calberel.smy_basemodule.manager.PayManager
import com.calberel.smy_comlibrary.arch.Resource
import com.calberel.smy_comlibrary.arouter.AppRouter
import com.calberel.smy_comlibrary.arouter.interceptor.LoginNavigationCallbackImpl
import com.calberel.smy_comlibrary.event.MessageEvent
import com.calberel.smy_user.R
import com.calberel.smy_user.databinding.ActivityPaymentBinding
import com.calberel.smy_user.dto.CouponInfo
import com.calberel.smy_user.viewmodel.UserFactory
import com.calberel.smy_user.viewmodel.UserViewModel
import com.bratetra.basecomponet.common.bean.Coupon
import com.bratetra.basecomponet.common.bean.CourseOrderBean
import com.bratetra.basecomponet.common.eventbean.OrderEvent
import com.bratetra.basecomponet.common.utils.view.ToastUtil
import com.bratetra.basecomponet.imageload.GlideWrapper
import com.bratetra.basecomponet.mmkv.MainMMKV
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

/**
 *  Description 支付界面
 */
@Route(path = "/User/path/PaymentActivity")
class PaymentActivity : BaseActivityEx<ActivityPaymentBinding, UserViewModel>() {

    /**
     * Returns 1, the request code that onActivityResult matches when the coupon list screen
     * returns.
     */
    fun getAVAILABLE_COUPON_ACTIVITY_REQUEST_CODE(): Int {
        return AVAILABLE_COUPON_ACTIVITY_REQUEST_CODE
    }

    private val AVAILABLE_COUPON_ACTIVITY_REQUEST_CODE = 1

    fun getOrderBean(): CourseOrderBean? {
        return orderBean
    }

    fun setOrderBean(orderBean: CourseOrderBean?) {
        this.orderBean = orderBean
    }

    fun getPrice(): String? {
        return price
    }

    fun setPrice(price: String?) {
        this.price = price
    }

    fun getOpentype(): Int {
        return opentype
    }

    fun setOpentype(opentype: Int) {
        this.opentype = opentype
    }

    fun getPage_type(): Int {
        return page_type
    }

    fun setPage_type(page_type: Int) {
        this.page_type = page_type
    }

    fun getCoupon_id(): Int {
        return coupon_id
    }

    fun setCoupon_id(coupon_id: Int) {
        this.coupon_id = coupon_id
    }


    fun getPay_price(): String? {
        return pay_price
    }

    fun setPay_price(pay_price: String?) {
        this.pay_price = pay_price
    }


    fun isSearchBuy(): Boolean {
        return isSearchBuy
    }

    fun setSearchBuy(searchBuy: Boolean) {
        isSearchBuy = searchBuy
    }

    fun isDestination(): Boolean {
        return isDestination
    }

    fun setDestination(destination: Boolean) {
        isDestination = destination
    }

    fun getDecimalFormat(): DecimalFormat {
        return decimalFormat
    }


    fun getAvailableCouponList(): List<CouponInfo.Entity>? {
        return availableCouponList
    }

    fun setAvailableCouponList(availableCouponList: List<CouponInfo.Entity>?) {
        this.availableCouponList = availableCouponList
    }

    fun isInit(): Boolean {
        return isInit
    }

    fun setInit(init: Boolean) {
        isInit = init
    }

    fun isSingleBuy(): Boolean {
        return isSingleBuy
    }

    fun setSingleBuy(singleBuy: Boolean) {
        isSingleBuy = singleBuy
    }

    fun isGroupBuy(): Boolean {
        return isGroupBuy
    }

    fun setGroupBuy(groupBuy: Boolean) {
        isGroupBuy = groupBuy
    }

    fun getOnStartTime(): Long {
        return onStartTime
    }

    fun setOnStartTime(onStartTime: Long) {
        this.onStartTime = onStartTime
    }


    /**
     * Compared with PayManager.OPENTYPE_RECHARGE and OPENTYPE_VIP; any other value, including the
     * default 0, takes the order purchase path.
     */
    private var opentype = 0
    private var price: String? = "" //余额充值要传的课程价格
    private var page_type = 0 //0 正常购买 1可靠专业购买
    private var orderBean: CourseOrderBean? = null
    /**
     * Base price as a string, set from orderBean in refUI, or from price for top-ups; setCoupon
     * parses it with toFloat, so it must hold a number when a coupon is applied.
     */
    private var pay_price: String? = ""
    /**
     * Stays 0 until a coupon is chosen, and is reset to 0 when the user opts out; it is sent to
     * PayManager as a string.
     */
    private var coupon_id = 0
    private var isSearchBuy = false //是否搜索购买
    private var isDestination = false //是否目的地购买
    private var payManager: PayManager? = null
    /**
     * Balance from the recharge_home response; the wallet row click is ignored while it is below
     * needPrice.
     */
    private var walletMoney = 0f
    private var availableCouponList: List<CouponInfo.Entity>? = null
    /**
     * True until the first coupon response arrives, so only that first list picks a coupon
     * automatically.
     */
    private var isInit = true
    private var onStartTime: Long = 0
    /**
     * Analytics event id chosen in initIntent from orderBean.obj_id; it stays empty when no id
     * matches, which also stops vip_obj_id from being set and the top-up click event from being
     * sent.
     */
    var key = ""
    private var isSingleBuy = false
    private var isGroupBuy = false
    override fun initVariableId(): Int {
        return 0
    }


    /**
     * Turns the pay button back on after the pay click has turned it off.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 66 is posted by the pay click with a 3000 ms delay, so the button comes back
            // green and clickable three seconds after a pay attempt.
            if (msg.what == 66) {
                findViewById<Button>(R.id.tvPay)
                    .setBackgroundResource(R.drawable.bg_green5)
                findViewById<Button>(R.id.tvPay).isClickable = true
            }
        }
    }

    /**
     * Top-ups and VIP purchases skip both requests. The wallet balance is fetched only when
     * page_type is 0, while coupons are fetched for every order purchase using pay_price as it
     * stands at that moment.
     */
    override fun initData() {
        if (opentype != PayManager.OPENTYPE_RECHARGE
            && opentype != PayManager.OPENTYPE_VIP
        ) {
            if (page_type == 0) {
                mViewModel.recharge_home()
            }
            viewModel.getAvailableCoupons(pay_price)
        }

    }

    override fun getBinding(): ActivityPaymentBinding {
        return ActivityPaymentBinding.inflate(
            layoutInflater
        )
    }

    override fun getViewModel(): UserViewModel {
        return ViewModelProvider(
            this@PaymentActivity,
            UserFactory.get(mContext)
        ).get(UserViewModel::class.java)
    }

    override fun initToolBar() {
        mToolBarTitle.setText("结算")
    }

    override fun isEventBusOn(): Boolean {
        return true
    }

    override fun initView() {
        // initIntent has to run first, because refUI, the PayManager flags and the analytics below
        // all read the fields it fills.
        initIntent()
        initOnclick()
        initObserve()

        refUI()
        // The single and group buy flags are copied into the manager right after it is built,
        // before any pay click can use it.
        payManager = PayManager(this)
        payManager?.isSingleBuy = (isSingleBuy)
        payManager?.isGroupBuy = (isGroupBuy)
        if (key.length > 0) {
            payManager?.vip_obj_id = orderBean?.obj_id
        }
        // Sends product_baobiao6 only when the order arrived marked as a single or a group
        // purchase, labelled with the order name.
        if (orderBean != null) {
            val map: HashMap<String, String> = HashMap()
            if (isSingleBuy) {
                map["购买类型-名字"] = "单独购买-" + orderBean?.obj_names
                MobclickAgent.onEvent(this, "product_baobiao6", map)
            } else if (isGroupBuy) {
                map["购买类型-名字"] = "团购-" + orderBean?.obj_names
                MobclickAgent.onEvent(this, "product_baobiao6", map)
            }
        }
    }

    /**
     * Lays the screen out for the current opentype and page_type, and sets pay_price, which later
     * coupon maths and the pay calls rely on.
     */
    fun refUI() {
        // The discount label shows only when discount_status is 1; a missing order hides it.
        if (orderBean == null || orderBean!!.discount_status != 1) {
            findViewById<ImageView>(R.id.labelIv).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.labelIv).visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.cltGold).visibility = View.GONE
        pay_price = orderBean?.pay_price
        // For a top-up the order section and the wallet row are hidden, the gold section is shown
        // and pay_price is replaced by the passed price, and WeChat is selected.
        if (opentype == PayManager.OPENTYPE_RECHARGE) {
            findViewById<LinearLayout>(R.id.lltOrder).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltWallet).visibility = View.GONE
            pay_price = price
            findViewById<TextView>(R.id.tvCountPrice).text = "¥$price"
            findViewById<TextView>(R.id.tvRechargeAmount).text = "¥$price"
            findViewById<ConstraintLayout>(R.id.cltGold).visibility = View.VISIBLE
            selectWXPay(PayManager.PAYTYPE_WECHAT)
        } else if (opentype == PayManager.OPENTYPE_VIP) {
            findViewById<ConstraintLayout>(R.id.cltCoupon).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cltWallet).visibility = View.GONE
            findViewById<TextView>(R.id.tvCountPrice).setText("¥$pay_price")
            selectWXPay(PayManager.PAYTYPE_WECHAT)
        } else {
            // page_type 1 hides the wallet row and shows a tip instead, so only WeChat or Alipay
            // can be picked there.
            if (page_type == 1) {
                findViewById<ConstraintLayout>(R.id.cltWallet).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tvTips).visibility =
                    View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.cltWallet).visibility =
                    View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.lltOrder).visibility = View.VISIBLE
            // A pay_type of 0 falls back to WeChat; any other preset is passed to selectWXPay,
            // which ignores values that match none of its three types.
            if (orderBean != null && orderBean?.pay_type == 0) {
                selectWXPay(PayManager.PAYTYPE_WECHAT)
            } else if (orderBean != null) {
                selectWXPay(orderBean!!.pay_type)
            }
        }
        // Runs on every branch, so both totals end up showing pay_price before any coupon is
        // applied.
        findViewById<TextView>(R.id.tvCountPrice).setText("¥$pay_price")
        findViewById<TextView>(R.id.tvRechargeAmount).setText("¥$pay_price")

        // The cover image is drawn with a corner radius of 3.
        GlideWrapper.loadRounddedCornersImage(
            orderBean?.cover_img,
            findViewById<ImageView>(R.id.imgPic),
            3
        )

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = orderBean?.obj_names
        val tvPrice = findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = "¥$pay_price"

    }


    private fun initOnclick() {
        findViewById<TextView>(R.id.tvWxPay).setOnClickListener {
            // Picking a pay type clears needRefresh, so a later onResume will not reload the
            // balance.
            needRefresh = false
            selectWXPay(PayManager.PAYTYPE_WECHAT)
        }
        findViewById<TextView>(R.id.tvAlipayPay).setOnClickListener {
            needRefresh = false
            selectWXPay(PayManager.PAYTYPE_ALIPAY)
        }
        findViewById<ConstraintLayout>(R.id.cltWallet).setOnClickListener {
            // The wallet can be picked only when the balance covers needPrice, e.g. a balance of
            // 50 with a needPrice of 80 leaves the current choice as it is.
            if (walletMoney < needPrice) {
                return@setOnClickListener
            }
            selectWXPay(PayManager.PAYTYPE_WALLET)
        }
        findViewById<TextView>(R.id.tvCq).setOnClickListener {
            // Set before opening the wallet screen so onResume reloads the balance when the user
            // comes back from topping up.
            needRefresh = true
            AppRouter.getInstance().build("/User/path/MineWalletActivity")
                .navigation(this, LoginNavigationCallbackImpl())
        }

        findViewById<ConstraintLayout>(R.id.cltCoupon).setOnClickListener { //可用优惠券
            needRefresh = false
            // "无可用" is written by initCoupon when the list is empty, so there is nothing to open
            // in that case.
            if ("无可用" == findViewById<TextView>(R.id.tvYhMoney).text) {
                return@setOnClickListener
            }
            // Sends the current coupon id, the base price and the cached list, or an empty
            // ArrayList when no list has arrived yet; the choice comes back through
            // onActivityResult with request code 1.
            AppRouter.getInstance().build("/User/path/AvailableCouponsActivity")
                .withString("coupon_id", coupon_id.toString())
                .withString("order_price", pay_price)
                .withParcelableArrayList("available_coupon", (availableCouponList ?: ArrayList<CouponInfo.Entity>()) as ArrayList<out Parcelable>)
                .navigation(this, AVAILABLE_COUPON_ACTIVITY_REQUEST_CODE, LoginNavigationCallbackImpl())
        }
        findViewById<Button>(R.id.tvPay).setOnClickListener {
            payManager?.opentype = opentype
            // A top-up sends the chosen PAYTYPE and the amount, then closes the screen at once
            // without waiting for an OrderEvent.
            if (opentype == PayManager.OPENTYPE_RECHARGE) { //充值成功直接回来
                if (key.length > 0) {
                    val map: HashMap<String, String> = HashMap()
                    map["pay_click"] = "支付按钮"
                    MobclickAgent.onEvent(this, key, map)
                }
                payManager?.pay(
                    PayManager.PAYTYPE,
                    pay_price,
                    "",
                    ""
                )
                finish()
                return@setOnClickListener
            }
            payManager!!.opentype = opentype
            // The cached user data is cleared before a purchase, so it is presumably loaded again
            // later.
            MyDataManager(this).clearMyDataCache()
            var out_trade_no = ""
            // out_trade_no is read from the order only when target_status is 1; otherwise an empty
            // string is sent.
            val isWeChat =
                orderBean != null && orderBean!!.target_status == 1
            if (isWeChat) {
                out_trade_no = orderBean?.out_trade_no!!
            }
            if (page_type == 0) {
                //正常流程
                var lastNumber: String? = orderBean?.telephone
                // When the order has no phone number, the one stored under USER_INFO is used; any
                // failure, such as a missing or differently typed object, is only printed and
                // leaves the number null or empty.
                if ((lastNumber == null) || (lastNumber == "")) {
                    try {
                        lastNumber = (MainMMKV.get().getObject(
                            "USER_INFO"
                        ) as UserCenterDto).member_data.telephone
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Both pay calls send orderBean.pay_price, the price before the coupon, together
                // with coupon_id.
                payManager!!.pay(
                    orderBean?.pay_price,
                    orderBean?.obj_id,
                    lastNumber,
                    coupon_id.toString(),
                    out_trade_no,
                    orderBean?.obj_type!!,
                    orderBean?.product_no,
                    "",
                    ""
                )
                // These flags are assigned after pay has been called.
                payManager!!.isSearchBuy = isSearchBuy
                payManager!!.isDestination = isDestination
            } else {
                //可靠专业
                payManager!!.payCourse(
                    orderBean?.pay_price,
                    orderBean?.telephone,
                    orderBean?.product_no,
                    orderBean?.price_type,
                    orderBean?.id,
                    "",
                    coupon_id.toString()
                )
            }

            // The button stays grey and unclickable until message 66 fires three seconds later,
            // which guards against repeated taps while payment starts.
            findViewById<Button>(R.id.tvPay)
                .setBackgroundResource(R.drawable.bg_text_d1d1d1)
            findViewById<Button>(R.id.tvPay).isClickable = false
            val message = Message.obtain()
            message.what = 66
            handler.sendMessageDelayed(message, 3000)
            umengConfirmClick()
        }
    }

    /**
     * Takes the list from the first coupon response only; null and empty lists both show "无可用" in
     * grey with no arrow.
     */
    fun initCoupon(list: List<CouponInfo.Entity>?) {
        if (list == null || list.isEmpty()) {
            findViewById<TextView>(R.id.couponTipsTv).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvYhMoney)
                .setTextColor(resources.getColor(R.color.color_99))
            findViewById<TextView>(R.id.tvYhMoney).setCompoundDrawablesWithIntrinsicBounds(
                null,   //左
                null,   //上
                null,  //右
                null     //下
            )
            findViewById<TextView>(R.id.tvYhMoney).compoundDrawablePadding = 5
            findViewById<TextView>(R.id.tvYhMoney).text = "无可用"
        } else {
            //默认选中第一张优惠券
            setCoupon(list[0])
        }
    }


    /**
     * Amount due after the coupon. It starts at orderBean.pay_price in initIntent, setCoupon
     * recomputes it, and the wallet checks compare the balance with it.
     */
    private var needPrice = 0f
    fun getNeedPrice(): Float {
        return needPrice
    }

    fun setNeedPrice(needPrice: Float) {
        this.needPrice = needPrice
    }

    /**
     * Applies a coupon from the list screen or the first list entry; the id string is parsed to
     * Int, and type "1" is shown with a minus sign.
     */
    fun setCoupon(item: CouponInfo.Entity) {
        findViewById<TextView>(R.id.couponTipsTv).visibility = View.VISIBLE
        coupon_id = item.id!!.toInt()
        if ("1" == item.type) {
            findViewById<TextView>(R.id.tvYhMoney).text = "-" + item.discount
        } else {
            findViewById<TextView>(R.id.tvYhMoney).text = item.discount
        }
        findViewById<TextView>(R.id.tvYhMoney)
            .setTextColor(resources.getColor(R.color.color_yellow_tag))
        val right: Drawable? = resources.getDrawable(R.mipmap.icon_right_arrow)
        findViewById<TextView>(R.id.tvYhMoney).setCompoundDrawablesWithIntrinsicBounds(
            null,   //左
            null,   //上
            right,  //右
            null     //下
        )
        // Type "1" takes a fixed amount off: a price of 100 with a discount of 20 gives 80.00,
        // while a price of 15 with a discount of 20 gives ¥0 and a needPrice of 0, never a
        // negative amount.
        if ("1" == item.type) {
            if (pay_price!!.toFloat() <= item.discount!!.toFloat()) {
                findViewById<TextView>(R.id.tvCountPrice).setText("¥0")
                needPrice = 0f
            } else {
                var payPriceNumber: String
                payPriceNumber =
                    (pay_price!!.toFloat() - item.discount!!.toFloat()).toString()
                try {
                    payPriceNumber = decimalFormat.format(
                        payPriceNumber.toFloat()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                findViewById<TextView>(R.id.tvCountPrice).setText("¥$payPriceNumber")
                // needPrice keeps the unrounded float, while the text shows the two-decimal
                // string.
                needPrice = pay_price!!.toFloat() - item.discount!!.toFloat()
            }
        } else {
            // Any other type treats discount as a rate out of ten: 100 with 8.5 gives 100 × 8.5 /
            // 10 = 85, shown as ¥85.00.
            var payPriceNumber: String
            payPriceNumber =
                (pay_price!!.toFloat() * item.discount!!.toFloat() / 10f).toString()
            try {
                payPriceNumber = decimalFormat.format(
                    payPriceNumber.toFloat()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<TextView>(R.id.tvCountPrice).setText("¥$payPriceNumber")
            needPrice = pay_price!!.toFloat() * item.discount!!.toFloat() / 10f
        }
    }

    /**
     * Same pricing rules as the CouponInfo.Entity overload, but for the Coupon type delivered by
     * EventBus events, with an Int type and an Int id.
     */
    fun setCoupon(
        item: Coupon
    ) {
        findViewById<TextView>(R.id.couponTipsTv).visibility = View.VISIBLE
        coupon_id = item.id
        if (item.type == 1) {
            findViewById<TextView>(R.id.tvYhMoney).text = "-" + item.discount
        } else {
            findViewById<TextView>(R.id.tvYhMoney).text = item.discount
        }

        findViewById<TextView>(R.id.tvYhMoney)
            .setTextColor(resources.getColor(R.color.color_yellow_tag))
        val right: Drawable? = resources.getDrawable(R.mipmap.icon_right_arrow)
        findViewById<TextView>(R.id.tvYhMoney)
            .setCompoundDrawablesWithIntrinsicBounds(
                null,   //左
                null,   //上
                right,  //右
                null     //下
            )
        if (item!!.type == 1) {
            if (pay_price!!.toFloat() <= item!!.discount!!.toFloat()) {
                findViewById<TextView>(R.id.tvCountPrice).text = "¥0"
                needPrice = 0f
            } else {
                var payPriceNumber =
                    (pay_price!!.toFloat() - item?.discount!!.toFloat()).toString()
                //金额保留两位小数
                try {
                    payPriceNumber = decimalFormat.format(
                        payPriceNumber.toFloat()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                findViewById<TextView>(R.id.tvCountPrice).text = "¥$payPriceNumber"
                needPrice = pay_price!!.toFloat() - item?.discount!!.toFloat()
            }
        } else {
            var payPriceNumber =
                (pay_price!!.toFloat() * item!!.discount!!.toFloat() / 10f).toString()
            //金额保留两位小数
            try {
                payPriceNumber = decimalFormat.format(
                    payPriceNumber.toFloat()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<TextView>(R.id.tvCountPrice).text = "¥$payPriceNumber"
            needPrice = pay_price!!.toFloat() * item!!.discount!!.toFloat() / 10f
        }
    }


    /**
     * Renders amounts with exactly two decimals: 66.7 becomes "66.70" and 85.0 becomes "85.00".
     */
    private val decimalFormat //选择优惠券后保留两位小数
            : DecimalFormat =
        DecimalFormat("0.00")

    /**
     * Both observers act only on SUCCESS; loading and error states change nothing on screen.
     */
    private fun initObserve() {
        viewModel.recharge_home.observe(this, Observer {
            if (it.status == Resource.Status.SUCCESS) {
                // The balance text is the raw money string; the parsed float is what the pay-type
                // checks use.
                walletMoney = it.data?.money!!.toFloat()
                findViewById<TextView>(R.id.tvbalance).text =
                    it.data?.money!!
                // The comparison uses needPrice as it is when the balance arrives, so a coupon
                // applied later does not redo this check.
                if (orderBean != null && walletMoney < needPrice) {
                    //钱包不足
                    findViewById<ConstraintLayout>(R.id.cltNoMoney).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cltHaveMoney).visibility = View.GONE
                    // The top-up offer text is built from the first config entry only, as the
                    // charge amount followed by the bonus amount; with no entries the tip is left
                    // blank.
                    if (it.data?.config_list != null && it.data?.config_list!!.isNotEmpty()) {
                        findViewById<TextView>(R.id.tvTip)
                            .text = "现在充值" + it.data?.config_list?.get(0)?.charge_money + "再送" + it.data?.config_list?.get(
                            0
                        )?.donate_money + "金币，充得越多送得越多。"
                    } else {
                        findViewById<TextView>(R.id.tvTip).text = ""
                    }
                    // With too little balance WeChat is forced, and otherwise the wallet is
                    // preselected unless this is a top-up.
                    selectWXPay(PayManager.PAYTYPE_WECHAT)
                } else {
                    findViewById<ConstraintLayout>(R.id.cltHaveMoney).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cltNoMoney).visibility = View.GONE
                    if (opentype != PayManager.OPENTYPE_RECHARGE) {
                        selectWXPay(PayManager.PAYTYPE_WALLET)
                    }
                }
            }
        })

        // The list is cached on every response, for the coupon screen, but initCoupon runs only
        // once because isInit is cleared first.
        viewModel.availableCoupon.observe(this, Observer {
            if (it.status == Resource.Status.SUCCESS) {
                availableCouponList = it.data?.items
                if (isInit) {
                    isInit = false
                    initCoupon(it.data?.items)
                }
            }
        })
    }


    /**
     * Last coupon received through an EventBus event.
     */
    private var item: Coupon? = null // 优惠券

    fun getItem(): Coupon? {
        return item
    }

    fun setItem(item: Coupon?) {
        this.item = item
    }

    /**
     * Only events with id 40003 are handled; their object is cast to Coupon, and a null object is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.eventId == 40003) {
            item = event.`object` as Coupon?
            if (item != null) {
                setCoupon(item!!)
            }
        }
    }

    /**
     * Coming back from the coupon list always refreshes the cached list; since isInit is already
     * false by then, that refresh does not change the selected coupon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AVAILABLE_COUPON_ACTIVITY_REQUEST_CODE) {
            viewModel.getAvailableCoupons(pay_price)
            // RESULT_OK carries the chosen entity under "coupon_entity", and it is applied
            // straight away.
            if (resultCode == RESULT_OK) {
                //选中的优惠券
                val entity: CouponInfo.Entity? = data?.getParcelableExtra("coupon_entity")
                setCoupon(entity!!)
            } else if (resultCode == 1) {
                //不使用优惠券
                coupon_id = 0
                findViewById<TextView>(R.id.couponTipsTv).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvYhMoney)
                    .setTextColor(resources.getColor(R.color.color_99))
                val right: Drawable? = resources.getDrawable(R.mipmap.icon_right_arrow)
                findViewById<TextView>(R.id.tvYhMoney).setCompoundDrawablesWithIntrinsicBounds(
                    null,   //左
                    null,   //上
                    right,  //右
                    null     //下
                )
                findViewById<TextView>(R.id.tvYhMoney).compoundDrawablePadding = 5
                findViewById<TextView>(R.id.tvYhMoney).text = "有可用"
                findViewById<TextView>(R.id.tvCountPrice).text = "¥$pay_price"
            }
        }
    }


    /**
     * Payment results arrive on the main thread; a successful one posts VipRenewSuccessEvent first
     * for orders with discount_status 1, then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(payBean: OrderEvent) {
        if (payBean.pay) {
            if (orderBean != null && orderBean!!.discount_status == 1) {
                EventBus.getDefault().post(VipRenewSuccessEvent())
            }
            finish()
        }
    }


    /**
     * onStartTime is non-zero only when initIntent got as far as parsing the price, so the stay
     * time is sent only then; e.g. 12500 ms is logged as "停留时间 12s" because of the integer
     * division.
     */
    override fun onDestroy() {
        if (onStartTime != 0L) {
            val map = HashMap<String, String>()
            val duration = System.currentTimeMillis() - onStartTime
            map["time"] = "停留时间 " + duration / 1000 + "s"
            MobclickAgent.onEvent(this, key, map)
        }
        super.onDestroy()
    }

    /**
     * The extra keys used here are the contract with callers; a missing int or boolean extra falls
     * back to 0 or false.
     */
    fun initIntent() {
        opentype = intent.getIntExtra("OPENTYPE", 0)
        price = intent.getStringExtra("price")
        page_type = intent.getIntExtra("page_type", 0)
        orderBean = intent.getParcelableExtra("orderBean")
        isSearchBuy = intent.getBooleanExtra("isSearchBuy", false)
        isDestination = intent.getBooleanExtra("isDestination", false)
        isSingleBuy = intent.getBooleanExtra("isSingleBuy", false)
        isGroupBuy = intent.getBooleanExtra("isGroupBuy", false)
        // A null order or a non-numeric pay_price throws on the first line of the block and is
        // swallowed, leaving needPrice at 0, onStartTime at 0 and key empty.
        try {
            needPrice = orderBean!!.pay_price.toFloat()
            onStartTime = System.currentTimeMillis()
            if (orderBean != null && orderBean!!.obj_id != null) {
                // Maps selected obj_id values to analytics keys; any other id leaves key empty.
                when (orderBean!!.obj_id) {
                    "4" -> key = "vip_1v1xm_jsy"
                    "5" -> key = "vip_1v1qt_jsy"
                    "8" -> key = "vip_1vn_jsy"
                    "13" -> key = "vip_1v1yj_jsy"
                    "14" -> key = "vip_1v1sl_jsy"
                    "18" -> key = "vip_1v1bd_jsy"
                    "19" -> key = "vip_1v1jd_jsy"
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Handles the wallet, WeChat and Alipay types, checks the matching radio button and writes the
     * shared static PayManager.PAYTYPE that the pay click and umengConfirmClick read; any other
     * value does nothing.
     */
    fun selectWXPay(i: Int) {
        when (i) {
            PayManager.PAYTYPE_WECHAT -> {
                //微信
                findViewById<RadioButton>(R.id.rb_paytype_wallet).isChecked = false
                findViewById<RadioButton>(R.id.rb_paytype_wechat).isChecked = true
                findViewById<RadioButton>(R.id.rb_paytype_alipay).isChecked = false
                PayManager.PAYTYPE = PayManager.PAYTYPE_WECHAT
                setConfirmText()
            }
            PayManager.PAYTYPE_ALIPAY -> {
                //支付宝
                //判断支付宝是否安装
                if (checkAliPayInstalled(this)) {
                    ToastUtil.showLongToast(this, "请先安装支付宝app")
                } else {
                    findViewById<RadioButton>(R.id.rb_paytype_wallet).isChecked = false
                    findViewById<RadioButton>(R.id.rb_paytype_wechat).isChecked = false
                    findViewById<RadioButton>(R.id.rb_paytype_alipay).isChecked = true
                    PayManager.PAYTYPE = PayManager.PAYTYPE_ALIPAY
                    setConfirmText()
                }
            }
            PayManager.PAYTYPE_WALLET -> {
                //钱包

                findViewById<RadioButton>(R.id.rb_paytype_wallet).isChecked = true
                findViewById<RadioButton>(R.id.rb_paytype_wechat).isChecked = false
                findViewById<RadioButton>(R.id.rb_paytype_alipay).isChecked = false
                PayManager.PAYTYPE = PayManager.PAYTYPE_WALLET
                setConfirmText()
            }
        }
    }


    /**
     * 未安装支付宝客户端时返回 true
     */
    fun checkAliPayInstalled(context: Context): Boolean {
        // Asks the package manager for an activity that handles the alipays scheme; a null
        // component means none is installed.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName == null
    }

    /**
     * Set only when the wallet screen is opened, so the balance reloads just once, on the next
     * resume.
     */
    private var needRefresh = false
    /**
     * Repeats the balance part of initData for order purchases on page_type 0, but does not
     * refetch coupons.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            if (opentype != PayManager.OPENTYPE_RECHARGE
                && opentype != PayManager.OPENTYPE_VIP
            ) {
                if (page_type == 0) {
                    mViewModel.recharge_home()
                }
            }
        }
    }

    // 结算点击事件
    private fun umengConfirmClick() {
        // Sends order_confirmClick with the order name and a label for the static PAYTYPE, or an
        // empty label when it matches none of the three types.
        val map = HashMap<String, String>()
        val name = orderBean?.obj_names!!
        map["name"] = name
        val pay_type: String
        pay_type = if (PayManager.PAYTYPE == PayManager.PAYTYPE_WALLET) {
            "金币"
        } else if (PayManager.PAYTYPE == PayManager.PAYTYPE_ALIPAY) {
            "支付宝"
        } else if (PayManager.PAYTYPE == PayManager.PAYTYPE_WECHAT) {
            "微信"
        } else {
            ""
        }
        map["pay_type"] = pay_type
        MobclickAgent.onEvent(this, "order_confirmClick", map)
    }

    private fun setConfirmText() {

    }


}
