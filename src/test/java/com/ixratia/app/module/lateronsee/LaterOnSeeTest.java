/*
 * Robolectric test of "read later". It opens article 1002 by route and confirms it is not yet
 * saved. It opens the share activity from the menu and clicks the read-later icon in its dialog.
 * It hands the share activity's result back to the article activity and waits until
 * LaterOnSeeManager holds the article. It then taps the float tagged "LATER_ON_SEE_FLOAT" and
 * polls the list dialog for the article's title. The audio service is started before each test and
 * stopped after it, through the field below.
 */
package com.ixratia.app.module.lateronsee;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.common.share.ShareDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.ui.dialog.LaterOnSeeListDialog;
import com.ixratia.app.utils.UriRouter;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Read later" chosen in the article's share panel saves the article; the float's list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class LaterOnSeeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        // Clears TapGuard before each test, so every test starts from the same tap-guard state.
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // Grants overlay permission, because the float checked later is an EasyFloat window drawn
        // over the screen.
        ShadowSettings.setCanDrawOverlays(true);
        // The controller is kept so reset() stops the same service instance that this call
        // started.
        audio = AudioServiceHost.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Set in device() and read in reset(); each test gets its own controller.
     */
    private ServiceController<KRAudioService> audio;

    @After
    public void reset() throws Exception {
        // The service is stopped before the shared reset runs, the reverse of the order device()
        // set things up in.
        AudioServiceHost.stop(RuntimeEnvironment.getApplication(), audio);
        AppTestSupport.reset();
    }

    @Test
    public void readLaterFromTheSharePanelListsTheArticle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // articleInfo stays null until the article has loaded; its widgetTitle is read at the end.
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        // Without this precondition, the later wait could pass on an article saved by an earlier
        // run.
        assertTrue(!LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle("1002"));

        a.findViewById(R.id.iv_menu).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(shareIntent);
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        // Lets the share activity add its dialog fragment before the lookup by tag.
        AppTestSupport.idle();
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        // The icon lives in the dialog's own window, so it is looked up from that decor view and
        // not from the activity's.
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.iv_later_on_see).performClick();
        AppTestSupport.idle();
        // Separately built activities do not pass results to each other here, so the share
        // activity's result code and intent are delivered to the article activity by hand.
        shadowOf(a).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        AppTestSupport.idle();

        // Saving can finish after the result is handled, so this polls instead of checking once.
        AppTestSupport.waitFor(() -> LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle("1002"));

        // the float's list shows the saved article
        android.view.View bubble = EasyFloat.getFloatView("LATER_ON_SEE_FLOAT");
        assertNotNull(bubble);
        bubble.findViewById(R.id.cl_later_float_window_root).performClick();
        AppTestSupport.idle();
        // the list opens over the screen on top
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) com.ixratia.app.app.ActivityManager.get().getTopActivity()).getSupportFragmentManager();
        String title = a.articleInfo.widgetTitle;
        AppTestSupport.waitFor(() -> texts(fm).contains(title));
    }

    /**
     * Joins the TextView texts of every LaterOnSeeListDialog whose dialog exists, one text per
     * line. A fragment manager with no such dialog gives an empty string.
     */
    private static String texts(androidx.fragment.app.FragmentManager fm) {
        StringBuilder sb = new StringBuilder();
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof LaterOnSeeListDialog && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void collect(android.view.View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
