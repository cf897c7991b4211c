/*
 * Checks that the gold-say page of the home tab shows its products as a pager of two swipeable
 * cards, that the second card shows the expected name and price, and that the cards are still
 * there after the activity is recreated. The page is reached through the shared helpers: openHome
 * builds the main screen and showPage switches the home pager to the titled page. The test then
 * polls the list adapter until its header is in place and reads the cards from that header.
 */
package com.calberel.smy_goldsay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calberel.smy_goldsay.adapter.GoldSayAdapter;
import com.calberel.smy_goldsay.ui.GoldRecommendFragment;
import com.calberel.smy_goldsay.ui.GoldSayFragment;
import com.calberel.smy_homepage.HomeTestSupport;

import org.junit.Test;

/** The home tab's gold-say page. */
public class GoldSayTabTest extends HomeTestSupport {

    @Test
    public void productsShowAsSwipeableCards() throws Exception {
        openHome();
        GoldSayFragment page = showPage(GoldSayFragment.class, "金牌说");
        GoldSayAdapter adapter = (GoldSayAdapter) ((RecyclerView) page.requireView().findViewById(R.id.rv)).getAdapter();
        // The card pager sits in the list's header, so it is only looked up once exactly one
        // header and one footer are attached.
        waitFor("the header with the products", () -> adapter.getHeaderLayoutCount() == 1 && adapter.getFooterLayoutCount() == 1);
        ViewPager cards = page.requireView().findViewById(R.id.vp);
        assertEquals(2, cards.getAdapter().getCount());
        cards.setCurrentItem(1);
        idle();
        // The pager adapter is asked for position 1 only after setCurrentItem and idle, so the
        // card's view has been created before its texts are read.
        Fragment second = (Fragment) cards.getAdapter().instantiateItem(cards, 1);
        assertEquals("西湖人文游", ((TextView) second.requireView().findViewById(R.id.nameTv)).getText().toString());
        assertEquals("¥159/人", ((TextView) second.requireView().findViewById(R.id.priceTv)).getText().toString());
        StringBuilder cardsKept = new StringBuilder();
        // recreate() rebuilds the activity as a rotation would; the restored fragment manager is
        // then scanned and every card fragment's name is joined into one string.
        for (Fragment card : mainScreen.recreate().get().getSupportFragmentManager().getFragments()) {
            if (card instanceof GoldRecommendFragment) {
                cardsKept.append(((TextView) card.requireView().findViewById(R.id.nameTv)).getText()).append(' ');
            }
        }
        assertTrue("the turned screen keeps the cards", cardsKept.toString().contains("西湖人文游"));
    }
}
