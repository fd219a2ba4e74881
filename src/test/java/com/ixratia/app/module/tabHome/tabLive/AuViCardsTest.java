/*
 * Checks that cards on the AuVi tab's pages start the right screens. page() hosts AuViFragment in
 * a bare AppCompatActivity, waits for the four pages, selects one, and waits until its list has
 * more than two rows. tapCard climbs from a title to the list's direct child and clicks it.
 * tapBanner turns the audio page's banner to the entry whose route has a given prefix and clicks
 * the shown page. Each started Intent is read from host and checked by its extras or by the screen
 * it builds.
 */
package com.ixratia.app.module.tabHome.tabLive;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.OperAudioAlbumActivity;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.player.AudioServiceHost;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.ui.live.LiveWebActivity;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.stubserver.StubServer;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cards of the AuVi tab's pages open what they show: a video its detail, a web live room its page, an album and a curated collection their audio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AuViCardsTest {

    /**
     * Set by page() and read by the tests to get the Intent the tapped card started.
     */
    private AppCompatActivity host;

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /** The main screen's AuVi tab (AuViFragment.newInstance()) on the page at index, once its list has rows. */
    private RecyclerView page(int index) throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the pager is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        ViewPager pager = host.getWindow().getDecorView().findViewById(R.id.viewpager);
        // Pages come from an async load; the test waits until the adapter reports four.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(index);
        // Gets the page's fragment from the pager adapter at that index, so its list can be found.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        // More than two items means real rows have loaded, not just fixed leading items.
        AppTestSupport.waitFor(() -> page.getView() != null && HomeTestSupport.list(page.getView()) != null
                && HomeTestSupport.list(page.getView()).getAdapter() != null && HomeTestSupport.list(page.getView()).getAdapter().getItemCount() > 2);
        return HomeTestSupport.list(page.getView());
    }

    /** Taps the card of the list that shows the title. */
    private static void tapCard(RecyclerView list, String title) throws Exception {
        // Collected for the failure message, so a missing title reports what the list did show.
        List<String> shown = HomeTestSupport.shownTexts(list);
        View card = HomeTestSupport.textView(list, title);
        assertNotNull(shown.toString(), card);
        while (card.getParent() != list) card = (View) card.getParent();
        // Clears the app's repeated-tap guard before the click, so it is not dropped.
        MiscTestSupport.pastDoubleTapGuard();
        card.performClick();
    }

    @Test
    public void aVideoCardOpensTheVideo() throws Exception {
        tapCard(page(2), "走进机器人工厂");
        Intent detail = AppTestSupport.nextStarted(host, VideoDetailActivity.class);
        assertNotNull("the card opens the video, not the update tip", detail);
        // The video card must pass the video's id and its media URL built on the server's base
        // URL.
        assertEquals("801", detail.getStringExtra("_ID"));
        assertEquals(StubServer.baseUrl() + "media/video/v801.mp4", detail.getStringExtra("_URL"));
    }

    @Test
    public void aWebLiveRoomCardLoadsItsPage() throws Exception {
        // 903 has no native room: the router opens the H5 room on the page its route names
        tapCard(page(0), "消费品牌增长公开课");
        // The card starts the router first; the router then starts the web room.
        Intent routed = AppTestSupport.nextStarted(host, LiveRouterActivity.class);
        assertNotNull(routed);
        LiveRouterActivity router = Robolectric.buildActivity(LiveRouterActivity.class, routed).setup().get();
        Intent web = AppTestSupport.nextStarted(router, LiveWebActivity.class);
        assertNotNull(web);
        LiveWebActivity room = Robolectric.buildActivity(LiveWebActivity.class, web).setup().get();
        String loaded = shadowOf(PageBridge.webView(room)).getLastLoadedUrl();
        // The web view's last loaded URL must start with the room's page path; a null URL fails
        // with a null message.
        assertTrue(loaded, loaded != null && loaded.startsWith(StubServer.baseUrl() + "web/live/903"));
    }

    /** Turns the audio page's banner to the card whose route starts so and taps it. */
    @SuppressWarnings("unchecked")
    private static void tapBanner(RecyclerView list, String route) throws Exception {
        HomeTestSupport.shownTexts(list);
        // The banner is found by id anywhere inside the list.
        BannerViewPager<BannerInfo> banner = (BannerViewPager<BannerInfo>) find(list, R.id.item_common_banner_vp);
        assertNotNull(banner);
        // Auto-turning is stopped so the banner stays on the chosen page.
        banner.stopLoop();
        int at = -1;
        // Keeps the last index whose route starts with the prefix; it stays −1 if none matches.
        for (int i = 0; i < banner.getData().size(); i++) if (banner.getData().get(i).route.startsWith(route)) at = i;
        assertTrue("a banner routes " + route, at >= 0);
        // Jumps without a scroll animation, so one idle pass is enough.
        banner.setCurrentItem(at, false);
        AppTestSupport.idle();
        ViewPager2 pages = (ViewPager2) banner.getChildAt(0);
        // ViewPager2's first child is its inner RecyclerView; the holder at the current position
        // is the page on screen.
        RecyclerView.ViewHolder shown = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(pages.getCurrentItem());
        assertNotNull(shown);
        MiscTestSupport.pastDoubleTapGuard();
        shown.itemView.performClick();
    }

    /**
     * Depth-first search for the first view with the id at or below v, or null.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void anAlbumAndACuratedCollectionOpenTheirPagesWithTheirAudio() throws Exception {
        // the main screen starts and binds the audio service: the host runs it
        ServiceController<KRAudioService> service = AudioServiceHost.start(RuntimeEnvironment.getApplication());
        // The finally block stops the service even when an assertion fails, so it does not outlive
        // the test.
        try {
            albumAndCollection();
        } finally {
            AudioServiceHost.stop(RuntimeEnvironment.getApplication(), service);
        }
    }

    private void albumAndCollection() throws Exception {
        // Index 3 is the page with the audio banner.
        RecyclerView list = page(3);
        tapBanner(list, "detail_album");
        Intent album = AppTestSupport.nextStarted(host, AudioAlbumActivity.class);
        assertNotNull("the album card opens the album page", album);
        View albumPage = Robolectric.buildActivity(AudioAlbumActivity.class, album).setup().get().getWindow().getDecorView();
        // The album page loads its episodes asynchronously; both titles must appear.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(albumPage, "对话一位咖啡店主") && MiscTestSupport.shows(albumPage, "对话机器人创业者"));

        // The same list is reused; a second banner tap goes to the curated collection.
        tapBanner(list, "detail_aggregation_audio");
        Intent collection = AppTestSupport.nextStarted(host, OperAudioAlbumActivity.class);
        assertNotNull("the curated collection's card opens its page", collection);
        View collectionPage = Robolectric.buildActivity(OperAudioAlbumActivity.class, collection).setup().get().getWindow().getDecorView();
        // The collection page must list its own title and each of its audio items.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(collectionPage, "通勤路上听") && MiscTestSupport.shows(collectionPage, "对话一位咖啡店主")
                && MiscTestSupport.shows(collectionPage, "大模型进入企业（音频版）") && MiscTestSupport.shows(collectionPage, "东南亚的电动车市场"));
    }
}
