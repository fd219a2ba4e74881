package com.ixratia.app.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A room on another platform opens as the H5 live room, which loads the server's page and takes the page's header. */
@RunWith(RobolectricTestRunner.class)
public class LiveWebTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void h5RoomLoadsTheServersPageAndTakesItsHeader() throws Exception {
        // The page lives on the stub server and is URL-encoded into the route's url parameter,
        // because it holds its own slashes and colon.
        String page = StubServer.baseUrl() + "web/live/903";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_live?itemId=903&url=" + java.net.URLEncoder.encode(page, "UTF-8"));
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent web = AppTestSupport.nextStarted(router, LiveWebActivity.class);
        assertNotNull(web);
        LiveWebActivity room = Robolectric.buildActivity(LiveWebActivity.class, web).setup().get();

        WebView view = PageBridge.webView(room);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // Only the prefix is compared, so anything the screen appends after the page address still
        // passes.
        assertTrue(loaded, loaded.startsWith(page));
        // The loaded address is really fetched from the stub server, which proves the screen
        // points at a page that serves this room's title.
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("消费品牌增长公开课"));
        }

        // the page sets the native header and reports it has loaded
        PageBridge.pageFinished(view);
        PageBridge.call(view, "react", "{\"action\":\"setHeader\",\"param\":{\"visibility\":true,\"title\":\"消费品牌增长公开课\",\"buttons\":[]}}");
        // Header visibility and title are read only after AppTestSupport.idle has run.
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.fl_header).getVisibility());
        assertEquals("消费品牌增长公开课", ((TextView) room.findViewById(R.id.web_title)).getText().toString());
        PageBridge.call(view, "react", "{\"action\":\"loadingFinish\"}");
        AppTestSupport.idle();
        // A loadingFinish action must leave the room open.
        assertTrue(!room.isFinishing());
    }

    @Test
    public void aWechatShareWithoutTitleOrUrlStillOpensTheShare() throws Exception {
        String page = StubServer.baseUrl() + "web/live/903";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // opened as the live router opens it (the router takes a second tap within its guard as a double tap)
        LiveWebActivity.start(host, page, "903", null, true);
        // Built straight from the host's next started intent, with no router in between.
        LiveWebActivity room = Robolectric.buildActivity(LiveWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView view = PageBridge.webView(room);
        PageBridge.pageFinished(view);
        AppTestSupport.idle();

        // the page asks for a share to a WeChat friend and gives only the description
        PageBridge.call(view, "sonachareToWechat", "{\"type\":1,\"description\":\"消费品牌增长公开课\"}");
        AppTestSupport.idle();
        // Although the payload has no title or url, ShareHandlerActivity must still start and the
        // room must stay open.
        Intent share = shadowOf(room).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(ShareHandlerActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(room.isFinishing());
    }

    /**
     * Body of a react call whose action is checkLoginState, sent once on the stub page and once on
     * the foreign page.
     */
    private static final String LOGIN_STATE = "{\"action\":\"checkLoginState\"}";

    @Test
    public void h5RoomReadsTheLoginStateAndSignOnlyWhileItIsTheAppsOwnPage() throws Exception {
        // Signs in first, so getKrToken returns a token that the reply can be searched for.
        UserTestSupport.login();
        String page = StubServer.baseUrl() + "web/live/903";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_live?itemId=903&url=" + URLEncoder.encode(page, "UTF-8"));
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        LiveWebActivity room = Robolectric.buildActivity(LiveWebActivity.class, AppTestSupport.nextStarted(router, LiveWebActivity.class)).setup().get();
        WebView view = PageBridge.webView(room);
        PageBridge.pageFinished(view);
        AppTestSupport.idle();
        // the page shown is the server's (the host takes the page's javascript: calls for its address)
        shadowOf(view).pushEntryToHistory(page);

        // While the current entry is the stub page, the reply script must carry both the callback
        // id and the signed-in user's token.
        String js = ask(view, "react", LOGIN_STATE, "cb_own");
        assertTrue(js, js.contains("cb_own") && js.contains(UserManager.getInstance().getKrToken()));
        js = ask(view, "getSign", "", "cb_sign");
        // A getSign call with empty data must run a script that names getSignHandler.
        assertTrue(js, js.contains("getSignHandler"));
        // the view has gone on to a page that isn't the app's own
        shadowOf(view).pushEntryToHistory("https://example.org/");
        js = ask(view, "react", LOGIN_STATE, "cb_other");
        // js may be null when the view has run no script at all; either way it must not answer
        // cb_other.
        assertFalse(js, js != null && js.contains("cb_other"));
        js = ask(view, "getSign", "", "cb_sign");
        assertFalse(js, js != null && js.contains("getSignHandler"));
    }

    /** The page calls the handler with a callback id; returns the last script the view ran. */
    private static String ask(WebView page, String handler, String data, String callbackId) throws Exception {
        // The first URL announces queued messages. The second delivers the queue as a URL-encoded
        // JSON array holding one message with handlerName, callbackId and data.
        WebViewClient c = shadowOf(page).getWebViewClient();
        c.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        JSONObject m = new JSONObject().put("handlerName", handler).put("callbackId", callbackId).put("data", data);
        c.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8").replace("+", "%20"));
        // Runs the work posted to the main looper, so any reply script is evaluated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }
}
