/*
 * Checks an earned badge end to end against the stub server. A sign-in through the API earns the
 * first badge; the test then opens the wall by its route and taps that badge to reach its
 * full-screen details. From the details it opens the share dialog and checks the card against the
 * server's data. pastDoubleTapGuard runs before each tap so the tap is not dropped as a double
 * tap.
 */
package com.ixratia.app.module.achieve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.ui.dialog.AchievementShareDialog;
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
import static org.robolectric.Shadows.shadowOf;

/** An earned badge's details from the wall, and its share card with the badge and my name from the server. */
@RunWith(RobolectricTestRunner.class)
public class AchievementShareTest {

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

    @Test
    public void shareAnEarnedBadgeFromItsDetails() throws Exception {
        // The returned user supplies both the id for the route and the name expected on the card.
        UserBaseInfo user = MiscTestSupport.login("13900000039");
        // the first badge is earned by a first sign-in
        ApiFactory.getPersonalJavaApi().sign(1L, 1L).toBlocking().first();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_achievement?userId=" + user.getUserId());
        // The wall starts from the intent the router produced, so its extras are the ones the
        // route carried.
        AchievementWallListActivity wall = Robolectric.buildActivity(AchievementWallListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = wall.getWindow().getDecorView();
        // The rows arrive from the server after setup, so the test polls until the first badge row
        // exists.
        AppTestSupport.waitFor(() -> root.findViewById(R.id.ll_icon) != null);
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.ll_icon).performClick();
        Intent details = shadowOf(wall).getNextStartedActivity();
        AchieveDetailsFullScreenActivity page = Robolectric.buildActivity(AchieveDetailsFullScreenActivity.class, details).setup().get();
        View pages = page.getWindow().getDecorView();
        // The test waits for the share button of a badge that is not being worn, which appears
        // only once the details have loaded.
        AppTestSupport.waitFor(() -> MiscTestSupport.shown(pages, R.id.tv_no_wear_share) != null);
        assertEquals("完成一次签到", ((TextView) MiscTestSupport.shown(pages, R.id.tv_rule)).getText().toString());

        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(pages, R.id.tv_no_wear_share).performClick();
        AppTestSupport.idle();
        AchievementShareDialog share = null;
        // Scans every attached fragment and keeps the last AchievementShareDialog it finds. A null
        // result fails the next assertion.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AchievementShareDialog) {
                share = (AchievementShareDialog) f;
            }
        }
        assertNotNull(share);
        View card = share.getView();
        TextView name = card.findViewById(R.id.tv_achieve_name);
        // The card fills in after opening, so the test waits for the badge name before checking
        // the rest.
        AppTestSupport.waitFor(() -> "初来乍到".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.sv_achievement_share_info_root).getVisibility());
        assertEquals(user.getName(), ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
