/*
 * Drives the home screen's 推荐 page through its two-level pull header against the stub server, with
 * the server's second-floor switch set by each test and switched off again afterwards. Both tests
 * reach the main screen from the splash, open the header's second level directly, and wait for the
 * floor dialog fragment, tagged with its class name, to exist with a dialog. The first checks that
 * the server image replaces the loading cover, and that the collapse button removes the floor and
 * leaves the bottom tabs visible. The second turns the floor off between page load and pull, and
 * checks that the loading cover still goes away.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.stubserver.StubServer;
import com.scwang.smart.refresh.header.TwoLevelHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** With the server's second floor on, pulling 推荐 past refresh opens the second floor with the server's image; "back" closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SecondFloorTest {

    /**
     * Runs once for the whole class, before any test, so every test talks to the same started
     * backend.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        // Done in @After so the floor is off again even when an assertion failed midway, and the
        // next test starts from the same server state.
        StubServer.secondFloor(false);
        AppTestSupport.reset();
    }

    @Test
    public void pullingPastRefreshOpensTheSecondFloor() throws Exception {
        StubServer.secondFloor(true);
        MainActivity main = HomeTestSupport.mainFromSplash();
        // The stored second-floor setting must already name the server's image, showing the config
        // was fetched on the way from splash to main. The setting itself is the failure message.
        assertTrue(AppSettings.getSecondFloorConfig(), AppSettings.getSecondFloorConfig().contains("second_floor.png"));
        NewsFragment news = HomeTestSupport.news(main);
        HomeTestSupport.showChannel(news, "推荐");
        HomeRecommendFragment page = (HomeRecommendFragment) HomeTestSupport.page(news);
        // Looked up inside the page's own view, so the page must already have one when showChannel
        // returns.
        TwoLevelHeader header = page.getView().findViewById(R.id.index_two_level_header);

        // the pull is released past the floor: the header opens its second level
        header.openTwoLevel(true);
        String tag = HmRecommendSecondFloorDialogFragment2.class.getName();
        // Both conditions are needed because the fragment is added before its dialog exists, and
        // getDialog() returns null until the dialog is created. Casting and reading the dialog any
        // earlier would fail.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((HmRecommendSecondFloorDialogFragment2) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        HmRecommendSecondFloorDialogFragment2 floor = (HmRecommendSecondFloorDialogFragment2) main.getSupportFragmentManager().findFragmentByTag(tag);
        View content = floor.getDialog().findViewById(R.id.second_floor_load_fl);
        // the loading cover gives way once the server's image has arrived
        AppTestSupport.waitFor(() -> content.getVisibility() == View.GONE);

        // The collapse area is the "back" of the class comment. The idle lets the dismissal run
        // before the fragment manager is checked.
        floor.getDialog().findViewById(R.id.second_floor_collapse_ll).performClick();
        AppTestSupport.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(tag));
        // With the floor gone, the main tab bar must be visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_ll).getVisibility());
    }

    /** Turned off at the server after the page came up, a pull still opens the floor on its default image, not a black cover. */
    @Test
    public void secondFloorTurnedOffMeanwhileShowsTheDefaultImage() throws Exception {
        StubServer.secondFloor(true);
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        HomeTestSupport.showChannel(news, "推荐");
        HomeRecommendFragment page = (HomeRecommendFragment) HomeTestSupport.page(news);
        // Switched off only after the page loaded with the floor on, so the header still offers a
        // second level while the server no longer serves a floor.
        StubServer.secondFloor(false);
        ((TwoLevelHeader) page.getView().findViewById(R.id.index_two_level_header)).openTwoLevel(true);
        String tag = HmRecommendSecondFloorDialogFragment2.class.getName();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((HmRecommendSecondFloorDialogFragment2) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        HmRecommendSecondFloorDialogFragment2 floor = (HmRecommendSecondFloorDialogFragment2) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Waits until the stored setting no longer names the server image, so the check below runs
        // after the app has taken in that the floor is off.
        AppTestSupport.waitFor(() -> !AppSettings.getSecondFloorConfig().contains("second_floor.png"));
        AppTestSupport.idle();
        // The loading cover must be gone, meaning an image was shown instead of the cover staying
        // up.
        assertEquals(View.GONE, floor.getDialog().findViewById(R.id.second_floor_load_fl).getVisibility());
    }
}
