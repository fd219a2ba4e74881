/*
 * Checks the industry theme screen against the server's data for theme 301. One test checks the
 * header and that the content list holds only this theme's items, then flips the follow state,
 * waits until the server reports it, and checks it on a second visit. The other test recreates the
 * activity, as a rotation would, and checks that the share intent still carries the theme's id.
 * Both tests wait for the theme title before acting, so each step runs on bound server data.
 */
package com.ixratia.app.module.detail.theme.business;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.ScreenTexts;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An industry theme: its header and its own content list from the server, and a follow that the next visit shows. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailBusinessTest {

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
     * Routes, builds ThemeDetailBusinessActivity from the captured Intent, and waits until the
     * title view's text is exactly the theme's name.
     */
    private static ThemeDetailBusinessActivity open(String route) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ThemeDetailBusinessActivity a = Robolectric.buildActivity(ThemeDetailBusinessActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> "人工智能".contentEquals(((TextView) a.findViewById(R.id.business_theme_detail_widget_title_tv)).getText()));
        return a;
    }

    @Test
    public void businessThemeListsItsContentAndAFollowShowsOnTheNextVisit() throws Exception {
        UserTestSupport.login();
        ThemeDetailBusinessActivity a = open("detail_business_theme?itemId=301");
        // Waits for one of the theme's own articles before the screen's text is read, so the list
        // has loaded.
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("大模型进入企业：三家公司的落地账本"));
        String texts = ScreenTexts.of(a);
        assertTrue(texts, texts.contains("大模型、机器人与智能应用"));
        // An article from another theme must be absent, which shows the list is filtered to this
        // theme.
        assertFalse(texts, texts.contains("一杯咖啡的价格战还能打多久"));

        // Reads the starting state, so the toggle works from either state.
        boolean followed = a.findViewById(R.id.toolbar_action_business_theme).isActivated();
        a.findViewById(R.id.toolbar_action_business_theme).performClick();
        // Expects status 0 when the theme started followed and 1 when it did not, polled until the
        // server agrees.
        AppTestSupport.waitFor(() -> com.ixratia.api.ApiFactory.followApi().getFollowStatusById(1L, 1L, 301L, 2)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().status == (followed ? 0 : 1)); // the server has kept it
        ThemeDetailBusinessActivity next = open("detail_business_theme?itemId=301");
        // The fresh screen must show the flipped state on its toolbar follow action.
        assertEquals(!followed, next.findViewById(R.id.toolbar_action_business_theme).isActivated());
    }

    @Test
    public void shareAfterTheScreenIsRecreatedCarriesTheThemeId() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_business_theme?itemId=301");
        // Keeps the controller rather than only the activity, because recreate needs it.
        ActivityController<ThemeDetailBusinessActivity> controller =
                Robolectric.buildActivity(ThemeDetailBusinessActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.waitFor(() -> "人工智能".contentEquals(((TextView) controller.get().findViewById(R.id.business_theme_detail_widget_title_tv)).getText()));
        controller.recreate(); // a rotation: the list fragment comes back from the saved state
        ThemeDetailBusinessActivity a = controller.get();
        // Waits on the recreated instance, since the earlier one has been destroyed.
        AppTestSupport.waitFor(() -> "人工智能".contentEquals(((TextView) a.findViewById(R.id.business_theme_detail_widget_title_tv)).getText()));
        a.findViewById(R.id.business_theme_detail_share_iv).performClick();
        // Reads the intent the share tap started for ShareHandlerActivity.
        Intent share = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(share);
        // The share data's id must be "301", the itemId from the route, which shows the id
        // survived the recreation.
        assertEquals("301", ((ShareEntity) share.getParcelableExtra(ShareHandlerActivity.EXTRA_DATA)).getId());
    }
}
