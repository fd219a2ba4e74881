/*
 * Opens a paid article of an unbought column by its route. It sends the page's pay-check message
 * through the web bridge by hand, then checks that the pay button appears and that tapping it
 * while signed out starts the sign-in screen. No login is done here, so the pay tap must meet a
 * signed-out reader. The TapGuard reset in setup keeps earlier taps from affecting this one.
 */
package com.ixratia.app.module.detail.kaikeDetail;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paid article of a column not bought: the page says so, the screen shows the pay button, and paying asks a
 * signed-out reader to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class KaiKeDetailTest {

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

    @Test
    public void anUnboughtPaidArticleShowsThePayButtonAndPayingNeedsSignIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_article?itemId=1001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        KaiKeDetailActivity a = Robolectric.buildActivity(KaiKeDetailActivity.class, intent).setup().get();
        // Idles so the web view and its bridge are set up before the pay view is read and the
        // bridge is called.
        AppTestSupport.idle();
        // The pay view is read before the bridge call, so the test checks that this same view
        // later becomes visible.
        View pay = a.findViewById(R.id.tv_pay_at_once);

        // Calls the page's checkPayColumnRight handler directly with a column that is not free,
        // not bought and on shelf. This is the message the article page would send itself.
        PageBridge.call(PageBridge.webView(a), "checkPayColumnRight",
                "{\"columnId\":\"3001\",\"goodsIsFree\":false,\"postIsFree\":false,\"hasBuyGoods\":false,\"goodsState\":\"onshelf\"}");
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, pay.getVisibility());

        pay.performClick();
        // The tap must start KrMiddleActivity rather than a payment screen, because no user is
        // signed in.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.ixratia.app.login.ui.KrMiddleActivity.class.getName(), next.getComponent().getClassName());
    }
}
