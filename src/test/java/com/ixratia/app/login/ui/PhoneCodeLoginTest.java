/*
 * Covers the phone login page and the pages it opens. That page is reached by starting login with
 * no operator number, so one-tap falls back to it. openLoginPage builds the chain host, then
 * KrMiddleActivity, then KrLoginActivity. codeLogin and passwordLogin type into that page and
 * press its action, and StubServer.lastVerifyCode supplies the SMS code the stub last issued.
 * Tests that sign in twice call forgetUser in between, so the second login starts logged out. The
 * 550 ms sleeps put clicks that come one after another outside the click guard's wall-clock
 * window.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.view.LoginInputView;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The login button opens the one-tap page, which (operator not signed in) falls back to the phone + SMS code page: code
 * and password login there, and the e-mail login and password reset pages reached from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {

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

    private KrLoginActivity openLoginPage() throws Exception {
        // Each call builds a fresh host, so pages opened earlier in the same test are left as they
        // were.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginLauncher.start(host, 7001);
        Intent middle = AppTestSupport.nextStarted(host, KrMiddleActivity.class);
        assertNotNull(middle);
        KrMiddleActivity m = Robolectric.buildActivity(KrMiddleActivity.class, middle).setup().get();
        Intent login = AppTestSupport.nextStarted(m, KrLoginActivity.class);
        // The assertion fails the test here, instead of at a later findViewById on a missing page.
        assertNotNull("one-tap login not signed in falls back to the phone login page", login);
        return Robolectric.buildActivity(KrLoginActivity.class, login).setup().get();
    }

    /** Signs in from the page's own code button and fields; returns the signed-in user's id. */
    private String codeLogin(String phone) throws Exception {
        KrLoginActivity page = openLoginPage();
        ((EditText) page.findViewById(R.id.login_input_phone)).setText(phone);
        // The code button disables itself once a request is under way. Waiting for that makes sure
        // the stub has issued a code before lastVerifyCode is read.
        page.findViewById(R.id.login_input_getCode).performClick();
        AppTestSupport.waitFor(() -> !page.findViewById(R.id.login_input_getCode).isEnabled());
        ((EditText) page.findViewById(R.id.login_input_code)).setText(StubServer.lastVerifyCode());
        // The privacy tick comes last. The assertion checks that the action is enabled once the
        // phone, the code and the tick are all set.
        page.findViewById(R.id.iv_agree).performClick();
        assertTrue(page.findViewById(R.id.login_input_action).isEnabled());
        page.findViewById(R.id.login_input_action).performClick();
        // The page finishes only on a successful login, so the id read afterwards is the new
        // session's.
        AppTestSupport.waitFor(page::isFinishing);
        return UserManager.getInstance().getUserId();
    }

    @Test
    public void smsCodeLoginWithTwoNumbersSignsInTwoUsersANewOneForTheNewNumber() throws Exception {
        // 13800000001 is the seeded user 201. 13900000088 is unknown to the server, so the second
        // login makes a new user.
        assertEquals("201", codeLogin("13800000001"));
        UserTestSupport.forgetUser();
        String fresh = codeLogin("13900000088");
        assertNotEquals("201", fresh);
        // The server hands back the bound number masked, keeping the first three and last four
        // digits: 13900000088 comes back as 139****0088.
        assertEquals("139****0088", com.ixratia.api.ApiFactory.getAccountAPI().getUserBindInfo(fresh)
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().bindMobile);
    }

    /** The points of the registration toast ("注册账号" over "+N积分") shown so far, else null. */
    private static String registrationToast() {
        // Scans every toast shown so far, not just the latest, so a registration toast shown
        // earlier is still found. Toasts without a custom view, or without a tv_title, are
        // skipped.
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView title = t.getView() == null ? null : t.getView().findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.mission_register))) {
                // Returns the description of the first toast whose title is the mission_register
                // string.
                return ((TextView) t.getView().findViewById(R.id.tv_description)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void onlyANewReadersSignInShowsTheRegistrationPoints() throws Exception {
        codeLogin("13800000001");
        // idle runs the pending work, so any toast from the seeded user's login is already shown
        // before the null check.
        AppTestSupport.idle();
        assertNull(registrationToast());
        UserTestSupport.forgetUser();
        codeLogin("13900000089");
        // Only the new number's login brings the toast, and its description must read exactly
        // +20积分.
        AppTestSupport.waitFor(() -> registrationToast() != null);
        assertEquals("+20积分", registrationToast());
    }

    /** The page's password tab with this number and password typed, the privacy box ticked and the action pressed. */
    private KrLoginActivity passwordLogin(String phone, String password) throws Exception {
        KrLoginActivity page = openLoginPage();
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        // Switches the page to its password tab, so the fields filled next are the phone and
        // password inputs.
        page.findViewById(R.id.login_by_password).performClick();
        ((EditText) page.findViewById(R.id.login_input_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.login_input_password)).setText(password);
        page.findViewById(R.id.iv_agree).performClick();
        page.findViewById(R.id.login_input_action).performClick();
        // Returns without waiting, so each caller chooses whether to wait for the page to finish
        // or for an error toast.
        return page;
    }

    @Test
    public void theSeededUserSignsInByPasswordAndAWrongPasswordIsRefused() throws Exception {
        // pass0000 is not the seeded user's password (pass1234, used below), so the server refuses
        // it with 账号或密码错误.
        KrLoginActivity wrong = passwordLogin("13800000001", "pass0000");
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("账号或密码错误"));
        assertFalse(UserManager.getInstance().isLogin());
        // A refused login leaves the page open, and a second page can then be opened for the
        // retry.
        assertFalse(wrong.isFinishing());

        KrLoginActivity page = passwordLogin("13800000001", "pass1234");
        AppTestSupport.waitFor(page::isFinishing);
        assertEquals("201", UserManager.getInstance().getUserId());
    }

    @Test
    public void theSeededUserSignsInByEmailOnTheEmailLoginPage() throws Exception {
        KrLoginActivity login = openLoginPage();
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        login.findViewById(R.id.login_by_password).performClick();
        // Needed because login_by_email is pressed right after login_by_password, which would fall
        // inside the same guard window.
        Thread.sleep(550);
        login.findViewById(R.id.login_by_email).performClick();
        Intent i = AppTestSupport.nextStarted(login, EmailLoginActivity.class);
        assertNotNull(i);
        EmailLoginActivity page = Robolectric.buildActivity(EmailLoginActivity.class, i).setup().get();
        ((EditText) page.findViewById(R.id.login_input_phone)).setText("wang@example.com");
        ((EditText) page.findViewById(R.id.login_input_password)).setText("pass1234");
        page.findViewById(R.id.iv_agree).performClick();
        page.findViewById(R.id.login_input_action).performClick();
        AppTestSupport.waitFor(page::isFinishing);
        assertEquals("201", UserManager.getInstance().getUserId());
    }

    @Test
    public void aPasswordResetByTheCodeSentToTheNumberSignsInWithTheNewPassword() throws Exception {
        KrLoginActivity login = openLoginPage();
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        login.findViewById(R.id.login_by_password).performClick();
        // The forget-password link is on the password tab, so it is pressed after switching to
        // that tab.
        login.findViewById(R.id.login_forget_password).performClick();
        Intent i = AppTestSupport.nextStarted(login, ResetPasswordActivity.class);
        assertNotNull(i);
        ResetPasswordActivity page = Robolectric.buildActivity(ResetPasswordActivity.class, i).setup().get();
        ((EditText) page.findViewById(R.id.login_input_phone)).setText("13800000002");
        page.findViewById(R.id.login_input_getCode).performClick();
        // As in codeLogin, the disabled code button shows the code has been issued before it is
        // read.
        AppTestSupport.waitFor(() -> !page.findViewById(R.id.login_input_getCode).isEnabled());
        ((EditText) page.findViewById(R.id.login_input_code)).setText(StubServer.lastVerifyCode());
        ((EditText) page.findViewById(R.id.login_input_password)).setText("reset2468");
        page.findViewById(R.id.login_input_action).performClick();
        AppTestSupport.waitFor(page::isFinishing);
        // A successful reset closes the page and shows the reset_password string as a toast.
        assertTrue(UserTestSupport.toastShown(page.getString(R.string.reset_password)));

        KrLoginActivity again = passwordLogin("13800000002", "reset2468");
        AppTestSupport.waitFor(again::isFinishing);
        // 13800000002 is the seeded user 202. Signing in with reset2468 shows that the server
        // stored the new password.
        assertEquals("202", UserManager.getInstance().getUserId());
    }

    @Test
    public void wrongCodeAndEmptyPhoneAreRefused() throws Exception {
        KrLoginActivity page = openLoginPage();
        // The phone field is still empty, so the code request is refused with
        // please_input_right_number. idle lets that toast appear before the check.
        page.findViewById(R.id.login_input_getCode).performClick();
        AppTestSupport.idle();
        assertTrue(UserTestSupport.toastShown(page.getString(R.string.please_input_right_number)));

        ((EditText) page.findViewById(R.id.login_input_phone)).setText("13800000001");
        page.findViewById(R.id.login_input_getCode).performClick();
        AppTestSupport.waitFor(() -> !page.findViewById(R.id.login_input_getCode).isEnabled());
        String code = StubServer.lastVerifyCode();
        ((EditText) page.findViewById(R.id.login_input_code)).setText(code.equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.iv_agree).performClick();
        page.findViewById(R.id.login_input_action).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("验证码错误"));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(page.isFinishing());
    }

    @Test
    public void wechatAndWeiboLoginNeedThePrivacyTickAndStayLoggedOutWhenTheirSignInAnswersNotSignedIn() throws Exception {
        KrLoginActivity page = openLoginPage();
        // Before the privacy tick, pressing WeChat shows some toast but not the not-installed one.
        // So the tick is checked before the install.
        page.findViewById(R.id.action_wx).performClick();
        AppTestSupport.idle();
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > 0);
        assertFalse(UserTestSupport.toastShown(page.getString(R.string.sdk_app_not_install_wx)));

        page.findViewById(R.id.iv_agree).performClick();
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        // With the box ticked, the second press gets past the tick check and reaches the install
        // check, which shows sdk_app_not_install_wx.
        page.findViewById(R.id.action_wx).performClick();
        AppTestSupport.idle();
        assertTrue(UserTestSupport.toastShown(page.getString(R.string.sdk_app_not_install_wx)));

        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        page.findViewById(R.id.action_wb).performClick();
        // Weibo starts an auth KrMiddleActivity. With no Weibo sign-in set, it finishes with 授权失败
        // and nobody is logged in.
        Intent weibo = AppTestSupport.nextStarted(page, KrMiddleActivity.class);
        assertNotNull(weibo);
        KrMiddleActivity auth = Robolectric.buildActivity(KrMiddleActivity.class, weibo).setup().get();
        AppTestSupport.waitFor(auth::isFinishing);
        assertTrue(UserTestSupport.toastShown("授权失败"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    /** In account-ID mode a plain account ID is taken as typed, not refused as a wrong e-mail. */
    @Test
    public void anAccountIdIsNotCheckedAsAnEmail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built on its own, with a listener instead of a login page, so the test sees
        // exactly what the view hands on and no server call is made.
        LoginInputView input = new LoginInputView(host).setAccountInputType(LoginInputView.TYPE_ACCOUNT_ID)
                .setPasswordInputEnable(true).setVerificationCodeEnable(false).showUserPrivacyView(false);
        String[] signedInAs = new String[1];
        input.setClickListener(new LoginInputView.ClickListener() {
            @Override
            public void actionClick(String countryCode, String phone, String code, String password, String verifyToken) {
                // Records the account and password that actionClick receives, joined by a slash.
                signedInAs[0] = phone + "/" + password;
            }

            @Override
            public void codeClick(String countryCode, String phone, boolean isYYMode) {
            }
        });
        ((EditText) input.findViewById(R.id.login_input_phone)).setText("kr201");
        ((EditText) input.findViewById(R.id.login_input_password)).setText("pass1234");
        // kr201 is not an e-mail address, yet in account-ID mode the action is still enabled, and
        // the click passes the ID and the password on unchanged.
        assertTrue(input.findViewById(R.id.login_input_action).isEnabled());
        input.findViewById(R.id.login_input_action).performClick();
        assertEquals("kr201/pass1234", signedInAs[0]);
    }
}
