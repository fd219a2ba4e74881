/*
 * Checks the server-configured web tab of the main screen. A bottom nav list with a custom entry
 * that carries a url is stored, and "bottom_nav?type=custom" is routed from a blank host. The
 * started MainActivity is built with the audio service already running. The current tab must be a
 * TabCustomWebFragment whose WebView last loaded that url. A "login" call from the page, made with
 * no user logged in, must start KrMiddleActivity.
 */
package com.ixratia.app.module.tabCustom;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.ui.MainActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server-configured web tab: "bottom_nav?type=custom" opens it, its page loads from the nav config's url, and the page's login call opens sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TabCustomWebTest {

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

    /**
     * Depth-first search that returns the first WebView in pre-order under v, or null when the
     * tree has none.
     */
    private static WebView find(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void theCustomTabLoadsItsPageAndItsBridgeAsksForLogin() throws Exception {
        // The url points at the test server, so the WebView's load can be matched against it
        // below.
        String url = StubServer.baseUrl() + "web/custom-tab";
        // the bottom nav as the app keeps it after the server's nav config named a custom web tab
        AppSettings.updateNavList("[{\"navId\":1,\"navName\":\"首页\",\"path\":\"nav_foot_home\",\"navType\":1},"
                + "{\"navId\":6,\"navName\":\"专题\",\"path\":\"nav_foot_custom\",\"navType\":1,\"url\":\"" + url + "\"},"
                + "{\"navId\":5,\"navName\":\"我的\",\"path\":\"nav_foot_me\",\"navType\":1}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router resolves this route against the nav list stored just above, whose middle
        // entry is the custom tab.
        UriRouter.router(host, "bottom_nav?type=custom");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen starts and binds the audio service: the host runs it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // The presenter's tab at currentIndex is the one shown, so the route must have selected
        // the custom entry.
        Fragment shown = main.presenter().getTab(main.presenter().currentIndex);
        assertTrue(String.valueOf(shown), shown instanceof TabCustomWebFragment);

        // The fragment's own view is searched, so the WebView found belongs to this tab and not to
        // another fragment.
        WebView web = find(shown.getView());
        assertNotNull(web);
        // startsWith lets the tab append anything, such as query parameters, after the configured
        // url; the url is the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(url));

        // No login happens in this test, so the page's login call is made by a signed-out user;
        // the empty JSON object is the call's data.
        PageBridge.call(web, "login", "{}");
        assertNotNull(AppTestSupport.nextStarted(main, KrMiddleActivity.class));
    }
}
