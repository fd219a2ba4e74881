/*
 * Drives the app from the splash into Home's channel pager, opens the channel menu and taps 商城
 * twice, so it is first added to the selected channels and then made the current page. It then
 * waits for the markets page's adapter to hold two rows of view type 133, and checks that tapping
 * a picture-card row starts KaiKeColumnActivity with 3001 in its extras. The server is started
 * once for the class, the device is prepared before each test, and AppTestSupport.reset runs after
 * each one.
 */
package com.ixratia.app.module.tabHome;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.module.tabHome.fragment.HomeCommonFragment;
import com.ixratia.app.module.tabHome.menu.MenuActivity;
import com.ixratia.app.module.tabHome.marktets.CommonMarketsOnlyImgHolder;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The markets (商城) channel, added from the channel menu: its page shows the shop's shelf as picture cards, and a card opens that column. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MarketsTest {

    @BeforeClass
    public static void server() {
        // One server for the whole class; the test's splash, menu and markets requests all go to
        // it.
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Runs before mainFromSplash, so the splash already reads the fixed ANDROID_ID and the
        // privacy popup property.
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Lays the grid out first so that the row carrying the name exists as a child. textView then
     * finds it, and findContainingItemView climbs from that text to its row before the click.
     */
    static void tap(RecyclerView grid, String name) throws Exception {
        HomeTestSupport.shownTexts(grid);
        grid.findContainingItemView(HomeTestSupport.textView(grid, name)).performClick();
        AppTestSupport.idle();
        Thread.sleep(600); // taps closer than 500 ms count as one
    }

    @Test
    public void marketsChannelShowsTheShopShelf() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        // The menu icon only records a start of MenuActivity, so the next line builds that screen
        // from the recorded intent.
        news.getView().findViewById(R.id.iv_nav_menu).performClick();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, AppTestSupport.nextStarted(main, MenuActivity.class)).setup().get();
        RecyclerView grid = menu.findViewById(R.id.recyclerView_menu);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && HomeTestSupport.shownTexts(grid).contains("商城"));
        // Leaves more than the 500 ms guard after the menu icon's click, so the first tap on 商城 is
        // not swallowed.
        Thread.sleep(600);
        tap(grid, "商城");   // joins the selected channels
        tap(grid, "商城");   // and, selected, is jumped to
        AppTestSupport.idle();
        // The title at the current index proves the second tap moved the pager onto the new
        // channel.
        assertEquals("商城", news.adapter.getPageTitle(news.getCurrentIndex()).toString());

        HomeCommonFragment page = (HomeCommonFragment) HomeTestSupport.page(news);
        // cards counts over the whole adapter, not only the laid-out children, so the wait ends
        // once the data is bound, even before layout.
        AppTestSupport.waitFor(() -> page.getView() != null && HomeTestSupport.list(page.getView()) != null
                && HomeTestSupport.list(page.getView()).getAdapter() != null && cards(HomeTestSupport.list(page.getView())) == 2);
        RecyclerView list = HomeTestSupport.list(page.getView());
        // Layout is needed here: until it runs the list has no children, and the holder search
        // below would find nothing.
        HomeTestSupport.shownTexts(list);
        View card = null;
        // The loop stops at the first child whose holder is a CommonMarketsOnlyImgHolder.
        for (int i = 0; i < list.getChildCount() && card == null; i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof CommonMarketsOnlyImgHolder) card = list.getChildAt(i);
        }
        assertNotNull("a picture card is shown", card);
        card.performClick();
        Intent next = AppTestSupport.nextStarted(main, KaiKeColumnActivity.class);
        assertNotNull("the card opens its column", next);
        // The extras' text is also the failure message, so a miss shows exactly what the card
        // sent.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("3001"));
    }

    /** Rows of the markets' picture template (133). */
    static int cards(RecyclerView list) {
        // Counts rows of type 133. For an adapter whose types are 1, 133, 7, 133, the count is 2.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 133) n++;
        return n;
    }
}
