/*
 * Signs in while the Me tab is open and checks three things: the identity-level dialog appears
 * with the expected level name, the server then stops offering that level, and tapping the
 * dialog's tv_look_achieve view starts AchievementWallListActivity and removes the dialog. The
 * popup helper moves the paused frame clock on one 16 ms frame before it scans the fragment
 * manager. popupPending asks the identity API directly. Both return plain values, so they can be
 * polled inside AppTestSupport.waitFor. setUp clears any stored user and pauses the Choreographer
 * before each test; reset clears the user again afterwards.
 */
package com.ixratia.app.ui.fragment;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.userBusiness.pushmanager.OverallIdentityLevelDialog;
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

/** The identity level popup: signing in on the Me tab shows the server's level once (it is reported as shown); "more" opens the achievement wall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class IdentityLevelPopupTest {

    @BeforeClass
    public static void server() {
        // JUnit runs this once for the class, before any test and before any per-test setUp.
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        // Writes a fixed ANDROID_ID into Robolectric's secure settings, so every test sees the
        // same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Set before any activity is built in the test, so code that reads the property already
        // sees "false".
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // With the Choreographer paused, frames run only when the main looper's clock is moved on.
        // That is why the helpers call idleFor with 16 ms, the frame delay set on the next line.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static OverallIdentityLevelDialog popup(MainActivity main) {
        // Moves the main looper on by one 16 ms frame, so pending layout passes and posted answers
        // run before the fragments are scanned.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only an added dialog that already has its view counts. A dialog not yet created or
            // already removed gives null, and the last wait of the test relies on that.
            if (f instanceof OverallIdentityLevelDialog && f.isAdded() && f.getView() != null) return (OverallIdentityLevelDialog) f;
        }
        return null;
    }

    private static boolean popupPending(String userId) {
        // Blocks on the first answer of the identity-level call. A non-null level with a non-zero
        // id means the level is still offered; no data or an id of 0 gives false.
        IdentityLevelDetailInfo info = ApiFactory.getIdentityApi().getIdentityLevel(1, 1, userId).toBlocking().first().data;
        return info != null && info.identityLevelId != 0;
    }

    @Test
    public void signingInShowsTheLevelOnceAndMoreOpensTheWall() throws Exception {
        MainActivity main = PersonalFragmentTest.openMeTab();
        String userId = UserTestSupport.login().getUserId(); // the app asks for the level popup as the login is stored
        // Polls until the dialog exists and its tv_identity_name shows the expected level name.
        // Each popup(main) call advances a frame, so one poll moves the clock by two frames.
        AppTestSupport.waitFor(() -> popup(main) != null
                && "新锐读者".contentEquals(((TextView) popup(main).getView().findViewById(R.id.tv_identity_name)).getText()));
        AppTestSupport.waitFor(() -> !popupPending(userId)); // shown: the app reported it, so the server offers it no more

        View more = popup(main).getView().findViewById(R.id.tv_look_achieve);
        Thread.sleep(550); // ClickUtils' double-click window runs on the wall clock
        more.performClick();
        assertNotNull("more opens the achievement wall", AppTestSupport.nextStarted(main, AchievementWallListActivity.class));
        // After the tap, the dialog must leave the fragment manager or lose its view.
        AppTestSupport.waitFor(() -> popup(main) == null);
    }
}
