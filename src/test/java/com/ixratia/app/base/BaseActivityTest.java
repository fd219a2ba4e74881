/*
 * Robolectric test that opens ReportDetailActivity through UriRouter. It checks that
 * LoadFrameLayout goes from loading to empty after start and resume. It then checks that back
 * starts MainActivity when ActivityManager.startMainActivity is set, but not while a second such
 * screen is still open. The after-hook clears the static flag and EventBus's default instance so
 * neither leaks into later tests.
 */
package com.ixratia.app.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.invest.ReportDetailActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A BaseActivity screen shows its loading and empty states from LoadFrameLayout and, as the last screen, finishes back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @BeforeClass
    public static void server() {
        // Touching AppTestSupport runs its static block, which starts the stub server before any
        // app URL is read.
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        // The flag is static and this test sets it to true, so a later test in the same process
        // would otherwise start with it on.
        ActivityManager.startMainActivity = false;
        AppTestSupport.reset();
    }

    private ActivityController<ReportDetailActivity> open(Activity host, String reportId) {
        // The router only starts an intent from the host. The test takes that intent from the
        // host's shadow, checks its target and builds the screen from it.
        UriRouter.router(host, "detail_me_project?itemId=" + reportId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Only create runs here, so the first assertions see the state before start and resume.
        return Robolectric.buildActivity(ReportDetailActivity.class, intent).create();
    }

    @Test
    public void reportDetailShowsLoadingThenEmptyAndTheLastScreenFinishesToMain() throws Exception {
        MiscTestSupport.login("13900000018");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<ReportDetailActivity> controller = open(host, "777");
        ReportDetailActivity screen = controller.get();
        LoadFrameLayout frame = screen.findViewById(R.id.load_frame_layout);
        // Right after create, the frame is already in its loading state with the loading view
        // shown.
        assertEquals(LoadFrameLayout.STATE_LOADING, frame.getState());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ll_loading).getVisibility());

        // The screen is only awaited after start, resume and visible. waitFor idles the main
        // looper, for up to 30 s, until the frame reports the empty state.
        controller.start().resume().visible();
        AppTestSupport.waitFor(() -> frame.getState() == LoadFrameLayout.STATE_EMPTY);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.ll_loading).getVisibility());

        // opened from outside (a push) while the main screen is not running: NoticeActivity sets the flag
        ActivityManager.startMainActivity = true;
        // with a second screen still open, closing this one does not open the main screen
        ActivityController<ReportDetailActivity> second = open(host, "778");
        second.get().findViewById(R.id.c_back).performClick();
        assertTrue(second.get().isFinishing());
        assertNull(shadowOf(second.get()).getNextStartedActivity());
        // Destroying the second screen leaves the first as the only one open, and that is what
        // lets its back press start MainActivity.
        second.destroy();

        screen.findViewById(R.id.c_back).performClick();
        assertTrue(screen.isFinishing());
        // The started intent is read from the closing screen's own shadow, not from the host's.
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
