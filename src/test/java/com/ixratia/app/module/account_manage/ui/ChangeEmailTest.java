package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.change.ChangeEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Account management, e-mail row: the page sends both addresses RSA-encrypted, so the change is refused plainly here. */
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

    private static AccountManageActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        AccountManageActivity page = Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(host, AccountManageActivity.class)).setup().get();
        AppTestSupport.waitFor(() -> "w***@example.com".equals(((TextView) page.findViewById(R.id.tv_email)).getText().toString()));
        return page;
    }

    @Test
    public void emailChangeIsRefusedPlainlyAndTheAccountKeepsItsAddress() throws Exception {
        UserTestSupport.login();
        AccountManageActivity manage = open();
        manage.findViewById(R.id.account_email).performClick();
        Intent i = AppTestSupport.nextStarted(manage, ChangeEmailActivity.class);
        assertNotNull(i);
        ChangeEmailActivity page = Robolectric.buildActivity(ChangeEmailActivity.class, i).setup().get();
        ((EditText) page.old_mail.findViewById(R.id.tv_edit_mail)).setText("wang@example.com");
        ((EditText) page.new_mail.findViewById(R.id.tv_edit_mail)).setText("wang2@example.com");
        page.findViewById(R.id.tv_next).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("邮箱经加密发送，本服务器无法读取，无法完成此操作"));
        assertNull("no verification page", org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals("w***@example.com", ((TextView) open().findViewById(R.id.tv_email)).getText().toString());
    }
}
