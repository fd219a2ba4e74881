/*
 * Drives the topic route through UriRouter from a bare host activity, checks that the route starts
 * TopicTagActivity, builds that activity from the captured intent and waits until its screen text
 * contains a known title. The server is started once for the class and reset after each test, and
 * each test sets the device's secure ANDROID_ID and a system property before any activity is
 * built.
 */
package com.ixratia.app.module.topictag;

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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A #topic# page opened from its route lists the content the server tags with that topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicTagTest {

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
    public void topicRouteListsTheContentTaggedWithTheTopic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The item name is passed percent-encoded in the route's query, as it would arrive in a
        // link.
        UriRouter.router(host, "detail_topicTag?itemName=%23%E5%A4%A7%E6%A8%A1%E5%9E%8B%23");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TopicTagActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started intent, so the test builds TopicTagActivity from it;
        // the page then gets exactly the extras the route produced.
        TopicTagActivity a = Robolectric.buildActivity(TopicTagActivity.class, intent).setup().get();
        // The list loads asynchronously, so waitFor polls the screen's text instead of asserting
        // once.
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("三家公司的落地账本"));
    }
}
