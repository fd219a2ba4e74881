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
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Read later" chosen in the article's share panel saves the article to the read-later list. */
@RunWith(RobolectricTestRunner.class)
public class LaterOnSeeTest {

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
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void readLaterFromTheSharePanelListsTheArticle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        assertTrue(!LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle("1002"));

        a.findViewById(R.id.iv_menu).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(shareIntent);
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        AppTestSupport.idle();
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.iv_later_on_see).performClick();
        AppTestSupport.idle();
        shadowOf(a).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        AppTestSupport.idle();

        AppTestSupport.waitFor(() -> LaterOnSeeManager.getInstance().isExistLaterOnSeeArticle("1002"));
    }
}
