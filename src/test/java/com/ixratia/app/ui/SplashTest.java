/*
 * Starts LogoActivity under a paused Choreographer and checks three start paths: the privacy
 * dialog refused then agreed, the start ad with its skip button, and a forced update that holds
 * the start. Tests set system properties read by the test server before the activity is built; the
 * after hook restores them and resets AppTestSupport. StartSupport finds the dialog fragments and
 * started intents and drives the clock. opened tells whether any started intent names a given
 * screen.
 */
package com.ixratia.app.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.module.baseFunction.BaseFunctionIntroActivity;
import com.ixratia.app.ui.dialog.PrivacyDialog;
import com.ixratia.app.ui.dialog.PrivacyRemindDialog;
import com.ixratia.app.ui.dialog.VersionUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The splash (LogoActivity): the privacy popup, the start ad with its skip, the forced update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SplashTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // The privacy stub is off by default; only the privacy test turns it on, after this runs.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // frames come at the clock's pace (an endless animation, like the Me tab's sign-in shake, would else never let the looper idle)
        ShadowChoreographer.setPaused(true);
        // a new process: no dialog of an earlier start is showing
        BaseDialogFragment.showing = false;
        // A fixed device id, set the same way as in the other start tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void reset() throws Exception {
        // Returns the stub to its default for the next test, since the privacy test sets it to
        // true; the version floor is cleared instead.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        System.clearProperty("ixratia.stub.minAppVersion");
        AppTestSupport.reset();
    }

    private static boolean opened(List<Intent> started, Class<?> screen) {
        // Matches by class name, so an intent without an explicit component never counts.
        return started.stream().anyMatch(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    @Test
    public void privacyRefusedThenAgreed() throws Exception {
        // Set before the activity is built, so the popup check on this start already sees it.
        System.setProperty("ixratia.stub.privacyPopup", "true");
        AppSettings.setUserPrivacyState(false); // a first start: nothing agreed on this device yet
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // Polls through StartSupport until the privacy dialog fragment is attached to the splash.
        StartSupport.waitClock(() -> StartSupport.fragment(logo, PrivacyDialog.class) != null);

        // refuse: the splash stops and reminds
        StartSupport.fragment(logo, PrivacyDialog.class).getView().findViewById(R.id.tv_cancel).performClick();
        StartSupport.waitClock(() -> StartSupport.fragment(logo, PrivacyRemindDialog.class) != null);
        // Refusing must leave the agreement unstored.
        assertFalse(AppSettings.isAgreePrivacy());
        PrivacyRemindDialog remind = StartSupport.fragment(logo, PrivacyRemindDialog.class);
        // basic mode: its intro opens, nothing is agreed, the main screen stays closed
        remind.getView().findViewById(R.id.privacy_cancel).performClick();
        // Lets the main looper run what the cancel posted before the started intents are read.
        AppTestSupport.idle();
        List<Intent> started = StartSupport.started(logo);
        assertTrue(opened(started, BaseFunctionIntroActivity.class));
        assertFalse(opened(started, MainActivity.class));
        assertFalse(AppSettings.isAgreePrivacy());

        // agree on the remind dialog: the server takes the agreement and the start goes on
        remind.getView().findViewById(R.id.privacy_confirm).performClick();
        assertNotNull("after agreeing the splash opens the main screen", AppTestSupport.nextStarted(logo, MainActivity.class));
        assertTrue(AppSettings.isAgreePrivacy());
    }

    @Test
    public void startAdShowsAndSkipLeadsOn() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        TextView skip = logo.findViewById(R.id.tv_skip);
        ImageView adImage = logo.findViewById(R.id.iv_logo);
        StartSupport.waitClock(() -> skip.getVisibility() == View.VISIBLE);
        // The ad counts only if its image shows with a drawable loaded, not merely a visible
        // ImageView.
        assertTrue(adImage.getVisibility() == View.VISIBLE && adImage.getDrawable() != null);
        assertTrue(skip.getText().toString().startsWith("跳过"));
        assertFalse("the ad holds the start", opened(StartSupport.started(logo), MainActivity.class));

        skip.performClick();
        AppTestSupport.idle();
        assertTrue("skip opens the main screen at once", opened(StartSupport.started(logo), MainActivity.class));
        // The splash finishes itself once it hands over to the main screen.
        assertTrue(logo.isFinishing());
    }

    @Test
    public void forcedUpdateStopsTheStart() throws Exception {
        // the server serves no app older than this version: it answers the start's popup check with a forced update
        System.setProperty("ixratia.stub.minAppVersion", "99.0");
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        StartSupport.waitClock(() -> StartSupport.fragment(logo, VersionUpdateDialog.class) != null);
        VersionUpdateDialog dialog = StartSupport.fragment(logo, VersionUpdateDialog.class);
        String content = null;
        // The expected text is read from the seed config. If several app_update_force popups
        // exist, the last one wins, and content stays null if there are none.
        for (JsonElement p : StartSupport.seed("config.json", "popups")) {
            JsonObject o = p.getAsJsonObject();
            if ("app_update_force".equals(o.get("popupType").getAsString())) {
                content = o.getAsJsonObject("popupMaterial").get("content").getAsString();
            }
        }
        assertEquals(content, ((TextView) dialog.getView().findViewById(R.id.content)).getText().toString());
        // INVISIBLE rather than GONE, so the close control keeps its space in the layout but
        // cannot be seen or tapped.
        assertEquals("no way to close a forced update", View.INVISIBLE, dialog.getView().findViewById(R.id.close).getVisibility());

        // Advances the start's clock by 6000 ms, so any delayed hand-over would already have run;
        // MainActivity must still not have been started.
        StartSupport.advance(6000);
        assertFalse("the start stops at the forced update", opened(StartSupport.started(logo), MainActivity.class));
        assertFalse("no ad after it", logo.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
    }
}
