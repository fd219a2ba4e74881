/*
 * Checks the Weibo row of account management against the stub server. The switch and name reflect
 * the server's bindings, and a change made with the switch must still show after the screen is
 * reopened. open() returns without waiting, so each test waits on a field the server fills. Weibo
 * sign-in is set through WBAPIFactory.signIn and cleared afterwards, so later tests see nobody
 * signed in.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account management: the bindings come from the server; Weibo bound through its sign-in, or unbound while a phone remains, shows on the next read. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest {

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

    /**
     * Returns straight after setup, before the bindings have loaded; callers wait on a field the
     * server fills.
     */
    private static AccountManageActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        return Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(host, AccountManageActivity.class)).setup().get();
    }

    @Test
    public void weiboUnboundWhileAPhoneRemainsIsGoneOnTheNextRead() throws Exception {
        // This seed account has both a phone and a Weibo binding, so unbinding Weibo still leaves
        // a phone.
        UserTestSupport.login("13800000002");
        AccountManageActivity page = open();
        AppTestSupport.waitFor(() -> ((CompoundButton) page.findViewById(R.id.switch_weibo)).isChecked());
        assertEquals("小李的微博", ((TextView) page.findViewById(R.id.tv_weibo_name)).getText().toString());
        // The phone is masked: the first three and last four of the eleven digits are kept, and
        // the middle four become stars.
        assertEquals("138****0002", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());

        ((CompoundButton) page.findViewById(R.id.switch_weibo)).setChecked(false);
        AppTestSupport.waitFor(() -> !((CompoundButton) page.findViewById(R.id.switch_weibo)).isChecked()); // off only once the server unbound it

        // A second screen reads the bindings afresh, so what it shows comes from the server and
        // not from the first screen's switch.
        AccountManageActivity again = open();
        // Waiting on the phone field makes sure the bindings have loaded before the Weibo row is
        // checked.
        AppTestSupport.waitFor(() -> "138****0002".equals(((TextView) again.findViewById(R.id.tv_phone)).getText().toString()));
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_weibo)).isChecked());
        assertEquals(again.getString(R.string.setting_account_manager_bind_not),
                ((TextView) again.findViewById(R.id.tv_weibo_name)).getText().toString());
    }
    @Test
    public void weiboBoundThroughItsSignInIsShownOnTheNextRead() throws Exception {
        UserTestSupport.login("13800000001");
        AccountManageActivity page = open();
        AppTestSupport.waitFor(() -> "138****0001".equals(((TextView) page.findViewById(R.id.tv_phone)).getText().toString()));
        CompoundButton weibo = page.findViewById(R.id.switch_weibo);
        assertFalse(weibo.isChecked());

        weibo.setChecked(true); // nobody signed in to Weibo: nothing is bound
        AppTestSupport.idle();
        // The switch springs back off, because no Weibo account is signed in to bind.
        assertFalse(weibo.isChecked());

        // Signing in a Weibo account with an id and a screen name lets the bind go through.
        WBAPIFactory.signIn("5201", "小王的微博");
        try {
            weibo.setChecked(true);
            AppTestSupport.waitFor(weibo::isChecked);
        } finally {
            // The finally block clears the sign-in even if the wait fails, so later tests start
            // with nobody signed in.
            WBAPIFactory.signIn(null, null);
        }
        AccountManageActivity again = open();
        AppTestSupport.waitFor(() -> "小王的微博".equals(((TextView) again.findViewById(R.id.tv_weibo_name)).getText().toString()));
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_weibo)).isChecked());
    }
}
