/*
 * Drives an article page's bridge with an imageClick message and checks the full-screen image
 * viewer it starts. The class hook starts the shared test server once. Each test clears TapGuard,
 * fixes the device id and turns the privacy-popup stub off. The after hook resets AppTestSupport.
 * The test routes a bare host to the article, builds the ArticleDetailActivity it started, and
 * waits for the article to load. It then sends the tap through the page's web view and builds
 * ImageShowActivity from the intent the article starts.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.UriRouter;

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
import static org.robolectric.Shadows.shadowOf;

/** Tapping an image in an article opens all its images full screen at the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // With the stub off, no privacy popup stands between the routed screens and the test's
        // taps.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void anArticleImageTapOpensTheImagesFullScreenAtTheTappedOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1001");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The image tap goes through the loaded article page, so the test waits until articleInfo
        // is set before calling the bridge.
        AppTestSupport.waitFor(() -> article.articleInfo != null);

        // Three image URLs with index 1, so the viewer should open on the second of three.
        PageBridge.call(PageBridge.webView(article), "imageClick",
                "{\"index\":1,\"images\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\",\"http://127.0.0.1/c.png\"]}");
        Intent intent = AppTestSupport.nextStarted(article, ImageShowActivity.class);
        assertNotNull(intent);
        ImageShowActivity a = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // The title is the 1-based position over the count: index 1 of 3 images gives 2/3, while
        // the pager itself stays 0-based at item 1.
        assertEquals("2/3", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = a.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
