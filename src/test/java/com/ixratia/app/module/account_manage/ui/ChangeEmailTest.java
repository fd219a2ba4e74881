/*
 * Changes a user's email through ChangeEmailActivity, the verification page and back to account
 * management. The first test starts from account management, where the seed user's masked address
 * must already show, and checks for the new masked address after verifying. change() logs in a new
 * number, types the old and new addresses and taps next. It then retypes the new field while the
 * server check runs and verifies with the last code the server issued. It returns the account
 * screen that the verified change opens. The two tests that use it cover a very short address and
 * an edit made after the tap.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.change.ChangeEmailActivity;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Account management, e-mail row: the new address, checked free and verified by the code sent to it, replaces the old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailTest {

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

    /**
     * Returns only once the seed user's masked address is shown, so the screen has loaded before
     * the email row is tapped.
     */
    private static AccountManageActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        AccountManageActivity page = Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(host, AccountManageActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> "w***@example.com".equals(((TextView) page.findViewById(R.id.tv_email)).getText().toString()));
        return page;
    }

    @Test
    public void theEmailChangeByTheCodeSentToTheNewAddressShowsTheNewAddress() throws Exception {
        // Logs in the default seed user, whose current address open() waits for.
        UserTestSupport.login();
        AccountManageActivity manage = open();
        manage.findViewById(R.id.account_email).performClick();
        Intent i = AppTestSupport.nextStarted(manage, ChangeEmailActivity.class);
        assertNotNull(i);
        ChangeEmailActivity page = Robolectric.buildActivity(ChangeEmailActivity.class, i).setup().get();
        ((EditText) page.old_mail.findViewById(R.id.tv_edit_mail)).setText("wang@example.com");
        ((EditText) page.new_mail.findViewById(R.id.tv_edit_mail)).setText("li@example.org");
        page.findViewById(R.id.tv_next).performClick();
        // the new address is free: the server sends it a code and the verification page asks for it
        Intent v = AppTestSupport.nextStarted(page, ContainerToolbarActivity.class);
        assertNotNull(v);
        ContainerToolbarActivity verify = Robolectric.buildActivity(ContainerToolbarActivity.class, v).setup().get();
        ((EditText) verify.findViewById(R.id.editText)).setText(StubServer.lastVerifyCode());
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        verify.findViewById(R.id.tv_next).performClick();
        // A verified change opens a new account management screen, and the test reads the email
        // from that screen.
        Intent shown = AppTestSupport.nextStarted(verify, AccountManageActivity.class);
        assertNotNull(shown);
        AccountManageActivity after = Robolectric.buildActivity(AccountManageActivity.class, shown).setup().get();
        // Masking keeps the first letter of the local part and the whole domain, with three stars
        // between.
        AppTestSupport.waitFor(() -> "l***@example.org".equals(((TextView) after.findViewById(R.id.tv_email)).getText().toString()));
    }

    /** A new user (by phone) changes the address to the one typed, typing the second text into the new-address field while the check runs; returns 账号管理 as the verified change opens it. */
    private static AccountManageActivity change(String phone, String typed, String typedDuringCheck) throws Exception {
        // A number the server does not know becomes a new user, so each test gets an account of
        // its own.
        UserTestSupport.login(phone);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeEmailActivity.start(host);
        ChangeEmailActivity page = Robolectric.buildActivity(ChangeEmailActivity.class,
                AppTestSupport.nextStarted(host, ChangeEmailActivity.class)).setup().get();
        ((EditText) page.old_mail.findViewById(R.id.tv_edit_mail)).setText("old@example.com");
        ((EditText) page.new_mail.findViewById(R.id.tv_edit_mail)).setText(typed);
        Thread.sleep(550); // the previous test's last tap may still be inside ClickUtils' double-click window
        page.findViewById(R.id.tv_next).performClick();
        ((EditText) page.new_mail.findViewById(R.id.tv_edit_mail)).setText(typedDuringCheck);
        ContainerToolbarActivity verify = Robolectric.buildActivity(ContainerToolbarActivity.class,
                AppTestSupport.nextStarted(page, ContainerToolbarActivity.class)).setup().get();
        ((EditText) verify.findViewById(R.id.editText)).setText(StubServer.lastVerifyCode());
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        verify.findViewById(R.id.tv_next).performClick();
        // Built from the intent the verification page fired, so it loads the email fresh from the
        // server.
        return Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(verify, AccountManageActivity.class)).setup().get();
    }

    @Test
    public void aShortNewAddressIsVerifiedAndShown() throws Exception {
        // A one-letter local part still shows as that letter, three stars and the domain.
        AccountManageActivity after = change("13900000043", "a@b.cn", "a@b.cn");
        AppTestSupport.waitFor(() -> "a***@b.cn".equals(((TextView) after.findViewById(R.id.tv_email)).getText().toString()));
    }

    @Test
    public void anEditWhileTheAddressIsCheckedLeavesTheCheckedAddressToVerify() throws Exception {
        // The field is cut to a partial domain during the check, yet the screen must show the full
        // address typed before the tap. So the checked address is the one verified.
        AccountManageActivity after = change("13900000044", "zhou@example.org", "zhou@example.");
        AppTestSupport.waitFor(() -> "z***@example.org".equals(((TextView) after.findViewById(R.id.tv_email)).getText().toString()));
    }
}
