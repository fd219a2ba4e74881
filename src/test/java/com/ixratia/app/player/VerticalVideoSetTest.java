/*
 * Exercises the vertical short-video set against the stub server. One test opens item 805 by
 * route, waits for the set fragment's list and current item, opens and closes the comment sheet,
 * then scrolls to the next page. The other two check the page player's position across pause and
 * resume, and its double-speed label across a long press. The helpers do the view work: texts
 * collects visible text, find walks the tree for the first view of a type, frame advances the main
 * looper so layout and playback run, and playing opens the set on Wi-Fi.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.player.view.VerticalSetVideoView;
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
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vertical short-video set pages through the server's videos from the one opened; its comment sheet lists the video's comments. */
@RunWith(RobolectricTestRunner.class)
public class VerticalVideoSetTest {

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

    /**
     * Works depth-first and skips a hidden view together with its whole subtree, so text inside a
     * hidden child never reaches the list; a null view adds nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Lets the host draw a frame (the list lays out its pages on the next frame). */
    private static boolean frame() {
        // Advances the main looper's clock by 20 ms and runs what falls due; it returns true so it
        // can lead an && chain inside waitFor conditions.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    /**
     * Checks the view itself before its children and returns the first depth-first match, or null
     * when nothing matches.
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

    /** Opens the set on Wi-Fi and returns its player once the opened video plays. */
    private VerticalSetVideoView playing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi before the screen is built.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_video_set_v2?itemId=805");
        Intent intent = shadowOf(host).getNextStartedActivity();
        VerticalVideoSetActivity screen = Robolectric.buildActivity(VerticalVideoSetActivity.class, intent).setup().get();
        View decor = screen.getWindow().getDecorView();
        // The player is looked up again on every poll because the list may add its page only after
        // a frame; the chain stops at the first false part.
        AppTestSupport.waitFor(() -> frame() && find(decor, VerticalSetVideoView.class) != null
                && find(decor, VerticalSetVideoView.class).isPlaying());
        return find(decor, VerticalSetVideoView.class);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    @Test
    public void pagesThroughTheServersVideosAndTheSheetListsComments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_video_set_v2?itemId=805");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VerticalVideoSetActivity.class.getName(), intent.getComponent().getClassName());
        VerticalVideoSetActivity screen = Robolectric.buildActivity(VerticalVideoSetActivity.class, intent).setup().get();
        // The set fragment is taken from the screen's container, and the test reads its list data
        // and current item directly.
        VerticalVideoSetFragment set = (VerticalVideoSetFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);

        // the opened video first, then the server's other videos
        AppTestSupport.waitFor(() -> set.getView() != null && set.getListData() != null && set.getListData().size() >= 5);
        AppTestSupport.waitFor(() -> frame() && set.getCurrVideoInfo() != null);
        // The opened item must be current before any paging happens.
        assertEquals("805", set.getCurrVideoInfo().itemId);
        RecyclerView list = set.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> frame() && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.rl_comment) != null);

        // the comment sheet lists the video's comments
        Thread.sleep(550);
        list.getChildAt(0).findViewById(R.id.rl_comment).performClick();
        AppTestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : set.getChildFragmentManager().getFragments()) {
                // frame() runs before each check so the sheet can lay out; the wait ends once any
                // visible text in its view equals the expected comment.
                if (frame() && f instanceof CommentDialog && f.getView() != null) return texts(f.getView()).contains("帐篷看起来很轻。");
            }
            return false;
        });
        for (androidx.fragment.app.Fragment f : set.getChildFragmentManager().getFragments()) {
            // Closes every open comment sheet through its own close button so the list is
            // uncovered before scrolling.
            if (f instanceof CommentDialog) f.getView().findViewById(R.id.iv_comment_close).performClick();
        }
        AppTestSupport.idle();

        // a swipe up pages to the next video
        list.smoothScrollToPosition(1);
        AppTestSupport.waitFor(() -> frame() && set.getCurrVideoInfo() != null && "801".equals(set.getCurrVideoInfo().itemId)
                && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void resumingAfterThePauseButtonGoesOnFromWhereItPaused() throws Exception {
        VerticalSetVideoView video = playing();
        // Three seconds of looper time let the position pass 2000 ms before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(550);
        video.findViewById(R.id.iv_video_pause).performClick();
        assertFalse(video.isPlaying());
        // Read right after the click, which the previous assert shows has already stopped
        // playback.
        long paused = video.getPosition();
        assertTrue("paused at " + paused, paused >= 2_000);

        // a double tap resumes through play()
        video.play();
        AppTestSupport.waitFor(() -> frame() && video.isPlaying());
        // Resuming must continue within 500 ms of the paused position instead of restarting from
        // zero.
        assertTrue("resumed at " + video.getPosition(), Math.abs(video.getPosition() - paused) < 500);
    }

    @Test
    public void liftingALongPressAfterThePauseDropsTheDoubleSpeed() throws Exception {
        VerticalSetVideoView video = playing();
        TextView speed = video.findViewById(R.id.tv_video_speed);
        String before = speed.getText().toString();
        // callLongPress goes straight to the long-press handler; the label must read 2.0X while
        // the press is held.
        video.callLongPress();
        assertEquals("2.0X", speed.getText().toString());

        // the video pauses under the finger, then the finger lifts
        video.pause();
        video.callCancelOrUpLongPress();
        assertEquals(before, speed.getText().toString());
    }
}
