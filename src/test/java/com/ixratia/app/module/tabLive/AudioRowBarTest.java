package com.ixratia.app.module.tabLive;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A row tapped on the AuVi tab's audio page shows the main screen's audio bar, whose button pauses it, also where
 * the app may draw over other apps and no floating player shows the audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AudioRowBarTest {

    private Application app;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        HomeTestSupport.device();
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, null);
        AppTestSupport.reset();
    }

    @Test
    public void aRowOfTheAudioPageShowsTheBarAndItsButtonPauses() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        AppTestSupport.waitFor(() -> KrAudioPlayer.getService() != null);
        Fragment page = HomeTestSupport.auviAudioPage(main);

        // a row of the newest audios plays, and the bar shows and stays once the (empty) floating player is made
        ((RecyclerView) page.getView().findViewById(R.id.audio_newest_recycler_view)).getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && LaterOnSeeFloatHelper.isFloatWindowCreate());
        View bar = main.findViewById(R.id.audio_bar);
        AppTestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // the bar's button pauses the audio
        Thread.sleep(550);
        bar.findViewById(R.id.audio_bar_playback).performClick();
        AppTestSupport.waitFor(() -> !KrAudioPlayer.isPlaying());
        assertFalse(bar.findViewById(R.id.playback).isActivated());
    }
}
