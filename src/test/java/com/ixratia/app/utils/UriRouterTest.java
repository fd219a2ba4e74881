/*
 * Tests UriRouter on a bare host activity: each route is checked through the next activity the
 * host started, the vote route through its boolean result, and the video route through the URL
 * extra it hands on. The last test switches dark mode through DarkModeUtils and reads
 * AppCompatDelegate's default night mode back.
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routes open the screen they name; an unknown one opens the "please update" page; dark mode reaches the theme. */
@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void articleRouteOpensTheArticleScreenAndAnUnknownRouteTheUpdatePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1004");
        // getNextStartedActivity removes the intent from the queue, so the next call below sees
        // only what the unknown route starts.
        Intent article = shadowOf(host).getNextStartedActivity();
        assertNotNull(article);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());

        // A route with no match still starts a screen, ContainerToolbarActivity, instead of doing
        // nothing.
        UriRouter.router(host, "no_such_route_anywhere");
        Intent update = shadowOf(host).getNextStartedActivity();
        assertNotNull(update);
        assertEquals(ContainerToolbarActivity.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void voteRouteOpensTheDiscussionScreenAndReportsItHandled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The vote route must both return true and start a screen.
        assertTrue(UriRouter.router(host, "detail_vote?itemId=5001"));
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void videoRouteHandsOnAVideoUrlWithItsOwnQueryWhole() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL carries its own query with an &, which would be cut at that & if it were not
        // kept whole inside the route.
        String videoUrl = "http://127.0.0.1/media/video/v3001.mp4?sign=ab&t=2";
        UriRouter.router(host, UriRouter.buildVideoDetail("route:///detail_video?itemId=3001", videoUrl));
        Intent video = shadowOf(host).getNextStartedActivity();
        assertNotNull(video);
        // The _URL extra must equal the full URL, sign and t parameters included.
        assertEquals(videoUrl, video.getStringExtra("_URL"));
    }

    @Test
    public void darkModeSwitchedThroughDarkModeUtilsSetsTheNightTheme() {
        // The default night mode is static for the process; the second call leaves it at
        // MODE_NIGHT_NO so later tests do not start in night mode.
        DarkModeUtils.setDarkMode(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        DarkModeUtils.setDarkMode(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
