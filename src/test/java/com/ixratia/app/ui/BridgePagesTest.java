package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.stubserver.StubServer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special-topic web screen and the simple web screen load their page, and the page's bridge calls reach their handlers. */
@RunWith(RobolectricTestRunner.class)
public class BridgePagesTest {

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

    @Test
    public void specialWebPageLoadsAndItsTitleAndImageCallsReachTheirHandlers() throws Exception {
        // the page's own address asks for the special web screen
        String url = StubServer.baseUrl() + "web/topics/401?specialWeb=1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Uri.encode keeps the inner url's "?" and "=" inside the url parameter instead of
        // splitting the route's own query.
        UriRouter.router(host, "webview?url=" + Uri.encode(url));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        // The specialWeb=1 in the page address is what selects SpecialWebActivity rather than
        // another web screen.
        assertEquals(SpecialWebActivity.class.getName(), intent.getComponent().getClassName());
        SpecialWebActivity a = Robolectric.buildActivity(SpecialWebActivity.class, intent).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        assertNotNull(page);
        // startsWith lets the loaded address carry extra text after url; the url is also the
        // assertion's failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(url));

        PageBridge.call(page, "setNavigationBarTitle", "专题标题");
        assertEquals("专题标题", ((TextView) a.findViewById(R.id.web_title)).getText().toString());
        // index 1 of a two-image list. The test only requires that ImageShowActivity is started.
        PageBridge.call(page, "imageClick", "{\"index\":1,\"images\":[\"" + StubServer.baseUrl() + "media/a.png\",\"" + StubServer.baseUrl() + "media/b.png\"]}");
        Intent show = AppTestSupport.nextStarted(a, ImageShowActivity.class);
        assertNotNull(show);
    }

    @Test
    public void simpleWebPageLoadsAndItsRouteCallOpensTheRoutedScreen() throws Exception {
        String url = StubServer.baseUrl() + "web/pages/early-project";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleWebviewActivity.start(host, url, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        SimpleWebviewActivity a = Robolectric.buildActivity(SimpleWebviewActivity.class, intent).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        assertNotNull(page);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(url));

        // A react call whose data carries a route makes the simple web screen open the routed
        // article screen.
        PageBridge.call(page, "react", "{\"route\":\"detail_article?itemId=1001\"}");
        Intent article = AppTestSupport.nextStarted(a, ArticleDetailActivity.class);
        assertNotNull(article);
    }

    @Test
    public void specialWebPagesErrorViewReloadsThePageAfterALaterFailure() throws Exception {
        String url = StubServer.baseUrl() + "web/topics/401?specialWeb=1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "webview?url=" + Uri.encode(url));
        SpecialWebActivity a = Robolectric.buildActivity(SpecialWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;

        // the network is up at the start; the page then reports that it failed to load
        PageBridge.call(page, "loadingFail", "");
        // After the page reports loadingFail, ll_error is shown. Clicking it must reload the
        // WebView exactly once, counted by the shadow.
        View error = a.findViewById(R.id.ll_error);
        assertTrue(error.isShown());
        error.performClick();
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    private static final String LOGIN_STATE = "{\"action\":\"checkLoginState\"}";

    @Test
    public void specialWebPageReadsTheLoginStateAndSignOnlyWhileItIsTheAppsOwnPage() throws Exception {
        UserTestSupport.login();
        String url = StubServer.baseUrl() + "web/topics/401?specialWeb=1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "webview?url=" + Uri.encode(url));
        SpecialWebActivity a = Robolectric.buildActivity(SpecialWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        // Marks the page finished and idles before any bridge call, so the screen has handled the
        // end of the load first.
        PageBridge.pageFinished(page);
        AppTestSupport.idle();
        // the page shown is the server's (the host takes the page's javascript: calls for its address)
        shadowOf(page).pushEntryToHistory(url);

        // Reply for callback id cb_own: the evaluated script must name that id and contain the
        // logged-in user's KrToken.
        String js = ask(page, "react", LOGIN_STATE, "cb_own");
        assertTrue(js, js.contains("cb_own") && js.contains(UserManager.getInstance().getKrToken()));
        js = ask(page, "getSign", "", "cb_sign");
        assertTrue(js, js.contains("getSignHandler"));
        // the view has gone on to a page that isn't the app's own
        shadowOf(page).pushEntryToHistory("https://example.org/");
        // After a foreign address is pushed to history, the reply must be absent or lack the
        // callback id. The last script may still be an earlier one, which is why null and other
        // scripts both pass.
        js = ask(page, "react", LOGIN_STATE, "cb_other");
        assertFalse(js, js != null && js.contains("cb_other"));
        js = ask(page, "getSign", "", "cb_sign");
        assertFalse(js, js != null && js.contains("getSignHandler"));
    }

    /** The page calls the handler with a callback id; returns the last script the view ran. */
    private static String ask(WebView page, String handler, String data, String callbackId) throws Exception {
        // The page's side of the bridge. A QUEUE_MESSAGE URL comes first, then a _fetchQueue URL
        // carrying a URL-encoded JSON array with one {handlerName, callbackId, data} message.
        // URLEncoder writes spaces as "+", replaced by %20. Idling then runs posted handler work,
        // and the result is the view's last evaluated javascript, which is null if none ran.
        WebViewClient c = shadowOf(page).getWebViewClient();
        c.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", callbackId).put("data", data);
        c.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8").replace("+", "%20"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }
}
