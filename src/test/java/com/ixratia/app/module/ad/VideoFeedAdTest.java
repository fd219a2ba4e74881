package com.ixratia.app.module.ad;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The server's in-feed ad stands in the video feed as its own card; a tap opens the ad's target. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class VideoFeedAdTest {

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
    public void theFeedAdShowsAndATapOpensItsTarget() throws Exception {
        // the main screen's AuVi tab holds AuViFragment.newInstance(); its third page is the video feed
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        ViewPager pager = host.getWindow().getDecorView().findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(2);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        AppTestSupport.waitFor(() -> page.getView() != null && HomeTestSupport.list(page.getView()) != null
                && HomeTestSupport.list(page.getView()).getAdapter() != null && HomeTestSupport.list(page.getView()).getAdapter().getItemCount() > 2);
        RecyclerView list = HomeTestSupport.list(page.getView());

        // the ad is the feed's second card, with its title, between the server's videos
        java.util.List<String> shown = HomeTestSupport.shownTexts(list);
        assertTrue(shown.toString(), shown.contains("走进机器人工厂"));
        View title = HomeTestSupport.textView(list, "信息流广告：创业课程");
        assertNotNull(shown.toString(), title);
        View card = title;
        while (card.getParent() != list) card = (View) card.getParent();
        assertTrue(list.getChildAdapterPosition(card) == 1);

        Thread.sleep(550); // the feed's double-tap guard runs on the wall clock
        card.performClick();
        AppTestSupport.idle();
        // the ad's target opens: the article it advertises
        Intent next = AppTestSupport.nextStarted(host, ArticleDetailActivity.class);
        assertNotNull("the ad opens its target", next);
        assertEquals("1006", next.getStringExtra("_ID"));
    }
}
