/*
 * Robolectric tests of the passport (punch clock) screens: the guide screen reached through the
 * router, and the home screen's passport tab. The tab shows the guide, with its started-passport
 * count and start button, until an activation event and a suitable signed-in user switch it to the
 * passport home, which lists clocked scenics by city. Sign-in and sign-out go through the login
 * and settings screens, or through the login helper together with a posted login-status event, and
 * the tests check that the tab follows each change. Fixed sleeps followed by idle give late
 * switches a chance to happen before the tests assert that they did not.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.common.eventbean.ActivatePassEvent;
import com.bratetra.basecomponet.common.eventbean.DestinationSelectEvent;
import com.bratetra.narration.ui.activity.PunchClockGuideActivity;
import com.bratetra.narration.ui.activity.StampActivity;
import com.bratetra.basecomponet.common.bean.BadgeInfoBean;
import com.calberel.smy_basemodule.common.CommonLoginStatusChange;
import com.calberel.smy_basemodule.common.Constants;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.smy_user.ui.activity.mine.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The passport (punch clock) screens. */
public class PassportTest extends MediaTestSupport {

    @Test
    public void theGuideCountsPassportsLinksHelpAndClosesOnActivation() throws Exception {
        openHome();
        AppRouter.getInstance().build("/narration/path/PunchClockGuideActivity").navigation(main);
        PunchClockGuideActivity guide = open(nextStarted(PunchClockGuideActivity.class));
        TextView people = guide.findViewById(R.id.peopleSizeTv);
        waitFor("the count", () -> people.getVisibility() == View.VISIBLE);
        assertEquals("已有1234人启动护照", people.getText().toString());
        guide.findViewById(R.id.tipsTv).performClick();
        // The help link and the share link both open the web screen, and the target path shows up
        // in its extras.
        assertTrue(nextStarted(WebActivity.class).getExtras().toString().contains("h5/passport_help"));
        guide.findViewById(R.id.notebookIv).performClick();
        assertTrue(nextStarted(WebActivity.class).getExtras().toString().contains("h5/clock_share"));
        EventBus.getDefault().post(new ActivatePassEvent());
        // The guide is checked right after the event is posted, with no wait in between.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void thePassportTabGuidesUntilActivationThenListsTheScenicsByCity() throws Exception {
        openHome();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("passport");
        idle();
        TextView people = main.findViewById(R.id.peopleSizeTv);
        waitFor("the count", () -> people.getVisibility() == View.VISIBLE);
        // Recreating the home screen yields a new instance, so main is replaced and the passport
        // tab chosen again before the rebuilt guide is checked.
        main = mainScreen.recreate().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("passport");
        idle();
        waitFor("the turned screen's guide", () -> main.findViewById(R.id.startIv) != null);
        main.findViewById(R.id.startIv).performClick();
        // Starting while signed out leads to the login screen first.
        assertEquals(LoginNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        login("1001");
        // Records one clock for user 1001 at scenic 2001 with badge 401, so the passport home
        // later reports one clock and rank 1.
        api("clock/scenic_clock?uid=1001&scenic_id=2001&badge_id=401&clock_time=2026-12-17");
        // The activation event is what switches the tab from the guide to the passport home.
        EventBus.getDefault().post(new ActivatePassEvent());
        waitFor("the passport home", () -> main.findViewById(R.id.rv_clock_scenic) != null);
        RecyclerView scenics = main.findViewById(R.id.rv_clock_scenic);
        waitFor("the scenics", () -> scenics.getAdapter().getItemCount() > 0);
        waitFor("the user's passport", () -> ((TextView) main.findViewById(R.id.tv_clock_user_info)).getText().toString()
                .equals("海边旅人 旅行新手 已打卡1次"));
        assertTrue(((TextView) main.findViewById(R.id.tv_clock_rank)).getText().toString().startsWith("全球排名：1，共1次打卡"));
        assertEquals("故宫 101人打卡", ((TextView) scenics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Choosing city "2" (上海) reloads the list, and the stub returns one scenic for it.
        EventBus.getDefault().post(new DestinationSelectEvent("2", "上海"));
        waitFor("the city's scenics", () -> scenics.getAdapter().getItemCount() == 1);
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_clock_city)).getText().toString());
        scenics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent stamp = nextStarted();
        assertEquals(StampActivity.class.getName(), stamp.getComponent().getClassName());
        // Tapping a scenic opens the stamp screen with the badge data passed as a serializable
        // extra.
        assertEquals("西湖", ((BadgeInfoBean) stamp.getSerializableExtra(Constants.BADGE_DATA)).getData().getBadgeList().get(0).getScenic_name());
    }

    private static void signOutInSettings() {
        launch(SettingActivity.class).findViewById(R.id.tvLoginOut).performClick();
        // Idling lets the sign-out reach the passport tab before the next step.
        idle();
    }

    @Test
    public void thePassportTabFollowsSignInAndOutShowingTheHomeOnlyToAUserWithAPassport() throws Exception {
        // Phone-state and storage permissions are granted up front, so the sign-in and sign-out
        // paths do not stop at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // User 1002 is signed in before home opens, and the tab is expected to keep the guide for
        // this user.
        login("1002");
        openHome();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("passport");
        idle();
        waitFor("the guide's count", () -> main.findViewById(R.id.peopleSizeTv).getVisibility() == View.VISIBLE);
        // The sleep and idle give any late switch time to happen before the test asserts that the
        // home is absent.
        Thread.sleep(500);
        idle();
        assertNull(main.findViewById(R.id.rv_clock_scenic));
        signOutInSettings();
        main.findViewById(R.id.startIv).performClick();
        signInWithPassword(open(nextStarted(LoginNewActivity.class)));
        waitFor("the passport home", () -> main.findViewById(R.id.rv_clock_scenic) != null);
        assertNull(main.findViewById(R.id.peopleSizeTv));
        signOutInSettings();
        waitFor("the guide again", () -> main.findViewById(R.id.peopleSizeTv) != null && main.findViewById(R.id.rv_clock_scenic) == null);
        // The first pass stays signed out; the second signs user 1002 back in with a posted status
        // change. Both must leave the guide showing.
        for (String next : new String[]{null, "1002"}) {
            main.findViewById(R.id.startIv).performClick();
            signInWithPassword(open(nextStarted(LoginNewActivity.class)));
            waitFor("the passport home again", () -> main.findViewById(R.id.rv_clock_scenic) != null);
            tabs.setCurrentTabByTag("mine");
            signOutInSettings();
            if (next != null) {
                login(next);
                EventBus.getDefault().post(new CommonLoginStatusChange());
            }
            tabs.setCurrentTabByTag("passport");
            Thread.sleep(500);
            idle();
            assertNull("signed out, or in without a passport, on the my tab", main.findViewById(R.id.rv_clock_scenic));
            assertNotNull(main.findViewById(R.id.peopleSizeTv));
        }
    }
}
