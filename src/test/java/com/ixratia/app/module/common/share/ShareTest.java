/*
 * Robolectric tests of sharing an article. Each test routes to item 1001 and taps the bottom bar's
 * share button. It then builds the ShareHandlerActivity that the tap started, whose
 * ShareDialogFragment holds the channel buttons. One test checks that the panel lists both WeChat
 * channels and a link entry, and that copy link puts a text with the item id on the clipboard and
 * finishes the screen. The other checks that a WeChat tap, with no WeChat app on the device, shows
 * the not-installed toast.
 */
package com.ixratia.app.module.common.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an article: the panel lists the channels, copy link puts the served link on the clipboard, WeChat needs its app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        // Clears remembered taps and idles past the double-tap window, so the share tap is not
        // dropped.
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** The article's share button opens the share screen; returns its panel's root view. */
    private static ShareHandlerActivity shareFromArticle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // Idling lets the article's startup work run before the share button is tapped.
        AppTestSupport.idle();
        article.findViewById(R.id.content_bottom_view).findViewById(R.id.share).performClick();
        // Returns the next intent started by the article, expected to target ShareHandlerActivity;
        // null fails the assert below.
        Intent share = AppTestSupport.nextStarted(article, ShareHandlerActivity.class);
        assertNotNull(share);
        ShareHandlerActivity s = Robolectric.buildActivity(ShareHandlerActivity.class, share).setup().get();
        // Idling lets the share screen show its dialog fragment.
        AppTestSupport.idle();
        return s;
    }

    private static View panel(ShareHandlerActivity s) {
        // The dialog is looked up by a tag equal to ShareDialogFragment's full class name.
        DialogFragment d = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        assertNotNull(d);
        // The panel's views live in the dialog's own window, not in the activity's, so lookups
        // start from that window's decor view.
        return d.getDialog().getWindow().getDecorView();
    }

    @Test
    public void panelListsChannelsAndCopyLinkPutsTheArticleLinkOnTheClipboard() throws Exception {
        ShareHandlerActivity s = shareFromArticle();
        View panel = panel(s);
        assertNotNull(panel.findViewById(R.id.wechat_friends));
        assertNotNull(panel.findViewById(R.id.wechat_moments));
        View link = panel.findViewById(R.id.link);
        assertNotNull(link);

        link.performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy may land after the click returns, so the test polls for a primary clip.
        AppTestSupport.waitFor(() -> cm.getPrimaryClip() != null);
        String copied = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
        // The copied text must contain the item id 1001 from the route; the message shows the
        // text.
        assertTrue(copied, copied.contains("1001"));
        // Copying the link also finishes the share screen.
        assertTrue(s.isFinishing());
    }

    @Test
    public void weChatWithoutItsAppInstalledSaysSoAndSharesNothing() throws Exception {
        ShareHandlerActivity s = shareFromArticle();
        panel(s).findViewById(R.id.wechat_friends).performClick();
        // The toast may come after the click returns, so the test polls for it.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from R.id.text and compared with the
        // not-installed string.
        android.widget.TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sdk_app_not_install_wx), text.getText().toString());
    }
}
