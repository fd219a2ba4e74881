package com.ixratia.app.module.flashaudio;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.MainActivity;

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

/**
 * The newsflash page's "listen" plays the server's newsflash audios; the main screen's audio bar opens the newsflash
 * audio player, which shows the playing flash and lists the flashes in order, and "next" goes on to the next flash.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashAudioPlaylistTest {

    private Application app;
    private ServiceController<KRAudioService> service;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        service = AudioServiceHost.start(app);
    }

    @After
    public void tearDown() throws Exception {
        AudioServiceHost.stop(app, service);
        AppTestSupport.reset();
    }

    /** The title as the two lines of the flash player's title show it. */
    private static String shown(View title) {
        return ((TextView) title.findViewById(R.id.tv_title)).getText().toString()
                + ((TextView) title.findViewById(R.id.tv_title_2)).getText();
    }

    @Test
    public void flashAudiosPlayInOrderOnTheFlashPlayerAndNextGoesToTheNextFlash() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        HomeTestSupport.showChannel(news, "快讯");
        FlashFragment flash = (FlashFragment) HomeTestSupport.page(news);
        ViewPager pager = flash.getView().findViewById(R.id.main_flash_viewpager);
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        AppTestSupport.waitFor(() -> all.getView() != null && all.getView().findViewById(R.id.main_flash_audio_layout) != null);

        // nothing on the main screen starts the audio service (an audio screen does, with
        // KrAudioPlayer.startAudioService); as the earlier audio screen would have, start it first: an unbound
        // player drops the list it is asked to play
        KrAudioPlayer.startAudioService(app);
        AppTestSupport.waitFor(() -> KrAudioPlayer.playbackState() != -1);

        // the newsflash page's "listen" plays the server's newsflash audios, newest first
        Thread.sleep(550);
        all.getView().findViewById(R.id.main_flash_audio_layout).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 2002);
        assertEquals(3, KrAudioPlayer.audioType);

        // the main screen's audio bar opens the newsflash audio player
        View bar = main.findViewById(R.id.audio_bar);
        AppTestSupport.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        Thread.sleep(550);
        bar.findViewById(R.id.rl_audio_bar_root).performClick();
        Intent next = AppTestSupport.nextStarted(main, FlashAudioDetailActivity.class);
        assertEquals(2002L, next.getLongExtra("_ID", -1));
        FlashAudioDetailActivity screen = Robolectric.buildActivity(FlashAudioDetailActivity.class, next).setup().get();

        View title = screen.findViewById(R.id.audio_title);
        RecyclerView list = screen.findViewById(R.id.rv_playlist);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && "今日快讯：新款电动车发布".equals(shown(title)));
        assertEquals(2003L, KrAudioPlayer.getAudioList().get(1).getId());

        Thread.sleep(550);
        screen.findViewById(R.id.player_view).findViewById(R.id.next).performClick();
        AppTestSupport.waitFor(() -> KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == 2003
                && "快讯：开源大模型社区发布新版本".equals(shown(title)));
    }
}
