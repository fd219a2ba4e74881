/*
 * Logs in the seed user, opens MyKaiKeActivity from a bare host, taps its balance zone and builds
 * the ContainerToolbarActivity that tap starts, then waits for the balance view to read 36. The
 * stored user is forgotten both before and after each test, so a login from another test does not
 * carry over. The server is also reset after each test.
 */
package com.ixratia.app.module.userBusiness.balance;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabMe.MyKaiKeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** My courses, balance row: the balance screen shows the coin balance the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void balanceRowShowsTheServersCoinBalance() throws Exception {
        UserTestSupport.login(); // seed user 201 holds 36 coins
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyKaiKeActivity.start(host);
        MyKaiKeActivity kaike = Robolectric.buildActivity(MyKaiKeActivity.class,
                AppTestSupport.nextStarted(host, MyKaiKeActivity.class)).setup().get();
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        kaike.findViewById(R.id.prs_balance_zone).performClick();
        // The intent is read from the kaike activity, which started it, not from the first host.
        Intent i = AppTestSupport.nextStarted(kaike, ContainerToolbarActivity.class);
        assertNotNull(i);
        ContainerToolbarActivity page = Robolectric.buildActivity(ContainerToolbarActivity.class, i).setup().get();
        // The balance text is compared whole, so a formatted value such as "36.00" would not
        // match.
        AppTestSupport.waitFor(() -> "36".contentEquals(((TextView) page.findViewById(R.id.balance)).getText()));
    }
}
