/*
 * Opens the 快讯 channel and checks the 全部 list, then switches the flash pager to 重要 and checks that
 * only the important flash is listed there. In that list the flash title needs two taps spaced
 * past the double-tap window: the first unfolds it, the second starts the detail screen for flash
 * 2001. That screen is then built, with the audio service running, to show it opens.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.ui.MainActivity;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Newsflashes by sub-tab: 全部 lists every flash, 重要 only the important ones; tapping one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class FlashTest {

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
    public void flashesBySubTabAndOpenOne() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        // showChannel returns the channel's list, which is the 全部 sub-tab at this point.
        RecyclerView all = HomeTestSupport.showChannel(news, "快讯");
        List<String> shown = HomeTestSupport.shownTexts(all);
        assertTrue(shown.toString(), shown.contains("星河科技完成新一轮融资"));
        assertTrue(shown.contains("某车企发布新款电动车"));

        FlashFragment flash = (FlashFragment) HomeTestSupport.page(news);
        flash.mViewPager.setCurrentItem(1);
        AppTestSupport.idle();
        // After the pager moves, the 重要 page is fetched through instantiateItem and waited on
        // until its list has more than one row.
        Fragment important = (Fragment) flash.mViewPager.getAdapter().instantiateItem(flash.mViewPager, 1);
        AppTestSupport.waitFor(() -> important.getView() != null && HomeTestSupport.list(important.getView()).getAdapter() != null
                && HomeTestSupport.list(important.getView()).getAdapter().getItemCount() > 1);
        RecyclerView list = HomeTestSupport.list(important.getView());
        shown = HomeTestSupport.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("星河科技完成新一轮融资"));
        assertFalse(shown.contains("某车企发布新款电动车"));

        TextView title = HomeTestSupport.textView(list, "星河科技完成新一轮融资");
        title.performClick(); // the first tap unfolds the flash
        AppTestSupport.idle();
        Thread.sleep(600); // a second tap within 500 ms counts as a double tap and is dropped
        // After the unfold, the title view is looked up again instead of reusing title, so the
        // click lands on the view currently shown.
        HomeTestSupport.shownTexts(list);
        HomeTestSupport.textView(list, "星河科技完成新一轮融资").performClick(); // the next one opens it
        Intent next = AppTestSupport.nextStarted(main, NewsFlashDetailActivity.class);
        assertNotNull("the flash opens its detail", next);
        // The detail intent's extras must carry the flash id 2001.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("2001"));
        android.app.Application app = main.getApplication();
        // The service is started before the detail activity is built, and it is stopped again at
        // the end of the test.
        org.robolectric.android.controller.ServiceController<com.ixratia.app.player.KRAudioService> audio = com.ixratia.app.player.AudioServiceHost.start(app); // the screen binds the audio service
        NewsFlashDetailActivity detail = Robolectric.buildActivity(NewsFlashDetailActivity.class, next).setup().get();
        assertFalse("the detail screen opens", detail.isFinishing());
        // Stops the service started above so it does not outlive the test.
        com.ixratia.app.player.AudioServiceHost.stop(app, audio);
    }
}
