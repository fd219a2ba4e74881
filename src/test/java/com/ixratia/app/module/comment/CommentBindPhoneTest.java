/*
 * Follows a Weibo-signed-in account with no bound phone from login to commenting on an article.
 * The Weibo and one-tap SDK entry points are stubbed through their static signIn calls. The login
 * and the comment tap each start TipBindActivity instead of opening the input. The test builds
 * that prompt, confirms its KrDialog and follows two KrMiddleActivity hops until UserManager
 * reports the phone bound. Only then does the same input tap open CommentInputDialogFragment on
 * the article screen built earlier.
 */
package com.ixratia.app.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.module.account_manage.ui.TipBindActivity;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.UriRouter;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user without a bound phone (seed 101, signed in through Weibo) who taps to comment is asked to bind a phone instead of
 * getting the input; binding through the operator's one-tap sign-in stores the number, and then the input opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class CommentBindPhoneTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        // The signed-in user is forgotten before and after each test, so the Weibo login below
        // begins with no user.
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        // The stubbed Weibo and one-tap sign-ins are set back to null after each test.
        WBAPIFactory.signIn(null, null);
        GenAuthnHelper.signIn(null);
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static CommentInputDialogFragment inputDialog(ArticleDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentInputDialogFragment) return (CommentInputDialogFragment) f;
        }
        return null;
    }

    @Test
    public void commentingWithoutABoundPhoneAsksToBindOne() throws Exception {
        WBAPIFactory.signIn("5101", "林舟的微博");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        KrMiddleActivity.start(start, 2004, 7002);
        // The login runs in the built KrMiddleActivity, and the wait covers UserManager reporting
        // it asynchronously.
        Robolectric.buildActivity(KrMiddleActivity.class, AppTestSupport.nextStarted(start, KrMiddleActivity.class)).setup();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals("101", UserManager.getInstance().getUserId());
        assertFalse(UserManager.getInstance().isPhoneBind());
        assertNotNull("the login itself asks to bind", AppTestSupport.nextStarted(start, TipBindActivity.class));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1001");
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        // The article page's loadingFinish call is made directly through the bridge, as the loaded
        // page would make it, before the input is tapped.
        PageBridge.call(PageBridge.webView(a), "loadingFinish", "{}");
        a.findViewById(R.id.content_bottom_view).findViewById(R.id.input).performClick();
        Intent tip = AppTestSupport.nextStarted(a, TipBindActivity.class);
        assertNotNull("commenting asks to bind a phone", tip);
        // No input dialog may be added while the phone is unbound.
        assertNull(inputDialog(a));

        TipBindActivity prompt = Robolectric.buildActivity(TipBindActivity.class, tip).setup().get();
        AppTestSupport.idle();
        KrDialog dialog = null;
        // If several KrDialogs were present, the loop keeps the last one found.
        for (Fragment f : prompt.getSupportFragmentManager().getFragments()) {
            if (f instanceof KrDialog) dialog = (KrDialog) f;
        }
        assertNotNull(dialog);
        // The dialog's text is the bind-phone message, which confirms this is the bind prompt.
        assertEquals(prompt.getString(R.string.bind_phone_content), ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
        // The one-tap stub is signed in with the number that the bind should store.
        GenAuthnHelper.signIn("13900000066");
        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        Intent bind = AppTestSupport.nextStarted(prompt, KrMiddleActivity.class);
        KrMiddleActivity oneTap = Robolectric.buildActivity(KrMiddleActivity.class, bind).setup().get();
        // The first KrMiddleActivity starts a second one, and building that second one is what
        // completes the bind.
        Intent tapped = AppTestSupport.nextStarted(oneTap, KrMiddleActivity.class);
        assertNotNull(tapped);
        Robolectric.buildActivity(KrMiddleActivity.class, tapped).setup();
        AppTestSupport.waitFor(() -> UserManager.getInstance().isPhoneBind());
        // Logging in with the bound number gives back user 101, so the number was stored on the
        // Weibo account rather than on a new user.
        assertTrue(UserTestSupport.login("13900000066").getUserId().equals("101"));

        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        // The same tap now opens the input on the article screen that was built before the bind.
        a.findViewById(R.id.content_bottom_view).findViewById(R.id.input).performClick();
        AppTestSupport.idle();
        assertNotNull("with a bound phone the input opens", inputDialog(a));
    }
}
