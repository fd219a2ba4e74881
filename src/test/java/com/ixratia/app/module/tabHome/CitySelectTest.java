/*
 * Checks the local channel's city switch from the home screen opened through the splash. The "城市"
 * channel must be a HomeStationFragment whose feed holds the Beijing title, not the Shanghai one,
 * under a header naming 北京. Tapping the header's switch records an intent for CitySelectActivity,
 * which is built by hand, shows 北京 as current and finishes with RESULT_OK when 上海 is tapped. That
 * result is handed back to the main activity, and the same list must then show the Shanghai title
 * instead.
 */
package com.ixratia.app.module.tabHome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.fragment.HomeStationFragment;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local channel names its city and shows its feed; picking another city from its header shows that city's feed instead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class CitySelectTest {

    /**
     * One title expected only in Beijing's feed and one only in Shanghai's; the test tells the two
     * feeds apart by them.
     */
    static final String BEIJING = "大模型进入企业：三家公司的落地账本", SHANGHAI = "一杯咖啡的价格战还能打多久";

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Runs before each test, after the class-wide start.
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void pickCityShowsItsFeed() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        // Returns the channel's RecyclerView; the same list object is polled again after the city
        // changes.
        RecyclerView list = HomeTestSupport.showChannel(news, "城市");
        assertTrue(HomeTestSupport.page(news) instanceof HomeStationFragment);
        List<String> shown = HomeTestSupport.shownTexts(list);
        assertTrue(shown.toString(), shown.contains(BEIJING));
        assertFalse(shown.contains(SHANGHAI));
        assertTrue("the header names the current city", shown.contains("北京"));

        HomeTestSupport.textView(list, "切换城市").performClick();
        // Null here means the header tap started nothing of CitySelectActivity's class.
        Intent pick = AppTestSupport.nextStarted(main, CitySelectActivity.class);
        assertNotNull("the header opens the city list", pick);
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        assertEquals("北京", ((TextView) cities.findViewById(R.id.city_select_default_name_tv)).getText().toString());
        RecyclerView grid = cities.findViewById(R.id.city_select_recycler_view);
        // The city grid loads asynchronously; waits until 上海 can be found as a view or among the
        // shown texts.
        AppTestSupport.waitFor(() -> HomeTestSupport.textView(grid, "上海") != null || HomeTestSupport.shownTexts(grid).contains("上海"));
        HomeTestSupport.textView(grid, "上海").performClick();
        // Picking a city finishes the screen at once with its result set.
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // Robolectric does not pass results between hand-built activities, so the picker's result
        // intent is delivered to main as the reply to the pick intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        // The feed reloads after the result; waits for the Shanghai title, then checks the Beijing
        // one is gone.
        AppTestSupport.waitFor(() -> HomeTestSupport.shownTexts(list).contains(SHANGHAI));
        assertFalse(HomeTestSupport.shownTexts(list).contains(BEIJING));
    }
}
