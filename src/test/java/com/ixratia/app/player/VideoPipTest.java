/*
 * Tests the floating small-window player. From the main screen, a routed video plays on its detail
 * screen; the small-window button finishes that screen and hands video 801 to a floating window,
 * which then plays, pauses and closes through its own buttons. A second test feeds
 * VideoPipPullDataImpl a last page directly and checks which item comes next.
 * VideoPipManager.instance is shared across tests, so tearDown dismisses it before resetting the
 * support state.
 */
package com.ixratia.app.player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.player.videopip.KrVideoPipFloatLayout;
import com.ixratia.app.player.videopip.VideoPipManager;
import com.ixratia.app.player.videopip.VideoPipPullDataImpl;
import com.ixratia.app.player.view.KRVideoView;
import com.ixratia.app.player.view.VideoDetailVideoView;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.UriRouter;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video screen's small-window button closes the screen and plays the video on in a floating window, which closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoPipTest {

    private Application app;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        System.setProperty("ixratia.stub.privacyPopup", "false");
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // the user has allowed the app to draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        // on Wi-Fi (on mobile data the video screen asks before playing)
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        VideoPipManager.instance.dismiss();
        AppTestSupport.reset();
    }

    /** Lets the host draw a frame and run what is due in it. */
    private static boolean frame() {
        // Advances the main looper by 20 ms and returns true so it can lead a waitFor condition.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    /**
     * Returns the first view of the type in depth-first order, checking the view itself first, or
     * null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void smallWindowPlaysTheVideoOnAndCloses() throws Exception {
        // a feed card on the main screen routes to the video; the window stays over the main screen
        MainActivity main = HomeTestSupport.mainFromSplash();
        UriRouter.router(main, "detail_video?itemId=801");
        // nextStarted picks the intent for the detail screen out of what the main screen launched.
        Intent intent = AppTestSupport.nextStarted(main, VideoDetailActivity.class);
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        VideoDetailVideoView video = screen.findViewById(R.id.chang_height_head_view);
        AppTestSupport.waitFor(() -> frame() && video.isPlaying());

        // Wall-clock sleep, which the looper clock does not provide, so a click guard timed by the
        // system clock sees time pass.
        Thread.sleep(550);
        screen.findViewById(R.id.iv_pip).performClick();
        // The click finishes the screen right away, before the window appears.
        assertTrue(screen.isFinishing());
        // The window is looked up under the manager's float tag; both the manager's flag and the
        // float view must be present.
        AppTestSupport.waitFor(() -> frame() && VideoPipManager.instance.isShow() && EasyFloat.getFloatView(VideoPipManager.FLOAT_TAG) != null);
        View pip = EasyFloat.getFloatView(VideoPipManager.FLOAT_TAG);
        KrVideoPipFloatLayout layout = find(pip, KrVideoPipFloatLayout.class);
        // The video view inside the window is found again on each poll, since it may be added
        // after the window shows.
        AppTestSupport.waitFor(() -> frame() && find(layout, KRVideoView.class) != null && find(layout, KRVideoView.class).isPlaying());
        // The window must carry the same video id as the screen that closed.
        assertEquals("801", layout.getCurrentVideoId());

        // pause in the window, then close it
        pip.findViewById(R.id.iv_play).performClick();
        // The test expects the play button to be selected while paused, so it checks that state
        // together with the stopped video.
        AppTestSupport.waitFor(() -> !find(layout, KRVideoView.class).isPlaying() && pip.findViewById(R.id.iv_play).isSelected());
        pip.findViewById(R.id.iv_close).performClick();
        AppTestSupport.idle();
        // After the close button, both the manager's flag and the float view must be gone.
        assertFalse(VideoPipManager.instance.isShow());
        assertNull(EasyFloat.getFloatView(VideoPipManager.FLOAT_TAG));
    }

    @Test
    public void smallWindowPlaysOnThroughTheLastPageOfASet() {
        // the set's last page (no cursor): the played video and three after it
        VideoPipPullDataImpl data = new VideoPipPullDataImpl();
        data.setInitParameter(1, "801", null);
        List<CommonItem> list = new ArrayList<>();
        for (String id : new String[]{"801", "802", "803", "804"}) {
            // VideoSetItemList is an inner class, so each item is built from a new VideoSetInfo
            // and then wrapped in a CommonItem for the list.
            VideoSetInfo.VideoSetItemList item = new VideoSetInfo().new VideoSetItemList();
            item.itemId = id;
            CommonItem commonItem = new CommonItem();
            commonItem.object = item;
            list.add(commonItem);
        }
        data.addListData(list);
        // With 801 as the played item, the next item must be 802, the one after it on the page,
        // even though no further page follows.
        assertEquals("802", ((VideoSetInfo.VideoSetItemList) data.getNextData().object).itemId);
    }
}
