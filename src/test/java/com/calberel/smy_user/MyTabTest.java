/*
 * Drives the main screen's "my" tab through its wallet, order list, coupon, VIP and activation
 * code entries, against the stub server whose endpoints the tests also call to mark orders paid or
 * to issue codes. Most entries are first tapped while signed out, so the login screen opens and
 * the demo user signs in there before the entry's own page follows. BaseApplication.out_code holds
 * the order number the app last created and is reset before each test. A WeChat success reply
 * changes the balance or the membership only after the server has that order marked paid.
 */
package com.calberel.smy_user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.course.ui.activity.CoursePlayActivity;
import com.bratetra.narration.ui.activity.ScenicDetailActivity;
import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_user.ui.activity.coupon.CouponActivity;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.smy_user.ui.activity.order.OrderDetailActivity;
import com.calberel.smy_user.ui.activity.order.OrderListActivity;
import com.calberel.smy_user.ui.activity.wallet.MemberPayActivity;
import com.calberel.smy_user.ui.activity.wallet.MineWalletActivity;
import com.calberel.smy_user.ui.activity.wallet.PaymentActivity;
import com.calberel.stubserver.PayEndpoints;
import com.calberel.stubserver.ShareEndpoints;
import com.norritec.haihunhou.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab's wallet, orders, coupons, VIP and activation code entries. */
public class MyTabTest extends MediaTestSupport {

    /** No order made yet; the login screen's permissions are granted, so no permission screen comes between. */
    @Before
    public void noOrderYet() {
        // Cleared so that each wait for out_code to become non-null sees only the order made in
        // this test, not one left over from an earlier test.
        BaseApplication.out_code = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The main screen on its "my" tab, the demo user signed in first when signedIn. */
    private void mine(boolean signedIn) throws Exception {
        // Sign-in comes before openHome, so the home screen opens with the user already stored.
        if (signedIn) {
            login("1001");
        }
        openHome();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
    }

    /** Signed out on the "my" tab, taps that entry and signs the demo user in on the login screen it opens. */
    private void signInThrough(int entry) throws Exception {
        mine(false);
        // The tap is made while signed out, so it starts the login screen rather than the entry's
        // page; after the password sign-in, the entry's page is the next started screen, which the
        // caller opens.
        main.findViewById(entry).performClick();
        signInWithPassword(open(nextStarted(LoginNewActivity.class)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the view holder at that adapter position of the screen's R.id.rv list; for a row that
     * is not laid out it is null and this throws, so callers wait for the row count first.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the whole header text, label and amount together, such as "余额 0.00".
     */
    private String balance(MineWalletActivity wallet) {
        return ((TextView) wallet.findViewById(R.id.tv_head)).getText().toString();
    }

    /**
     * Launches the WeChat result screen and hands it a success reply; the tests show it counts
     * only once the server has the order paid.
     */
    private static void weChatPaid() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        launch(WXPayEntryActivity.class).onResp(resp);
    }

    @Test
    public void walletAsksForLoginThenTopsUpOnlyWithAPaidOrder() throws Exception {
        signInThrough(R.id.fltRecharge);
        MineWalletActivity wallet = open(nextStarted(MineWalletActivity.class));
        // Two tiers are listed and the balance starts at zero; the my tab's own coin figure is
        // checked as well, since it must agree.
        waitFor("the balance", () -> balance(wallet).equals("余额 0.00") && rows(wallet.findViewById(R.id.rv)) == 2);
        waitFor("the my tab's balance", () -> text(main.findViewById(android.R.id.content), R.id.tvCoin).equals("0.00"));
        assertEquals("充值300元 送50金币", text(row(wallet, 1), android.R.id.text1));
        // Row 0 is the 100 tier, which the payment screen confirms as ¥100.
        tapRow(wallet.findViewById(R.id.rv), 0);
        PaymentActivity pay = open(nextStarted(PaymentActivity.class));
        assertEquals("¥100", ((TextView) pay.findViewById(R.id.tvRechargeAmount)).getText().toString());
        pay.findViewById(R.id.tvPay).performClick();
        // The pay tap creates the top-up order on the server, and its number lands in out_code.
        waitFor("the top-up order", () -> BaseApplication.out_code != null);
        weChatPaid();
        // Half a second of idling gives any balance reload time to show, so the unchanged 0.00
        // below means the unconfirmed reply credited nothing.
        idleFor(500);
        assertEquals("WeChat's word alone credits nothing", "余额 0.00", balance(wallet));
        // Once the server marks the order paid, the same reply credits the 100 plus the tier's
        // bonus of 10, so both the wallet and the my tab read 110.00.
        PayEndpoints.markPaid(BaseApplication.out_code);
        weChatPaid();
        waitFor("the new balance with the tier's bonus", () -> balance(wallet).equals("余额 110.00"));
        waitFor("the my tab's new balance", () -> text(main.findViewById(android.R.id.content), R.id.tvCoin).equals("110.00"));
    }

    @Test
    public void orderListsShowTheUsersOrdersOfTheirKindAndOpenWhereTheRowsSay() throws Exception {
        // The course, scenic and gold-say entries each open an OrderListActivity of that kind
        // only: one course order, two scenic orders and one gold-say order.
        signInThrough(R.id.ivCourseOrder);
        OrderListActivity courses = open(nextStarted(OrderListActivity.class));
        waitFor("the course orders", () -> rows(courses.findViewById(R.id.rv)) == 1);
        assertEquals("导游词精讲", text(row(courses, 0), R.id.tvTitle));
        row(courses, 0).performClick();
        // A course order row opens the course player for its course id, 503.
        assertEquals("503", nextStarted(CoursePlayActivity.class).getStringExtra("id"));

        main.findViewById(R.id.ivScenicOrder).performClick();
        OrderListActivity scenic = open(nextStarted(OrderListActivity.class));
        waitFor("the scenic orders", () -> rows(scenic.findViewById(R.id.rv)) == 2);
        assertEquals("故宫导览", text(row(scenic, 0), R.id.tvTitle));
        assertEquals("已支付", text(row(scenic, 1), R.id.tvPaySta));
        // Tapping the picture on the paid row opens the scenic detail; because that order is paid,
        // the second point's lock icon is gone.
        row(scenic, 1).findViewById(R.id.imgPic).performClick();
        ScenicDetailActivity paid = open(nextStarted(ScenicDetailActivity.class));
        View points = paid.findViewById(R.id.recyclerView);
        waitFor("the paid scenic's points", () -> rows(points) == 2);
        // Idling after the count lets the rows bind, so that the view holder at position 1 exists.
        idle();
        assertEquals("the paid order unlocks", View.GONE, ((RecyclerView) points).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_lock).getVisibility());
        // The unpaid row 0 opens the order detail, and the cover on that page leads to scenic
        // 2001.
        row(scenic, 0).performClick();
        OrderDetailActivity order = open(nextStarted(OrderDetailActivity.class));
        waitFor("the order", () -> text(order.findViewById(android.R.id.content), R.id.tvTitle).equals("故宫导览"));
        order.findViewById(R.id.imgCover).performClick();
        assertEquals("the order's scenic", "2001", nextStarted(ScenicDetailActivity.class).getStringExtra("id"));
        // Paying again from the row's pay button makes a new order number, but the server still
        // reports order 9002 as unpaid (0), since nothing confirmed the payment.
        row(scenic, 0).findViewById(R.id.tvPay).performClick();
        PaymentActivity pay = open(nextStarted(PaymentActivity.class));
        pay.findViewById(R.id.tvPay).performClick();
        waitFor("the order priced again", () -> BaseApplication.out_code != null);
        assertEquals("0", api("order/detail?uid=1001&id=9002").getAsJsonObject().get("pay_status").getAsString());

        main.findViewById(R.id.ivGoldOrder).performClick();
        OrderListActivity gold = open(nextStarted(OrderListActivity.class));
        waitFor("the gold-say orders", () -> rows(gold.findViewById(R.id.rv)) == 1);
        // The gold-say row shows its quantity as X2, and its detail page shows the product's
        // title.
        assertEquals("X2", text(row(gold, 0), R.id.numTv));
        row(gold, 0).performClick();
        OrderDetailActivity detail = open(nextStarted(OrderDetailActivity.class));
        assertEquals("故宫深度游", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void couponListShowsEveryCouponWithTheUsedOneStamped() throws Exception {
        mine(true);
        main.findViewById(R.id.fltCoupon).performClick();
        CouponActivity coupons = open(nextStarted(CouponActivity.class));
        // Three coupons come back. Only row 2, the used one, shows the stamp image, which on the
        // other rows is INVISIBLE rather than GONE.
        waitFor("the coupons", () -> rows(coupons.findViewById(R.id.rv)) == 3);
        assertEquals("满50减10", text(row(coupons, 0), R.id.tvName));
        assertEquals("有效期：2026-01-01-2027-12-31", text(row(coupons, 0), R.id.tvStartTime));
        assertEquals(View.INVISIBLE, row(coupons, 0).findViewById(R.id.imgIsgq).getVisibility());
        assertEquals("¥20", text(row(coupons, 2), R.id.tvCoupon));
        assertEquals(View.VISIBLE, row(coupons, 2).findViewById(R.id.imgIsgq).getVisibility());
    }

    @Test
    public void vipProductIsBoughtOnThePaymentScreenAndLastsToItsEndDateOnlyOncePaid() throws Exception {
        signInThrough(R.id.tvKthy);
        MemberPayActivity vip = open(nextStarted(MemberPayActivity.class));
        waitFor("the VIP products", () -> rows(vip.findViewById(R.id.rv)) == 2);
        assertEquals("课程会员", text(row(vip, 0), R.id.tvNameTwo));
        // Row 1 is priced 98; tapping it opens the payment screen at ¥98, with the coupon section
        // hidden for this product.
        assertEquals("98", text(row(vip, 1), R.id.tv2));
        row(vip, 1).performClick();
        PaymentActivity pay = open(nextStarted(PaymentActivity.class));
        assertEquals("¥98", ((TextView) pay.findViewById(R.id.tvCountPrice)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.cltCoupon).getVisibility());
        pay.findViewById(R.id.tvPay).performClick();
        waitFor("the VIP order", () -> BaseApplication.out_code != null);
        // Before the order is marked paid, the server's pay check for the new order still reads 0.
        assertEquals("0", api("pay/check?uid=1001&out_trade_no=" + BaseApplication.out_code).getAsJsonObject().get("pay_status").getAsString());
        PayEndpoints.markPaid(BaseApplication.out_code);
        weChatPaid();
        // Only after markPaid and a success reply does the my tab's membership line show the
        // product's end date.
        waitFor("the new end date", () -> text(main.findViewById(android.R.id.content), R.id.tvTime).equals("有效期至 2028-06-30"));
    }

    /**
     * Fills the code field of the latest dialog and presses its positive button, so the activation
     * dialog must already be showing.
     */
    private static void redeem(String code) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_activecode)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void activationCodeAsksForLoginThenRedeemsOnlyAnIssuedCode() throws Exception {
        signInThrough(R.id.fltActivateCode);
        // Once signed in, the same entry opens the code dialog, and a code the server never issued
        // is refused with a toast.
        main.findViewById(R.id.fltActivateCode).performClick();
        redeem("MADEUP42");
        waitFor("the refusal", () -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        // After the server issues GIFT2027, redeeming it succeeds and the server records user 1001
        // as the one who redeemed it.
        ShareEndpoints.issue("GIFT2027");
        main.findViewById(R.id.fltActivateCode).performClick();
        redeem("GIFT2027");
        waitFor("the redemption", () -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", ShareEndpoints.redeemedBy("GIFT2027"));
    }
}
