package com.ixratia.app.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.module.detail.PageBridge;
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

/** An in-app web page loads its address, and the page's bridge calls reach the screen's handlers. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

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
    public void pageLoadsAndItsCopyAndLoginCallsReachTheirHandlers() throws Exception {
        String url = StubServer.baseUrl() + "web/comment/1501";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        AppTestSupport.idle();
        WebView page = a.webView;
        assertNotNull(page);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(url));

        PageBridge.call(page, "copy", "{\"content\":\"https://example.com/p/1501\"}");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/p/1501", String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));

        PageBridge.call(page, "login", "");
        Intent login = AppTestSupport.nextStarted(a, KrMiddleActivity.class);
        assertNotNull(login);
    }
}
