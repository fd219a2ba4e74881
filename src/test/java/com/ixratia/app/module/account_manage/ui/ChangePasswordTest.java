/*
 * Drives the password change in account management under Robolectric against the stub server. A
 * logged-in user opens AccountManageActivity through a bare host activity, taps the password row,
 * and on ChangePasswordActivity tries a too-short password, then a wrong code, then the code the
 * server issued. Robolectric does not launch activities itself, so after each tap the test reads
 * the started intent and builds the next activity from it. The stored user is cleared before and
 * after each test and the stub server is reset afterwards, so no session carries over between
 * tests.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.stubserver.StubServer;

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
import static org.junit.Assert.assertTrue;

/** Account management, password row: a new password needs the code the server sends to the bound phone, then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        // Pins ANDROID_ID to one fixed value, so every test presents the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void changePasswordNeedsAValidPasswordAndTheIssuedCodeThenTheNewPasswordSignsIn() throws Exception {
        UserTestSupport.login("13800000002");
        // A plain activity whose only role is to start AccountManageActivity, so that the started
        // intent can be caught.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(host, AccountManageActivity.class)).setup().get();
        AppTestSupport.idle();
        manage.findViewById(R.id.account_password).performClick();
        Intent i = AppTestSupport.nextStarted(manage, ChangePasswordActivity.class);
        assertNotNull(i);
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class, i).setup().get();

        ((EditText) page.findViewById(R.id.input_password)).setText("123");
        page.findViewById(R.id.tv_get_verification).performClick();
        AppTestSupport.idle();
        // "123" is rejected locally: only a toast appears, and no code is requested.
        assertTrue(UserTestSupport.toastShown(page.getString(R.string.please_set_right_password)));

        ((EditText) page.findViewById(R.id.input_password)).setText("newpass99");
        page.findViewById(R.id.tv_get_verification).performClick();
        // The get-code button turning disabled marks the point after which the stub server holds
        // an issued code.
        AppTestSupport.waitFor(() -> !page.findViewById(R.id.tv_get_verification).isEnabled());
        // A wrong code is built so it can never equal the issued one. If the server issued 000000,
        // the test types 111111; otherwise it types 000000.
        String code = StubServer.lastVerifyCode();
        ((EditText) page.findViewById(R.id.input_code)).setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.tv_commit).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("验证码错误"));
        // After a rejected code the page must stay open, so the user can try again.
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.input_code)).setText(code);
        page.findViewById(R.id.tv_commit).performClick();
        AppTestSupport.waitFor(page::isFinishing);
        assertTrue(UserTestSupport.toastShown(page.getString(R.string.reset_password)));
        // Signs in through the API with the new password. It expects the user id 202 that the stub
        // server returns for this number, which proves the password was really changed.
        assertEquals("the new password signs in", "202", com.ixratia.api.ApiFactory.getAccountAPI()
                .loginMobilePassword("86", "13800000002", "newpass99").map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().getUserId());
    }
}
