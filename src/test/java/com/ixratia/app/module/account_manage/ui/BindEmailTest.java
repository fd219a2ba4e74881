/*
 * Binds an email for a logged-in seed user. openWithCode asks for a code for an address, waits
 * until the send button is disabled, and ticks the privacy box. One test types the stub server's
 * last code and expects the success toast, the screen finishing, and the server reporting the
 * address masked. The other appends a digit to the code and expects the error toast with the
 * screen left open.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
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
import static org.junit.Assert.assertTrue;

/** Bind an email: the code the server sends to the address, then the code checked by the server on submit binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {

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

    /** Opens the screen as its start(...) does, asks for a code for the address and ticks the privacy box; returns the code. */
    private static BindEmailActivity openWithCode() throws Exception {
        // The screen can only ask for a code once a session exists.
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindEmailActivity.start(host, null);
        BindEmailActivity page = Robolectric.buildActivity(BindEmailActivity.class,
                AppTestSupport.nextStarted(host, BindEmailActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.input_email)).setText("xiaowang@example.com");
        page.findViewById(R.id.tv_get_verification).performClick();
        // The send button turns disabled once the request has gone out, so the code read later
        // through lastVerifyCode has been issued by then.
        AppTestSupport.waitFor(() -> !page.findViewById(R.id.tv_get_verification).isEnabled());
        page.findViewById(R.id.iv_agree).performClick();
        AppTestSupport.idle();
        return page;
    }

    @Test
    public void theCodeSentToTheAddressBindsIt() throws Exception {
        BindEmailActivity page = openWithCode();
        ((EditText) page.findViewById(R.id.input_code)).setText(StubServer.lastVerifyCode());
        // With the code typed in, the submit button must already be enabled.
        assertTrue(page.findViewById(R.id.input_action).isEnabled());
        page.findViewById(R.id.input_action).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("绑定邮箱成功"));
        assertTrue(page.isFinishing());
        // Reads the binding straight from the server API, blocking on the first item. The address
        // comes back masked: the first letter, three stars, then the whole domain.
        assertEquals("x***@example.com", com.ixratia.api.ApiFactory.getAccountAPI().getUserBindInfo("201")
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().bindMail);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheScreenStays() throws Exception {
        BindEmailActivity page = openWithCode();
        ((EditText) page.findViewById(R.id.input_code)).setText(StubServer.lastVerifyCode() + "9");
        page.findViewById(R.id.input_action).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("验证码错误"));
        assertFalse(UserTestSupport.toastShown("绑定邮箱成功"));
        assertFalse(page.isFinishing());
    }
}
