/*
 * Checks the special-topic screen against the local server, both for the URL it loads and for its
 * share handling. The first test routes to topic 1301, reads the URL the web view was asked to
 * load, and fetches that URL directly to check the page's text. The second test feeds the page's
 * share messages through PageBridge and requires that the screen is not finishing afterwards.
 * Unlike the other screens' tests, setup here does not clear TapGuard, since no view is tapped.
 */
package com.ixratia.app.module.detail.news;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A special topic opened by its route loads the server's page for that topic. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailTest {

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
    public void specialTopicRouteLoadsTheTopicsPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_topic?itemId=1301");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        WebDetailActivity a = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
        AppTestSupport.idle();
        WebView page = PageBridge.webView(a);
        assertNotNull(page);
        // The shadow web view records the requested URL, and the prefix check lets any query
        // string follow the topic path.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith(StubServer.baseUrl() + "web/topics/1301"));
        // Robolectric's web view loads nothing, so the page is fetched over HTTP here to check
        // that the server returns the topic's content.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("大模型"));
        }
    }

    @Test
    public void shareInfoWithoutAYoudaoPartDoesNotCrashTheWechatShare() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_topic?itemId=1301");
        WebDetailActivity a = Robolectric.buildActivity(WebDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        // Sends shareInfo with only a default section carrying a title and the topic URL, and no
        // other sections.
        PageBridge.call(PageBridge.webView(a), "shareInfo",
                "{\"default\":{\"title\":\"大模型\",\"url\":\"" + StubServer.baseUrl() + "web/topics/1301\"}}");
        AppTestSupport.idle();
        // Triggers the WeChat share with an empty argument. An exception here fails the test, and
        // a crash handled by closing the screen fails the isFinishing check.
        PageBridge.call(PageBridge.webView(a), "shareToWechat", "");
        AppTestSupport.idle();
        assertFalse(a.isFinishing());
    }
}
