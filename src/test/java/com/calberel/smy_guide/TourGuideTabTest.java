/*
 * Exercises the tour-guide page of the home tab and the screens it opens: the row sequence, the
 * user header when signed out and signed in, the certification step before a course, the all-news
 * list with its paging, and the all-courses list. openTourGuide loads the page and stores its row
 * adapter in a field that types() and cardsOfRow read, so each test calls it first. Taps are made
 * by calling the adapters' listeners directly. The started intent is then read back with
 * nextStarted before open shows the target screen.
 */
package com.calberel.smy_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.course.ui.activity.CoursePlayActivity;
import com.calberel.smy_basemodule.ui.activity.WebActivity;
import com.calberel.smy_guide.adapter.TourGuideAdapter;
import com.calberel.smy_guide.bean.TourGuideBean;
import com.calberel.smy_guide.ui.TourGuideFragment;
import com.calberel.smy_guide.ui.course.AllCourseActivity;
import com.calberel.smy_guide.ui.trade.AllTradeActivity;
import com.calberel.smy_guide.viewmodel.TourGuideViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;

/** The home tab's tour-guide page and the industry news list. */
public class TourGuideTabTest extends MediaTestSupport {

    /**
     * Set by openTourGuide; types() and cardsOfRow read it, so they only work after that call.
     */
    private TourGuideAdapter rows;

    private TourGuideFragment openTourGuide() throws Exception {
        openHome();
        TourGuideFragment page = showPage(TourGuideFragment.class, "导游园地");
        rows = (TourGuideAdapter) ((RecyclerView) page.requireView().findViewById(R.id.rv)).getAdapter();
        // Waits for both data rows and at least one header, since the row helpers shift positions
        // by the header count.
        waitFor("the tour-guide rows", () -> rows.getData().size() > 0 && rows.getHeaderLayoutCount() > 0);
        return page;
    }

    /**
     * Joins each row's item type in order. The tests take a character's index in this string as
     * the row's position, which holds only while every type is one digit; for example, in
     * "12317141516" the '7' is at index 4, the fifth row.
     */
    private String types() {
        StringBuilder types = new StringBuilder();
        for (TourGuideBean row : rows.getData()) {
            types.append(row.getItemType());
        }
        return types.toString();
    }

    @Test
    public void pageRowsFollowTheServerSectionsUnderTheUserHeader() throws Exception {
        TourGuideFragment page = openTourGuide();
        assertEquals("12317141516", types());
        assertEquals("未登录", ((TextView) page.requireView().findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("去认证", ((TextView) page.requireView().findViewById(R.id.authTv)).getText().toString());
    }

    @Test
    public void theHeaderNamesTheSignedInUser() throws Exception {
        // Signing in comes before openTourGuide, so the header is built for that account.
        login("1001");
        TourGuideFragment page = openTourGuide();
        assertEquals("海边旅人", ((TextView) page.requireView().findViewById(R.id.userNameTv)).getText().toString());
    }

    /** The card adapter of a row, laid out on screen. */
    private BaseQuickAdapter<?, ?> cardsOfRow(TourGuideFragment page, int row) throws Exception {
        RecyclerView list = page.requireView().findViewById(R.id.rv);
        // Adapter positions count the header views first, so the data row is shifted by the header
        // count; scrolling to it first makes its view holder exist.
        list.scrollToPosition(row + rows.getHeaderLayoutCount());
        idle();
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, which is why
        // the scroll and idle come first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row + rows.getHeaderLayoutCount());
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) holder.itemView.findViewById(R.id.rv_inner)).getAdapter();
    }

    @Test
    public void aCourseForCertifiedGuidesOpensCertificationFirst() throws Exception {
        TourGuideFragment page = openTourGuide();
        // indexOf('7') is 4 for the asserted type string; the first card of that row is expected
        // to send a signed-out user to certification.
        BaseQuickAdapter<?, ?> wordCourses = cardsOfRow(page, types().indexOf('7'));
        // The listener is called directly with the adapter and position, so no item view is
        // passed.
        wordCourses.getOnItemClickListener().onItemClick(wordCourses, null, 0);
        Intent certification = nextStarted();
        // Certification is reached through an intent whose url extra ends in the auth path; no
        // screen is opened for it.
        assertTrue(certification.getStringExtra("url").endsWith("h5/tour_auth"));
        // indexOf('5') is 8; the first card of this row opens the course player with no
        // certification step.
        BaseQuickAdapter<?, ?> courses = cardsOfRow(page, types().indexOf('5'));
        courses.getOnItemClickListener().onItemClick(courses, null, 0);
        CoursePlayActivity course = open(nextStarted(CoursePlayActivity.class));
        // The course detail loads in the background, so its title is only read once getDetailBean
        // is filled.
        waitFor("the course", () -> course.getDetailBean() != null);
        assertEquals("带团技巧入门", course.getDetailBean().title);
    }

    @Test
    public void allNewsOpensTheNewsListWhoseRowsOpenTheArticle() throws Exception {
        openTourGuide();
        // lastIndexOf('1') is 9 in the asserted string, the last type-1 row; its child click opens
        // the full news list.
        int newsTitle = types().lastIndexOf('1');
        // The listener is called with a new view that has no id set.
        View all = new View(main);
        rows.getOnItemChildClickListener().onItemChildClick(rows, all, newsTitle);
        Intent started = nextStarted();
        assertEquals(AllTradeActivity.class.getName(), started.getComponent().getClassName());
        AllTradeActivity news = open(started);
        RecyclerView list = news.findViewById(R.id.rv);
        waitFor("the news", () -> list.getAdapter().getItemCount() == 3);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Position 2 is the third news item, whose article url is expected to end in the news path
        // with id 3.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 2);
        Intent article = nextStarted();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("h5/news/3"));
        // Page 2 is requested through the screen's own view model; the count dropping to 0 shows
        // that an empty page replaces the list rather than adding to it.
        new ViewModelProvider(news).get(TourGuideViewModel.class).getAllTradeData(2);
        waitFor("page 2, past the three", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void allRecommendedCoursesListTheCoursesOfThatKindWhoseRowsOpenTheCourse() throws Exception {
        openTourGuide();
        // indexOf("15") is 7, the type-1 row just before the type-5 course row; its child click
        // opens the list of courses of that kind.
        rows.getOnItemChildClickListener().onItemChildClick(rows, new View(main), types().indexOf("15"));
        Intent started = nextStarted();
        assertEquals(AllCourseActivity.class.getName(), started.getComponent().getClassName());
        AllCourseActivity courses = open(started);
        SwipeRecyclerView list = courses.findViewById(R.id.rv);
        // getOriginAdapter returns the adapter inside the SwipeRecyclerView wrapper, which counts
        // only the courses.
        waitFor("the courses", () -> list.getOriginAdapter().getItemCount() == 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("带团技巧入门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A real click on the row view goes through the list's own item listener, unlike the
        // direct listener calls above.
        row.performClick();
        Intent course = nextStarted();
        // The player is named as a string here; the course id travels as the string extra "id".
        assertEquals("com.bratetra.course.ui.activity.CoursePlayActivity", course.getComponent().getClassName());
        assertEquals("504", course.getStringExtra("id"));
    }
}
