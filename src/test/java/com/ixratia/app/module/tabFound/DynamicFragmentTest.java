/*
 * Tests DynamicFragment hosted on its own in a bare AppCompatActivity built by Robolectric. The
 * praise test reads the first moment straight from the found API, adds the fragment and waits for
 * that moment's content on screen. It then clicks the praise control and polls the API until the
 * stored flag flips. The banner test takes the banner row's view holder and rebinds it with an
 * extra unreadable ad. It then turns the pages and asserts that no tap made on the ad's page
 * starts any activity.
 */
package com.ixratia.app.module.tabFound;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab shows the server's moments, and praising one from it is stored by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen: the banner, 快讯 and 推荐动态 headings leave the first moment in view
public class DynamicFragmentTest {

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

    /**
     * Blocks for the first result of the Rx call and takes item 0 of its list, so an empty list
     * fails with IndexOutOfBoundsException; the praise test calls it again on each poll.
     */
    private static DynamicShortContentInfo firstMoment() {
        return ApiFactory.getFoundApi().foundShortContentFlow(1L, 1L, null, 20, 0, null).toBlocking().first().data.itemList.get(0);
    }

    @Test
    public void discoverShowsMomentsAndPraisesOne() throws Exception {
        MiscTestSupport.login("13900000014");
        DynamicShortContentInfo moment = firstMoment();
        // Precondition: the moment starts unpraised, so the later wait for 1 can only pass through
        // the click.
        assertEquals(0, moment.templateMaterial.hasPraise);

        // the main screen's Discover tab holds a new DynamicFragment (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views are in the decor view before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        // Polls until the first moment's widget content is displayed; the praise control is looked
        // up only after that.
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, moment.getWidgetContent()));

        // findViewById returns the first match in the view tree, which is the praise control of
        // the topmost moment.
        View praise = root.findViewById(R.id.item_common_short_content_vote_ll);
        praise.performClick();
        // Re-queries the API on every poll, so the test passes only once the server has stored the
        // praise, not when the view changes.
        AppTestSupport.waitFor(() -> firstMoment().templateMaterial.hasPraise == 1);
    }

    /** An ad among Discover's banners whose material can't be read: a tap on its page opens no other banner's target. */
    @Test
    public void aBannerAdThatCantBeReadOpensNoOtherBanner() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DynamicFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        // The banner row is bound after the fragment's data arrives, so the pager may not exist
        // right after commitNow.
        AppTestSupport.waitFor(() -> root.findViewById(R.id.item_dynamic_banner_view_pager) != null);
        BannerViewPager<?> banner = root.findViewById(R.id.item_dynamic_banner_view_pager);
        // Climbs the parents until the RecyclerView holding the banner row, which
        // findContainingViewHolder needs.
        View parent = banner;
        while (!(parent instanceof RecyclerView)) parent = (View) parent.getParent();
        RecyclerView.ViewHolder holder = ((RecyclerView) parent).findContainingViewHolder(banner);
        // The holder's tag is read as the bound banner list; copying it lets the ad be added
        // without touching the list the holder already has.
        List<BannerInfo> banners = new ArrayList<>((List<BannerInfo>) holder.itemView.getTag());
        BannerInfo ad = new BannerInfo(); // itemType 0: an ad, with no ad content to read
        ad.templateMaterial = new TemplateMaterialInfo();
        // Appended last, so the ad's banner index is banners.size() - 1.
        banners.add(ad);
        ((com.ixratia.app.ui.holder.BaseViewHolder<List<BannerInfo>>) holder).bind(banners, holder.getAdapterPosition());
        // Runs the main looper's posted work so the rebind takes effect before paging.
        AppTestSupport.idle();

        // the pages turn; each page view taken again for the ad is tapped
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // ViewPager2's first child is its internal RecyclerView; page views are looked up in it by
        // the pager's position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Each turn moves one page without animation; with 3 banners from the server the list has
        // 4 entries, giving 16 turns.
        for (int turn = 0; turn < 4 * banners.size(); turn++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            AppTestSupport.idle();
            // Compares the banner's own index with the ad's index, while the page view below is
            // fetched by the pager's raw position.
            if (banner.getCurrentItem() != banners.size() - 1) continue;
            View page = pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
            page.performClick();
            AppTestSupport.idle();
            // getNextStartedActivity consumes the next recorded intent; null means the tap started
            // nothing, and the message names the failing turn.
            assertNull("turn " + turn, shadowOf(host).getNextStartedActivity());
        }
    }
}
