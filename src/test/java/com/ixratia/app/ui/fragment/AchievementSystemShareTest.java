/*
 * Walks a signed-in user from the Me tab to the achievement wall, then to one badge's full-screen
 * page and its share dialog. Each next activity is built by hand from the intent the previous one
 * started, because Robolectric records started activities instead of launching them. After the
 * system share button is clicked, the test checks that the chooser wraps an image send with a
 * stream and that no progress dialog is left showing. Every wait condition calls nextFrame first,
 * so each poll moves the main looper's clock by one 16 ms frame.
 */
package com.ixratia.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.achieve.AchieveDetailsFullScreenActivity;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.AchievementShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Me → achievements → an earned badge → 分享 → 系统分享: the card goes to the system's share chooser and the progress dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class AchievementSystemShareTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        // Done both before and after each test, so a signed-in user from another test does not
        // carry over.
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // the Me tab's sign-in icon shakes in a loop; frames one after another at the same instant never let the looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The 16 ms delay matches the step nextFrame idles for, so each poll advances exactly one
        // frame.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void badgeCardGoesToTheSystemShareFromTheMeTab() throws Exception {
        UserTestSupport.login("13900000261");
        // the first badge is earned by a first sign-in
        ApiFactory.getPersonalJavaApi().sign(1L, 1L).toBlocking().first();
        MainActivity main = PersonalFragmentTest.openMeTab();
        // the Choreographer is paused: each wait moves the clock on by a frame
        AppTestSupport.waitFor(() -> nextFrame() && MiscTestSupport.shown(PersonalFragmentTest.me(main).getView(), R.id.cl_achieve) != null);
        PersonalFragmentTest.skipDoubleClickWindow();
        PersonalFragmentTest.me(main).getView().findViewById(R.id.cl_achieve).performClick();
        Intent wallIntent = AppTestSupport.nextStarted(main, AchievementWallListActivity.class);
        // Built from the started intent, so the wall gets the extras the Me tab sent.
        AchievementWallListActivity wall = Robolectric.buildActivity(AchievementWallListActivity.class, wallIntent).setup().get();
        View root = wall.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> nextFrame() && root.findViewById(R.id.ll_icon) != null);
        MiscTestSupport.pastDoubleTapGuard();
        root.findViewById(R.id.ll_icon).performClick();
        AchieveDetailsFullScreenActivity page = Robolectric.buildActivity(AchieveDetailsFullScreenActivity.class,
                AppTestSupport.nextStarted(wall, AchieveDetailsFullScreenActivity.class)).setup().get();
        View pages = page.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> nextFrame() && MiscTestSupport.shown(pages, R.id.tv_no_wear_share) != null);
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(pages, R.id.tv_no_wear_share).performClick();
        AppTestSupport.idle();
        // Looks through the page's fragments and keeps the last AchievementShareDialog; if there
        // is none, share stays null and share.getView() throws.
        AchievementShareDialog share = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AchievementShareDialog) share = (AchievementShareDialog) f;
        }
        View card = share.getView();
        // Waits until the card shows the name of the badge from the first sign-in, so the card is
        // filled before it is shared.
        AppTestSupport.waitFor(() -> nextFrame() && "初来乍到".contentEquals(((TextView) card.findViewById(R.id.tv_achieve_name)).getText()));

        MiscTestSupport.pastDoubleTapGuard();
        card.findViewById(R.id.system).performClick();
        // The chooser is the next intent started by the page that hosts the dialog.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertNotNull("the system's share chooser opens", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent is carried inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull("the card's picture goes along", send.getParcelableExtra(Intent.EXTRA_STREAM));
        Dialog progress = ShadowDialog.getLatestDialog();
        // getLatestDialog is null if no dialog was ever shown; that counts as no progress left up,
        // as does a dismissed dialog.
        assertFalse("no progress left up", progress != null && progress.isShowing());
    }

    /**
     * Always returns true, so it can lead any wait condition joined with &&; its only effect is
     * the 16 ms idle.
     */
    private static boolean nextFrame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        return true;
    }
}
