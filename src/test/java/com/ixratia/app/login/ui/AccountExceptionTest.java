/*
 * Drives an expired-session case through Robolectric against the stub server, which starts once
 * for the class. The test logs in for real, then ends the session on the server alone and opens
 * account management, so that page's first call meets the dead session. It then drains the started
 * intents until the notice activity turns up, builds it, and waits for the local logout. Last, it
 * finds the notice's dialog fragment and presses confirm. setUp and reset both forget the stored
 * user, so no session leaks between tests.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.ui.dialog.KrDialog;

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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A session the server no longer accepts: the next account call opens AccountExceptionActivity, which logs out and offers re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountExceptionTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        // A fixed ANDROID_ID is written before each test, so code that reads it sees the same
        // value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void expiredSessionShowsTheAccountNoticeLogsOutAndReLoginOpensLogin() throws Exception {
        UserTestSupport.login();
        // the session ends on the server side
        ApiFactory.getAccountAPI().logout(UserManager.getInstance().getUserId()).toBlocking().first();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        Intent manage = AppTestSupport.nextStarted(host, AccountManageActivity.class);
        Robolectric.buildActivity(AccountManageActivity.class, manage).setup();
        Intent[] notice = new Intent[1];
        // Other activities can start before the notice, so each poll throws away every queued
        // intent for another component until one for AccountExceptionActivity is found. The
        // one-element array carries the match out, because a lambda can only capture effectively
        // final locals.
        AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !AccountExceptionActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            notice[0] = next;
            return next != null;
        });
        AccountExceptionActivity page = Robolectric.buildActivity(AccountExceptionActivity.class, notice[0]).setup().get();
        // The logout happens after the page is set up and not at once, so the test polls instead
        // of asserting.
        AppTestSupport.waitFor(() -> !UserManager.getInstance().isLogin());
        KrDialog dialog = null;
        // If several KrDialog fragments were attached, the last one wins; with none, dialog stays
        // null and the next assertion fails.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof KrDialog) dialog = (KrDialog) f;
        }
        assertNotNull(dialog);
        assertEquals(page.getString(R.string.logo_invalid), ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        // Confirm starts KrMiddleActivity, the page login begins from, and the user is still
        // logged out afterwards.
        assertNotNull(AppTestSupport.nextStarted(page, KrMiddleActivity.class));
        assertFalse(UserManager.getInstance().isLogin());
    }
}
