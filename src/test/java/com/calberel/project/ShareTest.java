/*
 * Exercises behaviour that spans the whole app: a screenshot watcher driven by image-store change
 * notices, the share sheets of the screenshot popup and the album page, the floating audio button,
 * and the clipboard check that runs when the main screen resumes. Images is registered as the
 * media provider and returns whatever path the test puts in its static field, so each notifyChange
 * makes the app read a chosen image. Clipboard tests write a clip, cycle the main screen through
 * pause and resume to trigger the read, then check the started screen, the stored sharer, the
 * dialog or the toast. freshClipboardState resets static flags that would otherwise carry over
 * between tests.
 */
package com.calberel.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.ClipboardUtil;
import com.bratetra.basecomponet.common.utils.SPUtil;
import com.bratetra.basecomponet.mmkv.UserMMKV;
import com.bratetra.fmmodule.ui.activity.AlbumDetailsActivity;
import com.bratetra.fmmodule.ui.activity.ProgramDetailsActivity;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.project.ui.widget.ScreenshotDialog;
import com.calberel.project.ui.widget.ShareDialog;
import com.calberel.smy_basemodule.manager.SMYActivityManager;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_basemodule.ui.dialog.DialogActiveTips;
import com.calberel.smy_homepage.ui.fragment.FmFragment;
import com.calberel.smy_user.ui.activity.mine.FeedbackActivity;
import com.calberel.stubserver.ShareEndpoints;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The app-wide helpers: screenshot popup, share sheets, clipboard watcher, floating music button. */
public class ShareTest extends MediaTestSupport {

    /** The device's image store, holding one new screenshot. */
    public static class Images extends ContentProvider {
        /**
         * Static so the test can set it before the app queries; every query returns this one path.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Values go in the caller's column order: the path, then the current time in seconds,
            // so the image looks just taken. MatrixCursor.addRow throws if the caller asked for a
            // different number of columns.
            cursor.addRow(new Object[]{path, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. ClipboardUtil.lastmsg and DialogActiveTips.SHOWING are static, so
     * values left by an earlier test could change how the next clip or dialog is handled.
     */
    @Before
    public void freshClipboardState() {
        ClipboardUtil.lastmsg = null;
        DialogActiveTips.SHOWING = false;
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Searches only the decor view's direct children, where these popups are attached. Returns the
     * first match, or null, which tests use to assert that a popup is gone.
     */
    private static <V extends View> V popup(android.app.Activity screen, Class<V> type) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Opens the FM page, waits for three albums, taps the first, and waits until the album's
     * programme list has rows.
     */
    private AlbumDetailsActivity openAlbum() throws Exception {
        openHome();
        FmFragment tab = showPage(FmFragment.class, "FM");
        waitFor("the albums", () -> rows(tab.requireView().findViewById(R.id.rv_list)) == 3);
        tapRow(tab.requireView().findViewById(R.id.rv_list), 0);
        AlbumDetailsActivity album = open(nextStarted(AlbumDetailsActivity.class));
        waitFor("the album", () -> rows(album.findViewById(R.id.recyclerView)) > 0);
        return album;
    }

    /** A new screenshot, popped up over the main screen. */
    private ScreenshotDialog screenshot() throws Exception {
        // First sends a notice for a path inside a Screenshots folder, which must not pop up. It
        // then copies a real image to a file with a Screenshot_ prefix and notifies again. The
        // return value is null if that second change is not taken as a screenshot.
        openHome();
        Images.path = new File(app.getCacheDir(), "Screenshots/IMG_20261217.png").getPath();
        // Registers Images under the media authority so the resolver's queries reach it.
        Robolectric.setupContentProvider(Images.class, "media");
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle();
        assertNull("a photo in a screenshot folder is no screenshot", popup(main, ScreenshotDialog.class));
        File shot = new File(app.getCacheDir(), "Screenshot_20261217.png");
        // A real image is copied so the popup has readable bytes to show. Files.copy throws if the
        // target file already exists.
        Files.copy(new File("stubs/server/static/avatar_a.png").toPath(), shot.toPath());
        Images.path = shot.getPath();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle();
        return popup(main, ScreenshotDialog.class);
    }

    /**
     * Share from the popup opens the share sheet, and picking the chat target shows the install
     * prompt and closes the sheet. After three seconds of main-thread time the screenshot popup is
     * gone as well.
     */
    @Test
    public void newScreenshotPopsUpOverTheTopScreenForThreeSecondsAndSharesToWeChat() throws Exception {
        ScreenshotDialog popup = screenshot();
        popup.findViewById(R.id.shareTv).performClick();
        popup(main, ShareDialog.class).findViewById(R.id.tv_wechat).performClick();
        assertEquals("WeChat is not on this device", "请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(popup(main, ShareDialog.class));
        idleFor(3000);
        assertNull(popup(main, ScreenshotDialog.class));
    }

    /**
     * Signed in as 1001, the popup's feedback action opens the feedback screen with the shot plus
     * an add cell. An empty submit shows a prompt; option 3 with an eight-character text then
     * submits. The server's newest feedback for 1001 must have type 3 and an uploaded image, and
     * the Mine tab's feedback history lists that text first.
     */
    @Test
    public void screenshotFeedbackSendsTheShotAndTheMyTabListsTheUsersEarlierFeedback() throws Exception {
        login("1001");
        screenshot().findViewById(R.id.feedbackTv).performClick();
        FeedbackActivity feedback = open(nextStarted(FeedbackActivity.class));
        assertEquals("the shot and the add cell", 2, rows(feedback.findViewById(R.id.rv)));
        feedback.findViewById(R.id.commitTv).performClick();
        assertEquals("请描述您的问题或建议", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.option3).performClick();
        ((EditText) feedback.findViewById(R.id.et)).setText("讲解音频偶尔卡顿");
        // The counter shows the characters typed out of 200; the eight-character message gives
        // 8/200.
        assertEquals("8/200", ((TextView) feedback.findViewById(R.id.textLenTipsTv)).getText().toString());
        feedback.findViewById(R.id.commitTv).performClick();
        waitFor("the feedback sent", feedback::isFinishing);
        JsonObject sent = api("feedback/list?uid=1001").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("3", sent.get("type").getAsString());
        assertTrue(sent.get("img_urls").getAsString().contains("/uploads/"));

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
        main.findViewById(R.id.feedback).performClick();
        open(nextStarted(FeedbackActivity.class)).findViewById(R.id.feedbackHistoryTv).performClick();
        waitFor("the earlier feedback", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("讲解音频偶尔卡顿", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
    }

    /**
     * The album sheet hides the narration option, and picking the moments target closes the sheet
     * before the install prompt shows.
     */
    @Test
    public void albumShareSheetSendsTheLinkThroughWeChat() throws Exception {
        AlbumDetailsActivity album = openAlbum();
        album.findViewById(R.id.imgShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("only a narrator's page shares a narration", View.GONE, sheet.findViewById(R.id.tv_share_narration).getVisibility());
        sheet.findViewById(R.id.tv_moments).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The button stays hidden until a programme is opened from the album. It then shows and is
     * selected, and a tap must pause the shared player.
     */
    @Test
    public void albumFloatingMusicButtonFollowsTheProgrammeAndPausesIt() throws Exception {
        AlbumDetailsActivity album = openAlbum();
        View button = album.findViewById(R.id.btn_audio);
        assertEquals(View.GONE, button.getVisibility());
        tapRow(album.findViewById(R.id.recyclerView), 0);
        open(nextStarted(ProgramDetailsActivity.class));
        waitFor("the button showing the programme", () -> button.getVisibility() == View.VISIBLE && button.isSelected());
        button.performClick();
        assertFalse(AudioService.mMediaPlayer.isPlaying());
    }

    /**
     * Counting one start first gets past the no-read-on-first-start rule tested below. The copied
     * event link is therefore read on the first open and mapped to host plus h5/event/spring, and
     * the clipboard is then emptied.
     */
    @Test
    public void mainScreenOpensTheEventPageOfACopiedEventLink() throws Exception {
        SPUtil.addUserInformationStartCount(app);
        copy("h5event:spring");
        openHome();
        assertEquals(APIURL.host + "h5/event/spring", nextStarted(WebActivity.class).getStringExtra("url"));
        assertEquals("", ClipboardUtil.paste());
    }

    /**
     * Covers the clip rules in order. No read happens on the start in which the privacy policy was
     * agreed. From the next start, a signed-out user's share-code clip is looked up and sharer
     * 1001 is stored. A signed-in user's code clip starts and stores nothing. Two activation clips
     * in a row show only the first one's dialog.
     */
    @Test
    public void clipTextLeadsToTheSharerOrOneActivationDialogFromTheSecondStartOn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        copy("h5event:spring");
        // Pausing and then resuming is what makes the main screen read the clipboard.
        main.pause().resume();
        assertNull("the start the privacy policy was agreed in reads no clipboard", nextStarted());

        SPUtil.addUserInformationStartCount(app);
        copy("好友分享码 sm20241001，下载 App 一起听");
        main.pause().resume();
        waitFor("the sharer", () -> UserMMKV.get().getObject(SMYActivityManager.KEY_SHARE_USER) != null);
        assertEquals("1001", ((SMYActivityManager.ShareUser) UserMMKV.get().getObject(SMYActivityManager.KEY_SHARE_USER)).uid);

        // Clears the stored sharer so the later null check shows that no lookup ran for the
        // signed-in user.
        UserMMKV.get().saveObject(SMYActivityManager.KEY_SHARE_USER, null);
        login("1001");
        copy("sm20241001");
        main.pause().resume();
        assertNull(nextStarted());
        assertNull("a signed-in user's clip is not looked up", UserMMKV.get().getObject(SMYActivityManager.KEY_SHARE_USER));

        copy("sm123 您的激活码：ABC12345，请在App内激活");
        main.pause().resume();
        idle();
        copy("激活码：XYZ98765");
        main.pause().resume();
        idle();
        // The second clip arrives while the first dialog is still up, so only one dialog is shown
        // and it still holds ABC12345.
        assertEquals("one dialog at a time", 1, ShadowDialog.getShownDialogs().size());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("ABC12345"));
    }

    /**
     * Issues one code on the server, then tries an unknown code, the issued code, and the issued
     * code again. Each try confirms its dialog and waits for its toast, so only the first use of
     * an issued code succeeds, and the server records 1001 as its redeemer.
     */
    @Test
    public void activationRedeemsOnlyACodeTheServerIssued() throws Exception {
        SPUtil.addUserInformationStartCount(app);
        login("1001");
        ShareEndpoints.issue("VIP20261217");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String[][] tries = {{"FREE0000", "激活码无效"}, {"VIP20261217", "激活成功"}, {"VIP20261217", "激活码无效"}};
        for (int i = 0; i < tries.length; i++) {
            // Putting i in the message keeps the second and third clips from being the same text,
            // although both carry the same code.
            copy("第" + i + "条短信，激活码：" + tries[i][0]);
            main.pause().resume();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String expected = tries[i][1];
            waitFor(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("1001", ShareEndpoints.redeemedBy("VIP20261217"));
    }
}
