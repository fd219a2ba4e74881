package com.ixratia.app.module.tabHome.tabNews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.player.view.KRVideoView;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's video channel plays its first video inline, moves on as the list scrolls, and pauses when the channel is left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class NewsVideoInlinePlayTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        HomeTestSupport.device();
        // on Wi-Fi: the feed plays by itself only off mobile data
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    @Test
    public void theFeedsVideoPlaysInlineAndPausesWhenSwipedAway() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView list = HomeTestSupport.showChannel(news, "视频");
        NewsVideoFragment page = (NewsVideoFragment) HomeTestSupport.page(news);

        // the first video of the server's feed plays in its card, its position moving with the clock
        AppTestSupport.waitFor(() -> frame() && page.player != null && page.player.getmVideoView().isPlaying());
        KRVideoView video = page.player.getmVideoView();
        assertEquals(0, page.player.getCurrPlayPosition());
        assertEquals(page.player.getLastVideoContainer(), video.getParent());
        long from = video.getPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(video.getPosition() - from >= 2_900);

        // scrolled on past the ad, the next video card that shows whole plays instead
        list.smoothScrollToPosition(2);
        AppTestSupport.waitFor(() -> frame() && page.player.getCurrPlayPosition() > 1 && video.isPlaying());
        assertEquals(page.player.getLastVideoContainer(), video.getParent());

        // swiping to another channel pauses it
        HomeTestSupport.showChannel(news, "推荐");
        assertFalse(video.isPlaying());
        long paused = video.getPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, video.getPosition());
    }
}
