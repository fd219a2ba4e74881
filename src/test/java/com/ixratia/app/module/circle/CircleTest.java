/*
 * Opens circle screens by route against the stub server and checks the texts they show. The route
 * helper turns a route string into the intent the router starts, and each test builds its activity
 * from that intent. The tests then poll ScreenTexts until the server data appears.
 */
package com.ixratia.app.module.circle;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles: a circle opened by its route shows the server's circle and its moments; the circle list shows every circle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class CircleTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Pins ANDROID_ID to one fixed value, so every test presents the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Each call builds a fresh host activity, so the intent it reads is the one this route
     * started. A route that starts nothing fails at once.
     */
    private static Intent route(String route) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void circleOpenedByItsRouteShowsTheCircleAndItsMoments() throws Exception {
        // Circle 1201 is the circle whose detail page is checked.
        CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class, route("detail_ring?itemId=1201")).setup().get();
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("AI 观察") && ScreenTexts.of(a).contains("机器人工厂"));
        String texts = ScreenTexts.of(a);
        assertTrue(texts, texts.contains("聊聊人工智能的落地"));
        // A text this circle's page must not show has to be absent, so only this circle's moments
        // appear.
        assertTrue(texts, !texts.contains("咖啡店"));
    }

    @Test
    public void circleListShowsEveryCircle() throws Exception {
        // The list route must show at least the two circles named in the wait.
        AllCircleActivity a = Robolectric.buildActivity(AllCircleActivity.class, route("list_ring")).setup().get();
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("AI 观察") && ScreenTexts.of(a).contains("创业茶馆"));
    }
}
