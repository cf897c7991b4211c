/*
 * Opens the stamp share card through the app router with a bean built in memory. It then checks
 * what the card shows, that saving writes a PNG into a fake media store, and that sharing hands
 * WeChat the passport link. Album backs the device image store with cache files, and SignedWeChat
 * makes the WeChat SDK accept whatever signature an installed WeChat package carries. startServer
 * tolerates a port already held, and freePort stops the server once every test here has run.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.narration.bean.ClockShareBean;
import com.bratetra.narration.ui.activity.PunchClockShareDialogActivity;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.stubserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The share card of a stamp, opened by its route as the stamp's share page does. */
@Config(shadows = PunchClockShareTest.SignedWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
public class PunchClockShareTest extends MediaTestSupport {

    /** The device's image store: each picture added is a file. */
    public static class Album extends ContentProvider {
        /**
         * Static, so it is shared across tests and provider instances; a file's index in this list
         * is the id in its URI, and the first test clears it before registering the provider.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Prefixing the current size keeps names distinct when one display name is inserted
            // twice: the first a.png becomes 0a.png, the second 1a.png.
            File file = new File(getContext().getCacheDir(), files.size() + values.getAsString("_display_name"));
            files.add(file);
            // The id is the new file's index, so file(uri) can map it back; after the first insert
            // the URI ends in /0.
            Uri added = ContentUris.withAppendedId(uri, files.size() - 1);
            // Through the Robolectric resolver shadow, any output stream opened on the returned
            // URI writes to the cache file, which is how the test later reads the saved bytes.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(added, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // Rethrown unchecked because the supplier lambda cannot throw a checked
                    // exception.
                    throw new UncheckedIOException(e);
                }
            });
            return added;
        }

        /**
         * An id that insert never handed out gives an IndexOutOfBoundsException from the list.
         */
        private static File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri));
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query gets one _data row with the file path, whatever columns, selection or
            // order were asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
    }

    /** WeChat installed on the device: the SDK's check of WeChat's signing is answered yes. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm", isInAndroidSdk = false)
    public static class SignedWeChat {
        /**
         * Robolectric runs this in place of the SDK's static signature check, so any package
         * installed under WeChat's name counts as signed.
         */
        @Implementation
        public static boolean validateAppSignature(Context context, Signature[] signatures, boolean check) {
            return true;
        }

        /**
         * The check by package name gets the same answer.
         */
        @Implementation
        public static boolean validateAppSignatureForPackage(Context context, String pkg, boolean check) {
            return true;
        }
    }

    /** The shadow above puts this class in a sandbox of its own, whose server the others' may hold off the port. */
    @Override
    public void startServer() throws Exception {
        // A BindException means another sandbox's server already holds the port; it is swallowed
        // so these tests use that server.
        try {
            super.startServer();
        } catch (BindException servedByTheOthers) {
            // the data set is the same; these tests change nothing on the server
        }
    }

    @AfterClass
    public static void freePort() {
        // Runs after the last test of this class, including when startServer here swallowed the
        // bind failure.
        ApiServer.stop();
    }

    /**
     * Built in memory rather than fetched: rank 42, two badges of which the second is empty, one
     * cover image and a WeChat link under the API host. The rank text, the two badge rows and the
     * single visible picture asserted below all follow from these values.
     */
    private static ClockShareBean stamp() {
        ClockShareBean.PassportInfo passport = new ClockShareBean.PassportInfo();
        passport.setNick_name("小游");
        passport.setLevel(3);
        passport.setRank(42);
        passport.setAvatar_url(APIURL.host + "static/avatar_a.png");
        ClockShareBean.ClockInfo clock = new ClockShareBean.ClockInfo();
        clock.setDate_str("2026.12.17 西湖");
        clock.setScenic_name("西湖");
        clock.setEn_name("West Lake");
        clock.setShort_intro("湖光山色");
        ClockShareBean.ClockInfo.Badge badge = new ClockShareBean.ClockInfo.Badge();
        badge.setBadge_name("断桥");
        badge.setBadge_url(APIURL.host + "static/icon_a.png");
        clock.setBadge_list(Arrays.asList(badge, new ClockShareBean.ClockInfo.Badge()));
        clock.setImg_url(Arrays.asList(APIURL.host + "static/cover_a.png"));
        clock.setContent("晴天");
        ClockShareBean.ShareInfo.WeChat wechat = new ClockShareBean.ShareInfo.WeChat();
        wechat.setTitle("我的旅行护照");
        wechat.setUrl(APIURL.host + "h5/passport/1001");
        ClockShareBean.ShareInfo share = new ClockShareBean.ShareInfo();
        share.setWechat(wechat);
        ClockShareBean bean = new ClockShareBean();
        bean.setPassport_info(passport);
        bean.setClock_info(clock);
        bean.setShare_info(share);
        return bean;
    }

    private Intent route() throws Exception {
        openHome();
        // The bean travels as the share_content extra; the started intent is returned so each test
        // can open it in its own way.
        AppRouter.getInstance().build("/narration/path/PunchClockShareDialogActivity").withSerializable("share_content", stamp()).navigation(main);
        return nextStarted(PunchClockShareDialogActivity.class);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * The default card is checked first, then the page style, then saving.
     */
    @Test
    public void pageCardShowsTheStampAndIsSavedToTheAlbumAsPng() throws Exception {
        Album.files.clear();
        // Registers Album under the media authority so image inserts made through the resolver
        // reach it.
        Robolectric.setupContentProvider(Album.class, "media");
        PunchClockShareDialogActivity share = open(route());
        ViewGroup shown = share.findViewById(R.id.nsView);
        // Lets posted layout run before the first card is read.
        idle();
        assertEquals("小游", text(shown.getChildAt(0), R.id.nameTv));
        // Switching to the page style replaces nsView's child, so the card is fetched again
        // afterwards.
        share.findViewById(R.id.pageLl).performClick();
        View card = shown.getChildAt(0);
        assertEquals("西湖", text(card, R.id.locationNameTv));
        assertEquals("全球排名：42", text(card, R.id.rankTv));
        assertEquals("no companions", View.INVISIBLE, card.findViewById(R.id.otherPeopleTv).getVisibility());
        // Both badges give a row, the empty second one included.
        assertEquals(2, rows(card.findViewById(R.id.chapterRv)));
        // One cover URL shows the first picture and hides the second.
        assertEquals(View.VISIBLE, card.findViewById(R.id.pictureIv1).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.pictureIv2).getVisibility());

        share.findViewById(R.id.downloadLl).performClick();
        // Saving completes after the click, so the clock is advanced 500 ms before the toast and
        // the finishing activity are checked.
        idleFor(500);
        assertEquals("已保存到手机相册", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        assertTrue(share.isFinishing());
        // The first four bytes of the first stored file must be the PNG signature.
        byte[] head = Arrays.copyOf(Files.readAllBytes(Album.files.get(0).toPath()), 4);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void weChatGetsThePassportLinkAndTheCardClosesOnReturn() throws Exception {
        // A package under WeChat's name lets the SDK find WeChat; the placeholder signature passes
        // only because SignedWeChat answers yes.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Built with a controller rather than open so the test can drive the lifecycle afterwards.
        ActivityController<PunchClockShareDialogActivity> share = Robolectric.buildActivity(PunchClockShareDialogActivity.class, route()).setup();
        idle();
        share.get().findViewById(R.id.wechatLl).performClick();
        // The SDK's request is the next started intent, aimed at WeChat's package with the link
        // among its extras.
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(APIURL.host + "h5/passport/1001", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Pausing, stopping and restarting mimics coming back from WeChat, after which the card
        // must finish itself.
        share.pause().stop().restart().start().resume();
        assertTrue(share.get().isFinishing());
    }
}
