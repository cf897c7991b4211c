/*
 * Opens the recommend page, taps its third channel and checks the painting gallery it starts. The
 * gallery list is expected to load three paintings. The second is bound into a fresh view holder
 * to check which texts fill in for missing fields, the hidden time, and the image's width and
 * height.
 */
package com.calberel.smy_homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calberel.smy_homepage.ui.activity.PaintingGalleryActivity;
import com.calberel.smy_homepage.ui.fragment.RecommendFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

/** The recommend page's "今日书画" channel opens the painting gallery. */
public class PaintingTest extends HomeTestSupport {

    @Test
    public void channelThreeOpensTheGalleryOfPaintings() throws Exception {
        openHome();
        RecommendFragment recommend = showPage(RecommendFragment.class, "推荐");
        RecyclerView channels = recommend.requireView().findViewById(R.id.rec_type);
        // The adapter may be set after the page shows, so both its presence and its count of five
        // are polled.
        waitFor("the channels", () -> channels.getAdapter() != null && channels.getAdapter().getItemCount() == 5);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) channels.getAdapter();
        // Position 2 is the third channel; the listener is called directly, so no item view is
        // passed.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 2);
        Intent intent = nextStarted();
        assertEquals(PaintingGalleryActivity.class.getName(), intent.getComponent().getClassName());
        PaintingGalleryActivity gallery = open(intent);
        RecyclerView list = gallery.findViewById(R.id.rv);
        waitFor("the paintings", () -> list.getAdapter().getItemCount() == 3);
        // The view holder is created and bound by hand, so the checks do not depend on the row
        // being laid out on screen.
        RecyclerView.ViewHolder cell = list.getAdapter().createViewHolder(list, 0);
        // Position 1 is the second painting, the one whose missing fields the assertion messages
        // name.
        list.getAdapter().bindViewHolder(cell, 1);
        assertEquals("no Chinese name: the title", "富春山居图", ((TextView) cell.itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("no author: the museum", "台北故宫博物院", ((TextView) cell.itemView.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.tv_time).getVisibility());
        View image = cell.itemView.findViewById(R.id.iv_painting);
        // Width and height are compared with each other rather than with a fixed number.
        assertEquals("a bad size gives a square", image.getLayoutParams().width, image.getLayoutParams().height);
    }
}
