package com.ixratia.app.module.tabHome.fragment;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Listen to newsflashes: the flash list's play header hands the server's flash audios to the player as a playlist; the playing flash is marked in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FlashPlaylistTest {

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
    public void playHeaderPlaysFlashesAsPlaylist() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        HomeTestSupport.showChannel(news, "快讯");
        FlashFragment flash = (FlashFragment) HomeTestSupport.page(news);
        FlashPagerFragment page = (FlashPagerFragment) flash.mViewPager.getAdapter().instantiateItem(flash.mViewPager, 0);
        page.getView().findViewById(R.id.main_flash_audio_layout).performClick();

        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 2002);
        List<Audio> playlist = KrAudioPlayer.getAudioList();
        assertEquals(1, playlist.size());
        assertEquals("今日快讯：新款电动车发布", playlist.get(0).getTitle());
        AppTestSupport.waitFor(() -> playing(page) != null);
        assertEquals("2002", playing(page).templateMaterial.itemId);
    }

    static FeedNewsUpdateInfo playing(FlashPagerFragment page) {
        for (Object o : page.getAdapter().getList()) {
            FeedNewsUpdateInfo f = (FeedNewsUpdateInfo) o;
            if (f.templateMaterial != null && f.templateMaterial.isPlaying) return f;
        }
        return null;
    }
}
