/*
 * Checks the launch sequence screen by screen. The launcher starts the privacy screen with from=1
 * and waits; its two links open agreement pages; agree stores consent and leads to the guide,
 * while disagree closes the launcher. The guide's last-page button and its skip control both start
 * the main screen, and a splash image fetched on one launch is shown as an ad on the next. Each
 * test reads started intents with nextStarted and opens them itself, so a screen runs only when a
 * test opens it.
 */
package com.calberel.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.calberel.project.ui.activity.AdActivity;
import com.calberel.project.ui.activity.GuideActivityKotlin;
import com.calberel.project.ui.activity.LauncherActivityKotlin;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.project.ui.activity.PrivateDialogActivity;
import com.calberel.smy_basemodule.mmkv.LanguageMMKV;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.uiframework.widget.PageIndicatorView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The app's start: privacy dialog, first-run guide, splash ad, main screen. */
public class StartTest extends AppTestSupport {

    @Test
    public void firstLaunchShowsPrivacyDialogAndWaits() throws Exception {
        launch(LauncherActivityKotlin.class);
        Intent dialog = nextStarted();
        assertEquals(PrivateDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1, dialog.getIntExtra("from", 0));
        // Three seconds of main-thread time pass without agreement, and nothing else may start.
        idleFor(3000);
        assertEquals("nothing goes on until the hint is agreed", null, nextStarted());
    }

    @Test
    public void privacyDialogLinksOpenTheAgreements() throws Exception {
        launch(LauncherActivityKotlin.class);
        PrivateDialogActivity dialog = open(nextStarted());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_agreement)).getText();
        // Expects exactly two clickable spans: the first leads to URL_AGREE() and the second to
        // URL_YSXY(), both shown in WebActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The test passes a null view, so a span that reads its view argument would throw here.
        links[0].onClick(null);
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(APIURL.URL_AGREE(), page.getStringExtra("url"));
        links[1].onClick(null);
        assertEquals(APIURL.URL_YSXY(), nextStarted().getStringExtra("url"));
    }

    /**
     * Agree must finish both the privacy screen and the launcher, start the guide, and clear the
     * first-run flag so the guide is not shown again.
     */
    @Test
    public void agreeStoresConsentAndLeadsToGuideOnFirstRun() throws Exception {
        LauncherActivityKotlin launcher = launch(LauncherActivityKotlin.class);
        PrivateDialogActivity dialog = open(nextStarted());
        dialog.findViewById(R.id.tv_agree).performClick();
        idle();
        assertTrue(SharedPreference.isPrivateHomeHintShowed(RuntimeEnvironment.getApplication()));
        assertTrue(dialog.isFinishing());
        assertEquals(GuideActivityKotlin.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertFalse("the guide shows once", LanguageMMKV.get().getIsFirst());
    }

    @Test
    public void disagreeClosesTheLauncher() throws Exception {
        LauncherActivityKotlin launcher = launch(LauncherActivityKotlin.class);
        PrivateDialogActivity dialog = open(nextStarted());
        dialog.findViewById(R.id.tv_disagree).performClick();
        idle();
        assertTrue(launcher.isFinishing());
        assertFalse(SharedPreference.isPrivateHomeHintShowed(RuntimeEnvironment.getApplication()));
    }

    /**
     * The guide has four pages. Jumping to the last one without animation moves the indicator's
     * selection to dot 3. Only one page may show its button, and both that button and the skip
     * control must start the main screen; the button also finishes the guide.
     */
    @Test
    public void guidePagesFollowSwipesAndStartOrSkipLeadsToMain() throws Exception {
        GuideActivityKotlin guide = launch(GuideActivityKotlin.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        PageIndicatorView indicator = guide.findViewById(R.id.indicator);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        idle();
        assertTrue(indicator.getChildAt(3).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
        View startButton = null;
        // ViewPager keeps only nearby pages as children, so only those are checked. If none shows
        // the button, startButton stays null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View btn = pager.getChildAt(i).findViewById(R.id.btn);
            if (btn.getVisibility() == View.VISIBLE) {
                assertEquals("only the last page has the button", null, startButton);
                startButton = btn;
            }
        }
        startButton.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        guide.findViewById(R.id.jump).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Consent and the first-run flag are preset so the launch skips both screens. The first launch
     * saves the ad image as ad_boot.png. The second launch then starts AdActivity after 2 s, which
     * starts the main screen after 4 s and marks today's ad as shown.
     */
    @Test
    public void cachedAdFromTheServerOpensAdActivityOnTheNextLaunch() throws Exception {
        SharedPreference.savePrivateHomeHint(RuntimeEnvironment.getApplication(), true);
        LanguageMMKV.get().savaIsFirst(false);
        launch(LauncherActivityKotlin.class);
        File ad = new File(FileUtil.getCameraImageFolder() + "ad_boot.png");
        waitFor("the ad file", ad::exists);
        idleFor(2000);
        // Drains every intent the first launch started, so the next check sees only the second
        // launch's screens.
        while (nextStarted() != null) {
            // the first launch went on as soon as its 2 s were up
        }

        launch(LauncherActivityKotlin.class);
        idleFor(2000);
        Intent next = nextStarted();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        open(next);
        idleFor(4000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SharedPreference.isTodayADShowed(RuntimeEnvironment.getApplication()));
    }
}
