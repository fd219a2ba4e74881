/*
 * Checks that the Home header's operation icon is visible after a normal start and that tapping it
 * starts today's recommendation screen.
 */
package com.ixratia.app.module.tabHome;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.article.RecommendTodayActivity;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The Home header's operation icon, configured by the server (position 20001), opens its route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class TopOperateTest {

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
        AppTestSupport.reset();
    }

    @Test
    public void topOperateIconOpensItsRoute() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        // The home fragment is read straight from the presenter's fragment list at its current
        // index. Its view may not exist yet, hence the wait below.
        Fragment home = main.presenter().fragments.get(main.presenter().currentIndex);
        AppTestSupport.waitFor(() -> home.getView() != null);
        View icon = home.getView().findViewById(R.id.home_index_top_operate_iv);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The visibility is asserted first because performClick still runs the listener of a
        // hidden view, so the click alone would not prove the icon is shown.
        icon.performClick();
        Intent next = AppTestSupport.nextStarted(main, RecommendTodayActivity.class);
        assertNotNull("the icon opens today's recommendation", next);
    }
}
