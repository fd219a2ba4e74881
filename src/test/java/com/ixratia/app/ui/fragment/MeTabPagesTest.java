/*
 * Checks two Me tab pages. On the dark-mode page, the night and day radio buttons switch the app's
 * dark-mode flag and AppCompat's default night mode straight away. The feedback centre's history
 * row opens a ContainerToolbarActivity that lists feedback the user posted through the API
 * beforehand. openFromMeTab opens the main screen on the Me tab, taps one entry and builds the
 * activity from the recorded start intent. Each test taps the Me tab once, so openFromMeTab does
 * not wait out a click window. No screen qualifiers are set for this class.
 */
package com.ixratia.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.feedback.FeedbackHomeActivity;
import com.ixratia.app.ui.DarkModeActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.DarkModeUtils;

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

/** Pages of the Me tab: dark mode switches night on and off; the feedback centre's history entry opens my feedback history. */
@RunWith(RobolectricTestRunner.class)
public class MeTabPagesTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // the Me tab's sign-in icon shakes in a loop; frames one after another at the same instant never let the looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static <T extends Activity> T openFromMeTab(int entry, Class<T> page) throws Exception {
        MainActivity main = PersonalFragmentTest.openMeTab();
        PersonalFragmentTest.me(main).getView().findViewById(entry).performClick();
        Intent i = AppTestSupport.nextStarted(main, page);
        assertNotNull(i);
        // The intent is only recorded, so building the activity from it is what runs the page.
        return Robolectric.buildActivity(page, i).setup().get();
    }

    @Test
    public void darkModeSwitchesNightOnAndOff() throws Exception {
        DarkModeActivity dark = openFromMeTab(R.id.tv_dark_mode, DarkModeActivity.class);
        RadioButton night = dark.findViewById(R.id.night_mode);
        RadioButton day = dark.findViewById(R.id.day_mode);
        // The page starts with night unchecked, so the first tap is a real change of mode.
        assertFalse(night.isChecked());

        // each choice applies at once (the open pages then recreate twice in the new mode, which the host cannot run)
        night.performClick();
        assertTrue(DarkModeUtils.isAppDarkMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Checking night leaves day unchecked.
        assertFalse(day.isChecked());

        day.performClick();
        assertFalse(DarkModeUtils.isAppDarkMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Checking day clears night again, and both mode flags are back to day.
        assertFalse(night.isChecked());
    }

    @Test
    public void feedbackHistoryOpensFromTheFeedbackCentre() throws Exception {
        UserTestSupport.login("13900000033");
        // Posts feedback as a separate number, so the history for that user holds this text.
        ApiFactory.getFeedbackApi().feedbackAdd(1, "夜间模式下文字看不清", null, null).toBlocking().first();
        FeedbackHomeActivity centre = openFromMeTab(R.id.tv_feedback, FeedbackHomeActivity.class);
        // Polls until the history row is bound in the centre's list; inRows returns null until
        // then.
        MiscTestSupport.waitForAdvancing(() -> UserTestSupport.inRows(centre, v -> v.getId() == R.id.cl_history_feedback) != null);
        UserTestSupport.inRows(centre, v -> v.getId() == R.id.cl_history_feedback).performClick();
        Intent i = AppTestSupport.nextStarted(centre, ContainerToolbarActivity.class);
        assertNotNull(i);
        Activity history = Robolectric.buildActivity(ContainerToolbarActivity.class, i).setup().get();
        // The history page must show the text posted above.
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(history.getWindow().getDecorView(), "夜间模式下文字看不清"));
    }
}
