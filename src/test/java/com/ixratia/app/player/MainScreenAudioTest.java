package com.ixratia.app.player;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen starts and binds the audio service, so the first tap on a list's play button plays; the playing row opens the full player running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MainScreenAudioTest {

    private Application app;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        HomeTestSupport.device();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, null);
        AppTestSupport.reset();
    }

    @Test
    public void firstPlayFromTheAuViAudioListPlaysAndItsRowOpensTheRunningFullPlayer() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash(); // the host runs the service the screen starts
        assertEquals(KRAudioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AppTestSupport.waitFor(() -> KrAudioPlayer.getService() != null);

        // the AuVi tab's audio page, its one-tap "listen to all" of the newest audios
        Fragment page = HomeTestSupport.auviAudioPage(main);
        View listenAll = page.getView().findViewById(R.id.audio_newest_all_listener_tv);
        assertNotNull(listenAll);
        listenAll.performClick();

        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getCurrAudio() != null);
        assertEquals(1, KrAudioPlayer.audioType);

        // the playing audio's row opens the full player on the audio already playing: its times run and its button shows pause
        String title = KrAudioPlayer.getCurrAudio().getTitle();
        RecyclerView rows = page.getView().findViewById(R.id.audio_newest_recycler_view);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.item_audio_latest_title_tv);
            if (title.contentEquals(t.getText())) row = rows.getChildAt(i);
        }
        assertNotNull(title, row);
        Thread.sleep(550); // the page drops a second tap within its double-tap window (wall clock)
        row.performClick();
        Intent next = AppTestSupport.nextStarted(main, AudioDetailActivity.class);
        assertNotNull("the playing row opens the full player", next);
        AudioDetailActivity full = Robolectric.buildActivity(AudioDetailActivity.class, next).setup().get();
        TextView elapsed = full.findViewById(R.id.elapsed_time), total = full.findViewById(R.id.duration);
        AppTestSupport.waitFor(() -> !"00:00".contentEquals(total.getText()) && full.findViewById(R.id.play).isActivated());
        String at = elapsed.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("the elapsed time moves while playing", at, elapsed.getText().toString());
    }
}
