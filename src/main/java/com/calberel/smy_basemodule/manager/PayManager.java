package com.calberel.smy_basemodule.manager;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bratetra.basecomponet.common.bean.CourseOrderBean;
import com.bratetra.basecomponet.common.bean.ScenicDetailBean;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;
import com.bratetra.basecomponet.download.core.WxPaytype;
import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_basemodule.base.BaseFactory;
import com.calberel.smy_comlibrary.http.RxHelper;
import com.calberel.smy_comlibrary.http.bean.Response;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_comlibrary.retrofit.RetrofitClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Pays for a top-up, an order or a course: the server makes the order (priced after the coupon),
 * then the chosen channel takes it: WeChat (its SDK; the result comes back to WXPayEntryActivity),
 * Alipay (its SDK answers here) or the wallet (the server takes the balance). Only an order the
 * server reports paid is announced, with OrderEvent(true).
 */
public class PayManager {
    public static final int PAYTYPE_WECHAT = 1;
    public static final int PAYTYPE_ALIPAY = 2;
    public static final int PAYTYPE_WALLET = 3;
    /** The channel chosen on the payment screen. */
    public static int PAYTYPE = PAYTYPE_WECHAT;
    /** Payment screen kinds besides an order (0) and a course (download.core.Constants.OPENTYPE_COURSE). */
    public static final int OPENTYPE_RECHARGE = 1;
    public static final int OPENTYPE_VIP = 3;

    public int opentype;
    public boolean isSingleBuy;
    public boolean isGroupBuy;
    public boolean isSearchBuy;
    public boolean isDestination;
    public String vip_obj_id;

    private final Activity activity;
    private List<CourseOrderBean> salesPackages;
    private final Api api = RetrofitClient.getsInstance().create(Api.class, BaseFactory.getSmyApiDomain());

    /** An order as the server made it, with what WeChat needs to pay it. */
    public static class PayOrder {
        public String out_trade_no;
        public String order_id;
        public String pay_price;
        public String pay_status;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String package_value;
        public String sign;
    }

    interface Api {
        @FormUrlEncoded
        @POST("pay/create")
        Flowable<Response<PayOrder>> create(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("pay/wallet")
        Flowable<Response<PayOrder>> wallet(@FieldMap Map<String, String> fields);

        @GET("pay/check")
        Flowable<Response<PayOrder>> check(@Query("out_trade_no") String outTradeNo, @Query("order_id") String orderId);
    }

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /** The packages sold with a scenic spot's ticket, offered beside it by showPayDialog. */
    public void setSalesPackages(List<CourseOrderBean> packages) {
        salesPackages = packages;
    }

    /**
     * Offers the scenic spot's ticket (its price, for its bpots_cnt narration points) and the
     * sales packages; the one chosen goes to the payment screen as the order to pay.
     */
    public void showPayDialog(ScenicDetailBean scenic) {
        List<CourseOrderBean> goods = new ArrayList<>();
        CourseOrderBean ticket = new CourseOrderBean();
        ticket.obj_type = 1;
        ticket.obj_id = scenic.id;
        ticket.obj_names = scenic.name;
        ticket.cover_img = scenic.intro_pic_id;
        ticket.price = scenic.price;
        ticket.pay_price = scenic.price;
        goods.add(ticket);
        if (salesPackages != null) {
            goods.addAll(salesPackages);
        }
        String[] labels = new String[goods.size()];
        labels[0] = "门票（" + scenic.bpots_cnt + "个讲解点） ¥" + scenic.price;
        for (int i = 1; i < labels.length; i++) {
            labels[i] = goods.get(i).obj_names + " ¥" + goods.get(i).pay_price;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle("购买" + scenic.name)
                .setItems(labels, (dialog, which) -> AppRouter.getInstance().build("/User/path/PaymentActivity")
                        .withParcelable("orderBean", goods.get(which)).navigation(activity))
                .setNegativeButton("取消", null)
                .show();
    }

    /** Tops the wallet up by price. */
    public void pay(int paytype, String price, String reserved1, String reserved2) {
        Map<String, String> fields = new HashMap<>();
        fields.put("kind", WxPaytype.RECHARGE);
        fields.put("price", price);
        create(fields, paytype, WxPaytype.RECHARGE);
    }

    /** Pays for a product (scenic spot, city, VIP ...); out_trade_no names an order made before, if any. */
    public void pay(String pay_price, String obj_id, String phone, String coupon_id, String out_trade_no,
                    int obj_type, String product_no, String reserved1, String reserved2) {
        Map<String, String> fields = new HashMap<>();
        fields.put("kind", WxPaytype.ORDER);
        fields.put("price", pay_price);
        fields.put("obj_id", obj_id);
        fields.put("obj_type", String.valueOf(obj_type));
        fields.put("product_no", product_no);
        fields.put("phone", phone);
        fields.put("coupon_id", coupon_id);
        fields.put("out_trade_no", out_trade_no);
        create(fields, PAYTYPE, WxPaytype.ORDER);
    }

    /** Pays for a course (single or group price, price_type). */
    public void payCourse(String pay_price, String telephone, String product_no, String price_type, String id,
                          String reserved, String coupon_id) {
        Map<String, String> fields = new HashMap<>();
        fields.put("kind", WxPaytype.PAY_COURSE);
        fields.put("price", pay_price);
        fields.put("phone", telephone);
        fields.put("product_no", product_no);
        fields.put("price_type", price_type);
        fields.put("id", id);
        fields.put("coupon_id", coupon_id);
        create(fields, PAYTYPE, WxPaytype.PAY_COURSE);
    }

    /** Asks the server whether the order is paid. */
    public void checkPay(String outTradeNo) {
        call(api.check(outTradeNo, null), this::announce);
    }

    /** Asks the server whether the course order is paid. */
    public void checkPayCourse(String orderId) {
        call(api.check(null, orderId), this::announce);
    }

    private void create(Map<String, String> fields, int paytype, String wxPaytype) {
        fields.values().removeIf(value -> value == null);
        fields.put("pay_type", String.valueOf(paytype));
        call(api.create(fields), order -> {
            BaseApplication.out_code = order.out_trade_no;
            BaseApplicationOld.order_id = order.order_id;
            if (paytype == PAYTYPE_WALLET) {
                Map<String, String> wallet = new HashMap<>();
                wallet.put("out_trade_no", order.out_trade_no);
                call(api.wallet(wallet), this::announce);
            } else if (paytype == PAYTYPE_ALIPAY) {
                Schedulers.io().scheduleDirect(() -> {
                    new PayTask(activity).payV2(order.sign, true);
                    call(api.check(order.out_trade_no, null), this::announce);
                });
            } else {
                BaseApplication.wx_paytype = wxPaytype;
                PayReq req = new PayReq();
                req.appId = Commons.WEIXIN_ID;
                req.partnerId = order.partnerid;
                req.prepayId = order.prepayid;
                req.nonceStr = order.noncestr;
                req.timeStamp = order.timestamp;
                req.packageValue = order.package_value;
                req.sign = order.sign;
                WXAPIFactory.createWXAPI(activity, Commons.WEIXIN_ID).sendReq(req);
            }
        });
    }

    private void announce(PayOrder order) {
        if ("1".equals(order.pay_status)) {
            EventBus.getDefault().post(new OrderEvent(true));
        }
    }

    /** Runs the call; its answer is handled on the main thread, a failure is shown as a toast. */
    private void call(Flowable<Response<PayOrder>> request, Consumer<PayOrder> then) {
        request.compose(RxHelper::handleResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(activity::runOnUiThread))
                .subscribe(then, error -> ToastUtil.showLongToast(activity, error.getMessage()));
    }
}
