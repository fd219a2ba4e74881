/*
 * Opens second-floor pages by their routes with UriRouter from a bare host activity, then builds
 * the started screen from the recorded intent. open waits until the content fragment's list shows
 * an expected title and returns the laid-out texts. The first two tests check which titles are
 * listed and which are not. The third recreates the finance page and counts FinancialInfoFragment
 * instances.
 */
package com.ixratia.app.module.tabHome;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.utils.UriRouter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The second floor's pages, opened by their routes: a floor's finance info (detail_nav) and an author's reports (detail_author_second), listed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SecondFloorPagesTest {

    @BeforeClass
    public static void server() {
        // One server for the class; the routed pages list their items from it.
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Runs before each test, so every route opens on the same device setup.
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        // Each test ends with AppTestSupport.reset, whatever page it opened.
        AppTestSupport.reset();
    }

    /** Floor 2 lists its own items (the newest articles' second, fourth, ...), not floor 1's. */
    @Test
    public void financeInfoListsItsFloor() throws Exception {
        // Waits for one floor-2 title, then checks for a second one and for the absence of a title
        // from another floor.
        List<String> shown = open("detail_nav?itemId=2", FinancialInfoActivity.class, R.id.financial_info_content_fl, "一杯咖啡的价格战还能打多久");
        assertTrue(shown.toString(), shown.contains("机器人公司的第一份量产订单"));
        assertFalse(shown.contains("大模型进入企业：三家公司的落地账本"));
    }

    /** An author's page lists that author's articles only. */
    @Test
    public void findReportListsTheAuthorsArticles() throws Exception {
        // The expected title marks the list as loaded; the last check rules out another author's
        // article.
        List<String> shown = open("detail_author_second?userId=101", FindReportActivity.class, R.id.financial_info_content_fl, "开源模型的商业化之路");
        assertTrue(shown.toString(), shown.contains("大模型进入企业：三家公司的落地账本"));
        assertFalse(shown.contains("一杯咖啡的价格战还能打多久"));
    }

    /** Turning the device keeps one list on floor 2's page instead of adding a second one over it. */
    @Test
    public void financeInfoKeepsOneListWhenTurned() throws Exception {
        // A plain Activity is enough to host the route; it only records the intent for
        // FinancialInfoActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_nav?itemId=2");
        ActivityController<FinancialInfoActivity> page = Robolectric.buildActivity(FinancialInfoActivity.class,
                AppTestSupport.nextStarted(host, FinancialInfoActivity.class)).setup();
        // recreate destroys and rebuilds the activity as a configuration change would, so its
        // fragment manager restores the fragments it held.
        page.recreate();
        AppTestSupport.idle();
        // Counts FinancialInfoFragment instances after the rebuild; exactly one passes.
        int lists = 0;
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FinancialInfoFragment) lists++;
        }
        assertEquals(1, lists);
    }

    /**
     * content is the id of the container holding the list fragment. The fragment is looked up
     * once, right after setup, and used through the waits.
     */
    static List<String> open(String route, Class<? extends AppCompatActivity> screen, int content, String expected) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        AppCompatActivity a = Robolectric.buildActivity(screen, AppTestSupport.nextStarted(host, screen)).setup().get();
        Fragment list = a.getSupportFragmentManager().findFragmentById(content);
        // Each poll lays the list out again through shownTexts, so rows bound since the last poll
        // are counted.
        AppTestSupport.waitFor(() -> list.getView() != null && HomeTestSupport.list(list.getView()) != null
                && HomeTestSupport.shownTexts(HomeTestSupport.list(list.getView())).contains(expected));
        RecyclerView rows = HomeTestSupport.list(list.getView());
        // Returns the texts after one more layout, which the tests search for titles.
        return HomeTestSupport.shownTexts(rows);
    }
}
