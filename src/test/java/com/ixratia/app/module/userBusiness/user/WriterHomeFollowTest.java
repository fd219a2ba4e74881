/*
 * Checks that a writer's home page, reached by tapping the author of article 1003, follows and
 * unfollows user 103 on the server. The article is opened through the detail_article route, and
 * its user callback is called directly to start UserHomeActivity. Each click is confirmed twice:
 * on screen through the follow view, and through followed(), which asks the server for the follow
 * status.
 */
package com.ixratia.app.module.userBusiness.user;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A writer's home page (user type 2), opened from the author of their article: its header's follow button follows and unfollows on the server. */
@RunWith(RobolectricTestRunner.class)
public class WriterHomeFollowTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void writerHomeOpensFromTheArticleAuthorAndFollows() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1003");
        // Builds the article directly from the host's next started intent.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        article.user("103", null); // the page's author name, tapped
        Intent i = AppTestSupport.nextStarted(article, UserHomeActivity.class);
        assertNotNull(i);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, i).setup().get();
        // The writer page uses the author header, not the user header that UserHomeFollowTest
        // reads for a plain user.
        View follow = home.findViewById(R.id.author_detail_header).findViewById(R.id.main_author_action_tv);
        // A tag on the follow view means the page has loaded the follow state.
        AppTestSupport.waitFor(() -> follow.getTag() != null);
        assertFalse(follow.isActivated());

        follow.performClick();
        // Both the activated view and the server status must agree before the test goes on.
        AppTestSupport.waitFor(() -> follow.isActivated() && followed("103"));

        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        follow.performClick();
        // The unfollow is confirmed the same way: the view is no longer activated and the server
        // reports no follow.
        AppTestSupport.waitFor(() -> !follow.isActivated() && !followed("103"));
    }

    private static boolean followed(String id) {
        // Reads data.status from the first answer for type "user" and this id, blocking the test
        // thread until it arrives.
        return NewsApiHolder.newsApi().followStatus("user", id).toBlocking().first().data.status;
    }
}
