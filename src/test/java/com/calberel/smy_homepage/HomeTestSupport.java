/*
 * Shared setup for tests that start on the main screen's home tab, built on AppTestSupport's
 * waitFor and idle. openHome must run first: it builds and resumes MainActivity with Robolectric
 * and fills mainScreen, main and home, which showPage and indexOfTitle then read. showPage finds
 * an attached page fragment of the requested type and moves the home pager to the index of the
 * given title.
 */
package com.calberel.smy_homepage;

import androidx.fragment.app.Fragment;

import com.calberel.project.AppTestSupport;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.smy_homepage.ui.fragment.HomeFragmentKotlin;
import com.calberel.uiframework.widget.MyViewPager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Opens the main screen on its home tab. */
public abstract class HomeTestSupport extends AppTestSupport {
    /**
     * Kept so tests can recreate the activity, as a rotation would.
     */
    protected ActivityController<MainActivity> mainScreen;
    protected MainActivity main;
    protected HomeFragmentKotlin home;

    protected void openHome() throws Exception {
        // setup() runs create, start, post-create, resume and visible in order, so the views exist
        // when it returns.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // The home fragment is found under the tag "home" and may be added after setup returns,
        // hence the wait.
        waitFor("the home tab", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        home = (HomeFragmentKotlin) main.getSupportFragmentManager().findFragmentByTag("home");
        idle();
    }

    /** The home page of that type, shown in the pager, once its data is in. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F showPage(Class<F> type, String title) throws Exception {
        MyViewPager pager = home.requireView().findViewById(R.id.viewPager);
        // Only fragments the manager already holds are searched, so the page must exist before the
        // switch; the first one of the type wins, and none fails the test.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                // The pager index comes from the title's position, not from the fragment found.
                pager.setCurrentItem(indexOfTitle(title));
                idle();
                return (F) page;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    protected int indexOfTitle(String title) {
        com.calberel.smy_homepage.adapter.HomeTitleAdapter titles = (com.calberel.smy_homepage.adapter.HomeTitleAdapter)
                ((androidx.recyclerview.widget.RecyclerView) home.requireView().findViewById(R.id.titleRv)).getAdapter();
        // Titles are matched with equals; the first match's index is used as the pager index, and
        // an unknown title fails the test.
        for (int i = 0; i < titles.getData().size(); i++) {
            if (title.equals(titles.getData().get(i).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no title " + title);
    }

    /** A field of an object, for the listeners the library keeps to itself. */
    protected static Object field(Object owner, Class<?> declaring, String name) throws Exception {
        // getDeclaredField only sees fields declared on exactly that class, not inherited ones,
        // which is why callers name the declaring class.
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
