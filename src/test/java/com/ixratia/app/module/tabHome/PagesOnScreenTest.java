/*
 * Walks from the splash into a Home channel, the Discover tab or the top icon, taps as a reader
 * would, and builds each started detail screen from its recorded intent. It then checks the
 * screen's key views with assertOnScreen: shown, sized above zero and inside the window. Each test
 * starts the audio service in setup and stops it in teardown through the controller kept in a
 * field. The shared server is started once for the class.
 */
package com.ixratia.app.module.tabHome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.article.RecommendTodayActivity;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.tabHome.fragment.RecommendTodayDateSelectDialogFragment;
import com.ixratia.app.module.tabHome.hotlist.HmAllHotListActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Pages reached from Home and Discover give their key views room on screen: the newsflash text the list's width, the
 * video its player and list, the moment its text, comments and input bar, the city picker its cities, today's picks
 * its date row and share icon (and the date picker its buttons side by side), the full hot list its list uncovered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class PagesOnScreenTest {

    /**
     * Kept from setup to teardown so that stop gets the same application and controller that start
     * used.
     */
    private Application app;
    private ServiceController<KRAudioService> audio;

    @BeforeClass
    public static void server() {
        // One server for the class; every splash, channel and detail request in these tests goes
        // to it.
        AppTestSupport.start();
    }

    @Before
    public void device() {
        MiscTestSupport.prepare(); // no screens left from another test: the splash opens the main screen
        app = RuntimeEnvironment.getApplication();
        audio = AudioServiceHost.start(app); // the detail screens bind the audio service
    }

    @After
    public void reset() throws Exception {
        // Stops the service before AppTestSupport.reset, using the controller returned by start.
        AudioServiceHost.stop(app, audio);
        AppTestSupport.reset();
    }

    /** The view is shown with a size, and lies inside its window. */
    static void assertOnScreen(String what, View v) {
        // A missing view fails here with just its label, before any size is read.
        assertNotNull(what, v);
        View root = v.getRootView();
        int[] p = new int[2];
        // Fills p with the view's x and y relative to its window, the same frame as the root's
        // size.
        v.getLocationInWindow(p);
        // The message gives the position and both sizes, for example "the player at 0,0 1080x600
        // in 1080x2160".
        String at = what + " at " + p[0] + "," + p[1] + " " + v.getWidth() + "x" + v.getHeight() + " in " + root.getWidth() + "x" + root.getHeight();
        // isShown needs the view and all its ancestors visible and attached; a zero width or
        // height fails even if it is visible.
        assertTrue(at, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        // Horizontally the whole view must fit. Vertically only its top must lie above the root's
        // bottom, so with a 2160-high root a view at y 2000 and 400 high passes, while one at y
        // 2160 fails.
        assertTrue(at, p[0] >= 0 && p[1] >= 0 && p[0] + v.getWidth() <= root.getWidth() && p[1] < root.getHeight());
    }

    /**
     * Takes the intent that from last sent to start screen and fails with "opens <name>" if there
     * is none. It then builds and sets up the activity and idles, so posted work has run before
     * any checks.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        Intent next = AppTestSupport.nextStarted(from, screen);
        assertNotNull("opens " + screen.getSimpleName(), next);
        T shown = Robolectric.buildActivity(screen, next).setup().get();
        AppTestSupport.idle();
        return shown;
    }

    /** The list row holding the view. */
    static View row(View inRow) {
        // Precondition: inRow sits somewhere below a RecyclerView. The loop climbs parents until
        // the parent is the list, and returns that direct child, the row.
        View v = inRow;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void newsflashTextTakesTheListWidth() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        // showChannel returns only once the 快讯 list has more than one row.
        RecyclerView flashes = HomeTestSupport.showChannel(HomeTestSupport.news(main), "快讯");
        HomeTestSupport.shownTexts(flashes);
        HomeTestSupport.textView(flashes, "星河科技完成新一轮融资").performClick(); // the first tap unfolds the flash
        // Waits past the double-tap guard so the second click is not dropped as part of the first.
        MiscTestSupport.pastDoubleTapGuard();
        // Unfolding changes the rows, so the list is laid out again before textView looks for the
        // title.
        HomeTestSupport.shownTexts(flashes);
        HomeTestSupport.textView(flashes, "星河科技完成新一轮融资").performClick();
        NewsFlashDetailActivity detail = open(main, NewsFlashDetailActivity.class);
        View list = detail.findViewById(R.id.fl_content);
        // The detail's content arrives later; the wait ends when the title is shown inside
        // fl_content.
        AppTestSupport.waitFor(() -> HomeTestSupport.textView(list, "星河科技完成新一轮融资") != null);
        AppTestSupport.idle();
        View title = HomeTestSupport.textView(list, "星河科技完成新一轮融资");
        assertOnScreen("the flash's title", title);
        // With a 1080-wide list the title must be wider than 540.
        assertTrue("the header spans the list, " + title.getWidth() + " of " + list.getWidth(), title.getWidth() > list.getWidth() / 2);
    }

    @Test
    public void videoShowsItsPlayerAboveItsList() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        RecyclerView recommend = HomeTestSupport.showChannel(HomeTestSupport.news(main), "推荐");
        // The guard lets the card tap below count after the earlier taps of the setup.
        MiscTestSupport.pastDoubleTapGuard();
        HomeTestSupport.shownTexts(recommend);
        View card = null;
        // Keeps the last child whose texts include the video's title; the list was laid out just
        // above, so its children are bound.
        for (int i = 0; i < recommend.getChildCount(); i++)
            if (HomeTestSupport.texts(recommend.getChildAt(i)).contains("三分钟看懂大模型")) card = recommend.getChildAt(i);
        card.performClick();
        VideoDetailActivity detail = open(main, VideoDetailActivity.class);
        View player = detail.findViewById(R.id.chang_height_head_view);
        View list = detail.findViewById(R.id.fl_content);
        AppTestSupport.waitFor(() -> HomeTestSupport.textView(list, "三分钟看懂大模型") != null);
        AppTestSupport.idle();
        assertOnScreen("the player", player);
        // In a root 2160 high, the player must be under 1080 high, which leaves room for the list.
        assertTrue("the player leaves room, " + player.getHeight(), player.getHeight() < player.getRootView().getHeight() / 2);
        assertOnScreen("the list", list);
        assertOnScreen("the video's title", HomeTestSupport.textView(list, "三分钟看懂大模型"));
        // The bottom bar is checked on the same screen after the player and the list.
        assertOnScreen("the bottom bar", detail.findViewById(R.id.content_bottom_view));
    }

    @Test
    public void momentShowsItsTextCommentsAndInputBar() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        ((ViewGroup) main.findViewById(R.id.main_tab_ll)).getChildAt(2).performClick(); // the third tab, Discover
        View root = main.getWindow().getDecorView();
        // Waits until a short-content card's comment area is shown anywhere under the main
        // window's decor view.
        AppTestSupport.waitFor(() -> MiscTestSupport.shown(root, R.id.item_common_short_content_comment_ll) != null);
        View inCard = MiscTestSupport.shown(root, R.id.item_common_short_content_comment_ll);
        MiscTestSupport.pastDoubleTapGuard();
        // row climbs from the comment area to the whole card, which is the clickable row.
        row(inCard).performClick(); // the moment's card
        ShortContentDetailActivity detail = open(main, ShortContentDetailActivity.class);
        TextView text = detail.findViewById(R.id.ctv_short_content);
        // The moment's text is filled later; an empty text would fail the size check.
        AppTestSupport.waitFor(() -> text.getText().length() > 0);
        AppTestSupport.idle();
        assertOnScreen("the moment's text", text);
        assertOnScreen("the comment list", detail.findViewById(R.id.fl_content));
        // The input is looked up inside the bottom bar, so a view with the same id elsewhere
        // cannot match.
        assertOnScreen("the input bar", detail.findViewById(R.id.content_bottom_view).findViewById(R.id.input));
    }

    @Test
    public void cityPickerListsTheCities() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        // The 城市 channel's list carries the 切换城市 entry that opens the picker.
        RecyclerView local = HomeTestSupport.showChannel(HomeTestSupport.news(main), "城市");
        HomeTestSupport.shownTexts(local);
        HomeTestSupport.textView(local, "切换城市").performClick();
        CitySelectActivity cities = open(main, CitySelectActivity.class);
        RecyclerView grid = cities.findViewById(R.id.city_select_recycler_view);
        // Waits for the city adapter's items before the grid and 上海 are checked.
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        AppTestSupport.idle();
        assertOnScreen("the city list", grid);
        assertOnScreen("a city", HomeTestSupport.textView(grid, "上海"));
    }

    @Test
    public void todaysPicksShowTheDateRowAndThePickerButtons() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        // The current tab's fragment is Home, whose top icon opens today's picks.
        Fragment home = main.presenter().fragments.get(main.presenter().currentIndex);
        AppTestSupport.waitFor(() -> home.getView() != null);
        // Opening the screen happens in open, which builds it from the recorded intent.
        home.getView().findViewById(R.id.home_index_top_operate_iv).performClick();
        RecommendTodayActivity today = open(main, RecommendTodayActivity.class);
        assertOnScreen("the date row", today.findViewById(R.id.recommend_today_select_date_ll));
        assertOnScreen("the share icon", today.findViewById(R.id.recommend_today_share_iv));
        assertOnScreen("the list", today.findViewById(R.id.recommend_today_content_fl));

        // Tapping the date row shows the picker, which is found by its class name used as the tag.
        today.findViewById(R.id.recommend_today_select_date_ll).performClick();
        AppTestSupport.idle();
        RecommendTodayDateSelectDialogFragment picker = (RecommendTodayDateSelectDialogFragment) today.getSupportFragmentManager()
                .findFragmentByTag(RecommendTodayDateSelectDialogFragment.class.getName());
        View cancel = picker.getDialog().findViewById(R.id.recommend_today_select_cancel_tv);
        View confirm = picker.getDialog().findViewById(R.id.recommend_today_select_confirm_tv);
        assertOnScreen("取消", cancel);
        assertOnScreen("确定", confirm);
        int[] c = new int[2], k = new int[2];
        cancel.getLocationInWindow(c);
        confirm.getLocationInWindow(k);
        // Same top y means the two buttons share a row.
        assertEquals("取消 and 确定 share a row", c[1], k[1]);
        // The right edge of 取消 must not pass the left of 确定: with cancel at x 100 and 300 wide,
        // confirm must start at 400 or later.
        assertTrue("取消 left of 确定", c[0] + cancel.getWidth() <= k[0]);
    }

    @Test
    public void fullHotListIsNotLeftUnderTheLoadingLayer() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        RecyclerView hot = HomeTestSupport.showChannel(HomeTestSupport.news(main), "热榜");
        HomeTestSupport.shownTexts(hot);
        View more = null;
        // Keeps the last shown "more" among the laid-out rows.
        for (int i = 0; i < hot.getChildCount(); i++) { // the last section's "more" opens the full list
            View m = MiscTestSupport.shown(hot.getChildAt(i), R.id.item_hm_hot_more_ll);
            if (m != null) more = m;
        }
        // On failure, the message lists the hot list's texts.
        assertNotNull(HomeTestSupport.texts(hot).toString(), more);
        MiscTestSupport.pastDoubleTapGuard();
        more.performClick();
        HmAllHotListActivity all = open(main, HmAllHotListActivity.class);
        View pager = all.findViewById(R.id.all_hot_view_pager);
        // More than one child under the pager's list means rows have replaced any placeholder.
        AppTestSupport.waitFor(() -> HomeTestSupport.list(pager) != null && HomeTestSupport.list(pager).getChildCount() > 1);
        // Checked after rows exist: the loading layer must not still cover them.
        assertTrue("the loading layer is gone", !all.findViewById(R.id.layout_base_set).isShown());
        assertOnScreen("the list", pager);
    }
}
