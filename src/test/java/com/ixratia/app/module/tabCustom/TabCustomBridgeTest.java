package com.ixratia.app.module.tabCustom;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.module.tabSubscribe.home.SubscribeHomeActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom web tab's bridge: the page asks the login state (answered with the user and token), routes to a screen, and its title shows in the bar. */
@RunWith(RobolectricTestRunner.class)
public class TabCustomBridgeTest {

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
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** The page calls the "react" handler with the data, asking for an answer under callbackId. */
    private static void react(WebView w, JSONObject data, String callbackId) throws Exception {
        WebViewClient c = shadowOf(w).getWebViewClient();
        c.shouldOverrideUrlLoading(w, "yy://__QUEUE_MESSAGE__/");
        JSONObject m = new JSONObject().put("handlerName", "react").put("data", data.toString()).put("callbackId", callbackId);
        c.shouldOverrideUrlLoading(w, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8").replace("+", "%20"));
    }

    @Test
    public void thePageReadsTheLoginStateRoutesAndSetsTheTitle() throws Exception {
        UserTestSupport.login();
        String url = StubServer.baseUrl() + "web/custom-tab";
        // the bottom nav as the app keeps it after the server's nav config named a custom web tab
        AppSettings.updateNavList("[{\"navId\":1,\"navName\":\"首页\",\"path\":\"nav_foot_home\",\"navType\":1},"
                + "{\"navId\":6,\"navName\":\"专题\",\"path\":\"nav_foot_custom\",\"navType\":1,\"url\":\"" + url + "\"},"
                + "{\"navId\":5,\"navName\":\"我的\",\"path\":\"nav_foot_me\",\"navType\":1}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "bottom_nav?type=custom");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTestSupport.idle();
        Fragment tab = main.presenter().getTab(main.presenter().currentIndex);
        assertTrue(String.valueOf(tab), tab instanceof TabCustomWebFragment);
        WebView web = PageBridge.webView(main);
        assertNotNull(web);
        PageBridge.pageFinished(web);

        react(web, new JSONObject().put("action", "checkLoginState"), "cb_login");
        AppTestSupport.idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.contains("cb_login") && js.contains("isLogin") && js.contains("true")
                && js.contains(UserManager.getInstance().getUserId()) && js.contains(UserManager.getInstance().getKrToken()));

        react(web, new JSONObject().put("route", "detail_krypton_purchase?itemId=3001"), "cb_route");
        assertNotNull(AppTestSupport.nextStarted(main, SubscribeHomeActivity.class));

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "专题活动");
        assertEquals("专题活动", ((TextView) tab.getView().findViewById(R.id.toolbar_title)).getText().toString());
    }
}
