/*
 * Drives the phone change in account management against the stub server, typing the old number, a
 * free new number and the code sent to it. The first test builds each activity straight from its
 * started intent. The second replays the starts on a modelled back stack through hostStart, so
 * that a singleTask AccountManageActivity is reused rather than stacked. With the stack modelled,
 * the test can check that back then returns to settings. The stored user is cleared around each
 * test and the stub server is reset afterwards.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.login.ui.change.ChangePhoneActivity;
import com.ixratia.app.module.tabMe.SettingActivity;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Account management, phone row: the new number, checked free and verified by the code sent to it, replaces the old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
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
    public void thePhoneChangeByTheCodeSentToTheNewNumberShowsTheNewNumber() throws Exception {
        UserTestSupport.login("13800000002");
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
        // The new number is typed into the edit_phone field of the page's new_phone view. The old
        // number goes into the same field id under old_phone.
        page.findViewById(R.id.tv_next).performClick();
        // the new number is free: the server sends it a code and the verification page asks for it
        Intent v = AppTestSupport.nextStarted(page, ContainerToolbarActivity.class);
        assertNotNull(v);
        ContainerToolbarActivity verify = Robolectric.buildActivity(ContainerToolbarActivity.class, v).setup().get();
        ((EditText) verify.findViewById(R.id.editText)).setText(StubServer.lastVerifyCode());
        verify.findViewById(R.id.tv_next).performClick();
        Intent shown = AppTestSupport.nextStarted(verify, AccountManageActivity.class);
        assertNotNull(shown);
        AccountManageActivity after = Robolectric.buildActivity(AccountManageActivity.class, shown).setup().get();
        // The expected text keeps the first three and last four digits of 13900000077 with four
        // stars between them, giving 139****0077. The test waits for it because the row fills
        // after a server answer.
        AppTestSupport.waitFor(() -> "139****0077".equals(((TextView) after.findViewById(R.id.tv_phone)).getText().toString()));
    }

    /**
     * The host's answer to a start: an activity of launch mode singleTask already in the task comes back with the new
     * intent and the pages above it close; any other start opens a new page on top.
     */
    private static Activity hostStart(List<ActivityController<? extends Activity>> task, Intent intent) throws Exception {
        // Reads the launch mode the manifest declares for the intent's target. This is the only
        // input that decides between reuse and a new page.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // The scan runs only for singleTask targets and goes from the bottom of the stack, so the
        // lowest matching entry wins.
        for (int i = 0; info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < task.size(); i++) {
            if (task.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                // Pops and finishes every page above the match. For example, with [Settings,
                // Manage, ChangePhone, Verify] and an intent for Manage found at i=1, indexes 3
                // and then 2 are removed, leaving two entries.
                while (task.size() > i + 1) {
                    task.remove(i + 1).get().finish();
                }
                // Delivers the intent to the existing controller and returns that same instance.
                // This is why the caller can compare it with the page it already holds.
                return task.get(i).newIntent(intent).get();
            }
        }
        // Any other start builds and sets up a fresh activity of the named class from the intent,
        // then pushes it on top.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        task.add(c);
        return c.get();
    }

    @Test
    public void afterThePhoneChangeBackLeavesAccountManagementForSettings() throws Exception {
        UserTestSupport.login("13800000002");
        // The modelled task, bottom first. Every start in this test goes through hostStart so that
        // the list matches what the system would keep.
        List<ActivityController<? extends Activity>> task = new ArrayList<>();
        // SettingActivity is the bottom of the stack and the page that back should return to.
        task.add(Robolectric.buildActivity(SettingActivity.class).setup());
        Activity settings = task.get(0).get();
        settings.findViewById(R.id.tv_account_manage).performClick();
        AccountManageActivity manage = (AccountManageActivity) hostStart(task, AppTestSupport.nextStarted(settings, AccountManageActivity.class));
        AppTestSupport.idle();
        manage.findViewById(R.id.account_phone).performClick();
        Activity page = hostStart(task, AppTestSupport.nextStarted(manage, ChangePhoneActivity.class));
        ((EditText) ((ChangePhoneActivity) page).old_phone.findViewById(R.id.edit_phone)).setText("13800000002");
        ((EditText) ((ChangePhoneActivity) page).new_phone.findViewById(R.id.edit_phone)).setText("13900000078");
        page.findViewById(R.id.tv_next).performClick();
        Activity verify = hostStart(task, AppTestSupport.nextStarted(page, ContainerToolbarActivity.class));
        ((EditText) verify.findViewById(R.id.editText)).setText(StubServer.lastVerifyCode());
        verify.findViewById(R.id.tv_next).performClick();
        // the verified change opens 账号管理 again: the open one comes back with the new number, the change pages close
        assertEquals(manage, hostStart(task, AppTestSupport.nextStarted(verify, AccountManageActivity.class)));
        // Only Settings and the reused AccountManageActivity remain once the change pages are
        // popped.
        assertEquals(2, task.size());
        AppTestSupport.waitFor(() -> page.isFinishing() && verify.isFinishing()
                && "139****0078".equals(((TextView) manage.findViewById(R.id.tv_phone)).getText().toString()));
        // Back from account management must finish only that page and leave settings open.
        manage.onBackPressed();
        AppTestSupport.waitFor(manage::isFinishing);
        assertFalse(settings.isFinishing());
    }
}
