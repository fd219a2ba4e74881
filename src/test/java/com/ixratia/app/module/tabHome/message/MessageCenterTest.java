/*
 * Checks the message centre while signed in. Each test starts MessageCenterActivity from a bare
 * host Activity, takes the Intent from the host's shadow, and rebuilds the screen with
 * buildActivity. The first test checks the tab count, confirms that "system" opens on the fourth
 * page, and follows a notice into its detail screen. The second test first creates a follow
 * through the user API as another reader. It then signs in as the default user and finds that
 * follower's row by its FansInfo.FansItemList tag.
 */
package com.ixratia.app.module.tabHome.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.user.FansInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (signed in): four tabs; the system tab lists the server's notices; one opens its detail screen; a fan without a label reads 关注了你. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MessageCenterTest {

    /**
     * Runs once, before any test of the class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    /**
     * Clears state after each test, including the sign-in made by login().
     */
    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void systemNoticesListedAndOneOpens() throws Exception {
        // Signs in before the centre is built, because the centre is only checked signed in.
        HomeTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, start only records the Intent on the host; it is built into a real
        // activity on the next lines.
        MessageCenterActivity.start(host, "system");
        Intent next = shadowOf(host).getNextStartedActivity();
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        ViewPager pager = centre.findViewById(R.id.msg_center_pager);
        // The pager must have four pages, and the "system" argument must select index 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        View root = centre.getWindow().getDecorView();
        // Notices arrive asynchronously, so the test waits for a known notice title anywhere in
        // the window.
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(root).contains("欢迎加入"));

        TextView content = HomeTestSupport.textView(root, "完善资料可获得积分奖励。");
        // The click goes to the notice's content text, and it must start the detail screen.
        content.performClick();
        Intent detail = AppTestSupport.nextStarted(centre, KrMessageDetailActivity.class);
        assertNotNull("the notice opens its detail", detail);
        KrMessageDetailActivity shown = Robolectric.buildActivity(KrMessageDetailActivity.class, detail).setup().get();
        View detailRoot = shown.getWindow().getDecorView();
        // The detail screen loads on its own and must show the same content text.
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(detailRoot).contains("完善资料可获得积分奖励。"));
    }

    @Test
    public void aFanWithoutALabelShowsFollowedYou() throws Exception {
        UserTestSupport.login("13800000002"); // reader 202, who has no label, follows reader 201
        // The follow is made while signed in as reader 202, so it comes from that reader.
        // toBlocking().first() waits for the response before the user is forgotten.
        ApiFactory.userAPI().follow(1, 1, "201", 1, 1).toBlocking().first();
        // Drops reader 202's sign-in so that the default user's login, next, owns the session.
        UserTestSupport.forgetUser();
        HomeTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "follow" picks the fans tab.
        MessageCenterActivity.start(host, "follow");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Matches a row by the FansInfo.FansItemList set as its tag and by that item's title, not
        // by its shown text.
        java.util.function.Predicate<View> fan = v -> v.getTag() instanceof FansInfo.FansItemList && "读者小李".equals(((FansInfo.FansItemList) v.getTag()).title);
        // Rows load asynchronously; the row is looked up again once the wait ends.
        AppTestSupport.waitFor(() -> UserTestSupport.inRows(centre, fan) != null);
        View row = UserTestSupport.inRows(centre, fan);
        // The row must show the follow_you string resource. On failure, the message lists the
        // texts the row does show.
        assertTrue(HomeTestSupport.texts(row).toString(), HomeTestSupport.texts(row).contains(centre.getString(R.string.follow_you)));
    }
}
