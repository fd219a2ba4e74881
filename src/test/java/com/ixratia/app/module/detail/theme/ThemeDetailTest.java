/*
 * Opens a theme by its route, signs in, and toggles the follow button from whatever state it loads
 * in. It polls the follow API until the server reports the flipped state. It then opens the theme
 * again and checks that the button shows that state. open() waits for the server's theme title, so
 * both visits are checked only after data has loaded.
 */
package com.ixratia.app.module.detail.theme;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A theme opened from its route shows the server's theme; following it is kept by the server and shown on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Routes, builds ThemeDetailHomeActivity from the captured Intent, and waits until the title
     * contains the theme's name, which shows the server data is bound.
     */
    private static ThemeDetailHomeActivity open(String route) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ThemeDetailHomeActivity a = Robolectric.buildActivity(ThemeDetailHomeActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().toString().contains("人工智能"));
        return a;
    }

    @Test
    public void followingAThemeShowsAsFollowedOnTheNextVisit() throws Exception {
        com.ixratia.app.login.UserTestSupport.login();
        ThemeDetailHomeActivity a = open("detail_theme?itemId=301");
        // Reads the starting state, so the test passes whether the server begins with the theme
        // followed or not.
        boolean followed = a.findViewById(R.id.theme_follow_btn).isActivated();
        a.findViewById(R.id.theme_follow_btn).performClick();
        // Polls the server's follow status for theme 301 and expects the opposite of the starting
        // state. If followed was true it waits for status 0, otherwise for 1.
        AppTestSupport.waitFor(() -> com.ixratia.api.ApiFactory.followApi().getFollowStatusById(1L, 1L, 301L, 2)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().status == (followed ? 0 : 1)); // the server has kept it

        ThemeDetailHomeActivity next = open("detail_theme?itemId=301");
        // The new screen's button must show the flipped state, which it can only get from the
        // server.
        assertEquals(!followed, next.findViewById(R.id.theme_follow_btn).isActivated());
    }
}
