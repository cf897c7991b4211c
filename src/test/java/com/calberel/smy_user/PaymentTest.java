/*
 * Exercises the payment screen from three starting points (an unpaid course, an unpaid order and a
 * wallet top-up), together with the coupon picker, the order detail page and the WeChat result
 * screen. Each test begins with user 1001 stored as signed in and out_code cleared, so waiting for
 * a non-null out_code confirms that the pay tap created an order. payOrder is the shared path to
 * order 9002's payment screen and keeps that order's detail screen in the detail field. The stub
 * server decides what counts as paid: weChatAnswers feeds in WeChat's replies, while PayEndpoints
 * marks orders paid, credits balances and issues coupon codes.
 */
package com.calberel.smy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.common.bean.AccountInfoBean;
import com.bratetra.basecomponet.common.bean.GoldSayProductBean;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.course.ui.activity.CoursePlayActivity;
import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_basemodule.manager.PayManager;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_homepage.ui.fragment.SchoolFragment;
import com.calberel.smy_user.dto.CouponInfo;
import com.calberel.smy_user.ui.activity.coupon.AvailableCouponsActivity;
import com.calberel.smy_user.ui.activity.order.OrderDetailActivity;
import com.calberel.smy_user.ui.activity.wallet.PaymentActivity;
import com.calberel.stubserver.PayEndpoints;
import com.norritec.haihunhou.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Payment from the course page and from an order, coupons, order detail and WeChat's pay result. */
public class PaymentTest extends MediaTestSupport {

    @Before
    public void signIn() {
        // Stores user 1001 directly, with no login screen; a test may store another uid over it.
        signIn("1001");
        BaseApplication.out_code = null;
    }

    /**
     * Only the uid is set on a fresh AccountInfoBean, and the other account fields keep their
     * defaults.
     */
    private static void signIn(String uid) {
        AccountInfoBean account = new AccountInfoBean();
        account.uid = uid;
        SharedPreference.setUserInfo(account);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity screen, int id) {
        return ((RadioButton) screen.findViewById(id)).isChecked();
    }

    /**
     * Set by payOrder to the last order detail screen it opened; a second payOrder call replaces
     * it.
     */
    private OrderDetailActivity detail;

    /** The unpaid order 9002 (98) from its detail page, on the payment screen with its coupons in. */
    private PaymentActivity payOrder() throws Exception {
        // Routes to the detail of order 9002 the way the app does. It waits for the order bean
        // before pressing submit, and returns the payment screen only after its available coupons
        // have loaded, so the prices shown already include the coupon step.
        AppRouter.getInstance().build("/User/path/OrderDetailActivity").withString("id", "9002").navigation();
        OrderDetailActivity detail = open(nextStarted(OrderDetailActivity.class));
        this.detail = detail;
        waitFor("the order", () -> detail.getMCourseOrderBean() != null);
        detail.findViewById(R.id.tvSub).performClick();
        PaymentActivity pay = open(nextStarted(PaymentActivity.class));
        waitFor("the coupons", () -> pay.getAvailableCouponList() != null);
        return pay;
    }

    /**
     * Each call launches a new WeChat result screen and delivers a PayResp with the given code;
     * the screen is returned so the caller can check whether it finished.
     */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        WXPayEntryActivity wx = launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        wx.onResp(resp);
        return wx;
    }

    @Test
    public void courseStaysLockedUntilItsPaymentIsConfirmed() throws Exception {
        // User 1002 replaces the default user; the server lists no course orders for 1002 until
        // the payment is confirmed.
        signIn("1002");
        openHome();
        SchoolFragment school = showPage(SchoolFragment.class, "学堂");
        RecyclerView list = school.requireView().findViewById(R.id.rv_list);
        waitFor("the courses", () -> rows(list) == 4);
        // Scrolling first lays out row 2, so tapRow finds its view holder.
        list.scrollToPosition(2);
        tapRow(list, 2);
        CoursePlayActivity course = open(nextStarted(CoursePlayActivity.class));
        waitFor("the course", () -> course.getDetailBean() != null);
        assertEquals(View.VISIBLE, course.findViewById(R.id.layout_single_pay).getVisibility());
        course.findViewById(R.id.layout_single_pay).performClick();
        PaymentActivity pay = open(nextStarted(PaymentActivity.class));
        waitFor("the coupons", () -> pay.getAvailableCouponList() != null);
        // No coupon applies to this course, so the price stays ¥99 and the wallet row is hidden,
        // which leaves WeChat as the checked way to pay.
        assertEquals("无可用", text(pay, R.id.tvYhMoney));
        assertEquals("¥99", text(pay, R.id.tvCountPrice));
        assertEquals(View.GONE, pay.findViewById(R.id.cltWallet).getVisibility());
        assertTrue(checked(pay, R.id.rb_paytype_wechat));

        pay.findViewById(R.id.tvPay).performClick();
        waitFor("the order", () -> BaseApplication.out_code != null);
        // The pay button stops being clickable right after the tap and becomes clickable again
        // within 3000 ms of idling.
        assertFalse("locked after a tap", pay.findViewById(R.id.tvPay).isClickable());
        idleFor(3000);
        assertTrue(pay.findViewById(R.id.tvPay).isClickable());

        WXPayEntryActivity wx = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // Half a second of real time and an idle let any reaction to the reply run. Afterwards no
        // screen closes, the course stays locked and the server still lists no course order for
        // 1002.
        Thread.sleep(500);
        idle();
        assertFalse("WeChat's word alone pays nothing", wx.isFinishing() || pay.isFinishing());
        assertFalse(course.getUnlocked());
        assertEquals(0, api("user/my_data?uid=1002&type=course_order").getAsJsonObject().getAsJsonArray("course_order").size());

        // With the order marked paid, a second success reply closes the result, payment and course
        // screens, and a fresh course player for 503 then loads unlocked.
        PayEndpoints.markPaid(BaseApplication.out_code);
        WXPayEntryActivity paid = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        waitFor("the payment screen closing", pay::isFinishing);
        assertTrue(paid.isFinishing() && course.isFinishing());
        CoursePlayActivity bought = open(new Intent(course, CoursePlayActivity.class).putExtra("id", "503"));
        waitFor("the bought course unlocked", bought::getUnlocked);
    }

    @Test
    public void orderDetailPaysFromTheWalletOnlyWhenTheBalanceCoversIt() throws Exception {
        // Order 9002 costs 98 and the payment screen shows ¥88.00 with the coupon applied; a 0.00
        // balance brings up the no-money panel with its top-up tip.
        PaymentActivity pay = payOrder();
        assertEquals("T9002", text(detail, R.id.tvOrderNo));
        assertEquals("98", text(detail, R.id.tvSfje));
        assertEquals("unpaid: no status shown", View.GONE, detail.findViewById(R.id.tvPaySta).getVisibility());
        assertEquals("故宫导览", text(pay, R.id.tvTitle));
        assertEquals("¥88.00", text(pay, R.id.tvCountPrice));
        waitFor("the balance", () -> text(pay, R.id.tvbalance).equals("0.00"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.cltNoMoney).getVisibility());
        assertEquals("现在充值100再送10金币，充得越多送得越多。", text(pay, R.id.tvTip));
        // With too little money the wallet row does not become checked, and Alipay only toasts
        // that its app is not installed, so WeChat stays the chosen method.
        pay.findViewById(R.id.cltWallet).performClick();
        pay.findViewById(R.id.tvAlipayPay).performClick();
        assertEquals("请先安装支付宝app", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(pay, R.id.rb_paytype_wechat));
        assertFalse(checked(pay, R.id.rb_paytype_wallet) || checked(pay, R.id.rb_paytype_alipay));

        // After 100 is credited, a new payment screen checks the wallet by itself. Paying closes
        // both that screen and the order detail, leaves 100.00 − 88.00 = 12.00 and marks the order
        // paid (1).
        PayEndpoints.credit("1001", 100);
        PaymentActivity again = payOrder();
        waitFor("the balance", () -> text(again, R.id.tvbalance).equals("100.00"));
        assertTrue(checked(again, R.id.rb_paytype_wallet));
        again.findViewById(R.id.tvPay).performClick();
        waitFor("the payment screen closing", again::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals("12.00", api("pay/recharge_home?uid=1001").getAsJsonObject().get("money").getAsString());
        assertEquals("1", api("order/detail?uid=1001&id=9002").getAsJsonObject().get("pay_status").getAsString());
    }

    @Test
    public void goldSayProductOrderShowsWhatWasPassedIn() throws Exception {
        GoldSayProductBean.Product product = new GoldSayProductBean.Product();
        product.setProduct_name("金牌讲解");
        product.setPay_status("0");
        product.setOrder_num("2");
        // With page_type 66 and a serialized product, the detail screen shows the fields passed in
        // instead of loading an order: the title, the unpaid status, X2 from order_num 2, no coin
        // section and no order bean.
        AppRouter.getInstance().build("/User/path/OrderDetailActivity").withString("id", "")
                .withInt("page_type", 66).withSerializable("order_info", product).navigation();
        OrderDetailActivity detail = open(nextStarted(OrderDetailActivity.class));
        assertEquals("金牌讲解", text(detail, R.id.tvTitle));
        assertEquals("未支付", text(detail, R.id.tvPaySta));
        assertEquals("X2", text(detail, R.id.productNumTv));
        assertEquals(View.GONE, detail.findViewById(R.id.coinCl).getVisibility());
        assertNull(detail.getMCourseOrderBean());
    }

    @Test
    public void couponPickerRedeemsOnlyIssuedCodesAndItsChoiceSetsThePrice() throws Exception {
        PaymentActivity pay = payOrder();
        pay.findViewById(R.id.cltCoupon).performClick();
        Intent asked = nextStarted(AvailableCouponsActivity.class);
        AvailableCouponsActivity picker = open(asked);
        // The picker lists two of the user's coupons and leaves out the used one.
        RecyclerView list = picker.findViewById(R.id.rv);
        assertEquals("the used coupon is not offered", 2, rows(list));

        // The exchange dialog refuses GIFT5 until the server issues it. After that, the same press
        // adds a third row, toasts success and closes the dialog.
        picker.findViewById(R.id.exchangeTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText("GIFT5");
        dialog.findViewById(R.id.tv_exchange).performClick();
        waitFor("the refusal", () -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        PayEndpoints.issueCode("GIFT5", "1", "5", "五元券");
        dialog.findViewById(R.id.tv_exchange).performClick();
        waitFor("the new coupon", () -> rows(list) == 3);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Choosing row 1 and going back returns RESULT_OK with coupon 702, which brings the price
        // to ¥83.30.
        tapRow(list, 1);
        picker.onBackPressed();
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("702", ((CouponInfo.Entity) chosen.getParcelableExtra("coupon_entity")).id);
        shadowOf(pay).receiveResult(asked, Activity.RESULT_OK, chosen);
        assertEquals("¥83.30", text(pay, R.id.tvCountPrice));

        // Reopening the picker with coupon_id 702 preselects it. Tapping it and going back returns
        // result code 1 with no data, which the payment screen treats as no coupon, so the price
        // returns to ¥98.
        AvailableCouponsActivity none = open(asked.putExtra("coupon_id", "702"));
        tapRow(none.findViewById(R.id.rv), 1);
        none.onBackPressed();
        assertEquals(1, shadowOf(none).getResultCode());
        shadowOf(pay).receiveResult(asked, 1, null);
        assertEquals("¥98", text(pay, R.id.tvCountPrice));
    }

    /** Records the order events posted. */
    public static class Orders {
        /**
         * Holds one entry per OrderEvent, its pay flag, in the order the events were posted.
         */
        final List<Boolean> paid = new ArrayList<>();

        @Subscribe
        public void on(OrderEvent event) {
            paid.add(event.getPay());
        }
    }

    @Test
    public void topUpGoesToWeChatWhoseAnswersEndAsTheirCodesSay() throws Exception {
        // A top-up opens the payment screen in recharge mode for 100, so the gold section is shown
        // and the order section is hidden.
        AppRouter.getInstance().build("/User/path/PaymentActivity").withInt("OPENTYPE", PayManager.OPENTYPE_RECHARGE)
                .withString("price", "100").navigation();
        PaymentActivity pay = open(nextStarted(PaymentActivity.class));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.cltGold).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.lltOrder).getVisibility());
        assertEquals("¥100", text(pay, R.id.tvRechargeAmount));
        // The pay tap finishes the screen at once, and the top-up order number arrives afterwards.
        pay.findViewById(R.id.tvPay).performClick();
        assertTrue(pay.isFinishing());
        waitFor("the top-up order", () -> BaseApplication.out_code != null);

        // Registered before the replies arrive, so their events are recorded.
        Orders orders = new Orders();
        EventBus.getDefault().register(orders);
        // A success reply closes its screen and toasts success, yet the server balance stays 0.00.
        // A cancel closes its screen too, and across both replies exactly one OrderEvent is
        // posted, with pay false.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid at the server", "0.00", api("pay/recharge_home?uid=1001").getAsJsonObject().get("money").getAsString());
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false), orders.paid);
        // A communication error and a send failure each get their own toast.
        weChatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
        weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
    }
}
