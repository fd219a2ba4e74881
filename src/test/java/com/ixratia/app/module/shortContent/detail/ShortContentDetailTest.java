/*
 * Opens the moment detail screen through UriRouter's "detail_moments" route from a blank host and
 * builds ShortContentDetailActivity from the started intent. One test waits for the served text
 * and author name among the screen's texts. The other routes to an id the server lacks, waits for
 * the load frame to show, taps the poster share and checks the screen has not closed.
 */
package com.ixratia.app.module.shortContent.detail;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A moment opened from its route shows the text and the author the server has for it. */
@RunWith(RobolectricTestRunner.class)
public class ShortContentDetailTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void momentRouteShowsTheServedTextAndAuthor() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route string alone carries the item id; the detail screen receives it through the
        // intent the router starts.
        UriRouter.router(host, "detail_moments?itemId=1101");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ShortContentDetailActivity a = Robolectric.buildActivity(ShortContentDetailActivity.class, intent).setup().get();
        // Both strings are checked in one condition, so the wait ends only once the text and the
        // author are both on screen.
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("最先落地的会是哪个环节") && ScreenTexts.of(a).contains("读者小王"));
    }

    @Test
    public void aPosterShareTappedAfterTheMomentFailedToLoadDoesNotCrash() throws Exception {
        // TapGuard.forget runs here and not in @Before, so only this test clears it before its
        // tap.
        com.ixratia.app.module.detail.TapGuard.forget();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route starts the detail screen even for an id that will fail to load.
        UriRouter.router(host, "detail_moments?itemId=999999"); // the server has no such moment
        ShortContentDetailActivity a = Robolectric.buildActivity(ShortContentDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // A visible loadFrameLayout is taken as the sign that the failed load has been handled,
        // before the share tap.
        AppTestSupport.waitFor(() -> a.findViewById(R.id.loadFrameLayout).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_share_poster).performClick();
        // An exception thrown by the click would fail the test on its own; isFinishing also fails
        // it if the screen closed itself instead.
        assertFalse(a.isFinishing());
    }
}
