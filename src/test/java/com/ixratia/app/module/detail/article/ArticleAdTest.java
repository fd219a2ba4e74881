/*
 * A Robolectric test of the ad above an article's comment feed. The test routes to item 1001 and
 * waits until the article has built adHeaderView, whose tag holds the served AdInfo, and checks
 * that its position id is 47. After moving past the double-tap guard, it taps the header and
 * checks the next started activity. That activity must be another ArticleDetailActivity, with 1005
 * in its intent URI.
 */
package com.ixratia.app.module.detail.article;

import android.app.Activity;
import android.content.Intent;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad the server places at the article position (module.ad's AdPresenter) heads the article's comment feed, and a tap opens its route. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAdTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        // Shared setup for this test runs before it.
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void theServedArticleAdHeadsTheFeedAndOpensItsRoute() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1001");
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Polls until the ad header exists; the ad is fetched after the article screen is set up.
        AppTestSupport.waitFor(() -> article.adHeaderView != null);
        // The header's tag carries the AdInfo it was built from.
        AdInfo ad = (AdInfo) article.adHeaderView.getTag();
        assertEquals(47, ad.positionId);

        // Moves past the double-tap window, so the tap below is not dropped.
        MiscTestSupport.pastDoubleTapGuard();
        article.adHeaderView.performClick();
        Intent open = shadowOf(article).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The started intent's URI must contain 1005; the message shows the URI.
        assertTrue(open.toUri(0), open.toUri(0).contains("1005"));
    }
}
