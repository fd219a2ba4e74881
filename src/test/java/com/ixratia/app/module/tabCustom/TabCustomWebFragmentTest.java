package com.ixratia.app.module.tabCustom;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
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

/** The server-configured web tab loads its page, and a route the page sends over the app bridge opens that screen. */
@RunWith(RobolectricTestRunner.class)
public class TabCustomWebFragmentTest {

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
    public void customTabLoadsItsPageAndTheBridgeRoutes() throws Exception {
        String url = StubServer.baseUrl() + "web/pages/custom-tab";
        // MainTabPresenter builds a custom/common bottom tab as TabCustomWebFragment.instance(tab.url)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TabCustomWebFragment.instance(url)).commitNow();
        AppTestSupport.idle();
        BridgeWebView web = findWebView(host.getWindow().getDecorView());
        assertNotNull(web);
        String loaded = shadowOf((WebView) web).getLastLoadedUrl();
        assertTrue("loaded " + loaded, loaded != null && loaded.startsWith(url));

        // the page asks the app, through the bridge's "react" handler, to open an article: the bridge fetches the
        // page's message queue and the page answers it
        web.flushMessageQueue();
        web.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"react\",\"data\":\"{\\\"route\\\":\\\"detail_article?itemId=1004\\\"}\"}]");
        AppTestSupport.idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static BridgeWebView findWebView(View v) {
        if (v instanceof BridgeWebView) {
            return (BridgeWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BridgeWebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
