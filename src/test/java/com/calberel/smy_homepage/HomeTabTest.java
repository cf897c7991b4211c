package com.calberel.smy_homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calberel.project.AppTestSupport;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.smy_homepage.adapter.HomeTitleAdapter;
import com.calberel.smy_homepage.ui.fragment.HomeFragmentKotlin;

import org.junit.Test;

/** The main screen's home tab. */
public class HomeTabTest extends AppTestSupport {

    @Test
    public void homeTabShowsTheServerTitlesInOrder() throws Exception {

        MainActivity main = launch(MainActivity.class);
        waitFor("the home tab", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        RecyclerView titles = home.requireView().findViewById(R.id.titleRv);
        HomeTitleAdapter adapter = (HomeTitleAdapter) titles.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            names.append(adapter.getData().get(i).getTitle()).append(' ');
        }
        assertEquals("推荐 讲解 文博 学堂 视频 FM 导游园地 金牌说 ", names.toString());
    }
}
