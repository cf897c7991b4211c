/*
 * Walks through the user's own comments screen, opened from the mine tab: the comment button first
 * leads to password sign-in, then the screen lists comment kinds and the comments of the selected
 * kind. The test switches kind, loads a second page, taps like on the first comment, and reloads
 * page 1 to check that the like count comes back from the server. The kind list and the comment
 * list are measured and laid out by hand so their view holders exist before the clicks.
 */
package com.calberel.smy_user;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.project.AppTestSupport;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.smy_basemodule.widght.adapter.AllMyReplyListAdapter;
import com.calberel.smy_user.ui.activity.my_service.CommentActivity;
import com.calberel.smy_user.ui.fragment.MyFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The user's own comments: by kind, a page at a time, with likes the server keeps. */
public class CommentTest extends AppTestSupport {

    /**
     * getOriginAdapter returns the adapter inside the SwipeRecyclerView wrapper, which holds the
     * comment data.
     */
    private static AllMyReplyListAdapter comments(CommentActivity screen) {
        return (AllMyReplyListAdapter) ((SwipeRecyclerView) screen.findViewById(R.id.recyclerView)).getOriginAdapter();
    }

    @Test
    public void myCommentsAskForSignInThenComeByKindAndPageAndKeepLikes() throws Exception {
        // Granted before launch, so the main screen runs with the phone-state permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = launch(MainActivity.class);
        waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
        ((MyFragment) main.getSupportFragmentManager().findFragmentByTag("mine")).requireView().findViewById(R.id.imgPl).performClick();
        // The comment button opens sign-in first; after password sign-in the comments screen is
        // the next started activity.
        signInWithPassword(open(nextStarted()));
        CommentActivity screen = open(nextStarted());
        RecyclerView kinds = screen.findViewById(R.id.rclType);
        // Two kinds are expected, with the first kind's single comment shown by default.
        waitFor("the kinds", () -> kinds.getAdapter().getItemCount() == 2);
        waitFor("the scenic comment", () -> comments(screen).getData().size() == 1);
        assertEquals("西湖的讲解很好听", comments(screen).getData().get(0).content);

        // With no parent layout pass the list has no view holders, so it is measured and laid out
        // by hand before position 1 is clicked.
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1080, 200);
        kinds.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the first page of course comments", () -> comments(screen).getData().size() == 10);
        // The screen keeps its load-more listener in a private field; calling it fetches the next
        // page, and 10 plus 2 gives the expected 12.
        java.lang.reflect.Field more = CommentActivity.class.getDeclaredField("mLoadMoreListener");
        more.setAccessible(true);
        ((SwipeRecyclerView.LoadMoreListener) more.get(screen)).onLoadMore();
        waitFor("the second page appended", () -> comments(screen).getData().size() == 12);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like).performClick();
        // The like request runs in the background, so a short sleep lets it finish before the
        // reload.
        Thread.sleep(300);
        // Going back to page 1 and reloading replaces the 12 rows with the first 10, whose first
        // comment should now carry one like.
        screen.setPage(1);
        screen.refData(1);
        waitFor("the like kept", () -> comments(screen).getData().size() == 10 && comments(screen).getData().get(0).like_num == 1);
    }
}
