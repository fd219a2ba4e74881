/*
 * Walks basic mode against the stub server. The test starts the intro, opens basic mode from it,
 * waits for the hot list, and taps an item. It then checks that the web page opened really comes
 * from the server. Each screen is built from the intent the previous one started, and
 * pastDoubleTapGuard runs before each tap.
 */
package com.ixratia.app.module.baseFunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Basic mode (entered when the privacy terms are refused) lists the server's hot items and opens one. */
@RunWith(RobolectricTestRunner.class)
public class BaseFunctionTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void basicModeBrowsesTheHotListAndOpensAnItem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // PrivacyChecker opens the intro when the reader refuses the terms
        BaseFunctionIntroActivity.start(host, false);
        // The intro is built from the intent that BaseFunctionIntroActivity.start left on the
        // host.
        Activity intro = Robolectric.buildActivity(BaseFunctionIntroActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MiscTestSupport.pastDoubleTapGuard();
        intro.findViewById(R.id.tv_open_base_function).performClick();
        Intent basic = shadowOf(intro).getNextStartedActivity();
        assertEquals(BaseFunctionActivity.class.getName(), basic.getComponent().getClassName());

        BaseFunctionActivity screen = Robolectric.buildActivity(BaseFunctionActivity.class, basic).setup().get();
        View root = screen.getWindow().getDecorView();
        // The list loads from the server, so the test polls until a title view with some text
        // exists.
        AppTestSupport.waitFor(() -> {
            TextView title = root.findViewById(R.id.tv_title);
            return title != null && title.getText().length() > 0;
        });
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.item_feed).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BaseFunctionWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // its web view loads the item's page on the server, which shows the item
        BaseFunctionWebViewActivity page = Robolectric.buildActivity(BaseFunctionWebViewActivity.class, opened).setup().get();
        // PageBridge.webView exposes the page's web view, and the shadow reports the last URL
        // handed to it.
        String url = shadowOf(PageBridge.webView(page)).getLastLoadedUrl();
        // The URL must point under the stub server's web/p/ path. The URL is shown as the message
        // if the check fails.
        assertTrue(url, url.startsWith(StubServer.baseUrl() + "web/p/"));
        // Fetches that same URL over plain HTTP from the stub server and expects an h1 heading, so
        // the page is a real server page and not an error.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<h1>"));
        }
    }
}
