/*
 * Drives the audio column screen under Robolectric against the server that AppTestSupport.start
 * runs for the class, checking routing, list loading, playback and the mini bar together. Each
 * test opens a bare host Activity, routes to or starts AudioHomeActivity, and builds that screen
 * from the captured Intent. It then polls with AppTestSupport.waitFor until asynchronous loads
 * land, and reads player state from KrAudioPlayer's static accessors. setUp starts the audio
 * service before any screen exists, and tearDown stops that same service before
 * AppTestSupport.reset runs.
 */
package com.ixratia.app.module.detail.column;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.detail.TapGuard;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An audio column lists its audios from the server; "play all" plays them, and the column's mini bar skips to the next. */
@RunWith(RobolectricTestRunner.class)
public class AudioColumnTest {

    private Application app;
    /**
     * Controller returned by AudioServiceHost.start in setUp, kept so tearDown can hand the same
     * controller to AudioServiceHost.stop.
     */
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        // Fixes the device's ANDROID_ID to a known value before any screen reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        service = AudioServiceHost.start(app);
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    /**
     * Returns null both when the view is absent and when it exists but is not shown, so a waitFor
     * on it keeps polling until the row is actually visible, not merely inflated.
     */
    private static View find(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    @Test
    public void columnListsItsAudiosPlaysThemAndTheMiniBarSkipsToTheNext() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch started activities, so the router's Intent is taken from the
        // host and the screen is built from it by hand.
        UriRouter.router(host, "detail_column?itemId=601");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AudioHomeActivity.class.getName(), intent.getComponent().getClassName());
        AudioHomeActivity screen = Robolectric.buildActivity(AudioHomeActivity.class, intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits for at least three rows, then idles the main looper so pending layout work runs
        // before the play control is looked up.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        AppTestSupport.idle();
        AppTestSupport.waitFor(() -> find(list, R.id.play) != null);
        find(list, R.id.play).performClick();

        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioList() != null);
        // Play all must queue the whole list, so exactly three audios are expected, with the
        // list's first one as the current audio.
        assertEquals(3, KrAudioPlayer.getAudioList().size());
        long first = KrAudioPlayer.getAudioId();
        assertEquals(KrAudioPlayer.getAudioList().get(0).getId(), first);

        View bar = screen.findViewById(R.id.audio_bar);
        // Waits until the bar is shown and its title is filled, so the next tap hits a bar that is
        // already bound to the playing audio.
        AppTestSupport.waitFor(() -> bar.isShown() && ((TextView) bar.findViewById(R.id.tv_audio_title)).getText().length() > 0);
        bar.findViewById(R.id.iv_audio_next).performClick();
        long second = KrAudioPlayer.getAudioList().get(1).getId();
        // The id of list item 1 is read after the tap, and the wait passes only once the player
        // has moved to it and is playing.
        AppTestSupport.waitFor(() -> KrAudioPlayer.getAudioId() == second && KrAudioPlayer.isPlaying());
        // the bar shows the first six characters of the title
        String title = KrAudioPlayer.getAudioList().get(1).getTitle().substring(0, 6);
        // The check uses startsWith on a six-character prefix; for a title "ABCDEFGH" it looks for
        // text beginning "ABCDEF". The second title needs at least six characters, or substring
        // throws.
        AppTestSupport.waitFor(() -> ((TextView) bar.findViewById(R.id.tv_audio_title)).getText().toString().startsWith(title));

        // the bar's play button pauses what plays
        bar.findViewById(R.id.audio_bar_playback).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPause());
    }

    /**
     * Scans adapter positions in order and skips null item infos and any non-Audio objects. It
     * returns the first Audio's id, or -1 when none is found, and the tests treat -1 as a list
     * that has not loaded yet.
     */
    private static long firstAudioId(AudioHomeAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object o = adapter.getItemInfo(i) == null ? null : adapter.getItemInfo(i).object;
            if (o instanceof Audio) return ((Audio) o).getId();
        }
        return -1;
    }

    @Test
    public void anAudioOpenedToPlayIsNotStartedAgainWhenTheOrderIsSwitched() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens column 601 with audio 702 and the true flag; the screen is then expected to start
        // audio 702 on its own, without any tap.
        AudioHomeActivity.start(host, "601", "702", MediaEventBuilder.ofBean(), true);
        AudioHomeActivity screen = Robolectric.buildActivity(AudioHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        AudioHomeAdapter adapter = (AudioHomeAdapter) list.getAdapter();
        AppTestSupport.waitFor(() -> firstAudioId(adapter) != -1);
        AppTestSupport.idle(); // the screen starts the audio 300 ms after the list shows
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 702L);

        View bar = screen.findViewById(R.id.audio_bar);
        AppTestSupport.waitFor(bar::isShown);
        // Pausing here makes any later restart visible, because the final assertion requires the
        // player to still be paused.
        bar.findViewById(R.id.audio_bar_playback).performClick();
        AppTestSupport.waitFor(KrAudioPlayer::isPause);

        // the user switches the order: the list loads again
        long first = firstAudioId(adapter);
        // Clears TapGuard state right before the tap on the order control.
        TapGuard.forget();
        find(list, R.id.order).performClick();
        // The wait needs a different first audio id, which shows the list really reloaded in the
        // new order. A reorder that kept the same first item would time out.
        AppTestSupport.waitFor(() -> firstAudioId(adapter) != -1 && firstAudioId(adapter) != first);
        AppTestSupport.idle();
        // Two idle passes let delayed work posted after the reload run, such as the 300 ms start,
        // before the test asserts that the player is still paused.
        AppTestSupport.idle();
        assertTrue(KrAudioPlayer.isPause());
    }
}
