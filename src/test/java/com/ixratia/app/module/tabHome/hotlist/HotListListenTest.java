/*
 * Starts the audio service around each test, opens the all-hot-list screen through
 * HotListSubscribeTest.open and taps the listen header in the current page's list. It then waits
 * until the player is playing and holds an audio list. Finally it checks the titles in that list,
 * their order, and the source tag on the current audio. reset stops the service started in
 * device() before resetting the server state.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Listen to the hot list: the all-hot-list screen's listen header hands the hot list's audio, in rank order, to the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotListListenTest {

    /**
     * These hold the application and the service controller from device() so that reset() stops
     * the same service it started.
     */
    private Application app;
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
        app = RuntimeEnvironment.getApplication();
        service = AudioServiceHost.start(app);
    }

    @After
    public void reset() throws Exception {
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    @Test
    public void listenHeaderPlaysTheHotPlaylist() throws Exception {
        HmAllHotListActivity screen = HotListSubscribeTest.open();
        ViewPager pager = screen.findViewById(R.id.all_hot_view_pager);
        AppTestSupport.idle(); // the screen selects its tab after a short delay
        // The pager's adapter is asked for the fragment of the current item, rather than searching
        // the fragment manager for it.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // More than one item is required, so the list holds rows beyond a single entry before the
        // listen view is looked up.
        AppTestSupport.waitFor(() -> page.getView() != null && HomeTestSupport.list(page.getView()).getAdapter() != null
                && HomeTestSupport.list(page.getView()).getAdapter().getItemCount() > 1);
        RecyclerView list = HomeTestSupport.list(page.getView());
        // This call is made for its effect on the list before the listen view is looked up by id;
        // the texts it returns are unused.
        HomeTestSupport.shownTexts(list);
        View listen = list.findViewById(R.id.item_all_hot_listen_ll);
        listen.performClick();

        // Both the playing flag and a non-null list are waited for, because the titles are read
        // from that list right after.
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioList() != null);
        List<String> titles = new ArrayList<>();
        for (Audio a : KrAudioPlayer.getAudioList()) titles.add(a.getTitle());
        // the audio of the hot list's own articles, in rank order (seed: 1006 is read more than 1001)
        assertEquals(java.util.Arrays.asList("开源模型的商业化之路（音频版）", "大模型进入企业（音频版）"), titles);
        // The current audio must carry the source tag of the one-tap hot playlist, not another
        // entry point's tag.
        assertEquals("play_hot_fragment_one_key", KrAudioPlayer.getCurrAudio().fromSource);
    }
}
