/*
 * Drives the channel menu end to end under Robolectric. Each test builds MainActivity from the
 * splash, taps the menu icon in NewsFragment, and rebuilds MenuActivity from the Intent that tap
 * recorded. It then works the channel grid, either by taps or by a synthetic long-press drag.
 * Results are checked in three places: the grid's shown texts, the locally stored FeedInfo rows
 * marked selected, and the titles of NewsFragment's pager adapter; the drag test also polls the
 * home API until the server's list agrees. Sleeps of 600 ms keep consecutive taps apart, so none
 * is merged with the one before it.
 */
package com.ixratia.app.module.tabHome.menu;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.SubnavListInfo;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel menu from the Home strip: add a channel, remove one in edit mode, tap one to jump there, drag one to another place; Home shows the new set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MenuTest {

    /**
     * Runs once, before any test of the class, so every test works against the same started
     * support environment.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    /**
     * Prepares the device state before each test.
     */
    @Before
    public void device() {
        HomeTestSupport.device();
    }

    /**
     * Resets shared app state after each test, so one test's channel changes and sign-ins do not
     * leak into the next.
     */
    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Taps the grid item that shows the given name. The result of shownTexts is dropped; only its
     * call comes before the lookup. findContainingItemView climbs from the label to the grid's
     * direct item view, so the click lands on the row rather than the text.
     */
    static void tap(RecyclerView grid, String name) throws Exception {
        HomeTestSupport.shownTexts(grid);
        View item = grid.findContainingItemView(HomeTestSupport.textView(grid, name));
        item.performClick();
        AppTestSupport.idle();
        Thread.sleep(600); // taps closer than 500 ms count as one
    }

    @Test
    public void menuIconShowsAtTheEndOfTheChannelStripAndOpensTheMenu() throws Exception {
        // The splash leads into MainActivity, and Home's news fragment holds both the channel
        // strip and the menu icon.
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        View icon = news.getView().findViewById(R.id.iv_nav_menu), strip = news.getView().findViewById(R.id.news_indicator);
        // The position checks below need a laid-out icon, so the test waits until layout has given
        // it a nonzero size.
        AppTestSupport.waitFor(() -> icon.getWidth() > 0 && icon.getHeight() > 0);
        assertTrue("the icon shows a picture", icon.isShown() && ((android.widget.ImageView) icon).getDrawable() != null);
        // getLocationInWindow fills [x, y]. The icon must share the strip's top y, and its left x
        // must equal the strip's left plus its width. For example, a strip at x = 0 that is 960 px
        // wide puts the icon at x = 960.
        int[] at = new int[2], stripAt = new int[2];
        icon.getLocationInWindow(at);
        strip.getLocationInWindow(stripAt);
        assertEquals("the icon sits in the strip's row", stripAt[1], at[1]);
        assertEquals("at its end", stripAt[0] + strip.getWidth(), at[0]);
        icon.performClick();
        // nextStarted returns the next Intent the activity started if it targets MenuActivity;
        // null fails the assertion.
        assertNotNull("a tap opens the channel menu", AppTestSupport.nextStarted(main, MenuActivity.class));
    }

    @Test
    public void addRemoveAndJumpToAChannel() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        news.getView().findViewById(R.id.iv_nav_menu).performClick();
        Intent next = AppTestSupport.nextStarted(main, MenuActivity.class);
        assertNotNull("the menu icon opens the channel menu", next);
        // setup() runs the create, start and resume steps with the recorded Intent, so the menu
        // gets the same extras the icon tap sent.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        RecyclerView grid = menu.findViewById(R.id.recyclerView_menu);
        // The grid fills asynchronously, so the test waits until an adapter is set and an
        // unselected channel is on screen.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && HomeTestSupport.shownTexts(grid).contains("出海"));

        Thread.sleep(600); // the menu icon tap was the last one
        tap(grid, "出海");   // an unselected channel joins the selected ones
        menu.findViewById(R.id.tv_edit).performClick(); // edit mode
        Thread.sleep(600);
        tap(grid, "音频");   // in edit mode, a selected one past the first three leaves them
        menu.findViewById(R.id.tv_edit).performClick(); // done: saved
        Thread.sleep(600);
        tap(grid, "科技");   // a selected one, outside edit mode: jump there and close
        // A tap on a selected channel outside edit mode must close the menu.
        assertTrue(menu.isFinishing());

        List<String> saved = new ArrayList<>();
        // Collects the names of stored channels marked selected, in stored order, as the reference
        // for the strip.
        for (FeedInfo f : FeedInfo.query()) if (f.selected) saved.add(f.subnavName);
        assertTrue(saved.toString(), saved.contains("出海"));
        assertFalse(saved.contains("音频"));
        AppTestSupport.idle();
        List<String> strip = new ArrayList<>();
        // Reads the strip's titles in page order. The equality below checks order as well as
        // membership.
        for (int i = 0; i < news.adapter.getCount(); i++) strip.add(news.adapter.getPageTitle(i).toString());
        assertEquals(saved, strip);
        // The strip's current page must be the channel tapped in the menu.
        assertEquals("科技", news.adapter.getPageTitle(news.getCurrentIndex()).toString());
    }

    /**
     * Keeps the input order and drops unselected entries; an empty list gives an empty result.
     */
    static List<String> selectedNames(List<FeedInfo> list) {
        List<String> out = new ArrayList<>();
        for (FeedInfo f : list) if (f.selected) out.add(f.subnavName);
        return out;
    }

    /**
     * Sends one touch event to the grid at grid coordinates. Every event of a gesture passes the
     * same down time, so the grid treats them as one gesture. The event is recycled after dispatch
     * because it is not used again. idleFor then advances the paused main looper by ms, so
     * timeouts and frames due in that span run.
     */
    static void touch(RecyclerView grid, long down, int action, float x, float y, long ms) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); // frames run: the grid lays the move out
    }

    @Test
    public void dragAChannelToAnotherPlace() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        news.getView().findViewById(R.id.iv_nav_menu).performClick();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, AppTestSupport.nextStarted(main, MenuActivity.class)).setup().get();
        RecyclerView grid = menu.findViewById(R.id.recyclerView_menu);
        // The test waits until the drag target is on screen, since its item view is looked up
        // below.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && HomeTestSupport.shownTexts(grid).contains("消费"));
        Thread.sleep(600);
        // Items can be dragged only in edit mode.
        menu.findViewById(R.id.tv_edit).performClick(); // edit mode
        AppTestSupport.idle();

        // long-press 视频 (past the three locked ones), then move right until it sits where 消费 was
        List<String> expected = selectedNames(FeedInfo.query());
        // The expected order takes the dragged channel out and puts it right after the target. For
        // example, [A, B, C, 视频, D, 消费, E] becomes [A, B, C, D, 消费, E]; 消费 is at index 4, so 视频 is
        // inserted at index 5, giving [A, B, C, D, 消费, 视频, E].
        expected.remove("视频");
        expected.add(expected.indexOf("消费") + 1, "视频");
        View from = grid.findContainingItemView(HomeTestSupport.textView(grid, "视频"));
        View to = grid.findContainingItemView(HomeTestSupport.textView(grid, "消费"));
        // The item view's left and top are relative to the grid, which is the coordinate space
        // that grid.dispatchTouchEvent expects; this is the centre of the dragged item.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        // The finger travels the distance between the two right edges, plus a quarter of an item
        // width, so it ends past the target's centre. For example, with from.left = 60, width =
        // 240 and to.right = 900, x = 180 and endX = 180 + 600 + 60 = 840.
        float endX = x + to.getRight() - from.getRight() + from.getWidth() / 4f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y, 700); // held past the long-press timeout
        // Twenty moves of 20 ms each. Step i sits at x + (endX − x)·i/20, so the last step lands
        // exactly on endX.
        for (int i = 1; i <= 20; i++) touch(grid, down, MotionEvent.ACTION_MOVE, x + (endX - x) * i / 20, y, 20);
        touch(grid, down, MotionEvent.ACTION_UP, endX, y, 20);
        AppTestSupport.idle();
        // Only the leading shown texts are compared, because unselected channels are listed after
        // the selected ones in the same grid.
        assertEquals(expected, HomeTestSupport.shownTexts(grid).subList(0, expected.size()));

        Thread.sleep(600);
        menu.findViewById(R.id.tv_edit).performClick(); // done: saved here and on the server
        // Leaving edit mode stores the new order locally right away.
        assertEquals(expected, selectedNames(FeedInfo.query()));
        // The server copy is updated asynchronously, so the test polls subnavList, blocking for
        // each response, until the names the server shows match the expected order.
        AppTestSupport.waitFor(() -> {
            SubnavListInfo remote = (SubnavListInfo) ApiFactory.homeApi().subnavList(1, 1, null, null)
                    .map(ResponseFilters.filterData()).toBlocking().first();
            List<String> names = new ArrayList<>();
            for (FeedInfo f : remote.getShowSubnavList()) names.add(f.subnavName);
            return expected.equals(names);
        });
        Thread.sleep(600);
        // Closing the menu must finish it and leave Home showing the reordered strip.
        menu.findViewById(R.id.iv_close).performClick();
        assertTrue(menu.isFinishing());
        AppTestSupport.idle();
        List<String> strip = new ArrayList<>();
        // Rebuilds the strip's titles after the close and compares them, in order, with the
        // dragged order.
        for (int i = 0; i < news.adapter.getCount(); i++) strip.add(news.adapter.getPageTitle(i).toString());
        assertEquals(expected, strip);
    }
}
