/*
 * Drives the main screen's home tab end to end: the title strip built from the server config, the
 * title menu that picks a page and reorders titles by drag, pull to refresh, the search screen,
 * and the downloads and messages buttons that ask for sign-in first. Every test starts with
 * openHome from HomeTestSupport, which sets the main, home and mainScreen fields that the helpers
 * here read. titles() renders the title adapter as one string with a star after the selected
 * title, so one assertion checks both order and selection.
 */
package com.calberel.smy_homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bratetra.basecomponet.mmkv.UserMMKV;
import com.calberel.smy_basemodule.dto.UserCenterDto;
import com.calberel.smy_basemodule.ui.activity.SearchCountryActivity;
import com.calberel.smy_homepage.adapter.HomeTitleAdapter;
import com.calberel.smy_homepage.adapter.bean.HomeTitleBean;
import com.calberel.smy_homepage.mmkv.HomeMMKV;
import com.calberel.smy_homepage.ui.widget.TitleMenuDialog;
import com.calberel.smy_user.adapter.MsgListAdapter;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.smy_user.ui.activity.message.MessageActivity_New;
import com.calberel.uiframework.widget.MyViewPager;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The main screen's home tab: titles, title menu, pull to refresh, search, messages. */
public class HomeTabTest extends HomeTestSupport {

    /**
     * Joins the titles with spaces and marks the selected one with a star, e.g. "推荐* 讲解" when the
     * first of two is selected; trim drops the final space.
     */
    private String titles() {
        HomeTitleAdapter adapter = (HomeTitleAdapter) ((RecyclerView) home.requireView().findViewById(R.id.titleRv)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (HomeTitleBean title : adapter.getData()) {
            names.append(title.getTitle()).append(title.isSelect() ? "* " : " ");
        }
        return names.toString().trim();
    }

    /**
     * The menu is not its own window but a view added to the activity's decor view, so after the
     * click it is found by scanning the decor's children.
     */
    private TitleMenuDialog openTitleMenu() {
        home.requireView().findViewById(R.id.titleMenu).performClick();
        idle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TitleMenuDialog) {
                return (TitleMenuDialog) decor.getChildAt(i);
            }
        }
        throw new AssertionError("the title menu is not shown");
    }

    @Test
    public void titlesFollowTheServerConfigLeavingOutTheDisabledOnes() throws Exception {
        openHome();
        assertEquals("推荐* 讲解 文博 学堂 视频 FM 导游园地 金牌说", titles());
    }

    @Test
    public void titleMenuPicksAPageAndItsDraggedOrderIsKept() throws Exception {
        openHome();
        TitleMenuDialog menu = openTitleMenu();
        RecyclerView list = menu.findViewById(R.id.rv_title_menu);
        com.calberel.smy_homepage.adapter.TitleMenuAdapter menuAdapter = (com.calberel.smy_homepage.adapter.TitleMenuAdapter) list.getAdapter();
        // Menu position 5 is FM in the title order checked above, and the pager is expected to
        // land on the same index.
        menuAdapter.getOnItemClickListener().onItemClick(menuAdapter, null, 5);
        idle();
        assertEquals(5, ((MyViewPager) home.requireView().findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse("the menu closes", menu.isShow());

        openTitleMenu();
        List<HomeTitleBean> order = menuAdapter.getData();
        // The adapter's own list is swapped in place to act as a drag of 讲解 (index 1) and 金牌说
        // (index 7); dragEnded then applies and saves the new order.
        Collections.swap(order, 1, 7);
        menu.dragEnded();
        idle();
        // FM stays selected because its index 5 is untouched by the swap.
        assertEquals("推荐 金牌说 文博 学堂 视频 FM* 导游园地 讲解", titles());
        // The order is stored under this key, and the fresh openHome below is expected to read it
        // back.
        assertNotNull(HomeMMKV.get().getObject("HomeTitleEntity"));

        openHome();
        // A new main screen selects the first title again but keeps the swapped order.
        assertEquals("the saved order on the next start", "推荐* 金牌说 文博 学堂 视频 FM 导游园地 讲解", titles());
    }

    @Test
    public void pullToRefreshReloadsTheShownPageAndStopsTheSpinner() throws Exception {
        openHome();
        SwipeRefreshLayout refresh = home.requireView().findViewById(R.id.refreshLayout);
        waitFor("the recommend page", () -> HomeMMKV.get().getObject("RecommendDto") != null);
        // The spinner is turned on first, then the private refresh listener is read by reflection,
        // since SwipeRefreshLayout has no getter for it, and called; isRefreshing turning false
        // afterwards shows the handler stopped the spinner.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, SwipeRefreshLayout.class, "mListener")).onRefresh();
        waitFor("the page fetched again", () -> !refresh.isRefreshing() && HomeMMKV.get().getObject("RecommendDto") != null);
    }

    @Test
    public void searchFindsScenicSpotsByName() throws Exception {
        openHome();
        home.requireView().findViewById(R.id.search_layout).performClick();
        Intent started = nextStarted();
        assertEquals(SearchCountryActivity.class.getName(), started.getComponent().getClassName());
        SearchCountryActivity search = open(started);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("博物");
        // onEditorAction with the search action runs the same listener as the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_result);
        waitFor("the results", () -> results.getAdapter().getItemCount() == 2);
        home.requireView().findViewById(R.id.img_history).performClick();
        assertEquals("a screen of the larger app: its route is lost, nothing opens", null, nextStarted());
    }

    @Test
    public void messagesAskForLoginFirstAndReadingThemClearsTheRedDot() throws Exception {
        openHome();
        // Tapped while signed out, the downloads button opens login, whose path extra carries the
        // downloads route.
        home.requireView().findViewById(R.id.img_dowload).performClick();
        Intent downloadsFirst = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), downloadsFirst.getComponent().getClassName());
        assertEquals("/User/path/DownloadActivity", downloadsFirst.getStringExtra("path"));
        home.requireView().findViewById(R.id.img_news).performClick();
        Intent toLogin = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        // Password sign-in from the messages prompt is expected to go straight on to the message
        // screen, which is the next started intent.
        signInWithPassword(open(toLogin));
        MessageActivity_New groups = open(nextStarted());
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Visiting the mine tab stores the user center data; back on home, the unread dot is
        // expected to show.
        tabs.setCurrentTabByTag("mine");
        waitFor("the user's page", () -> UserMMKV.get().getObject("UserCenterDto") != null);
        tabs.setCurrentTabByTag("home");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.msgRedPointView).getVisibility());

        MsgListAdapter adapter = (MsgListAdapter) ((RecyclerView) groups.findViewById(R.id.rv)).getAdapter();
        waitFor("the message groups", () -> adapter.getData().size() == 4);
        // The group at position 1 starts with one unread message.
        assertEquals("1", adapter.getItem(1).getNo_read_count());
        // Opening groups 1 and 2 and waiting until their messages load is what clears the unread
        // count checked below.
        for (int row : new int[]{1, 2}) {
            adapter.getOnItemClickListener().onItemClick(adapter, null, row);
            MessageActivity_New messages = open(nextStarted());
            RecyclerView list = messages.findViewById(R.id.rv);
            waitFor("the group's messages", () -> list.getAdapter().getItemCount() > 0);
        }
        waitFor("the counters reloaded while the home tab shows", () -> "0".equals(((UserCenterDto) UserMMKV.get().getObject("UserCenterDto")).member_data.msg_count));
        // Switching away and back makes the home tab re-read the counter and hide the dot.
        tabs.setCurrentTabByTag("passport");
        tabs.setCurrentTabByTag("home");
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.msgRedPointView).getVisibility());
    }
}
