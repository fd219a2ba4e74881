package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.change.ChangePhoneActivity;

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

/** Account management, phone row: the page sends the old and new number RSA-encrypted, so the change is refused plainly here. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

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

    private static String boundPhone() {
        return com.ixratia.api.ApiFactory.getAccountAPI().getUserBindInfo(UserManager.getInstance().getUserId())
                .map(com.ixratia.a.rx.ResponseFilters.filterData()).toBlocking().first().bindMobile;
    }

    @Test
    public void phoneChangeIsRefusedPlainlyAsTheNewNumberGoesEncryptedAndTheAccountKeepsItsNumber() throws Exception {
        UserTestSupport.login("13800000002");
        String before = boundPhone();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManageActivity.start(host);
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class,
                AppTestSupport.nextStarted(host, AccountManageActivity.class)).setup().get();
        AppTestSupport.idle();
        manage.findViewById(R.id.account_phone).performClick();
        Intent i = AppTestSupport.nextStarted(manage, ChangePhoneActivity.class);
        assertNotNull(i);
        ChangePhoneActivity page = Robolectric.buildActivity(ChangePhoneActivity.class, i).setup().get();
        ((EditText) page.old_phone.findViewById(R.id.edit_phone)).setText("13800000002");
        ((EditText) page.new_phone.findViewById(R.id.edit_phone)).setText("13900000077");
        page.findViewById(R.id.tv_next).performClick();
        // the page sends both numbers RSA-encrypted: the server cannot say whether the new one is free, nor set it
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown("手机号经加密发送，本服务器无法读取，无法完成此操作"));
        assertNull("no verification page", org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
        assertEquals("138****0002", before);
        assertEquals(before, boundPhone());
    }
}
