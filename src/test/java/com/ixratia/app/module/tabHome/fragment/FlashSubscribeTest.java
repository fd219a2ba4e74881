/*
 * Opens the 快讯 channel on a fresh start, moves its pager to the third sub-tab and follows the
 * fragment hosted in that page's container. With no subscriptions the container first shows the
 * interest picker. The test toggles two interests and subscribes, then waits for the container to
 * swap to the subscribed list and checks which flashes it shows.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Subscribe to newsflash interests: with nothing subscribed the 订阅 sub-tab offers the interests; picking 投融资 and
 * 汽车 (not 科技) and subscribing shows the flashes of those interests only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FlashSubscribeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void subscribedInterestsFilterTheFlashes() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        HomeTestSupport.showChannel(news, "快讯");
        FlashFragment flash = (FlashFragment) HomeTestSupport.page(news);
        // Index 2 is the 订阅 sub-tab. The idle lets the pager set up that page before
        // instantiateItem is asked for it.
        flash.mViewPager.setCurrentItem(2);
        AppTestSupport.idle();
        Fragment container = (Fragment) flash.mViewPager.getAdapter().instantiateItem(flash.mViewPager, 2);

        // nothing subscribed yet: the empty subscribed list hands over to the interest picker
        AppTestSupport.waitFor(() -> child(container) instanceof FlashSubscribeInterestFragment
                && child(container).getView() != null && HomeTestSupport.texts(child(container).getView()).contains("汽车"));
        View picker = child(container).getView();
        RecyclerView grid = HomeTestSupport.list(picker);
        HomeTestSupport.shownTexts(grid);
        tap(grid, "科技");   // preselected: unselect
        tap(grid, "汽车");   // select
        // Subscribing must make the container replace the picker with FlashSubscribeFragment,
        // which is what the next wait looks for.
        picker.findViewById(R.id.tv_flash_interest_subscribe).performClick();

        // More than one row is required, so a list that is not yet fully loaded does not count.
        AppTestSupport.waitFor(() -> child(container) instanceof FlashSubscribeFragment && child(container).getView() != null
                && HomeTestSupport.list(child(container).getView()).getAdapter() != null
                && HomeTestSupport.list(child(container).getView()).getAdapter().getItemCount() > 1);
        List<String> shown = HomeTestSupport.shownTexts(HomeTestSupport.list(child(container).getView()));
        assertTrue(shown.toString(), shown.contains("星河科技完成新一轮融资")); // 投融资
        assertTrue(shown.contains("某车企发布新款电动车"));                    // 汽车
        assertFalse(shown.contains("开源大模型社区发布新版本"));               // 科技 is not subscribed
        // A second flash outside the picked interests must be absent as well.
        assertFalse(shown.contains("云服务商下调大模型调用价格"));
    }

    /**
     * Returns whichever fragment currently fills fl_container in the page's child fragment
     * manager. The picker and the list replace each other there, so callers ask again each time
     * instead of keeping a reference.
     */
    static Fragment child(Fragment container) {
        return container.getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Clicks the whole grid cell that holds the named text rather than the text view, then idles
     * so the selection settles before the next tap.
     */
    static void tap(RecyclerView grid, String name) throws Exception {
        grid.findContainingItemView(HomeTestSupport.textView(grid, name)).performClick();
        AppTestSupport.idle();
    }
}
