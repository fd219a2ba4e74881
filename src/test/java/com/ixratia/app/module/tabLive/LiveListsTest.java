/*
 * Tests for the AuVi list screens opened through UriRouter. routeShows lets the router start
 * whatever activity a route maps to from a plain host. It loads that activity class by name from
 * the intent's component and polls the decor view until every expected text from the stub server
 * shows. One test follows a live-column row to its column screen from the row's title. Another
 * drives LiveAdapter directly in a bare RecyclerView with no server, checking that replacing head
 * rows with fewer rows lays out only the new ones.
 */
package com.ixratia.app.module.tabLive;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.ui.live.column.LiveColumnActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The AuVi list pages reached by route: all notices, all live columns, weekly hot videos and the live "dry goods" page. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        // MiscTestSupport.prepare sets up the shared device and session state these screens need
        // before each test.
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** Opens the screen the route starts and waits until it shows every given text from the server's store. */
    @SuppressWarnings("unchecked")
    private static void routeShows(String route, String... texts) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Passing the route as the message names the route that started no screen.
        assertNotNull(route, intent);
        // The route decides the screen, so its class is found by name instead of being fixed in
        // the test.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
        try {
            // All texts must show in the same poll; a text that is still missing keeps the wait
            // going.
            AppTestSupport.waitFor(() -> {
                for (String t : texts) {
                    if (!MiscTestSupport.shows(root, t)) return false;
                }
                return true;
            });
        } catch (AssertionError e) {
            // On timeout the error is rethrown with every text the screen did show, so the failure
            // shows what loaded instead of the expected text.
            throw new AssertionError(route + " shows " + MiscTestSupport.texts(root), e);
        }
    }

    @Test
    public void noticesColumnsWeeklyHotAndDryGoodsListTheServersItems() throws Exception {
        routeShows("live_notice_list", "机器人量产之路直播访谈");
        routeShows("live_column_list", "早间新闻", "创业访谈", "出海笔记");
        routeShows("list_weekhot", "三分钟看懂大模型", "走进机器人工厂");
        routeShows("detail_live_dry", "直播干货");
    }

    private static View textView(View v, String text) {
        // contentEquals compares the CharSequence as it stands, so styled text matches without
        // being turned into a String first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The search is depth-first in child order and returns the first match, or null when the
        // text is nowhere under the view.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A row of all live columns opens its column when the reader taps its title (the tap goes up to the row's click target). */
    @Test
    @SuppressWarnings("unchecked")
    public void aLiveColumnRowOpensItsColumnFromItsTitle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "live_column_list");
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity list = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        View root = list.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> textView(root, "创业访谈") != null);
        View tapped = textView(root, "创业访谈");
        while (!tapped.isClickable()) tapped = (View) tapped.getParent();
        // Waits out the app's double-tap guard, so an earlier click does not cause this one to be
        // ignored.
        MiscTestSupport.pastDoubleTapGuard();
        // The tap goes to the nearest clickable ancestor of the title, since the title TextView is
        // not clickable itself.
        tapped.performClick();
        Intent column = shadowOf(list).getNextStartedActivity();
        assertNotNull("the tapped row opens a screen", column);
        assertEquals(LiveColumnActivity.class.getName(), column.getComponent().getClassName());
        // The column screen gets the column's id under _ID, matching that column in the stub
        // server's store.
        assertEquals("602", column.getStringExtra("_ID"));
    }

    /**
     * Builds n blank items whose only set field is type 3; the adapter test uses them only for
     * counts.
     */
    private static List<CommonItem> spaces(int n) {
        List<CommonItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            CommonItem item = new CommonItem();
            item.type = 3;
            items.add(item);
        }
        return items;
    }

    /** A refresh of the live page's head rows that brings fewer rows than it replaces lays the list out with the new rows. */
    @Test
    public void aHeadRefreshWithFewerRowsLaysOutTheNewRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        LiveAdapter adapter = new LiveAdapter(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        // Five rows are set and laid out first, so there are existing views for the refresh to
        // replace.
        adapter.setList(spaces(5));
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        // Measure and layout are run by hand at the screen size, since nothing drives a layout
        // pass here.
        list.layout(0, 0, 360, 720);

        // insertItems with two items replaces the five head rows, as the count below shows.
        adapter.insertItems(spaces(2));
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 720);
        assertEquals(2, list.getLayoutManager().getItemCount());
        // Both the adapter count and the laid-out children must be two, so no view left from the
        // five old rows may remain.
        assertEquals(2, list.getChildCount());
    }
}
