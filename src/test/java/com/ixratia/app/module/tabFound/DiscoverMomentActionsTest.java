/*
 * Exercises a moment card in the Discover feed, hosting a new DynamicFragment in a blank
 * AppCompatActivity on a phone-sized screen. The first moment of the flow, read through the API,
 * supplies the expected text, author and id. The test follows the author and polls the follow API
 * until the status turns to 1. It then taps comments and a morning-news row, and checks which
 * activity each starts and, for comments, its extras.
 */
package com.ixratia.app.module.tabFound;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.shortContent.detail.ShortContentDetailActivity;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Discover feed: follow a moment's author (stored by the server), open a moment's comments, open a
 * morning-news item. (Sharing a moment: DiscoverMomentShareTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen: the banner, 快讯 and 推荐动态 headings leave the first moment in view
public class DiscoverMomentActionsTest {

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

    /**
     * Page 1 of up to 20 items, fetched blocking; item 0 is the moment whose content the test then
     * waits to see on screen.
     */
    private static DynamicShortContentInfo firstMoment() {
        return ApiFactory.getFoundApi().foundShortContentFlow(1L, 1L, null, 20, 0, null).toBlocking().first().data.itemList.get(0);
    }

    /**
     * Returns the server's follow status for the author: 0 before the follow, 1 after.
     */
    private static int followStatus(long authorId) {
        return ApiFactory.followApi().getFollowStatusById(1, 1, authorId, 1).toBlocking().first().data.status;
    }

    @Test
    public void followsAnAuthorOpensCommentsAndMorningNews() throws Exception {
        // A login is needed so the follow is stored for a user; the assertion below pins the
        // starting state at 0.
        MiscTestSupport.login("13900000019");
        DynamicShortContentInfo moment = firstMoment();
        assertEquals(0, followStatus(moment.getAuthorId()));

        // the main screen's Discover tab holds a new DynamicFragment (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views hang under the decor view before
        // the wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, moment.getWidgetContent()));

        View follow = MiscTestSupport.shown(root, R.id.item_common_author_follow_iv);
        // shown returns null when no visible view has that id; the failure message then lists
        // every text on screen.
        assertNotNull(MiscTestSupport.texts(root).toString(), follow);
        // The guard is passed before each tap, since a second tap within 500 ms is dropped.
        MiscTestSupport.pastDoubleTapGuard();
        follow.performClick();
        // The follow is confirmed on the server through the API, not by the icon's look.
        AppTestSupport.waitFor(() -> followStatus(moment.getAuthorId()) == 1);

        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(root, R.id.item_common_short_content_comment_ll).performClick();
        Intent comments = shadowOf(host).getNextStartedActivity();
        assertEquals(ShortContentDetailActivity.class.getName(), comments.getComponent().getClassName());
        // Both sides are compared as strings, so the check holds whatever numeric type the key_id
        // extra has.
        assertEquals(String.valueOf(moment.getWidgetId()), String.valueOf(comments.getExtras().get("key_id")));
        // The default is false, so an absent key_is_top_comment extra fails the check.
        assertTrue(comments.getBooleanExtra("key_is_top_comment", false));

        // a morning-news row ("早知道") opens what it names
        View news = MiscTestSupport.shown(root, R.id.item_dynamic_news_content_tv);
        assertNotNull(MiscTestSupport.texts(root).toString(), news);
        MiscTestSupport.pastDoubleTapGuard();
        ((View) news.getParent()).performClick();
        Intent flash = shadowOf(host).getNextStartedActivity();
        // The news row must start NewsFlashDetailActivity.
        assertEquals(NewsFlashDetailActivity.class.getName(), flash.getComponent().getClassName());
    }
}
