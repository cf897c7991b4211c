/*
 * Tests the downloads hub reached from the mine tab: downloading a scenic package with its status
 * shown and stored, refusing when storage is short, asking before using mobile data, pausing and
 * resuming, bundle screens, bulk delete and the FM tab. Before each test the phone-state
 * permission is granted, the network is Wi-Fi and about 100 MB of room is reported for the scenics
 * folder; room() and network() change these mid-test. Each test opens the hub through hub(), then
 * reads rows through row() and status(), the stored download record through record(), and finished
 * files through FileUtil.checkFile.
 */
package com.calberel.smy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.calberel.project.AppTestSupport;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.smy_basemodule.common.adapter.MyDownloadAdapter;
import com.calberel.smy_user.ui.activity.my_service.DownloadActivity;
import com.calberel.smy_user.ui.activity.my_service.SingleTypeDownloadListActivity;
import com.calberel.smy_user.ui.activity.my_service.TwoLevelDownloadActivity;
import com.calberel.smy_user.ui.fragment.MyFragment;
import com.calberel.stubserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** The downloads hub: the user's offline packages, downloading, pausing and deleting them. */
public class DownloadTest extends AppTestSupport {

    @Before
    public void onWifiWithRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        network(ConnectivityManager.TYPE_WIFI);
        room(100L << 20);
    }

    /**
     * Sets a connected active network of the given type; the mobile-data test switches it to
     * TYPE_MOBILE.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Reports free space on the scenics folder in 4096-byte blocks, Robolectric's default block
     * size, so bytes >> 12 is the block count: 100L << 20 bytes gives 25600 blocks and room(10)
     * gives 0. reset() first clears any earlier registration.
     */
    private static void room(long bytes) {
        ShadowStatFs.reset();
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir("scenics"), (int) (bytes >> 12), (int) (bytes >> 12), (int) (bytes >> 12));
    }

    /** The downloads hub, reached from the "my" tab through the sign-in it asks for. */
    private DownloadActivity hub() throws Exception {
        // The hub needs a sign-in: the download button opens login, and after password sign-in the
        // hub is the next started activity.
        MainActivity main = launch(MainActivity.class);
        waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
        MyFragment mine = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        mine.requireView().findViewById(R.id.imgDownload).performClick();
        signInWithPassword(open(nextStarted()));
        DownloadActivity hub = open(nextStarted());
        // The stub data is expected to list three packages: a scenic first, then two bundles.
        waitFor("the packages", () -> adapter(hub).getData().size() == 3);
        return hub;
    }

    private static MyDownloadAdapter adapter(Activity screen) {
        return (MyDownloadAdapter) ((com.yanzhenjie.recyclerview.SwipeRecyclerView) screen.findViewById(R.id.recyclerView)).getOriginAdapter();
    }

    /**
     * Positions are data positions; the adapter's header count is added to get the list position,
     * and idle lets layout finish so the view holder exists.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idle();
        return list.findViewHolderForAdapterPosition(position + adapter(screen).getHeaderLayoutCount()).itemView;
    }

    private static String status(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.tv_download)).getText().toString();
    }

    /**
     * Returns null when no record is stored for the id, so null means nothing was started.
     */
    private static Integer record(int scenicId) {
        com.bratetra.basecomponet.download.bean.ScenicZipInfo info = ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", scenicId);
        return info == null ? null : info.downloadStatus;
    }

    @Test
    public void aScenicPackageDownloadsFromTheHubWithItsStatusShownAndKept() throws Exception {
        DownloadActivity hub = hub();
        assertEquals("西湖", adapter(hub).getData().get(0).getScenicName());
        assertEquals("未下载", status(hub, 0));
        row(hub, 0).findViewById(R.id.imgDownload).performClick();
        // 5 is the stored status the tests expect once the package is downloaded and unpacked.
        waitFor("the package unpacked", () -> FileUtil.checkFile(2001) && Integer.valueOf(5).equals(record(2001)));
        idle();
        assertEquals("已下载", status(hub, 0));
        assertEquals(View.GONE, row(hub, 0).findViewById(R.id.imgDownload).getVisibility());
    }

    @Test
    public void noRoomIsRefusedAndMobileDataAsksFirst() throws Exception {
        DownloadActivity hub = hub();
        // room(10) reports 0 free blocks, so the click is refused before any record is written.
        room(10);
        row(hub, 0).findViewById(R.id.imgDownload).performClick();
        idle();
        assertEquals("可用空间不足，请清理内存空间后重试", ShadowToast.getTextOfLatestToast());
        assertNull(record(2001));

        room(100L << 20);
        // With room restored, a mobile network makes the click ask before starting.
        network(ConnectivityManager.TYPE_MOBILE);
        row(hub, 0).findViewById(R.id.imgDownload).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull("nothing starts before the answer", record(2001));
        // Answering yes starts the download.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the download after yes", () -> FileUtil.checkFile(2001));
    }

    @Test
    public void aPausedDownloadKeepsWhatItHasAndGoesOnFromThere() throws Exception {
        DownloadActivity hub = hub();
        // The latch is put on the stub server's static hold field; the test expects the zip to
        // stop part way until countDown releases it.
        CountDownLatch network = new CountDownLatch(1);
        ApiServer.hold = network;
        try {
            row(hub, 0).findViewById(R.id.imgDownload).performClick();
            waitFor("half the zip", () -> new File(RuntimeEnvironment.getApplication().getExternalFilesDir("scenics"), "2001.zip").length() > 0);
            idle();
            assertEquals("下载中", status(hub, 0));
            // A second click on the same button pauses the running download.
            row(hub, 0).findViewById(R.id.imgDownload).performClick();
            idle();
            assertEquals("已暂停", status(hub, 0));
            // The held response is released only after the pause; the sleep gives the background
            // work time to settle, so the checks see the paused state: status 3 and no finished
            // file.
            network.countDown();
            Thread.sleep(300);
            assertEquals(Integer.valueOf(3), record(2001));
            assertFalse(FileUtil.checkFile(2001));
        } finally {
            // hold is static, so it is cleared in finally to keep it from reaching later tests.
            ApiServer.hold = null;
        }
        // A third click resumes; the zip written so far is kept and the download finishes.
        row(hub, 0).findViewById(R.id.imgDownload).performClick();
        waitFor("the rest of the zip", () -> FileUtil.checkFile(2001) && Integer.valueOf(5).equals(record(2001)));
    }

    @Test
    public void bundlesOpenTheirCityAndTwoLevelListsWhereACityDownloadsItsScenics() throws Exception {
        DownloadActivity hub = hub();
        // Row 1 is a bundle; tapping its parent layout opens a single-type list of its cities.
        row(hub, 1).findViewById(R.id.clt_parent).performClick();
        Intent intent = nextStarted();
        assertEquals(SingleTypeDownloadListActivity.class.getName(), intent.getComponent().getClassName());
        SingleTypeDownloadListActivity cities = open(intent);
        waitFor("the cities", () -> adapter(cities).getData().size() == 2);
        assertEquals("苏州", adapter(cities).getData().get(0).getScenicName());
        // Downloading the first city is expected to fetch both of its scenics, 2002 and 2003, and
        // not 2004.
        row(cities, 0).findViewById(R.id.imgDownload).performClick();
        waitFor("both scenics of the city", () -> FileUtil.checkFile(2002) && FileUtil.checkFile(2003));
        assertFalse(FileUtil.checkFile(2004));

        // Row 2 opens the two-level screen, expected to show three tabs.
        row(hub, 2).findViewById(R.id.clt_parent).performClick();
        TwoLevelDownloadActivity twoLevel = open(nextStarted());
        assertEquals("华东深度游", ((TextView) twoLevel.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) twoLevel.findViewById(R.id.table_layout)).getTabCount());
    }

    @Test
    public void bulkDeleteRemovesTheFilesAndTheRecords() throws Exception {
        DownloadActivity hub = hub();
        row(hub, 0).findViewById(R.id.imgDownload).performClick();
        waitFor("the download", () -> Integer.valueOf(5).equals(record(2001)));
        // tvDel switches the hub into delete mode, which lists only what is on the device: here
        // the one downloaded package.
        hub.findViewById(R.id.tvDel).performClick();
        idle();
        assertEquals("only what is on the device", 1, adapter(hub).getData().size());
        // Confirming with nothing selected only shows a toast.
        hub.findViewById(R.id.tv_ljxz).performClick();
        idle();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        // cb_qx selects all before confirming again; the dialog's positive button then deletes.
        hub.findViewById(R.id.cb_qx).performClick();
        hub.findViewById(R.id.tv_ljxz).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(FileUtil.checkFile(2001));
        // Deleting removes both the finished file and the stored record.
        assertNull(record(2001));
    }

    @Test
    public void theFmTabListsTheProgrammesOnTheDevice() throws Exception {
        DownloadActivity hub = hub();
        // A programme bean is filled by hand and handed to the download service directly, with its
        // audio served from the stub host.
        com.bratetra.basecomponet.common.bean.FmAudioItemBean audio = new com.bratetra.basecomponet.common.bean.FmAudioItemBean();
        audio.id = 7001;
        audio.title = "西湖夜话";
        audio.audio_url = com.bratetra.basecomponet.common.config.APIURL.host + "static/audio_a.wav";
        com.bratetra.basecomponet.download.DownloadService.downloadFile(hub, "download", "fm", audio, null, null, null);
        // FM downloads are stored under the fm type, with the same completed status 5 as scenics.
        waitFor("the programme", () -> ScenicZipDao.getInstance().queryByFileIdPrivate("fm", 7001).downloadStatus == 5);
        ((androidx.viewpager.widget.ViewPager) hub.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        // The second fragment's root view is itself the list, so it is cast directly; its first
        // row is expected to show the programme title.
        RecyclerView fm = (RecyclerView) hub.getSupportFragmentManager().getFragments().get(1).requireView();
        assertEquals("西湖夜话", ((TextView) fm.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1)).getText().toString());
    }
}
