/*
 * Follows one long journey through the app. From the mine tab it enters downloads, signing in on
 * the way, then downloads the first package and opens its scenic page from local files. There it
 * shares and plays a point, then goes through the school tab, a course and its lecturer to an
 * online narration whose paid point is locked and offers a ticket. tapPoint is also used by
 * ScenicHomeTest to tap narration points.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.bean.CourseOrderBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.course.ui.activity.CoursePlayActivity;
import com.bratetra.course.ui.activity.TeacherHomePageActivity;
import com.bratetra.narration.ui.activity.ScenicDetailActivity;
import com.calberel.smy_basemodule.common.adapter.MyDownloadAdapter;
import com.calberel.smy_homepage.ui.fragment.SchoolFragment;
import com.calberel.smy_user.ui.activity.my_service.DownloadActivity;
import com.calberel.smy_user.ui.activity.wallet.PaymentActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** A scenic's detail page: from a package of the downloads hub, and online from a lecturer's narrations. */
public class ScenicDetailTest extends MediaTestSupport {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the narration point at that row of the page. */
    static View tapPoint(Activity page, int row) {
        // Idles first because the holder is null until layout has bound the row; a row not yet
        // laid out fails with a NullPointerException.
        idle();
        View item = ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.layout_main).performClick();
        // Idles again so whatever the click posted, playing or a login screen, has happened before
        // the caller checks.
        idle();
        return item;
    }

    @Test
    public void aDownloadedScenicOpensFromItsPackageAndALecturersNarrationOnlineWithPaidPointsLocked() throws Exception {
        // Granted before any screen opens so a check for this permission passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Gives the scenics download directory 25600 free and available blocks so a space check
        // there sees room.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir("scenics"), 25600, 25600, 25600);
        openHome();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
        main.findViewById(R.id.imgDownload).performClick();
        // The downloads tap first starts sign-in; completing it lets the hub start.
        signInWithPassword(open(nextStarted()));
        DownloadActivity hub = open(nextStarted(DownloadActivity.class));
        SwipeRecyclerView packages = hub.findViewById(R.id.recyclerView);
        MyDownloadAdapter adapter = (MyDownloadAdapter) packages.getOriginAdapter();
        // Waits for all three packages; the first data row sits after the adapter's headers, hence
        // getHeaderLayoutCount as its position.
        waitFor("the packages", () -> adapter.getData().size() == 3);
        idle();
        View westLake = packages.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView;
        westLake.findViewById(R.id.imgDownload).performClick();
        // Done only once the package file exists and its private record reaches status 5.
        waitFor("the package", () -> FileUtil.checkFile(2001) && ScenicZipDao.getInstance().queryByFileIdPrivate("scenic", 2001).downloadStatus == 5);
        westLake.findViewById(R.id.clt_parent).performClick();
        ScenicDetailActivity scenic = open(nextStarted(ScenicDetailActivity.class));
        assertEquals("the package's scenic (the server's 2001 is another)", "西湖", text(scenic, R.id.tv_title));
        assertEquals("必听(1)", text(scenic, R.id.tv_must_listen));
        scenic.findViewById(R.id.imgShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        // No WeChat is installed in this test, so sharing the package's link ends in the
        // install-first toast.
        assertEquals("the package's link goes to WeChat", "请先安装微信", ShadowToast.getTextOfLatestToast());
        tapPoint(scenic, 1);
        View bar = scenic.findViewById(R.id.bottom_play_bar);
        // Waits until the player is playing and the bar names the tapped point.
        waitFor("the play bar on the point", () -> AudioService.mMediaPlayer.isPlaying() && "平湖秋月".equals(((TextView) bar.findViewById(R.id.tv_name)).getText().toString()));
        bar.findViewById(R.id.play_iv).performClick();
        // The bar's play button then pauses it.
        assertFalse(AudioService.mMediaPlayer.isPlaying());

        openHome();
        SchoolFragment school = showPage(SchoolFragment.class, "学堂");
        RecyclerView courses = school.requireView().findViewById(R.id.rv_list);
        waitFor("the courses", () -> rows(courses) == 4);
        tapRow(courses, 0);
        CoursePlayActivity course = open(nextStarted(CoursePlayActivity.class));
        waitFor("the course", () -> course.getDetailBean() != null);
        ((LinearLayout) course.infoFragment.requireView().findViewById(R.id.ll_authors)).getChildAt(0).performClick();
        TeacherHomePageActivity lecturer = open(nextStarted(TeacherHomePageActivity.class));
        waitFor("the narrations", () -> rows(lecturer.findViewById(R.id.rec)) == 2);
        tapRow(lecturer.findViewById(R.id.rec), 0);
        ScenicDetailActivity online = open(nextStarted(ScenicDetailActivity.class));
        waitFor("the narration", () -> "王讲解带你看故宫".equals(text(online, R.id.tv_title)));
        assertEquals(View.VISIBLE, tapPoint(online, 1).findViewById(R.id.iv_lock).getVisibility());
        // The player still reports broadcast 2012, so the locked point did not start.
        assertEquals("the paid point did not play", 2012, AudioService.mMediaPlayer.getAudioBean().getBroadcastId());
        // Choosing the first offer starts payment with the narration's ticket.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        CourseOrderBean ticket = nextStarted(PaymentActivity.class).getParcelableExtra("orderBean");
        assertEquals("the narration's ticket is offered", "1001", ticket.obj_id);
        assertEquals("9.9", ticket.pay_price);
    }
}
