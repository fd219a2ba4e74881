/*
 * Opens an unpaid course video through its route and polls until the screen shows its locked
 * layout: the buy button is visible, the bottom bar is gone and the price text is set. No audio
 * service is started, so tearDown only resets the support state.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A paid course video stays locked while unpaid: the buy button shows and the comment/praise bar does not. */
@RunWith(RobolectricTestRunner.class)
public class KaiKeVideoLockTest {

    private Application app;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void unpaidCourseVideoShowsTheBuyButtonNotTheMembersBar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_krypton_video?itemId=802");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Confirms the route resolves to the course video screen before building it.
        assertEquals(KaiKeVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        KaiKeVideoDetailActivity screen = Robolectric.buildActivity(KaiKeVideoDetailActivity.class, intent).setup().get();

        View buy = screen.findViewById(R.id.tv_video_buy);
        View bar = screen.findViewById(R.id.content_bottom_view);
        // The three conditions are polled together because the layout can change after the screen
        // is built; the buy view is cast to TextView to read its price label.
        AppTestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE && bar.getVisibility() == View.GONE
                && "¥99.00 加入学习".equals(((android.widget.TextView) buy).getText().toString()));
    }
}
