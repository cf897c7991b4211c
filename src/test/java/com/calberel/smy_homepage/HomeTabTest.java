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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calberel.smy_basemodule.ui.activity.SearchCountryActivity;
import com.calberel.smy_homepage.adapter.HomeTitleAdapter;
import com.calberel.smy_homepage.adapter.bean.HomeTitleBean;
import com.calberel.smy_homepage.mmkv.HomeMMKV;
import com.calberel.smy_homepage.ui.widget.TitleMenuDialog;
import com.calberel.uiframework.widget.MyViewPager;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The main screen's home tab: titles, title menu, pull to refresh, search. */
public class HomeTabTest extends HomeTestSupport {

    private String titles() {
        HomeTitleAdapter adapter = (HomeTitleAdapter) ((RecyclerView) home.requireView().findViewById(R.id.titleRv)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (HomeTitleBean title : adapter.getData()) {
            names.append(title.getTitle()).append(title.isSelect() ? "* " : " ");
        }
        return names.toString().trim();
    }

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
        menuAdapter.getOnItemClickListener().onItemClick(menuAdapter, null, 5);
        idle();
        assertEquals(5, ((MyViewPager) home.requireView().findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse("the menu closes", menu.isShow());

        openTitleMenu();
        List<HomeTitleBean> order = menuAdapter.getData();
        Collections.swap(order, 1, 7);
        menu.dragEnded();
        idle();
        assertEquals("推荐 金牌说 文博 学堂 视频 FM* 导游园地 讲解", titles());
        assertNotNull(HomeMMKV.get().getObject("HomeTitleEntity"));

        openHome();
        assertEquals("the saved order on the next start", "推荐* 金牌说 文博 学堂 视频 FM 导游园地 讲解", titles());
    }

    @Test
    public void pullToRefreshReloadsTheShownPageAndStopsTheSpinner() throws Exception {
        openHome();
        SwipeRefreshLayout refresh = home.requireView().findViewById(R.id.refreshLayout);
        waitFor("the recommend page", () -> HomeMMKV.get().getObject("RecommendDto") != null);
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
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_result);
        waitFor("the results", () -> results.getAdapter().getItemCount() == 2);
        home.requireView().findViewById(R.id.img_history).performClick();
        assertEquals("a screen of the larger app: its route is lost, nothing opens", null, nextStarted());
    }
}
