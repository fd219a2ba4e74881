/*
 * Drives the video-set screen from its route to playback. A plain host activity routes
 * "detail_video_set?itemId=802", and the intent it starts is used to build VideoSetActivity. The
 * test then finds the fragment's RecyclerView adapter and the VideoSetVideoView in the window.
 * Main-looper time is advanced by hand with idleFor, so the playback position and the move to the
 * next item follow the simulated clock rather than wall time. AppTestSupport.start runs once for
 * the class and reset runs after each test.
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
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.player.view.VideoSetVideoView;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The horizontal video set opened by its route plays the server's videos one after another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class VideoSetPlayTest {

    /**
     * Runs once before any test in the class, so every test talks to the same stub server.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager reports a connected, available Wi-Fi network, with
        // subtype 0. Code that checks connectivity therefore sees the device online before any
        // activity is built.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Depth-first search: returns v itself when it has the wanted type, otherwise the first match
     * among its children in child order, recursing into each ViewGroup. Returns null when nothing
     * matches, which lets waitFor conditions treat "not yet laid out" as false.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Moves the main looper 20 ms and always returns true. It can therefore lead an && chain in a
     * waitFor condition, so each poll also advances time.
     */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    @Test
    public void playsTheServersVideosAndMovesToTheNext() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_video_set?itemId=802");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoSetActivity.class.getName(), intent.getComponent().getClassName());
        VideoSetActivity screen = Robolectric.buildActivity(VideoSetActivity.class, intent).setup().get();
        VideoSetFragment set = (VideoSetFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment has no view until it is created, and the RecyclerView lookup below needs
        // one.
        AppTestSupport.waitFor(() -> set.getView() != null);
        androidx.recyclerview.widget.RecyclerView list = find(set.getView(), androidx.recyclerview.widget.RecyclerView.class);
        VideoSetAdapter adapter = (VideoSetAdapter) list.getAdapter();

        // the opened video plays first, in the list's first item
        AppTestSupport.waitFor(() -> frame() && find(screen.getWindow().getDecorView(), VideoSetVideoView.class) != null
                && find(screen.getWindow().getDecorView(), VideoSetVideoView.class).isPlaying());
        // The wait above required this view to exist and be playing, so it is non-null here. The
        // same instance is checked again after the switch to the next item.
        VideoSetVideoView video = find(screen.getWindow().getDecorView(), VideoSetVideoView.class);
        assertEquals("802", adapter.getCurrentPlayVideoInfo().itemId);
        assertEquals(0, adapter.getCurrentPlayPosition());
        // from is read just before 2 s of looper time pass. The check below allows 100 ms less
        // than the 2000 ms advanced.
        long from = video.getPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.getPosition() - from >= 1_900);

        // at its end the list moves on and plays the next of the server's videos
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        // The 200 s idle above carries the first video past its end. Polling then advances 20 ms
        // at a time until the adapter is at position 1 and the same VideoSetVideoView object plays
        // again.
        AppTestSupport.waitFor(() -> frame() && adapter.getCurrentPlayPosition() == 1 && video.isPlaying());
        assertEquals(adapter.getVideoInfo(1).itemId, adapter.getCurrentPlayVideoInfo().itemId);
        // The playing item must be a different video from the one the route opened.
        assertTrue(!"802".equals(adapter.getCurrentPlayVideoInfo().itemId));
    }
}
