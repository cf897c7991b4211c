/*
 * Drives the video tab from the home screen into video detail, the topic list and topic detail,
 * checking text, row counts and which screen each tap starts. openVideo builds on openVideoTab, so
 * a test gets a video only after the tab's list has four rows and the detail title has loaded.
 * Tests that cover login first send the login route to the Login class. They then tap each guarded
 * control while signed out, expecting a Login screen each time, and repeat the taps after login to
 * see counts change and the server keep them.
 */
package com.bratetra.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.jzvd.Jzvd;
import com.bratetra.basecomponet.jzvd.MyJzvdStd;
import com.bratetra.video.ui.activity.TopicDetailActivity;
import com.bratetra.video.ui.activity.VideoDetailActivity;
import com.bratetra.video.ui.activity.VideoTopicActivity;
import com.calberel.smy_homepage.ui.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video tab: video detail, topic list and topic detail. */
public class VideoTest extends MediaTestSupport {

    /**
     * Requires exactly four rows before returning, so a later tap at index 0 never meets an empty
     * list; any other count makes the wait time out.
     */
    private VideoFragment openVideoTab() throws Exception {
        openHome();
        VideoFragment tab = showPage(VideoFragment.class, "视频");
        waitFor("the videos", () -> rows(tab.requireView().findViewById(R.id.rv_list)) == 4);
        return tab;
    }

    /**
     * Taps the first video and opens the detail screen it started. Waiting on the title means the
     * detail answer has arrived before callers read the author, tags or counts.
     */
    private VideoDetailActivity openVideo() throws Exception {
        tapRow(openVideoTab().requireView().findViewById(R.id.rv_list), 0);
        VideoDetailActivity video = open(nextStarted(VideoDetailActivity.class));
        waitFor("the video", () -> "故宫的雪".equals(text(video, R.id.tv_title)));
        return video;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen lacks the id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Checks the author, the two tag views, the player reaching STATE_PLAYING and three rows of
     * first comments. Tapping the first recommendation must start another detail screen with id
     * 702 and finish this one, so detail screens do not pile up.
     */
    @Test
    public void videoFromTheVideoTabPlaysAndItsRecommendationsOpenTheirOwn() throws Exception {
        VideoDetailActivity video = openVideo();
        assertEquals("李导游", text(video, R.id.tv_author));
        assertEquals(2, ((android.widget.LinearLayout) video.findViewById(R.id.ll_tag)).getChildCount());
        waitFor("the video playing", () -> ((MyJzvdStd) video.findViewById(R.id.jzvdStd)).state == Jzvd.STATE_PLAYING);
        RecyclerView comments = video.findViewById(R.id.recyclerView);
        waitFor("the first comments", () -> rows(comments) == 3);
        RecyclerView recommended = video.findViewById(R.id.rec_recomm);
        assertEquals(3, rows(recommended));
        tapRow(recommended, 0);
        assertEquals("702", nextStarted(VideoDetailActivity.class).getStringExtra("id"));
        assertTrue(video.isFinishing());
    }

    /**
     * Signed out, share still opens its sheet, while like, favourite and comment each start Login
     * and the like count stays at 20. Signed in as 2001, like shows 21 and favourite shows 11, and
     * a sent comment appears in the header with a success toast.
     */
    @Test
    public void likeFavouriteAndCommentNeedLoginButShareDoesNot() throws Exception {
        standIn("/User/path/LoginNewActivity", Login.class);
        VideoDetailActivity video = openVideo();
        video.findViewById(R.id.iv_share_white).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        // Each tap is followed by its own check for a started Login screen, so one tap's intent
        // cannot satisfy the next tap's check.
        for (int id : new int[]{R.id.imgDz, R.id.imgSc, R.id.tvInput}) {
            video.findViewById(id).performClick();
            nextStarted(Login.class);
        }
        assertEquals("20", text(video, R.id.tvDzcount));

        login("2001");
        video.findViewById(R.id.imgDz).performClick();
        video.findViewById(R.id.imgSc).performClick();
        assertEquals("21", text(video, R.id.tvDzcount));
        assertEquals("11", text(video, R.id.tvSccount));
        // The counts on screen changed at once after the taps, so this poll is what shows the vote
        // and the favourite of video 701 reached the server.
        waitFor("the vote and favourite kept", () -> api("video/detail?play_id=701").getAsJsonObject().getAsJsonObject("detail").get("vote_num").getAsInt() == 21
                && api("user/my_data?type=vod_favorite&uid=2001").toString().contains("701"));

        video.findViewById(R.id.tvInput).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_content)).setText("下雪了");
        box.findViewById(R.id.tv_send).performClick();
        // The three comments loaded earlier plus the one just sent give the count of four in the
        // header.
        waitFor("the comment listed", () -> "评论（4）".equals(text(video, R.id.tvPl)));
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tab's first entry opens the topic list, and the first topic opens its detail with a like
     * count of 8 and a next-topic card. While signed out, share, like, favourite and comment each
     * start Login and a login prompt toast shows. After signing in as 2002, like gives 9, share
     * opens its sheet, and the next-topic card starts the topic with id 502.
     */
    @Test
    public void topicListFromTheVideoTabOpensATopicWhoseShareAndVotesNeedLogin() throws Exception {
        standIn("/User/path/LoginNewActivity", Login.class);
        ((TextView) ((android.view.ViewGroup) openVideoTab().requireView().findViewById(R.id.ll_entries)).getChildAt(0)).performClick();
        VideoTopicActivity list = open(nextStarted(VideoTopicActivity.class));
        RecyclerView topics = list.findViewById(R.id.recyclerView);
        waitFor("the topics", () -> rows(topics) == 4);
        tapRow(topics, 0);
        TopicDetailActivity topic = open(nextStarted(TopicDetailActivity.class));
        // A like count of 8 is taken as the sign that the topic detail has loaded.
        waitFor("the topic", () -> "8".equals(text(topic, R.id.tvDzcount)));
        assertEquals("丝路上的壁画", ((TextView) topic.findViewById(R.id.layout_next_topic).findViewById(R.id.tv_title)).getText().toString());
        for (int id : new int[]{R.id.iv_share, R.id.imgDz, R.id.imgSc, R.id.tvInput}) {
            topic.findViewById(id).performClick();
            nextStarted(Login.class);
        }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login("2002");
        topic.findViewById(R.id.imgDz).performClick();
        assertEquals("9", text(topic, R.id.tvDzcount));
        topic.findViewById(R.id.iv_share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_moments));
        topic.findViewById(R.id.layout_next_topic).performClick();
        assertEquals("502", nextStarted(TopicDetailActivity.class).getStringExtra("id"));
    }

    /**
     * The from extra picks the list's source. -2 gives two home topics under their own heading,
     * while 9 gives three topics plus a three-row kind filter.
     */
    @Test
    public void topicListsOfTheHomeAndOfAMuseumTagByKind() throws Exception {
        openHome();
        VideoTopicActivity home = open(new Intent(main, VideoTopicActivity.class).putExtra("from", -2));
        waitFor("the home topics", () -> rows(home.findViewById(R.id.recyclerView)) == 2);
        assertEquals("首页专题", text(home, R.id.tv_head));

        VideoTopicActivity museum = open(new Intent(main, VideoTopicActivity.class).putExtra("from", 9));
        RecyclerView topics = museum.findViewById(R.id.recyclerView);
        RecyclerView kinds = museum.findViewById(R.id.rv_type);
        waitFor("the museum topics", () -> rows(topics) == 3 && rows(kinds) == 3);
        Thread.sleep(500); // the page's first load asks twice (its LOADING starts a refresh): let both land
        idle();
        // Tapping the third kind narrows the list from three topics to one.
        tapRow(kinds, 2);
        waitFor("the topics of that kind", () -> rows(topics) == 1);
    }
}
