/*
 * Tests the identity-level page and its share card. The test logs in, opens the page through the
 * detail_identityLevel route with the user's id, and waits for the level title that comes from the
 * server. It then taps share, waits for the share dialog fragment's view, and checks that the card
 * shows the same level and the logged-in user's name.
 */
package com.ixratia.app.module.identity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My identity level (route detail_identityLevel) and its share card, filled from the server's share info: the level and my name. */
@RunWith(RobolectricTestRunner.class)
public class IdentityShareTest {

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
     * Returns the first IdentityShareDialog in the page's fragment manager whose view already
     * exists, or null; callers read that view, so a fragment without one does not count yet.
     */
    private static IdentityShareDialog card(IdentityDetailsFullScreenActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof IdentityShareDialog && f.getView() != null) return (IdentityShareDialog) f;
        }
        return null;
    }

    @Test
    public void myLevelIsSharedAsACardWithMyName() throws Exception {
        // The returned user supplies both the id for the route and the name checked on the card.
        UserBaseInfo me = UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_identityLevel?userId=" + me.getUserId());
        // nextStarted returns null if the route did not start this page, which the message on the
        // next assertion reports.
        Intent i = AppTestSupport.nextStarted(host, IdentityDetailsFullScreenActivity.class);
        assertNotNull("the route opens the identity level page", i);
        IdentityDetailsFullScreenActivity page = Robolectric.buildActivity(IdentityDetailsFullScreenActivity.class, i).setup().get();
        // The title is filled once the level data arrives, so the test waits for the level name
        // before sharing.
        AppTestSupport.waitFor(() -> "新锐读者".contentEquals(((TextView) page.findViewById(R.id.tv_title)).getText()));

        MiscTestSupport.pastDoubleTapGuard();
        page.findViewById(R.id.tv_share).performClick();
        // The share dialog is added asynchronously, so card() is polled until it finds a fragment
        // with a view.
        AppTestSupport.waitFor(() -> card(page) != null);
        View shown = card(page).getView();
        // The card's level is filled from the share info after the view exists, so it needs its
        // own wait.
        AppTestSupport.waitFor(() -> "新锐读者".contentEquals(((TextView) shown.findViewById(R.id.tv_identity_name)).getText()));
        // The name shown on the card must match the logged-in user's.
        assertEquals(me.getName(), ((TextView) shown.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
