/*
 * Checks that a number with no stored profile is shown ImproveUserDialog on the Me tab, and that
 * the dialog's tv_update view starts UserInfoEditActivity. The login comes before the tab opens,
 * so the tab first loads for a signed-in user. The prompt helper advances one 16 ms frame and then
 * scans the fragment manager, so AppTestSupport.waitFor can poll it. The editor is found by
 * draining the intents Robolectric recorded as started.
 */
package com.ixratia.app.ui.fragment;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Profile completion: a reader whose profile lacks job and industry is asked on the Me tab; the prompt opens the profile editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ImproveDataPromptTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static ImproveUserDialog prompt(MainActivity main) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first added dialog, or null while none is added, so the wait keeps
            // polling.
            if (f instanceof ImproveUserDialog && f.isAdded()) return (ImproveUserDialog) f;
        }
        return null;
    }

    @Test
    public void aNewReaderIsAskedAndThePromptOpensTheEditor() throws Exception {
        UserTestSupport.login("13900000077"); // a number the server does not hold: a new reader, no job or industry
        MainActivity main = PersonalFragmentTest.openMeTab();
        AppTestSupport.waitFor(() -> prompt(main) != null);

        prompt(main).getView().findViewById(R.id.tv_update).performClick();
        Intent editor = null;
        // Up to 50 rounds. Each round idles pending work and then takes the next recorded start
        // intent. Intents for other activities are consumed and dropped, so the loop ends at the
        // first UserInfoEditActivity intent or after 50 rounds with editor still null.
        for (int i = 0; i < 50 && editor == null; i++) {
            AppTestSupport.idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && UserInfoEditActivity.class.getName().equals(next.getComponent().getClassName())) editor = next;
        }
        assertNotNull("the prompt opens the profile editor", editor);
    }
}
