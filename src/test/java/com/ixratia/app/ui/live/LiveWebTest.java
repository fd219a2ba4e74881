package com.ixratia.app.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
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

import static org.junit.Assert.assertEquals;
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
        String page = StubServer.baseUrl() + "web/live/903";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_live?itemId=903&url=" + java.net.URLEncoder.encode(page, "UTF-8"));
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent web = AppTestSupport.nextStarted(router, LiveWebActivity.class);
        assertNotNull(web);
        LiveWebActivity room = Robolectric.buildActivity(LiveWebActivity.class, web).setup().get();

        WebView view = PageBridge.webView(room);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("消费品牌增长公开课"));
        }

        // the page sets the native header and reports it has loaded
        PageBridge.pageFinished(view);
        PageBridge.call(view, "react", "{\"action\":\"setHeader\",\"param\":{\"visibility\":true,\"title\":\"消费品牌增长公开课\",\"buttons\":[]}}");
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.fl_header).getVisibility());
        assertEquals("消费品牌增长公开课", ((TextView) room.findViewById(R.id.web_title)).getText().toString());
        PageBridge.call(view, "react", "{\"action\":\"loadingFinish\"}");
        AppTestSupport.idle();
        assertTrue(!room.isFinishing());
    }
}
