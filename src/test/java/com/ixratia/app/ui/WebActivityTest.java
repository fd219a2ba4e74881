package com.ixratia.app.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.stubserver.StubServer;

import java.net.URLEncoder;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page loads its address, and the page's bridge calls reach the screen's handlers. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        // Cleared before each test so nothing TapGuard kept from an earlier test carries over.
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
    public void pageLoadsAndItsCopyAndLoginCallsReachTheirHandlers() throws Exception {
        String url = StubServer.baseUrl() + "web/comment/1501";
        // The plain host's shadow records what start launches, so the intent can be read back on
        // the next line.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        // Built from the recorded intent, so the address travels in the same extras the app uses.
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        assertNotNull(page);
        // Checked with startsWith, so anything appended after the given address still passes; the
        // failure message is the address actually loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(url));

        // The content field of the copy call's JSON is what must end up as the first item of the
        // primary clip.
        PageBridge.call(page, "copy", "{\"content\":\"https://example.com/p/1501\"}");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/p/1501", String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));

        // A login call with empty data must start KrMiddleActivity from the web screen.
        PageBridge.call(page, "login", "");
        Intent login = AppTestSupport.nextStarted(a, KrMiddleActivity.class);
        assertNotNull(login);
    }

    @Test
    public void aWechatShareWithoutATitleStillOpensTheShare() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, StubServer.baseUrl() + "web/comment/1501");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();

        // The data carries type and description but no title; the test passes only if
        // ShareHandlerActivity is still started.
        PageBridge.call(a.webView, "sonachareToWechat", "{\"type\":1,\"description\":\"d\"}");
        Intent share = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(share);
    }

    @Test
    public void aBridgeRequestTheServerRefusesStillAnswersThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, StubServer.baseUrl() + "web/comment/1501");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        // Marks the page as finished before the queued-message addresses below are sent.
        PageBridge.pageFinished(page);

        // the page asks the server for something it no longer serves (an error status, no body): its callback gets the error JSON
        WebViewClient c = shadowOf(page).getWebViewClient();
        c.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        // One message: handler request, callback id cb_gone, and data given as a JSON string
        // rather than an object, asking for a GET of a path the server answers with an error
        // status.
        JSONObject m = new JSONObject().put("handlerName", "request").put("callbackId", "cb_gone")
                .put("data", new JSONObject().put("method", "get").put("url", "/lapi/reference/gone").put("params", new JSONObject()).toString());
        // URLEncoder writes a space as + (a literal plus becomes %2B), and + in a path does not
        // decode back to a space, so each + is turned into %20.
        c.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8").replace("+", "%20"));
        // The request goes over the network, so the answer naming cb_gone arrives later; waitFor
        // polls until the last evaluated script contains it.
        AppTestSupport.waitFor(() -> {
            String js = shadowOf(page).getLastEvaluatedJavascript();
            return js != null && js.contains("cb_gone");
        });
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The reply must carry a code and 500, which is the error JSON expected for the refused
        // request.
        assertTrue(js, js.contains("code") && js.contains("500"));
    }

    @Test
    public void theServersOwnPageReadsTheLoginState() throws Exception {
        // Signed in before the screen is built, so the page reads the signed-in state.
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, StubServer.baseUrl() + "web/comment/1501");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        PageBridge.pageFinished(page);

        WebViewClient c = shadowOf(page).getWebViewClient();
        c.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        // The script is read after a single idle, so the answer to checkLoginState must arrive on
        // the main looper without waiting on the network.
        JSONObject m = new JSONObject().put("handlerName", "react").put("callbackId", "cb_login")
                .put("data", new JSONObject().put("action", "checkLoginState").toString());
        c.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8").replace("+", "%20"));
        AppTestSupport.idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertNotNull(js);
        // The reply must hold the callback id, an isLogin field and the current user's token.
        assertTrue(js, js.contains("cb_login") && js.contains("isLogin") && js.contains(UserManager.getInstance().getKrToken()));
    }

    @Test
    public void theNoteAppsSignInCallbackStoresItsCode() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, StubServer.baseUrl() + "web/comment/1501");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;

        // The note app's sign-in callback address, with code and state in the query, is passed to
        // the client as a navigation.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://note.youdao.com/login/acc/callback?code=c0de42&state=ixratia");
        // An empty default means a missing value fails the comparison with c0de42 instead of
        // throwing.
        assertEquals("c0de42", SharedPrefs.get().get("you_dao_code", ""));
    }

    @Test
    public void onlyTheAppsOwnPageGetsTheSignature() throws Exception {
        String url = StubServer.baseUrl() + "web/comment/1501";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, url);
        WebActivity a = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        PageBridge.pageFinished(page);
        AppTestSupport.idle();
        // Puts the server's page into the shadow's history, so the current address the screen
        // checks is the app's own page.
        shadowOf(page).pushEntryToHistory(url);

        PageBridge.call(page, "getSign", "");
        // Runs the posted evaluation, so getLastEvaluatedJavascript reflects this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("getSignHandler"));
        // the view has gone on to a page that isn't the app's own
        shadowOf(page).pushEntryToHistory("https://example.org/");
        // The earlier getSignHandler answer stays as the last evaluated script unless a newer one
        // replaces it. So this check passes only if the screen evaluates some other script for a
        // foreign page.
        PageBridge.call(page, "getSign", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page).getLastEvaluatedJavascript().contains("getSignHandler"));
    }
}
