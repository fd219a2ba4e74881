/*
 * Robolectric tests that open live rooms through LiveRoomSupport against the test server and poll
 * with AppTestSupport.waitFor until the player or the views reach the state under test. The server
 * is started once for the class, setUp fixes a system property and the device's ANDROID_ID before
 * any activity is created, and tearDown resets the server after each test. One test plays a live
 * room, then a replay driven to its end by a tap and a seek-bar release. Another pauses and
 * resumes the activity controller. The third checks what is on screen at a fixed screen size.
 */
package com.ixratia.app.ui.live.room;

import android.os.Looper;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.live.sdk.player.TVULiveRoomServer;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.view.PlayerView;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A native live room plays the platform's stream of the live; an ended one plays its replay to the end; its tabs, pager and chat button are on screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void server() {
        // Runs once for the whole class, so every test below finds the server already up when its
        // activity first loads data.
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        // Set before each test, ahead of any activity creation, so whatever reads this key at
        // startup sees false.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        // Writes a fixed ANDROID_ID into the Robolectric application's secure settings, so the
        // device id the app reads is the same in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void tearDown() throws Exception {
        // Resets the server after each test so state left by one room cannot change what the next
        // test sees.
        AppTestSupport.reset();
    }

    @Test
    public void liveRoomPlaysTheStreamAndTheReplayPlaysToItsEnd() throws Exception {
        // Item 902 is the room that the assertions below expect to be live, with a native screen.
        LiveRoomActivity live = LiveRoomSupport.open("902");
        TextView anchor = live.findViewById(R.id.toolbar_name);
        // The name arrives only after the room's data has loaded, so the test waits for it instead
        // of reading it at once.
        AppTestSupport.waitFor(() -> "林舟".equals(anchor.getText().toString()));
        // The short-circuit && checks the player, then its model, for null before reading status
        // and playing flag, since both can be null until the room data arrives.
        AppTestSupport.waitFor(() -> LiveRoomSupport.player(live) != null && LiveRoomSupport.player(live).getPlayerModel() != null
                && LiveRoomSupport.player(live).getPlayerModel().getStatus() == FusionPlayerModel.PlayStatus.LIVE
                && LiveRoomSupport.player(live).getPlayerModel().isIsPlaying());
        FusionPlayerModel liveModel = LiveRoomSupport.player(live).getPlayerModel();
        assertEquals("大模型应用开发者大会", liveModel.getName());
        // The text is read only after the wait above, by which time the room data that fills it
        // has loaded.
        assertEquals("5400人观看", ((TextView) live.findViewById(R.id.tv_watch_stat_tag)).getText().toString());

        // Item 904 is expected to be an ended live, so its player must reach PLAYBACK rather than
        // LIVE.
        LiveRoomActivity replay = LiveRoomSupport.open("904");
        // Only the PLAYBACK status is awaited, not playing, because the replay waits for the tap
        // further down.
        AppTestSupport.waitFor(() -> LiveRoomSupport.player(replay) != null && LiveRoomSupport.player(replay).getPlayerModel() != null
                && LiveRoomSupport.player(replay).getPlayerModel().getStatus() == FusionPlayerModel.PlayStatus.PLAYBACK);
        TVULiveRoomServer server = LiveRoomSupport.player(replay);
        // the viewer taps play; the replay's position moves with the clock
        PlayerView view = replay.findViewById(R.id.player_view);
        // A shown play icon proves the replay has not started by itself.
        assertTrue(view.findViewById(R.id.play_icon).isShown());
        view.findViewById(R.id.play_icon).performClick();
        AppTestSupport.waitFor(() -> {
            // Robolectric's main looper clock does not run on its own; each poll advances it 500
            // ms so the position can leave "00:00".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return server.getPlayerModel().isIsPlaying() && !"00:00".equals(server.getPlayerModel().getCurrentTime());
        });
        SeekBar bar = view.getSeekBar();
        bar.setProgress(100);
        // setProgress from code is not a user touch, so the test calls the listener's
        // onStopTrackingTouch itself, as the end of a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The clock is advanced again on each poll until the model reports the end of the
            // video.
            return server.getPlayerModel().isVideoEnd();
        });
        // At the end the model must no longer report playing.
        assertTrue(!server.getPlayerModel().isIsPlaying());
    }

    @Test
    public void leavingTheRoomPausesTheStreamAndReturningPlaysIt() throws Exception {
        // A controller rather than LiveRoomSupport.open lets the test drive onPause and onResume
        // itself.
        org.robolectric.android.controller.ActivityController<LiveRoomActivity> controller = LiveRoomSupport.controller("902");
        LiveRoomActivity live = controller.get();
        AppTestSupport.waitFor(() -> LiveRoomSupport.player(live) != null && LiveRoomSupport.player(live).getPlayerModel() != null
                && LiveRoomSupport.player(live).getPlayerModel().getStatus() == FusionPlayerModel.PlayStatus.LIVE
                && LiveRoomSupport.player(live).getPlayerModel().isIsPlaying());
        // the viewer opens another app: the stream stops playing
        controller.pause();
        // The check follows controller.pause() with no wait, so the player must stop inside the
        // pause callback.
        assertFalse(LiveRoomSupport.player(live).getPlayerModel().isIsPlaying());
        // and back: it plays again
        controller.resume();
        assertTrue(LiveRoomSupport.player(live).getPlayerModel().isIsPlaying());
    }

    /** The visible part of the view on the screen, as tall as a line of its words at least. */
    private static boolean seen(View v, int minHeight) {
        // getGlobalVisibleRect fills r with the on-screen part and returns false when the view is
        // fully clipped; the width must also be non-zero.
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && r.height() >= minHeight && r.width() > 0;
    }

    /**
     * A fixed 360x720 dp xxhdpi screen is 1080x2160 px, so if the decor view spans that height the
     * pager below must get at least 540 px.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void theRoomShowsItsTabsPagerAndChatButton() throws Exception {
        LiveRoomActivity room = LiveRoomSupport.open("902");
        androidx.viewpager.widget.ViewPager pager = room.findViewById(R.id.viewpager);
        TextView chat = room.findViewById(R.id.tv_live_chat_input_btn);
        TextView anchor = room.findViewById(R.id.toolbar_name);
        AppTestSupport.waitFor(() -> {
            // Each poll idles the main looper 100 ms so layout and loading can go on between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pager.getAdapter() != null && chat.isShown() && "林舟".equals(anchor.getText().toString());
        });
        assertTrue("the anchor's name", seen(anchor, anchor.getLineHeight()));
        assertTrue("the 简介/聊天/相关内容 pages have room", seen(pager, room.getWindow().getDecorView().getHeight() / 4));
        assertTrue("the chat button", seen(chat, chat.getLineHeight()));
        View strip = room.findViewById(R.id.live_room_indicator);
        for (String tab : new String[]{"简介", "聊天", "相关内容"}) {
            // word is checked for null before seen is called on it, so a missing tab fails with
            // the tab's name as the message.
            TextView word = (TextView) LiveRoomSupport.row(strip, tab);
            // A text colour with zero alpha passes the visibility check yet draws nothing, so the
            // alpha is checked too.
            assertTrue(tab, word != null && seen(word, word.getLineHeight()) && Color.alpha(word.getCurrentTextColor()) > 0);
        }
    }
}
