/*
 * Drives Home's 热榜 channel through Robolectric against the test server, with the server started
 * once for the class, the device set up before each test and everything reset after it. The single
 * test reads the shown texts and checks that three seeded titles appear in rank order. It then
 * taps one row and checks which activity is started and with what. The helpers search what is on
 * screen: rank searches the flat list of shown texts, and row searches the view tree depth-first.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.ui.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The hot list channel shows the server's articles ranked by reads; tapping one opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotListTest {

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
    public void hotListShowsRankedItemsAndOpensOne() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView hot = HomeTestSupport.showChannel(news, "热榜");
        // the top three rows put a rank mark before the title; the list is ranked by reads
        List<String> shown = HomeTestSupport.shownTexts(hot);
        // Each rank is the index of the last shown text ending with that title, or -1 when none
        // does. The chained comparisons below fail whenever any of the three is missing or out of
        // order.
        int first = rank(shown, "一杯咖啡的价格战还能打多久"), second = rank(shown, "开源模型的商业化之路");
        assertTrue(shown.toString(), first >= 0 && first < second && second < rank(shown, "跨境电商的物流难题"));

        TextView title = row(hot, "开源模型的商业化之路");
        // The click goes to the whole item view that contains the title, as a user's tap on the
        // row would, not to the TextView itself.
        hot.findContainingItemView(title).performClick();
        Intent next = AppTestSupport.nextStarted(main, ArticleDetailActivity.class);
        assertNotNull("the hot item opens its article", next);
        // This only checks that the article id appears somewhere in the extras' text form; it does
        // not say which key carries it.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("1006"));
    }

    static int rank(List<String> texts, String title) {
        int at = -1; // the last match: the top item also heads the list as its operation card
        // endsWith lets a rank mark in front of the title still match, and later matches overwrite
        // earlier ones: for example, texts [X, A, B, A] give 3 for A.
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).endsWith(title)) at = i;
        return at;
    }

    static TextView row(android.view.View v, String end) {
        // The search is depth-first with children in order, so the first TextView whose text ends
        // with the given end wins, and null means no view matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(end)) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = row(((android.view.ViewGroup) v).getChildAt(i), end);
                if (t != null) return t;
            }
        }
        return null;
    }
}
