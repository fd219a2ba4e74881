/*
 * Robolectric tests of the article screen's reader tools, run against the shared test server with
 * the same per-test setup as the other article tests. Its own open waits for articleInfo before
 * returning, so each test starts on a loaded article. select imitates the page's selection menu by
 * invoking the menu interface registered on the web view. The first test runs the copy,
 * typo-report and quote-share items through it, then switches night mode from the share panel and
 * follows the author. The other tests start the audio player service for the listen button and
 * check that the search button starts the search screen.
 */
package com.ixratia.app.module.detail.article;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.common.share.ArticleWordCommentPosterDialog;
import com.ixratia.app.module.common.share.ShareDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's tools on an article: selected text to copy, typo report and quote poster; night mode from the panel; following the author; listening to it; the in-article search. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderToolsTest {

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

    private static ArticleDetailActivity open(String route) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        return a;
    }

    /** The page's selection menu reports the chosen item and the selected text to the web view's menu interface. */
    private static void select(ArticleDetailActivity a, String item, String text) throws Exception {
        // The selection menu is the JavaScript interface registered under this name on the web
        // view.
        Object menu = shadowOf(a.articleWebView).getJavascriptInterface("CustomMenuJSInterface");
        assertNotNull(menu);
        // Reached by reflection; setAccessible lets callback be called even if it is not public.
        Method callback = menu.getClass().getDeclaredMethod("callback", String.class, String.class);
        callback.setAccessible(true);
        // Arguments go as text then item, the reverse of select's parameters.
        callback.invoke(menu, text, item);
        AppTestSupport.idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void selectedTextToolsNightModeAndFollowingTheAuthor() throws Exception {
        UserTestSupport.login();
        ArticleDetailActivity a = open("detail_article?itemId=1004");

        select(a, "复制", "量产订单");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("量产订单", String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()));
        // The short selection is accepted, while the longer one below is refused with a different
        // toast, so the report has a length limit between the two.
        select(a, "反馈错别字", "量产订单");
        assertTrue(UserTestSupport.toasts().contains(string(R.string.feedback_text_success_tip)));
        select(a, "反馈错别字", "这一段选中的文字已经超过了十五个字的长度");
        assertTrue(UserTestSupport.toasts().contains(string(R.string.feedback_text_too_much_tip)));
        // Share opens the quote poster dialog on the article screen; it is dismissed afterwards so
        // it does not cover later taps.
        select(a, "分享", "机器人公司的第一份量产订单");
        ArticleWordCommentPosterDialog poster = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleWordCommentPosterDialog) poster = (ArticleWordCommentPosterDialog) f;
        }
        assertNotNull(poster);
        poster.dismissAllowingStateLoss();
        AppTestSupport.idle();

        // night mode from the share panel's switch
        boolean dark = DarkModeUtils.isAppDarkMode();
        a.findViewById(R.id.iv_menu).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(shareIntent);
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        AppTestSupport.idle();
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.darkmode).performClick();
        AppTestSupport.idle();
        // The share screen's result is fed back by hand; the 400 ms idle then lets delayed looper
        // work run before the check.
        shadowOf(a).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(!dark, DarkModeUtils.isAppDarkMode());

        // follow the author: the next visit shows it followed
        boolean followed = a.findViewById(R.id.tv_follow_user).isActivated();
        // Real and looper time past the 500 ms window in which a repeated tap is dropped.
        Thread.sleep(550);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        a.findViewById(R.id.tv_follow_user).performClick();
        // Polls the server's follow status for the author until it reads 1 after following or 0
        // after unfollowing.
        AppTestSupport.waitFor(() -> com.ixratia.api.ApiFactory.followApi().getFollowStatusById(1L, 1L, Long.parseLong(a.articleInfo.authorId), 1)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().status == (followed ? 0 : 1)); // the server has kept it
        // A new screen must show the state the server kept.
        ArticleDetailActivity next = open("detail_article?itemId=1004");
        AppTestSupport.waitFor(() -> next.findViewById(R.id.tv_follow_user).isActivated() == !followed);
    }

    @Test
    public void listeningToTheArticleReadAloudPlaysItsAudio() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Started through AudioServiceHost; the finally block stops it even when the test fails.
        org.robolectric.android.controller.ServiceController<com.ixratia.app.player.KRAudioService> service =
                com.ixratia.app.player.AudioServiceHost.start(app);
        try {
            ArticleDetailActivity a = open("detail_article?itemId=1001");
            android.view.View listen = a.findViewById(R.id.iv_audio_btn);
            AppTestSupport.waitFor(() -> listen.getVisibility() == android.view.View.VISIBLE);
            // the page asks for its audio's details once it shows the audio, which brings up the player service
            com.ixratia.app.module.detail.PageBridge.call(a.articleWebView, "fetchAudioInfo", "{\"id\":\"701\"}");
            AppTestSupport.idle();
            // Waits past the 500 ms tap window before tapping listen.
            Thread.sleep(550);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            listen.performClick();
            // Playing is not enough: the current URL must contain 701, the id the page passed.
            AppTestSupport.waitFor(() -> com.ixratia.app.player.KrAudioPlayer.isPlaying()
                    && String.valueOf(com.ixratia.app.player.KrAudioPlayer.getCurrAudioUrl()).contains("701"));
        } finally {
            com.ixratia.app.player.AudioServiceHost.stop(app, service);
        }
    }

    @Test
    public void inArticleSearchOpensTheSearchScreen() throws Exception {
        ArticleDetailActivity a = open("detail_article?itemId=1003");
        // Only the start of SearchActivity is checked, not what it shows.
        a.findViewById(R.id.iv_search).performClick();
        assertNotNull(AppTestSupport.nextStarted(a, com.ixratia.app.module.tabHome.search.SearchActivity.class));
    }
}
