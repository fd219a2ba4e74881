/*
 * Drives the settings screen under Robolectric and checks three flows: logging out through the
 * confirm dialog, picking a font size through a sheet and its confirm dialog, and clearing the
 * cache. AppTestSupport.start() runs once for the class. Every test starts signed out, with a
 * fixed device id and the privacy popup property set, and waits out the shared double-click window
 * before its first click. After each test the session is forgotten again and
 * AppTestSupport.reset() runs. Dialogs are found by scanning a fragment manager for a KrDialog,
 * not by tag.
 */
package com.ixratia.app.module.tabMe;

import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.FontSizeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: log out through the confirm dialog, font size, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser(); // answers still on their way from an earlier test can store a session
        // Stores a fixed ANDROID_ID in Robolectric's secure settings, so every test sees the same
        // device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // This is a JVM-wide system property, so it is set before any activity is built and it
        // stays set for later tests in the same JVM.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @Before
    public void pastTheLastTestsClick() throws InterruptedException {
        // all buttons of the screen share one double-click window, measured with the wall clock
        nextClickWindow();
    }

    /**
     * Forgets the user again because the logout test logs in and other tests may receive late
     * answers. Then it hands over to AppTestSupport.reset().
     */
    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** ClickUtils measures the double-click window with the wall clock. */
    private static void nextClickWindow() throws InterruptedException {
        // The pause must outlast the click window. Otherwise the first click of a test can be
        // dropped as the second half of a double click with the previous test's last click.
        Thread.sleep(550);
    }

    /**
     * Returns the first KrDialog among the manager's fragments, or null when none is attached.
     * Callers assert non-null before they touch its view.
     */
    private static KrDialog dialog(androidx.fragment.app.FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof KrDialog) return (KrDialog) f;
        }
        return null;
    }

    @Test
    public void logOutConfirmedClearsTheSessionAndClosesSettings() throws Exception {
        // Logs in first so that the exit row is visible. Without a session it is GONE, as the end
        // of this test checks.
        UserTestSupport.login();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_exit).getVisibility());
        page.findViewById(R.id.tv_exit).performClick();
        AppTestSupport.idle();
        KrDialog confirm = dialog(page.getSupportFragmentManager());
        assertNotNull(confirm);
        // Confirming starts the logout, but the session drops asynchronously, so the test polls
        // isLogin() instead of idling once.
        confirm.getView().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> !UserManager.getInstance().isLogin());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the page closes 1.5 s after
        assertTrue(page.isFinishing());

        // A new settings screen built after the logout must hide the exit row, which shows that
        // the signed-out state reaches the UI.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tv_exit).getVisibility());
    }

    @Test
    public void fontSizeChosenAndConfirmedIsStored() throws Exception {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reads the current size name from FontSizeUtils, so the test works whatever size an
        // earlier test stored.
        String before = FontSizeUtils.getFontSize().getFontSizeName();
        assertEquals(before, ((TextView) page.findViewById(R.id.tv_font_size)).getText().toString());
        page.findViewById(R.id.v_font_size).performClick();
        AppTestSupport.idle();
        FontSizeDialogFragment sheet = null;
        // Keeps the last FontSizeDialogFragment found. Only one is expected after a single click.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FontSizeDialogFragment) sheet = (FontSizeDialogFragment) f;
        }
        assertNotNull(sheet);
        LinearLayout rows = (LinearLayout) sheet.getView();
        TextView other = null;
        // Picks the first clickable text row whose label is neither the current size nor the
        // cancel label, so confirming always changes the stored value. For example, with rows A,
        // B, Cancel and current B, row A is chosen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i);
            if (v instanceof TextView && v.hasOnClickListeners() && !before.equals(((TextView) v).getText().toString())
                    && !page.getString(R.string.cancel).equals(((TextView) v).getText().toString())) {
                other = (TextView) v;
                break;
            }
        }
        assertNotNull(other);
        String chosen = other.getText().toString();
        other.performClick();
        AppTestSupport.idle();
        // The confirm dialog is a child of the sheet, so it is looked up in the sheet's child
        // fragment manager, not the activity's.
        KrDialog confirm = dialog(sheet.getChildFragmentManager());
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.idle();
        assertEquals(chosen, FontSizeUtils.getFontSize().getFontSizeName());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        // Writes 300 × 1024 = 307200 bytes into the app cache directory before the screen is
        // built, so the first size label is read while the file exists.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String full = ((TextView) page.findViewById(R.id.tv_cache_num)).getText().toString();
        page.findViewById(R.id.v_clear_cache).performClick();
        AppTestSupport.idle();
        assertFalse(junk.exists());
        // Checks only that the label changed, not its new text, so the size format used by the
        // screen does not matter.
        assertNotEquals(full, ((TextView) page.findViewById(R.id.tv_cache_num)).getText().toString());
    }
}
