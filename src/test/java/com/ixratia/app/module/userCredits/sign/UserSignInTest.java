/*
 * Logs in a fresh user, opens the daily sign-in screen through the router's route name, and waits
 * for the first load before tapping sign. The tap must disable the button, switch its label to the
 * signed string, raise the day count from 0 to 1 and leave a nonzero points figure.
 */
package com.ixratia.app.module.userCredits.sign;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in from its route earns points once a day. */
@RunWith(RobolectricTestRunner.class)
public class UserSignInTest {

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
    public void signInOnceADayEarnsPoints() throws Exception {
        // a new user, so no earlier sign-in of the day is in the server's store
        MiscTestSupport.login("13900000011");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "user_daily_checkin");
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserSignInActivity screen = Robolectric.buildActivity(UserSignInActivity.class, intent).setup().get();
        LoadFrameLayout frame = screen.findViewById(R.id.sign_LoadFrameLayout);
        TextView sign = screen.findViewById(R.id.userSign);
        TextView total = screen.findViewById(R.id.tv_days_sum_num);
        // Both conditions are needed: the frame leaving its loading state, and a day count of "0"
        // proving that no earlier sign-in counted. contentEquals compares against the CharSequence
        // that getText returns.
        AppTestSupport.waitFor(() -> frame.isContent() && "0".contentEquals(total.getText()));
        assertTrue(sign.isEnabled());

        sign.performClick();
        // The button turns disabled only after the server's answer, so its state marks the point
        // where the label and counts are final.
        AppTestSupport.waitFor(() -> !sign.isEnabled());
        assertEquals(screen.getString(R.string.user_credits_signed), sign.getText().toString());
        assertEquals("1", total.getText().toString());
        TextView points = screen.findViewById(R.id.tv_current_credits_num);
        assertFalse("0".contentEquals(points.getText()));

    }
}
