/*
 * Opens audio 704 by route and checks that KrAudioPlayer follows Robolectric's main-looper clock
 * while playing, paused, seeked, sped up and under the sleep timer, and that the playlist lists
 * the single audio. Two more tests attach their own AudioDetailPresenterImpl to the open screen.
 * In one, a failed comment count must not stop playback; in the other, a load that finds no audio
 * must clear the note and leave it inert. setUp starts the service through AudioServiceHost and
 * keeps its controller, which tearDown hands back to stop it before the server resets.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailPresenterImpl;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.ui.dialog.AudioCountDownDialog;
import com.ixratia.app.ui.dialog.AudioSpeedDialog;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An audio opened by its route plays on the full player: pause, seek, speed, sleep timer and the playlist. */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailPlayTest {

    /**
     * Set in setUp; tearDown passes it to AudioServiceHost.stop.
     */
    private Application app;
    /**
     * The controller of the service setUp created, kept so tearDown can destroy that instance.
     */
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        // Set to false before any activity is built.
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Must run before any screen binds, because the binder is registered here.
        service = AudioServiceHost.start(app);
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    /**
     * Returns the first fragment of the given type on the activity, or fails the test with the
     * type's name.
     */
    static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A tap more than half a second (wall clock) after the last one: the screen drops double taps. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        // Runs what the main looper queued during the sleep, so the click lands on a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void playPauseSeekSpeedTimerAndPlaylistOnTheFullPlayer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_audio?itemId=704");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), intent.getComponent().getClassName());
        AudioDetailActivity screen = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();

        // Playback starts asynchronously after the screen opens; one wait covers playing, the
        // player's state value and the audio id together.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.playbackState() == 3 && KrAudioPlayer.getAudioId() == 704);
        // 900,000 ms is 15 minutes, which places the seek target below.
        assertEquals(900_000L, KrAudioPlayer.duration());
        long start = KrAudioPlayer.position();
        // Robolectric's paused looper advances only when told to, so idleFor moves the clock 4 s;
        // the position should grow by about 4,000 ms, with 100 ms allowed either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        long played = KrAudioPlayer.position() - start;
        assertTrue("position moves with the clock: " + played, played >= 3_900 && played <= 4_100);

        // pause: the clock no longer moves the position
        screen.findViewById(R.id.play).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPause());
        long paused = KrAudioPlayer.position();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, KrAudioPlayer.position());

        // seek: a tap in the middle of the time bar moves to about half the length, and playing goes on from there
        View bar = screen.findViewById(R.id.timebar);
        // Screen coordinates of the bar's centre, so the touch events hit its middle.
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        float x = at[0] + bar.getWidth() / 2f, y = at[1] + bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and then an up 50 ms later at the same point form a tap; half of 900,000 ms is
        // 450,000 ms, and 30,000 ms of slack is accepted.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && Math.abs(KrAudioPlayer.position() - 450_000L) < 30_000L);

        // 1.5x: 2 s of clock are 3 s of audio
        tap(screen.findViewById(R.id.iv_audio_speed));
        AppTestSupport.idle();
        // Picks the 1.5x entry; idling afterwards lets the choice reach the player and the label.
        dialog(screen, AudioSpeedDialog.class).getView().findViewById(R.id.speed_1_5_tv).performClick();
        AppTestSupport.idle();
        assertEquals("x1.5", ((TextView) screen.findViewById(R.id.tv_audio_speed)).getText().toString());
        long from = KrAudioPlayer.position();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long moved = KrAudioPlayer.position() - from;
        // 2,000 ms of clock at 1.5x is 3,000 ms of audio; anything from 2,900 to 3,200 ms is
        // accepted.
        assertTrue("1.5x speed: " + moved, moved >= 2_900 && moved <= 3_200);

        // sleep timer: 10 minutes counting down
        tap(screen.findViewById(R.id.iv_audio_timing));
        AppTestSupport.idle();
        dialog(screen, AudioCountDownDialog.class).getView().findViewById(R.id.count_10_tv).performClick();
        // Ten minutes is 600,000 ms; the remaining time must be positive and no more than that.
        AppTestSupport.waitFor(() -> KrAudioPlayer.getAudioCountDown() > 0 && KrAudioPlayer.getAudioCountDown() <= 600_000L);

        // playlist: the dialog lists what the service plays 
        tap(screen.findViewById(R.id.play_list));
        AppTestSupport.idle();
        ListView list = dialog(screen, KRAudioListDialogFragment.class).getView().findViewById(R.id.list);
        assertNotNull(list.getAdapter());
        // Only audio 704 was opened, so the list holds one entry.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aFailedCommentCountLeavesTheAudioPlaying() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_audio?itemId=704");
        AudioDetailActivity screen = Robolectric.buildActivity(AudioDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 704);

        // the count of an audio the server does not know fails; its toast shows the answer has come
        AudioDetailPresenterImpl counts = new AudioDetailPresenterImpl(704, "0", 1);
        counts.attachView(screen);
        // Clears earlier toasts so the next one seen comes from this request.
        ShadowToast.reset();
        counts.refreshCommentCount();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(KrAudioPlayer.isPlaying());
        assertEquals(704, KrAudioPlayer.getAudioId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the note's lines are cut as the platform lays out text
    public void aTruncatedNoteIsNoLongerTappableOnceALaterLoadFindsNoAudio() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_audio?itemId=704");
        AudioDetailActivity screen = Robolectric.buildActivity(AudioDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 704);

        // a note too long for its three lines is tappable, to read it in full
        RawAudio audio = new RawAudio();
        // 400 NUL characters, each replaced by a five-character phrase, give a 2,000-character
        // note, far more than three lines hold.
        audio.showNotes = new String(new char[400]).replace("\0", "节目简介 ");
        audio.showNotesRoute = "https://example.org/notes";
        // Fills the note directly with FROM_LIST as the source, without a server round trip.
        screen.updateAudioDetail(audio, AudioDetailActivity.FROM_LIST);
        AppTestSupport.idle();
        View note = screen.findViewById(R.id.tv_show_notes);
        assertTrue(note.hasOnClickListeners());

        // the next load of an audio the server does not know reports no audio; a tap on the note then does nothing
        AudioDetailPresenterImpl load = new AudioDetailPresenterImpl(7_040_404, "7040404", AudioDetailActivity.FROM_LIST);
        load.attachView(screen);
        load.start();
        AppTestSupport.waitFor(() -> View.GONE == screen.findViewById(R.id.iv_audio_copyright).getVisibility()
                && ((TextView) note).getText().length() == 0);
        tap(note);
        // The tap must not start closing the screen.
        assertFalse(screen.isFinishing());
    }
}
