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
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.login.ui.KrMiddleActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom web tabs' bridges: the page asks the login state (answered with the user and token), routes to a
 * screen, sets the title, shares, and asks sign-in.
 */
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
        call(w, "react", data, callbackId);
    }

    /** The page calls the named handler with the data, asking for an answer under callbackId. */
    private static void call(WebView w, String handlerName, JSONObject data, String callbackId) throws Exception {
        WebViewClient c = shadowOf(w).getWebViewClient();
        c.shouldOverrideUrlLoading(w, "yy://__QUEUE_MESSAGE__/");
        JSONObject m = new JSONObject().put("handlerName", handlerName).put("data", data.toString()).put("callbackId", callbackId);
        c.shouldOverrideUrlLoading(w, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8").replace("+", "%20"));
    }

    /** Opens the main screen on a custom web tab whose nav config url is the server's path. */
    private static MainActivity openCustomTab(String path) throws Exception {
        String url = StubServer.baseUrl() + path;
        // the bottom nav as the app keeps it after the server's nav config named a custom web tab
        AppSettings.updateNavList("[{\"navId\":1,\"navName\":\"首页\",\"path\":\"nav_foot_home\",\"navType\":1},"
                + "{\"navId\":6,\"navName\":\"专题\",\"path\":\"nav_foot_custom\",\"navType\":1,\"url\":\"" + url + "\"},"
                + "{\"navId\":5,\"navName\":\"我的\",\"path\":\"nav_foot_me\",\"navType\":1}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "bottom_nav?type=custom");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        com.ixratia.app.player.AudioServiceHost.start(RuntimeEnvironment.getApplication()); // the main screen starts and binds the audio service: the host runs it
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return main;
    }

    @Test
    public void thePageReadsTheLoginStateRoutesAndSetsTheTitle() throws Exception {
        UserTestSupport.login();
        MainActivity main = openCustomTab("web/custom-tab");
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

    @Test
    public void theSpecialTabSharesTakesItsTitleAndAsksSignInFromThePage() throws Exception {
        // a nav url marked specialWeb=1 gets the special web tab (MainTabPresenter)
        MainActivity main = openCustomTab("web/custom-tab?specialWeb=1");
        Fragment tab = main.presenter().getTab(main.presenter().currentIndex);
        assertTrue(String.valueOf(tab), tab instanceof TabCustomSpecialWebFragment);
        WebView web = PageBridge.webView(main);
        assertNotNull(web);
        PageBridge.pageFinished(web);

        react(web, new JSONObject().put("action", "setNavigationBarTitle").put("param", new JSONObject().put("title", "年度专题")), "cb_title");
        assertEquals("年度专题", ((TextView) tab.getView().findViewById(R.id.web_title)).getText().toString());

        react(web, new JSONObject().put("action", "share").put("param", new JSONObject()
                .put("shareInfo", new JSONObject().put("title", "年度专题").put("landPage", StubServer.baseUrl() + "web/custom-tab"))), "cb_share");
        Intent share = AppTestSupport.nextStarted(main, ShareHandlerActivity.class);
        assertNotNull(share);
        ShareEntity shared = share.getParcelableExtra(ShareHandlerActivity.EXTRA_DATA);
        assertEquals("年度专题", shared.getTitle());
        assertEquals(StubServer.baseUrl() + "web/custom-tab", shared.getUrl());

        // a share to a WeChat chat of a title and a text, without a link
        call(web, "shareToWechat", new JSONObject().put("type", 1).put("title", "年度回顾").put("description", "今年的十件大事"), "cb_wx");
        share = AppTestSupport.nextStarted(main, ShareHandlerActivity.class);
        assertNotNull(share);
        assertEquals("年度回顾", ((ShareEntity) share.getParcelableExtra(ShareHandlerActivity.EXTRA_DATA)).getTitle());

        // not signed in: the page's login call opens sign-in
        react(web, new JSONObject().put("action", "login"), "cb_login");
        assertNotNull(AppTestSupport.nextStarted(main, KrMiddleActivity.class));
    }
}
