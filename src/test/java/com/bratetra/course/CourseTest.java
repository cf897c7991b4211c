/*
 * Drives the school tab's course screens end to end in Robolectric. Each test opens the home
 * screen or a course, taps real views and list rows, and checks the screens started, toasts,
 * player states and what the web API records for the signed-in user. Routes to the login and
 * payment screens are mapped with standIn before a test taps anything that asks for them, and
 * login sets the user between steps. The ids and counts asserted here (courses 501–503, chapters
 * from 5011 on) are those of the data the screens load.
 */
package com.bratetra.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.jzvd.Jzvd;
import com.bratetra.basecomponet.jzvd.MyJzvdStd;
import com.bratetra.course.ui.activity.ChapterDetailActivity;
import com.bratetra.course.ui.activity.CoursePlayActivity;
import com.bratetra.course.ui.activity.RankListActivity;
import com.bratetra.course.ui.activity.TeacherHomePageActivity;
import com.bratetra.course.ui.fragment.JJYDialogFragment;
import com.bratetra.fmmodule.ui.activity.AlbumDetailsActivity;
import com.bratetra.video.ui.activity.VideoDetailActivity;
import com.calberel.smy_basemodule.common.Constants;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_homepage.ui.fragment.SchoolFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The school tab's course pages: course, chapters, rank lists, lecturers. */
public class CourseTest extends MediaTestSupport {

    /** The course at that row of the school tab, opened, with its detail in. */
    private CoursePlayActivity openCourse(int row) throws Exception {
        openHome();
        SchoolFragment school = showPage(SchoolFragment.class, "学堂");
        RecyclerView list = school.requireView().findViewById(R.id.rv_list);
        // Waiting for all four rows makes sure the tapped row's view holder exists. Waiting for
        // the detail lets callers read course fields right away.
        waitFor("the courses", () -> rows(list) == 4);
        tapRow(list, row);
        CoursePlayActivity course = open(nextStarted(CoursePlayActivity.class));
        waitFor("the course", () -> course.getDetailBean() != null);
        return course;
    }

    private static MyJzvdStd player(CoursePlayActivity course) {
        return course.findViewById(R.id.videoplayer);
    }

    private static RecyclerView chapters(CoursePlayActivity course) {
        return course.listFragment.requireView().findViewById(R.id.rec);
    }

    @Test
    public void courseFromTheSchoolTabPlaysItsTrialChapterWithTheTabsAndGroupBuy() throws Exception {
        CoursePlayActivity course = openCourse(0);
        ViewPager pager = course.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("目录", pager.getAdapter().getPageTitle(1));
        // On its own, the course starts on chapter 5011, its first trial chapter. It also shows
        // the group-buy price, hides the single-buy bar and puts the trial badge on the catalogue
        // tab.
        assertEquals("5011", course.getCur_play_id());
        waitFor("the chapter playing", () -> player(course).state == Jzvd.STATE_PLAYING);
        assertEquals(View.GONE, course.findViewById(R.id.layout_single_pay).getVisibility());
        assertEquals("¥49", ((TextView) course.findViewById(R.id.tv_tuan_pay)).getText().toString());
        assertEquals("试听", ((SlidingTabLayout) course.findViewById(R.id.commonTabLayout)).getMsgView(1).getText().toString());
        assertEquals(6, rows(chapters(course)));

        RecyclerView recommended = course.getRecomFragment().requireView().findViewById(R.id.recyclerview);
        tapRow(recommended, 0);
        // A recommended course starts a new course screen and this one finishes, so course screens
        // do not stack up.
        assertEquals("502", nextStarted(CoursePlayActivity.class).getStringExtra("id"));
        assertTrue(course.isFinishing());
    }

    @Test
    public void lockedChaptersDoNotPlayUntilTheCourseIsBought() throws Exception {
        // Both routes are mapped before any tap, so the taps below start the Login and Payment
        // classes, which nextStarted then checks for.
        standIn("/User/path/LoginNewActivity", Login.class);
        standIn("/User/path/PaymentActivity", Payment.class);
        CoursePlayActivity course = openCourse(0);
        // Row 3 lies past the trial chapters. Tapping it only shows a toast, and the playing
        // chapter stays 5011.
        tapRow(chapters(course), 3);
        assertEquals("购买课程后即可学习", ShadowToast.getTextOfLatestToast());
        assertEquals("5011", course.getCur_play_id());

        course.findViewById(R.id.layout_group_pay).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        nextStarted(Login.class);

        // With a user signed in, the same tap goes on to payment. The intent is flagged as a group
        // buy with page type 1.
        login("1001");
        course.findViewById(R.id.layout_group_pay).performClick();
        Intent pay = nextStarted(Payment.class);
        assertTrue(pay.getBooleanExtra("isGroupBuy", false));
        assertEquals(1, pay.getIntExtra("page_type", 0));

        // A fresh screen for course 501 loads the orders of user 1001, who owns the course. The
        // trial badge and group-buy bar then hide, and the last row, chapter 5014, plays.
        CoursePlayActivity bought = open(new Intent(course, CoursePlayActivity.class).putExtra("id", "501"));
        waitFor("the user's orders", () -> bought.getUnlocked());
        assertEquals(View.GONE, ((SlidingTabLayout) bought.findViewById(R.id.commonTabLayout)).getMsgView(1).getVisibility());
        assertEquals(View.GONE, bought.findViewById(R.id.layout_group_pay).getVisibility());
        tapRow(chapters(bought), 5);
        assertEquals("5014", bought.getCur_play_id());
    }

    @Test
    public void nextChapterPlaysByItselfOnWifiAsFarAsTheTrialGoes() throws Exception {
        CoursePlayActivity course = openCourse(0);
        waitFor("the chapter playing", () -> player(course).state == Jzvd.STATE_PLAYING);
        // Each media item lasts 60 000 ms, as set in media(), so idling for 61 000 ms runs a
        // chapter past its end.
        idleFor(61_000);
        assertEquals("5012", course.getCur_play_id());
        waitFor("the next chapter playing", () -> player(course).state == Jzvd.STATE_PLAYING);
        idleFor(61_000);
        // Nothing follows the second trial chapter because chapter three is locked. The player
        // stays in its end state.
        assertEquals("the third chapter is locked", "5012", course.getCur_play_id());
        assertEquals(Jzvd.STATE_AUTO_COMPLETE, player(course).state);
    }

    @Test
    public void onMobileDataTheWifiPromptComesOnceAndNothingGoesOnByItself() throws Exception {
        // media() resets the network to Wi-Fi and clears the prompt-shown flag before each test.
        // Switching to mobile data here, before the course opens, gives a fresh prompt.
        network(ConnectivityManager.TYPE_MOBILE);
        CoursePlayActivity course = openCourse(0);
        MyJzvdStd player = player(course);
        assertEquals(View.VISIBLE, ((View) player.tv_continue.getParent()).getVisibility());
        // The player stays in its normal, unstarted state behind the continue prompt, which shows
        // the chapter's size.
        assertEquals("继续播放 (2.00M)", player.tv_continue.getText().toString());
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        player.tv_continue.performClick();
        waitFor("the chapter playing", () -> player.state == Jzvd.STATE_PLAYING);
        idleFor(61_000);
        // On mobile data the chapter ends without moving on, so the id is still 5011.
        assertEquals("5011", course.getCur_play_id());
        tapRow(chapters(course), 2);
        // Choosing another chapter plays it with no prompt, because the prompt was accepted once
        // already.
        assertEquals(View.GONE, ((View) player.tv_continue.getParent()).getVisibility());
        waitFor("the chosen chapter playing", () -> player.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void favouriteAndCommentNeedLoginAndAreKept() throws Exception {
        standIn("/User/path/LoginNewActivity", Login.class);
        CoursePlayActivity course = openCourse(0);
        course.findViewById(R.id.imgSc).performClick();
        // With no user signed in, the favourite tap asks for login.
        nextStarted(Login.class);

        login("1005");
        course.findViewById(R.id.imgSc).performClick();
        // The favourite is checked in the web API's record for user 1005, not on the screen, so
        // the request must have been sent and kept.
        waitFor("the favourite kept", () -> api("user/my_data?type=course_favorite&uid=1005").toString().contains("501"));

        login("1001");
        // The comment button is checked on a new screen opened for 1001, the owning user, once
        // that user's orders are in.
        CoursePlayActivity bought = open(new Intent(course, CoursePlayActivity.class).putExtra("id", "501"));
        waitFor("the user's orders", () -> bought.getUnlocked());
        assertEquals(View.VISIBLE, bought.findViewById(R.id.tv_comment).getVisibility());
        bought.findViewById(R.id.tv_comment).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_content)).setText("很有收获");
        box.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = bought.getCommentFragment().requireView().findViewById(R.id.recyclerview);
        // Two rows means the new comment joined the one that was already listed.
        waitFor("the comment listed", () -> rows(comments) == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankBlockOpensTheRankListWhoseRowsOpenTheirKind() throws Exception {
        CoursePlayActivity course = openCourse(0);
        course.findViewById(R.id.layout_rank).performClick();
        Intent rank = nextStarted(RankListActivity.class);
        // The course's rank block opens rank list 13, and the first row of that list is course
        // 501.
        assertEquals(13, rank.getIntExtra("id", 0));
        RankListActivity courses = open(rank);
        RecyclerView list = courses.findViewById(R.id.recyclerview);
        waitFor("the course rank", () -> rows(list) == 2);
        tapRow(list, 0);
        assertEquals("501", nextStarted(CoursePlayActivity.class).getStringExtra("id"));
    }

    @Test
    public void rankKindsOpenTeachersAlbumsVideosAndCheckIns() throws Exception {
        openHome();
        standIn("/User/path/LoginNewActivity", Login.class);
        // Each pair gives the from and id extras, and the class at the same index is the screen a
        // tap on the first row must start. For the check-in kind (from 4), the test taps its clock
        // button, and with no user signed in that leads to login.
        int[][] kinds = {{1, 11}, {2, 12}, {3, 14}, {4, 15}};
        Class<?>[] opens = {TeacherHomePageActivity.class, AlbumDetailsActivity.class, VideoDetailActivity.class, Login.class};
        for (int k = 0; k < kinds.length; k++) {
            RankListActivity rank = open(new Intent(main, RankListActivity.class).putExtra("from", kinds[k][0]).putExtra("id", kinds[k][1]));
            RecyclerView list = rank.findViewById(R.id.recyclerview);
            waitFor("rank kind " + kinds[k][0], () -> rows(list) > 1);
            // Lets layout settle so the first row's view holder exists before it is read.
            idle();
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            (kinds[k][0] == 4 ? row.findViewById(R.id.tv_clock) : row).performClick();
            nextStarted(opens[k]);
        }
    }

    @Test
    public void lecturerPageFollowsWithLoginAndSharesANarration() throws Exception {
        standIn("/User/path/LoginNewActivity", Login.class);
        CoursePlayActivity course = openCourse(0);
        LinearLayout authors = course.infoFragment.requireView().findViewById(R.id.ll_authors);
        authors.getChildAt(0).performClick();
        // Built with Robolectric directly, not with open(), so the controller stays available for
        // recreate() below.
        ActivityController<TeacherHomePageActivity> teacherScreen = Robolectric.buildActivity(TeacherHomePageActivity.class, nextStarted(TeacherHomePageActivity.class)).setup();
        TeacherHomePageActivity teacher = teacherScreen.get();
        TextView follow = teacher.findViewById(R.id.tv_follow);
        waitFor("the narrator", () -> "王讲解".equals(((TextView) teacher.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("TA的讲解", ((TextView) teacher.findViewById(R.id.tvText3)).getText().toString());
        assertEquals(2, rows(teacher.findViewById(R.id.rec)));
        teacher.findViewById(R.id.ll_follow).performClick();
        nextStarted(Login.class);
        // While signed out, the follow label does not change.
        assertEquals("关注", follow.getText().toString());

        login("1006");
        teacher.findViewById(R.id.ll_follow).performClick();
        // Once signed in, the label switches at once, and the follow of guide 9001 reaches that
        // user's record.
        assertEquals("已关注", follow.getText().toString());
        waitFor("the follow kept", () -> api("user/my_data?type=guider_follow&uid=1006").toString().contains("9001"));

        teacher.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_narration).performClick();
        idle();
        JJYDialogFragment sheet = (JJYDialogFragment) teacher.getSupportFragmentManager().findFragmentByTag("JJYDialogFragment");
        assertEquals("（共2个）", ((TextView) sheet.requireView().findViewById(R.id.tvcount)).getText().toString());
        // recreate() rebuilds the activity the way a configuration change does. The sheet is found
        // again by its tag, and its count is unchanged.
        sheet = (JJYDialogFragment) teacherScreen.recreate().get().getSupportFragmentManager().findFragmentByTag("JJYDialogFragment");
        assertEquals("the turned screen keeps the sheet", "（共2个）", ((TextView) sheet.requireView().findViewById(R.id.tvcount)).getText().toString());
    }

    @Test
    public void guideCoursesForCertifiedGuidesAskForTheCertification() throws Exception {
        openHome();
        TeacherHomePageActivity guide = open(new Intent(main, TeacherHomePageActivity.class).putExtra("id", "9002"));
        RecyclerView courses = guide.findViewById(R.id.rec);
        waitFor("the guide's courses", () -> rows(courses) == 2);
        tapRow(courses, 1);
        // Guide 9002's second course is for certified guides, so an uncertified user is sent to
        // the certification web page.
        assertTrue(nextStarted(WebActivity.class).getStringExtra("url").endsWith("h5/tour_auth"));
        // Constants.isCertification is static. It is reset in finally so it cannot leak into later
        // tests, even when an assert fails.
        try {
            Constants.isCertification = true;
            tapRow(courses, 1);
            Intent opened = nextStarted(CoursePlayActivity.class);
            assertEquals("503", opened.getStringExtra("id"));
            assertTrue(opened.getBooleanExtra("isGuide", false));
        } finally {
            Constants.isCertification = false;
        }
    }

    @Test
    public void chapterPageShowsItsCourseAndPlays() throws Exception {
        openHome();
        // Opened through the router with both ids given as strings.
        AppRouter.getInstance().build("/course/path/ChapterDetailActivity")
                .withString("audio_id", "5012").withString("album_id", "501").navigation(main);
        ChapterDetailActivity chapter = open(nextStarted(ChapterDetailActivity.class));
        TextView all = chapter.findViewById(R.id.tv_check_all);
        waitFor("the chapter", () -> "三大殿".equals(((TextView) chapter.findViewById(R.id.tv_name_chapter)).getText().toString()));
        // The chapter page names its course's lesson count and plays the chapter by itself.
        assertEquals("查看全部4节课", all.getText().toString());
        waitFor("the chapter playing", () -> ((MyJzvdStd) chapter.findViewById(R.id.videoplayer)).state == Jzvd.STATE_PLAYING);
        all.performClick();
        assertEquals("501", nextStarted(CoursePlayActivity.class).getStringExtra("id"));

        // Chapter 5999 is not in the data. The test only asks that the loading dialog closes and
        // does not stay up.
        open(new Intent(chapter, ChapterDetailActivity.class).putExtra("audio_id", "5999").putExtra("album_id", "501"));
        waitFor("a missing chapter's spinner gone", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
