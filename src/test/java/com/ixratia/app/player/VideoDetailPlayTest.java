/*
 * Plays a routed video on the detail screen against the stub server, then checks that its position
 * follows the looper clock and stops when the activity pauses. setUp marks the network as Wi-Fi
 * before each test, and tearDown resets the shared support state.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.player.view.VideoDetailVideoView;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video opened by its route plays from the server's file, its position moving with the clock; leaving the screen pauses it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPlayTest {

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
        // on Wi-Fi (on mobile data the player first asks whether to spend data)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void videoPlaysFromTheServerAndPausesWithTheScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_video?itemId=801");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<VideoDetailActivity> controller =
                Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        // The player is the screen's header view, found by its id and typed as
        // VideoDetailVideoView.
        VideoDetailVideoView video = controller.get().findViewById(R.id.chang_height_head_view);

        // The duration check ties playback to the served file: the player must report exactly
        // 185000 ms.
        AppTestSupport.waitFor(() -> video.isPlaying() && video.getDuration() == 185_000L);
        long from = video.getPosition();
        // Advancing the main looper by 3 s should move the position by about 3000 ms, and the 2900
        // to 3100 window allows for ticks on either side of that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long moved = video.getPosition() - from;
        assertTrue("moved " + moved, moved >= 2_900 && moved <= 3_100);

        // Pausing the activity alone must stop the player; idle then runs any tasks that pause
        // posted.
        controller.pause();
        AppTestSupport.idle();
        assertFalse(video.isPlaying());
        long paused = video.getPosition();
        // Two more seconds of looper time must leave the position exactly where it paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, video.getPosition());
    }
}
