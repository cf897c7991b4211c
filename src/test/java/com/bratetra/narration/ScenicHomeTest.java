/*
 * Drives the scenic home page reached from the recommend page's weekly spots. It checks the
 * header's content and the routes of its taps, and how paid points answer before login, after
 * login and once the ticket is paid. The last test ends in the order list and order detail. show
 * rebinds page and header whenever a new home opens, tapSpot binds a row by hand instead of
 * scrolling, and playing waits on the static audio player and returns the broadcast id it plays.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.bean.CourseOrderBean;
import com.bratetra.narration.ui.activity.ScenicDetailActivity;
import com.bratetra.narration.ui.activity.ScenicHomeActivity2;
import com.calberel.smy_basemodule.base.BaseApplication;
import com.calberel.smy_basemodule.widght.adapter.SpotsRvAdapter;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_homepage.ui.fragment.RecommendFragment;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.smy_user.ui.activity.order.OrderDetailActivity;
import com.calberel.smy_user.ui.activity.order.OrderListActivity;
import com.calberel.smy_user.ui.activity.wallet.PaymentActivity;
import com.calberel.stubserver.PayEndpoints;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A scenic spot's home page, opened from the recommend page's spots of the week. */
public class ScenicHomeTest extends MediaTestSupport {
    /**
     * Both always track the most recently shown home, since show replaces them; helpers used after
     * a jump to a nearby home read the new page.
     */
    private ScenicHomeActivity2 page;
    private View header;

    private void openScenic(String name) throws Exception {
        openHome();
        RecommendFragment recommend = showPage(RecommendFragment.class, "推荐");
        // The weekly header and its view are not exposed, so both are read through field with the
        // declaring class named.
        Object week = field(recommend, RecommendFragment.class, "mRecommendWeekHeader");
        RecyclerView spots = ((View) field(week, week.getClass(), "headerView")).findViewById(R.id.rec_scenic);
        waitFor("this week's spots", () -> rows(spots) == 2);
        // Calls the adapter's listener directly with no view, skipping layout and hit testing.
        click(spots, 0);
        show(nextStarted(ScenicHomeActivity2.class), name);
    }

    private void show(Intent intent, String name) throws Exception {
        page = open(intent);
        header = page.getHeader().getHeaderView();
        // Waiting on the name shows the page's data has arrived, not only that it opened.
        waitFor(name, () -> name.equals(text(R.id.tv_name)));
    }

    private String text(int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    private static void click(View list, int position) {
        // Works only for a BaseQuickAdapter with an item click listener set; anything else fails
        // with a cast error or a NullPointerException.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /** Taps the narration point row at that position of the list under the header. */
    private View tapSpot(int position) throws Exception {
        SpotsRvAdapter spots = (SpotsRvAdapter) field(page, ScenicHomeActivity2.class, "spots");
        // A detached holder bound to the position lets rows beyond the screen be tapped without
        // scrolling; view type 0 is used for every row.
        RecyclerView.ViewHolder row = spots.createViewHolder(page.findViewById(R.id.recyclerView), 0);
        spots.bindViewHolder(row, position);
        row.itemView.findViewById(R.id.layout_main).performClick();
        idle();
        return row.itemView;
    }

    private static int playing() throws InterruptedException {
        // Null-checked because the static player may not exist yet.
        waitFor("the narration", () -> AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.isPlaying());
        return AudioService.mMediaPlayer.getAudioBean().getBroadcastId();
    }

    @Test
    public void headerShowsTheMuseumAndItsTapsGoWhereTheCodeSays() throws Exception {
        openScenic("故宫博物院");
        assertEquals("08:30-17:00", text(R.id.tv_open_time));
        assertEquals(2, ((LinearLayout) header.findViewById(R.id.ll_tag)).getChildCount());
        assertEquals(2, rows(header.findViewById(R.id.rv_bao)));
        assertEquals(1, rows(header.findViewById(R.id.rv_show)));
        assertEquals(View.GONE, header.findViewById(R.id.rv_story).getVisibility());
        assertEquals("(共1个)", text(R.id.tv_count_other));
        // Stamping without a login sends the user to the login screen.
        header.findViewById(R.id.stamp_animation_view).performClick();
        nextStarted(LoginNewActivity.class);
        click(header.findViewById(R.id.rv_bao), 0);
        // Treasure 0 is free and plays without login, while treasure 1 asks for login in the next
        // test.
        assertEquals("a free treasure plays", 2101, playing());
        // The museum's first nearby scenic is the other home, whose story list is shown.
        click(header.findViewById(R.id.rv_nearby_scenic), 0);
        show(nextStarted(ScenicHomeActivity2.class), "西湖");
        Spanned tip = (Spanned) ((TextView) header.findViewById(R.id.empty_content_guild_tv)).getText();
        ImageSpan hand = tip.getSpans(0, tip.length(), ImageSpan.class)[0];
        // The hand image spans a space character, so it takes the place of that space and not of a
        // letter.
        assertEquals("the hand takes the space", ' ', tip.charAt(tip.getSpanStart(hand)));
        assertEquals(1, rows(header.findViewById(R.id.rv_story)));
    }

    @Test
    public void paidPointsAskForLoginThenTheTicketUntilBought() throws Exception {
        openScenic("故宫博物院");
        click(header.findViewById(R.id.rv_bao), 1);
        nextStarted(LoginNewActivity.class);
        tapSpot(1);
        nextStarted(LoginNewActivity.class);
        // The static player is still null: neither the locked treasure nor the locked point
        // started audio.
        assertNull("nothing played", AudioService.mMediaPlayer);
        // After login the same locked point offers the ticket instead of the login screen.
        login("1001");
        tapSpot(1);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Two purchase options are listed; the first is chosen.
        assertEquals(2, offer.getListView().getAdapter().getCount());
        offer.getListView().performItemClick(null, 0, 0);
        Intent payment = nextStarted(PaymentActivity.class);
        CourseOrderBean ticket = payment.getParcelableExtra("orderBean");
        // The first option is the scenic's own ticket, id 2001 at price 30.
        assertEquals("2001", ticket.obj_id);
        assertEquals("30", ticket.pay_price);
        // Point 0 carries the trial tag and plays while the scenic is still unbought.
        assertEquals(View.VISIBLE, tapSpot(0).findViewById(R.id.tv_trial_tag).getVisibility());
        assertEquals("a free point plays while locked", 2111, playing());

        // Cleared first so the wait below sees the order created by this payment and not an old
        // one.
        BaseApplication.out_code = null;
        open(payment).findViewById(R.id.tvPay).performClick();
        waitFor("the ticket's order", () -> BaseApplication.out_code != null);
        // The open page keeps its old state after the order is paid, so the test goes to the
        // nearby home and back to reload the museum.
        PayEndpoints.markPaid(BaseApplication.out_code);
        click(header.findViewById(R.id.rv_nearby_scenic), 0);
        show(nextStarted(ScenicHomeActivity2.class), "西湖");
        click(header.findViewById(R.id.rv_nearby_scenic), 0);
        show(nextStarted(ScenicHomeActivity2.class), "故宫博物院");
        click(header.findViewById(R.id.rv_bao), 1);
        // After the reload, treasure 1, which asked for login before, plays.
        assertEquals("bought: every treasure plays", 2102, playing());
        assertEquals(View.GONE, tapSpot(1).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(2112, playing());

        // Three orders are expected, and row 0 is the ticket bought above.
        AppRouter.getInstance().build("/User/path/OrderListActivity").withInt("page_type", 0).navigation(page);
        OrderListActivity orders = open(nextStarted(OrderListActivity.class));
        RecyclerView list = orders.findViewById(R.id.rv);
        waitFor("the ticket's order", () -> rows(list) == 3);
        View bought = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("named after its scenic", "故宫博物院", ((TextView) bought.findViewById(R.id.tvTitle)).getText().toString());
        // The cover image and the row go to different screens: the image to the scenic detail with
        // id 2001, the row to the order detail.
        bought.findViewById(R.id.imgPic).performClick();
        assertEquals("2001", nextStarted(ScenicDetailActivity.class).getStringExtra("id"));
        bought.performClick();
        OrderDetailActivity detail = open(nextStarted(OrderDetailActivity.class));
        waitFor("the order's detail", () -> "故宫博物院".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
        detail.findViewById(R.id.imgCover).performClick();
        assertEquals("2001", nextStarted(ScenicDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void aLockedPointOfANarrationOverTheHomeIsAnsweredByTheNarrationAlone() throws Exception {
        openScenic("故宫博物院");
        idle();
        ((RecyclerView) header.findViewById(R.id.rv_other_narrations)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_view).performClick();
        ScenicDetailActivity narration = open(nextStarted(ScenicDetailActivity.class));
        waitFor("the narration", () -> "王讲解带你看故宫".equals(((TextView) narration.findViewById(R.id.tv_title)).getText().toString()));
        ScenicDetailTest.tapPoint(narration, 1);
        nextStarted(LoginNewActivity.class);
        // A null here shows the home underneath started nothing of its own for the same locked
        // tap.
        assertNull("the home underneath stays quiet", nextStarted());
        login("1001");
        ScenicDetailTest.tapPoint(narration, 1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        CourseOrderBean ticket = nextStarted(PaymentActivity.class).getParcelableExtra("orderBean");
        // The offer is the narration's ticket 1001, not the home's 2001.
        assertEquals("the narration's own ticket", "1001", ticket.obj_id);
    }
}
