/*
 * Covers the recommend page of the home tab: the header sections filled from the recommend data,
 * the album waterfall that pages on load-more, taps on a channel and a banner, and the tab strips
 * inside two headers that reload their lists. openRecommend opens the page and stores it and its
 * list in fields that header() and the tests read, so each test calls it first. Most listeners are
 * kept in private fields of the fragment or of library widgets, so they are read through field()
 * and called directly.
 */
package com.calberel.smy_homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bratetra.basecomponet.mmkv.MainMMKV;

import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_basemodule.widght.adapter.ProgramRecAdapter;
import com.calberel.smy_homepage.ui.fragment.RecommendFragment;
import com.calberel.uiframework.banner.BannerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;

/** The home tab's recommend page: headers from the recommend data, the paged album waterfall. */
public class RecommendTest extends HomeTestSupport {

    /**
     * Set by openRecommend and read by header() and the tests.
     */
    private RecommendFragment recommend;
    private SwipeRecyclerView list;

    private void openRecommend() throws Exception {
        openHome();
        recommend = showPage(RecommendFragment.class, "推荐");
        list = recommend.requireView().findViewById(R.id.recyclerView);
        // The list's own adapter is polled here; the album adapter's count of 10 for the first
        // page is checked separately in the waterfall test.
        waitFor("the first waterfall page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 12);
    }

    /** The view of the header the recommend page keeps in that field. */
    private View header(String name) throws Exception {
        // Each header is a helper object kept in a private fragment field named by the caller,
        // with its view in a field called headerView.
        Object header = field(recommend, RecommendFragment.class, name);
        Class<?> type = header.getClass();
        // headerView may be declared on a superclass, so the class chain is climbed until a class
        // declares it; field() throws NoSuchFieldException for each class that does not.
        while (true) {
            try {
                return (View) field(header, type, "headerView");
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    @Test
    public void headersShowTheRecommendData() throws Exception {
        openRecommend();
        waitFor("the banner", () -> ((BannerLayout) recommend.requireView().findViewById(R.id.banner_layout)) != null
                && ((BannerLayout) recommend.requireView().findViewById(R.id.banner_layout)).getAdapter() != null);
        // The banner adapter is expected to hold two slides.
        assertEquals(2, ((BannerLayout) recommend.requireView().findViewById(R.id.banner_layout)).getAdapter().getCount());
        RecyclerView channels = recommend.requireView().findViewById(R.id.rec_type);
        assertEquals(5, channels.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) header("mCommentatorHeader").findViewById(R.id.rec_super_guider)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) header("mGoldSayHeader").findViewById(R.id.rec_list)).getAdapter().getItemCount());
        // With this data the hot-list header keeps its ad banner hidden.
        assertEquals(View.GONE, header("mHotListHeader").findViewById(R.id.adBanner).getVisibility());
        // The position ads must be stored before the refresh below, after which the commentator
        // header's ad strip is expected to turn visible.
        waitFor("the position ads", () -> MainMMKV.get().getObject("position_advertisement") != null);
        // The refresh listener is private to SwipeRefreshLayout, so it is read through field() and
        // called as a pull would.
        SwipeRefreshLayout refresh = home.requireView().findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, SwipeRefreshLayout.class, "mListener")).onRefresh();
        View adStrip = header("mCommentatorHeader").findViewById(R.id.adBanner);
        waitFor("the guiders' ad strip", () -> adStrip.getVisibility() == View.VISIBLE);
    }

    @Test
    public void waterfallPagesAppendUntilAShortPage() throws Exception {
        openRecommend();
        ProgramRecAdapter albums = (ProgramRecAdapter) field(recommend, RecommendFragment.class, "programRecAdapter");
        // The first page holds 10 albums.
        assertEquals(10, albums.getItemCount());
        // The load-more listener is private to SwipeRecyclerView, so it is read by reflection and
        // called as a scroll to the end would.
        SwipeRecyclerView.LoadMoreListener more = (SwipeRecyclerView.LoadMoreListener) field(list, SwipeRecyclerView.class, "mLoadMoreListener");
        more.onLoadMore();
        waitFor("page 2", () -> albums.getItemCount() == 20);
        // Page 2 brought a full 10 (10 to 20), so the list still reports more to load.
        assertTrue((Boolean) field(list, SwipeRecyclerView.class, "mHasMore"));
        more.onLoadMore();
        waitFor("page 3", () -> albums.getItemCount() == 25);
        // Page 3 brought only 5 (20 to 25); a page shorter than 10 ends the paging and mHasMore
        // turns false.
        assertFalse("a short page is the last", (Boolean) field(list, SwipeRecyclerView.class, "mHasMore"));
    }

    @Test
    public void channelAndBannerTapsOpenTheirPages() throws Exception {
        openRecommend();
        RecyclerView channels = recommend.requireView().findViewById(R.id.rec_type);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) channels.getAdapter();
        // Channel position 1 is expected to open a web page whose url ends in the vr path.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent vr = nextStarted();
        assertEquals(WebActivity.class.getName(), vr.getComponent().getClassName());
        assertTrue(vr.getStringExtra("url").endsWith("h5/vr"));
        // The banner click listener is private to BannerLayout.Adapter, so it is read through
        // field() and called for slide 1, the second banner.
        BannerLayout banner = recommend.requireView().findViewById(R.id.banner_layout);
        ((BannerLayout.OnBannerItemClickListener) field(banner.getAdapter(), BannerLayout.Adapter.class, "listener")).onItemClick(1);
        Intent event = nextStarted();
        assertTrue("the main screen opens the banner's page", event.getStringExtra("url").endsWith("h5/event/museum_night"));
    }

    @Test
    public void regionAndExhibitionTabsReloadTheirLists() throws Exception {
        openRecommend();
        View week = header("mRecommendWeekHeader");
        RecyclerView scenic = week.findViewById(R.id.rec_scenic);
        waitFor("this week's spots", () -> scenic.getAdapter().getItemCount() == 2);
        RecyclerView regions = week.findViewById(R.id.rec_title);
        BaseQuickAdapter<?, ?> tabs = (BaseQuickAdapter<?, ?>) regions.getAdapter();
        // The same view, given the tvcate id, is reused for the child clicks on both tab strips
        // below.
        View foreign = new View(main);
        foreign.setId(R.id.tvcate);
        // Tab 1 of the region strip is expected to reload the spots with foreign ones, checked by
        // the first item's name.
        tabs.getOnItemChildClickListener().onItemChildClick(tabs, foreign, 1);
        waitFor("the foreign spots", () -> "卢浮宫".equals(((com.calberel.smy_homepage.dto.HomeRecommendScenicDto.Items)
                ((BaseQuickAdapter<?, ?>) scenic.getAdapter()).getItem(0)).name));

        View exhibitions = header("mExhibitionHeader");
        RecyclerView shows = exhibitions.findViewById(R.id.rec_album_rec);
        waitFor("the current exhibitions", () -> shows.getAdapter() != null && shows.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> kinds = (BaseQuickAdapter<?, ?>) ((RecyclerView) exhibitions.findViewById(R.id.rec_title)).getAdapter();
        // Tab 1 of the exhibition strip is expected to swap the two current exhibitions for one
        // coming exhibition.
        kinds.getOnItemChildClickListener().onItemChildClick(kinds, foreign, 1);
        waitFor("the coming exhibitions", () -> shows.getAdapter().getItemCount() == 1);
    }
}
