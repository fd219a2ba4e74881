/*
 * Robolectric tests of the mentioned-companies dialog on the article screen. Each test opens an
 * article, calls the page bridge's mentionedProject handler as the page would, and finds the
 * dialog among the article's fragments. The first test checks that the dialog's list holds the
 * server's single company by name. The second re-creates the screen while the dialog is open and
 * checks that the new screen has its web view.
 */
package com.ixratia.app.module.detail.article;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An article whose page asks for its mentioned companies opens them in a dialog from the server's list. */
@RunWith(RobolectricTestRunner.class)
public class MentionedProjectTest {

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

    /**
     * Returns the first matching dialog attached to the article, or null when none is.
     */
    private static MentionedProjectDialogFragment dialog(ArticleDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MentionedProjectDialogFragment) return (MentionedProjectDialogFragment) f;
        }
        return null;
    }

    @Test
    public void thePagesMentionedCompaniesOpenInADialog() throws Exception {
        // Reuses ArticleDetailTest's open, which builds the screen without waiting, hence the wait
        // below.
        ArticleDetailActivity a = ArticleDetailTest.open("detail_article?itemId=1004");
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        // Calls the native mentionedProject handler as the page would, with an empty JSON payload.
        PageBridge.call(PageBridge.webView(a), "mentionedProject", "{}");
        AppTestSupport.idle();
        MentionedProjectDialogFragment d = dialog(a);
        assertNotNull(d);
        // The list is inside the dialog's window, so it is found through getDialog.
        RecyclerView list = d.getDialog().findViewById(R.id.rv_content);
        // The server's list for this article holds one company, and rows appear only after a
        // layout pass, hence the wait.
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("星河科技", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The dialog open while the article screen is re-created (a rotation) does not crash the screen. */
    @Test
    public void theScreenWithTheDialogOpenIsReCreated() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1004");
        // Keeps the controller, not only the activity, so the test can call recreate on it.
        ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.waitFor(() -> screen.get().articleInfo != null);
        PageBridge.call(PageBridge.webView(screen.get()), "mentionedProject", "{}");
        AppTestSupport.idle();
        assertNotNull(dialog(screen.get()));
        // recreate tears the activity down and builds a new one as a configuration change would;
        // get() then returns the new instance.
        screen.recreate();
        AppTestSupport.idle();
        // Checks the new instance, since get() now returns it and not the one that showed the
        // dialog.
        assertNotNull(screen.get().articleWebView);
    }
}
