/*
 * Robolectric tests of the article detail screen, driven through the app's router against the test
 * server that AppTestSupport starts once per class. Before each test, TapGuard state is cleared, a
 * fixed device id is set and the privacy popup property is turned off; AppTestSupport.reset runs
 * after each test. open routes from a plain activity, takes the intent the router started and
 * builds the detail activity from it. sentToPage gathers what the native side passed to the page
 * so assertions can search one string. The share-panel tests build ShareHandlerActivity by hand
 * and feed its result back to the article, because Robolectric records started activities instead
 * of running them.
 */
package com.ixratia.app.module.detail.article;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.lzyzsd.jsbridge.Message;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.RelateArticleInfo;
import com.ixratia.app.module.common.share.FontsetDialogFragment;
import com.ixratia.app.module.common.share.ShareDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.ui.widget.NewsFontControlView;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article opened from its route: the server's body goes to its web view, related items show under it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * Runs once for the class, so every test's network calls go to the same server.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        // Clears TapGuard's remembered state before each test so nothing from an earlier test
        // carries over.
        com.ixratia.app.module.detail.TapGuard.forget();
        // A fixed device id, so code reading ANDROID_ID sees the same value in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Set before any screen is built, since each test opens new activities that may read it.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        // Runs after every test, failed ones included, so the next test starts from
        // AppTestSupport's reset state.
        AppTestSupport.reset();
    }

    /** Opens the article of the route the way the router starts it. */
    static ArticleDetailActivity open(String route) throws Exception {
        // The router needs an activity to start from; a plain one is enough because only the
        // intent it starts is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the host's shadow; a null here fails the assertion before any screen is built.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        // setup drives the activity through create, start and resume, so the screen's loading has
        // begun when this returns.
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    /** What the native side has sent to the page so far (queued before the page is ready, or run in it). */
    static String sentToPage(ArticleDetailActivity a) {
        // Queued startup messages come first, then the last script the web view evaluated, joined
        // into one string for contains checks; either part can be absent.
        StringBuilder sb = new StringBuilder();
        List<Message> queued = a.articleWebView.getStartupMessage();
        // Copied before iterating so the loop reads a snapshot of the queue.
        if (queued != null) for (Message m : new ArrayList<>(queued)) sb.append(m.toJson());
        // The shadow keeps only the last evaluated script, so an earlier call can be hidden by a
        // later one.
        String js = shadowOf(a.articleWebView).getLastEvaluatedJavascript();
        if (js != null) sb.append(js);
        return sb.toString();
    }

    @Test
    public void articleRouteLoadsTheServedBodyIntoTheWebViewAndShowsRelatedArticles() throws Exception {
        ArticleDetailActivity a = open("detail_article?itemId=1001");
        // articleInfo is set once the detail response has arrived; the body checks below rely on
        // that.
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        String sent = sentToPage(a);
        assertTrue(sent, sent.contains("三家公司的落地账本"));
        assertTrue(sent, sent.contains("越来越多的企业把大模型接进了自己的业务"));
        assertTrue(a.bottomView.getVisibility() == View.VISIBLE);
        // A separate wait, because articleInfo being set does not by itself mean the related view
        // exists.
        AppTestSupport.waitFor(() -> a.relateArticleView != null);
    }

    @Test
    public void likeAndCollectReachTheServerAndShowOnTheNextRead() throws Exception {
        // Like and collect are sent for a signed-in user.
        com.ixratia.app.login.UserTestSupport.login();
        ArticleDetailActivity a = open("detail_article?itemId=1002");
        // The test treats a set tag on the praise count as the bottom bar having been bound from
        // the server.
        AppTestSupport.waitFor(() -> a.bottomView.findViewById(R.id.praise_count).getTag() != null);
        // Both states are read first and each is expected to flip, so the test passes whichever
        // way the server starts.
        boolean praised = a.bottomView.isPraise();
        boolean collected = a.bottomView.findViewById(R.id.collect).isActivated();
        a.bottomView.findViewById(R.id.praise_icon).performClick();
        Thread.sleep(600); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the screen drops a second tap within 500 ms
        a.bottomView.findViewById(R.id.collect).performClick();
        AppTestSupport.waitFor(() -> { // the server has kept both
            // Reads the article's state straight from the server, apart from the screen;
            // filterData unwraps the response and toBlocking waits for it.
            com.ixratia.app.entity.ArticleDetailSuggestInfo kept = com.ixratia.api.ApiFactory.getContentApi().getArticleDetailSuggest(1L, 1L, "1002")
                    .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first();
            // True only once both flags differ from what the screen first showed, e.g. praised
            // false with hasPraise 1 and collected true with hasCollect 0.
            return (kept.hasPraise == 1) != praised && (kept.hasCollect == 1) != collected;
        });

        // A fresh screen for the same item must show the flipped states, so they came back from
        // the server and not from the first screen's views.
        ArticleDetailActivity next = open("detail_article?itemId=1002");
        AppTestSupport.waitFor(() -> next.bottomView.findViewById(R.id.praise_count).getTag() != null);
        assertEquals(!praised, next.bottomView.isPraise());
        assertEquals(!collected, next.bottomView.findViewById(R.id.collect).isActivated());
    }

    @Test
    public void fontSizeChosenFromTheTopMenuIsSavedAndSentToThePage() throws Exception {
        ArticleDetailActivity a = open("detail_article?itemId=1003");
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        a.findViewById(R.id.iv_menu).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(shareIntent);
        // The share screen is built by hand from the recorded intent, as Robolectric does not
        // start it.
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        AppTestSupport.idle();
        // The panel is found by the tag made from its class name.
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        // The panel's buttons live in the dialog's own window, so they are looked up from its
        // decor view and not the activity's.
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.fontset).performClick();
        AppTestSupport.idle();
        // Choosing the font option finishes the share screen, leaving a result for the article.
        assertTrue(share.isFinishing());
        // the host hands the share screen's result back to the article
        shadowOf(a).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        AppTestSupport.idle();

        FontsetDialogFragment fonts = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FontsetDialogFragment) fonts = (FontsetDialogFragment) f;
        }
        assertNotNull(fonts);
        KrFontSizeType before = AppSettings.getNewsFontType();
        // Picks a size other than the current one so saving is visible: from xl it picks s, from
        // any other size xl.
        KrFontSizeType pick = before == KrFontSizeType.xl ? KrFontSizeType.s : KrFontSizeType.xl;
        fonts.getDialog().getWindow().getDecorView().findViewById(pick == KrFontSizeType.xl ? R.id.tv_font_xl : R.id.tv_font_s).performClick();
        AppTestSupport.idle();
        assertEquals(pick, AppSettings.getNewsFontType());
        String sent = sentToPage(a);
        // resizeFont in the page traffic shows the new size reached the web view as well as the
        // settings.
        assertTrue(sent, sent.contains("resizeFont"));
    }

    /** The host's web view has no frame (see ArticlePosterTest), so a poster capture fails here. */
    @Test
    public void aFailedPosterCaptureTakesAwayTheMaskOverTheArticle() throws Exception {
        ArticleDetailActivity a = open("detail_article?itemId=1003");
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        a.findViewById(R.id.iv_menu).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        AppTestSupport.idle();
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.iv_poster_share).performClick();
        AppTestSupport.idle();
        shadowOf(a).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        // Right after the result is handed back, the mask covers the article while the capture
        // runs.
        assertEquals(View.VISIBLE, a.iv_article_content_mask.getVisibility());
        // Idled twice so work posted during the first pass also runs before the checks.
        AppTestSupport.idle();
        AppTestSupport.idle();
        assertEquals(View.GONE, a.tv_article_poster_process_tip.getVisibility());
        assertEquals(View.GONE, a.iv_article_content_mask.getVisibility());
    }

    @Test
    public void aLongerRelatedListReplacingAShorterOneShowsEveryNewRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleHeaderRelateArticleView view = new ArticleHeaderRelateArticleView(activity);
        activity.setContentView(view);
        // Two rows are bound first, then four, so the view must add rows and not only rebind the
        // two it had.
        view.bindData(related("旧", 2), null);
        AppTestSupport.idle();
        view.bindData(related("新", 4), null);
        AppTestSupport.idle();
        // All four rows are laid out and each shows a new title, e.g. row 3 shows 新3.
        assertEquals(4, view.recyclerView.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("新" + i, ((TextView) view.recyclerView.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
    }

    private static List<RelateArticleInfo> related(String title, int count) {
        List<RelateArticleInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RelateArticleInfo info = new RelateArticleInfo();
            // Ids start at 1001 and rise by one per row; titles are the prefix plus the index,
            // e.g. 旧0 and 旧1.
            info.itemId = String.valueOf(1001 + i);
            info.widgetTitle = title + i;
            list.add(info);
        }
        return list;
    }

    @Test
    public void aSizeTappedInTheFontControlReachesItsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsFontControlView control = new NewsFontControlView(activity);
        // A one-element array lets the lambda record the tapped id, since a lambda cannot assign a
        // local variable.
        int[] tapped = {0};
        control.setCallback(viewId -> tapped[0] = viewId);
        control.findViewById(R.id.tv_font_l).performClick();
        assertEquals(R.id.tv_font_l, tapped[0]);
    }
}
