/*
 * Checks that an earned badge can be worn from the achievement wall, using the stub server. The
 * test signs in once through the API to earn the first badge, opens the wall by its route, and
 * taps that badge to reach AchieveDetailsFullScreenActivity. It then taps wear. Before and after,
 * it reads the badge's status straight from the server with firstBadgeStatus, so the result does
 * not rest on the screen alone.
 */
package com.ixratia.app.module.achieve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.UserBaseInfo;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The achievement wall from its route; an earned badge is worn from its full-screen page and shows as worn. */
@RunWith(RobolectricTestRunner.class)
public class AchievementWallTest {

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
     * Asks the server for page 1 with a page size of 1, so the list holds only the first badge.
     * Its status is what the test compares: 1 after the sign-in and 2 after wearing.
     */
    private static int firstBadgeStatus(String userId) {
        return ApiFactory.getAchieveApi().getAchievementList(1, 1, userId).toBlocking().first().data.achievementList.get(0).status;
    }

    @Test
    public void wearAnEarnedBadgeFromTheWall() throws Exception {
        UserBaseInfo user = MiscTestSupport.login("13900000017");
        // the first badge is earned by a first sign-in
        ApiFactory.getPersonalJavaApi().sign(1L, 1L).toBlocking().first();
        assertEquals(1, firstBadgeStatus(user.getUserId()));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_achievement?userId=" + user.getUserId());
        Intent intent = shadowOf(host).getNextStartedActivity();
        AchievementWallListActivity wall = Robolectric.buildActivity(AchievementWallListActivity.class, intent).setup().get();
        View root = wall.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> root.findViewById(R.id.ll_icon) != null);
        View firstBadge = root.findViewById(R.id.ll_icon);
        // the badge's name shows inside the row that is tapped
        TextView badgeName = firstBadge.findViewById(R.id.tv_achievement_title);
        // The row must show a non-empty badge title before it is tapped.
        assertTrue(badgeName != null && badgeName.getText().length() > 0);
        MiscTestSupport.pastDoubleTapGuard();
        firstBadge.performClick();
        Intent details = shadowOf(wall).getNextStartedActivity();
        // The tap must lead to the full-screen details page and not to any other screen.
        assertEquals(AchieveDetailsFullScreenActivity.class.getName(), details.getComponent().getClassName());

        AchieveDetailsFullScreenActivity page = Robolectric.buildActivity(AchieveDetailsFullScreenActivity.class, details).setup().get();
        View pages = page.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> MiscTestSupport.shown(pages, R.id.tv_wear) != null);
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(pages, R.id.tv_wear).performClick();
        // Wearing closes the details page; the test then confirms on the server that the status
        // changed.
        AppTestSupport.waitFor(page::isFinishing);
        assertEquals(2, firstBadgeStatus(user.getUserId()));
        assertTrue(page.isFinishing());
    }
}
