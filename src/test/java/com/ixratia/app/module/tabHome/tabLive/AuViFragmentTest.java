package com.ixratia.app.module.tabHome.tabLive;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabLive.LiveAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.live.room.LiveRouterActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The AuVi tab's sub-tabs; on its live page an upcoming live is reserved, the columns and all replays show their rows, a live tapped in all notices opens its page, and a top banner ad that can't be read opens no other banner. */
@RunWith(RobolectricTestRunner.class)
public class AuViFragmentTest {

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

    @Test
    public void liveSubTabReservesAnUpcomingLive() throws Exception {
        MiscTestSupport.login("13900000015");
        // the main screen's AuVi tab holds AuViFragment.newInstance() (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        pager.setCurrentItem(1);
        // the live page's list: wait until its modules hold the notices, then bring the notice row into view
        // (a row the list has scrolled past is recycled; the list re-lays out only on a frame, so the clock moves on)
        AppTestSupport.waitFor(() -> liveList(root) != null && row(liveList(root), LiveAdapter.TYPE_NOTICE) >= 0);
        RecyclerView list = liveList(root);
        String reserve = ResourceUtils.getString(R.string.live_reserve_normal);
        try {
            AppTestSupport.waitFor(() -> reserve.equals(noticeStatus(root, list)));
        } catch (AssertionError e) {
            throw new AssertionError("page " + pager.getCurrentItem() + " shows " + MiscTestSupport.texts(root), e);
        }
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(root, R.id.tv_notice_subscribe_status).performClick();
        String reserved = ResourceUtils.getString(R.string.live_reserve_activated);
        AppTestSupport.waitFor(() -> reserved.equals(noticeStatus(root, list)));
    }

    @Test
    public void livePageShowsColumnRowsAndReplays() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> liveList(root) != null && row(liveList(root), LiveAdapter.TYPE_LIVE_CHANNEL) >= 0);
        RecyclerView list = liveList(root);
        // 直播栏目 lists each column; 全部回放's first card is the room on air
        AppTestSupport.waitFor(() -> rowShows(list, LiveAdapter.TYPE_COLUMN_THEME_ALT, "早间新闻"));
        AppTestSupport.waitFor(() -> rowShows(list, LiveAdapter.TYPE_LIVE_CHANNEL, "大模型应用开发者大会"));
    }

    @Test
    public void aLiveTappedInAllNoticesOpensItsPage() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> liveList(root) != null && row(liveList(root), LiveAdapter.TYPE_NOTICE) >= 0);
        RecyclerView list = liveList(root);
        // 直播预告's more arrow opens all notices; a live tapped there opens its page
        AppTestSupport.waitFor(() -> noticeStatus(root, list) != null);
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(root, R.id.live_notice_more_iv).performClick();
        Intent all = AppTestSupport.nextStarted(host, ContainerToolbarActivity.class);
        assertNotNull("more opens all notices", all);
        ContainerToolbarActivity notices = Robolectric.buildActivity(ContainerToolbarActivity.class, all).setup().get();
        View page = notices.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> HomeTestSupport.textView(page, "机器人量产之路直播访谈") != null);
        View tapped = HomeTestSupport.textView(page, "机器人量产之路直播访谈");
        while (!tapped.isClickable()) tapped = (View) tapped.getParent();
        MiscTestSupport.pastDoubleTapGuard();
        tapped.performClick();
        Intent live = AppTestSupport.nextStarted(notices, LiveRouterActivity.class);
        assertNotNull("the tapped live opens its page", live);
        assertEquals("901", live.getStringExtra("live_id"));
    }

    /** An ad among the live page's top banners whose material can't be read: a tap on its page opens no other banner's target. */
    @Test
    public void aTopBannerAdThatCantBeReadOpensNoOtherBanner() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager tabs = root.findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        tabs.setCurrentItem(1);
        AppTestSupport.waitFor(() -> liveList(root) != null && row(liveList(root), LiveAdapter.TYPE_TOP_BANNER) >= 0
                && liveList(root).findViewHolderForAdapterPosition(row(liveList(root), LiveAdapter.TYPE_TOP_BANNER)) != null);
        RecyclerView list = liveList(root);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row(list, LiveAdapter.TYPE_TOP_BANNER));
        List<BannerInfo> banners = new ArrayList<>((List<BannerInfo>) holder.itemView.getTag());
        BannerInfo ad = new BannerInfo(); // itemType 0: an ad, with no ad content to read
        ad.templateMaterial = new TemplateMaterialInfo();
        banners.add(ad);
        ((BaseViewHolder<List<BannerInfo>>) holder).bind(banners, holder.getAdapterPosition());
        AppTestSupport.idle();

        // the pages turn; each page view taken again for the ad is tapped
        BannerViewPager<?> banner = holder.itemView.findViewById(R.id.viewPager_loop);
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int turn = 0; turn < 4 * banners.size(); turn++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            AppTestSupport.idle();
            if (banner.getCurrentItem() != banners.size() - 1) continue;
            pages.getLayoutManager().findViewByPosition(pager.getCurrentItem()).performClick();
            AppTestSupport.idle();
            assertNull("turn " + turn, Shadows.shadowOf(host).getNextStartedActivity());
        }
    }

    /** After a frame, whether the list's first row of the type shows the text; scrolls it into view when it is not shown. */
    private static boolean rowShows(RecyclerView list, int type, String text) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(row(list, type));
        if (shown == null) {
            list.scrollToPosition(row(list, type));
            return false;
        }
        return MiscTestSupport.shows(shown.itemView, text);
    }

    /** The live page's list (its adapter is the LiveAdapter the page provides). */
    private static RecyclerView liveList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof LiveAdapter) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = liveList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Position of the first row of the type in the live list, or -1. */
    private static int row(RecyclerView list, int type) {
        List<CommonItem> items = ((LiveAdapter) list.getAdapter()).getList();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    /** After a frame, the text of the shown notice's reserve button; scrolls the notices row into view when it is not shown. */
    private static String noticeStatus(View root, RecyclerView list) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View shown = MiscTestSupport.shown(root, R.id.tv_notice_subscribe_status);
        if (shown == null) {
            int row = row(list, LiveAdapter.TYPE_NOTICE);
            if (row >= 0) {
                list.scrollToPosition(row);
            }
            return null;
        }
        return ((TextView) shown).getText().toString();
    }
}
