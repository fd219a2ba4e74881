/*
 * Opens the all-audio screen for article audios (audio type 2) from a plain host, with the audio
 * service started and bound the way an earlier player screen would leave it. The test finds the
 * page fragment whose AUDIO_TYPE argument is 2 and waits until its RecyclerView rows are bound to
 * AudioInfo tags. It taps the second row and checks that the player plays that audio with the
 * whole page queued. The service controller is kept so the service can be stopped after each test.
 */
package com.ixratia.app.module.tabLive.allaudio;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** "All audio" opened on its article page lists the article audios, and tapping one plays the page's list from it. */
@RunWith(RobolectricTestRunner.class)
public class AllAudioTest {

    /**
     * Kept from setUp so tearDown can stop the same service it started.
     */
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
        service = AudioServiceHost.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void reset() throws Exception {
        // Stopping the service before the server reset keeps playback from one test out of the
        // next.
        AudioServiceHost.stop(RuntimeEnvironment.getApplication(), service);
        AppTestSupport.reset();
    }

    /**
     * Returns the first RecyclerView found depth-first under the view, or null when there is none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void theArticleAudioListPlaysTheTappedAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a player screen seen before has started and bound the audio service (the all-audio page's
        // openAudioList(list, index, true) plays only through a bound service)
        KrAudioPlayer.startAudioService(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the AuVi audio page's "all" button for article audios (AudioFragment.onAudioNewestMoreClick)
        AllAudioActivity.start(host, 2);
        AllAudioActivity a = Robolectric.buildActivity(AllAudioActivity.class,
                AppTestSupport.nextStarted(host, AllAudioActivity.class)).setup().get();
        Fragment page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Among the screen's fragments, the page whose AUDIO_TYPE argument is 2 holds the
            // article audios; if several match, the last one is kept.
            if (f.getArguments() != null && f.getArguments().getInt(AllAudioActivity.AUDIO_TYPE) == 2) page = f;
        }
        assertNotNull(page);
        RecyclerView rows = list(page.getView());
        // Polls until the last row's tag is an AudioInfo, which shows the rows are bound to server
        // data and carry the item the click handler uses.
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(rows.getChildCount() - 1).getTag() instanceof AudioFlowInfo2.AudioInfo);
        assertTrue(MiscTestSupport.texts(rows).toString(), MiscTestSupport.shows(rows, "大模型进入企业（音频版）"));
        // The second row, not the first, is tapped so that playing it proves the list starts from
        // the tapped index.
        View second = rows.getChildAt(1);
        AudioFlowInfo2.AudioInfo tapped = (AudioFlowInfo2.AudioInfo) second.getTag();
        second.performClick();

        // Matching the playing id to the tapped row's widgetId shows playback began at the tapped
        // audio.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == tapped.widgetId);
        // the whole page is queued: both article audios of the store
        assertEquals(2, KrAudioPlayer.getAudioList().size());
        // The player records the page's audio type together with the queued list.
        assertEquals(2, KrAudioPlayer.audioType);
    }
}
