/*
 * Checks following and then unfollowing user 202 from their home page, opened through the
 * detail_author route. open() routes from a plain host and builds UserHomeActivity from the
 * recorded intent. It then waits until the header's action view has a tag, taken as the sign that
 * the user data has loaded. The page is opened three times, so each state is read from a fresh
 * page rather than the one just clicked.
 */
package com.ixratia.app.module.userBusiness.user;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A user's home page through its route: follow, and the server's next answer shows it; unfollow again. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeFollowTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static View action(UserHomeActivity home) {
        // The action view is looked up inside the user header specifically.
        return home.findViewById(R.id.user_detail_header).findViewById(R.id.main_user_action_tv);
    }

    private static UserHomeActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_author?userId=202");
        Intent i = AppTestSupport.nextStarted(host, UserHomeActivity.class);
        assertNotNull(i);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, i).setup().get();
        // Returns only once the action view has a tag; isActivated is not compared before then.
        AppTestSupport.waitFor(() -> action(home).getTag() != null);
        return home;
    }

    @Test
    public void followThenUnfollowAUserFromTheirHomePage() throws Exception {
        UserTestSupport.login();
        UserHomeActivity home = open();
        // Not activated means not followed before the first click.
        assertFalse(action(home).isActivated());
        action(home).performClick();
        AppTestSupport.waitFor(() -> action(home).isActivated());

        UserHomeActivity again = open();
        // A second, freshly loaded page showing the followed state shows that it came from the
        // server.
        AppTestSupport.waitFor(() -> action(again).isActivated());
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        action(again).performClick();
        AppTestSupport.waitFor(() -> !action(again).isActivated());

        UserHomeActivity third = open();
        // open() has already waited for the tag; one more idle lets pending work finish before the
        // final check.
        AppTestSupport.idle();
        assertFalse(action(third).isActivated());
    }
}
