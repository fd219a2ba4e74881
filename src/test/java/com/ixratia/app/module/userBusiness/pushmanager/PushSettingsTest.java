/*
 * Checks with Robolectric that turning off the comment-reply push switch is kept by the server,
 * not just on screen. Each test starts with no session, a fixed device id and the privacy-popup
 * property set, and after each test the session is dropped and the test support is reset. open()
 * builds a plain host activity and lets PushManagerActivity.start launch from it. It then builds
 * the page from the intent the host recorded, so the real launch path is used. The page is opened
 * twice, so the final state is read from a fresh page.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.app.Activity;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push settings: a switch turned off is kept by the server and shows off when the page opens again. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        // Pins ANDROID_ID to one fixed string so every test runs as the same device, whatever an
        // earlier test left behind.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Sets the privacy-popup property to false before any activity in the test is built.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static PushManagerActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PushManagerActivity.start(host);
        return Robolectric.buildActivity(PushManagerActivity.class,
                AppTestSupport.nextStarted(host, PushManagerActivity.class)).setup().get();
    }

    @Test
    public void commentReplySwitchTurnedOffIsKeptByTheServer() throws Exception {
        UserTestSupport.login();
        PushManagerActivity page = open();
        // The switch is turned off only after it reads on, so setChecked(false) is a real change
        // from the loaded state rather than from the layout default.
        AppTestSupport.waitFor(() -> ((CompoundButton) page.findViewById(R.id.switch_comment_reply)).isChecked());
        ((CompoundButton) page.findViewById(R.id.switch_comment_reply)).setChecked(false);
        // Lets the change's work finish before the page is opened a second time.
        AppTestSupport.idle();

        PushManagerActivity again = open();
        // The push-all switch reading on is taken as the sign that the second page has loaded its
        // settings; only then is the comment-reply switch read.
        AppTestSupport.waitFor(() -> ((CompoundButton) again.findViewById(R.id.switch_push_all)).isChecked());
        org.junit.Assert.assertFalse(((CompoundButton) again.findViewById(R.id.switch_comment_reply)).isChecked());
    }
}
