/*
 * Opens Home's 热榜 channel, taps the item holding the rule icon and checks that the dialog it opens
 * shows the server's ranking rules. The dialog is found by searching the activity's fragments and,
 * recursively, the child fragments of each added fragment. The search therefore does not depend on
 * which fragment manager shows the dialog.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.module.tabHome.HotRuleDescriptionDialog;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The hot list's rule row opens the ranking rules the server gives (not the app's built-in ones). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotRuleTest {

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
    public void ruleRowShowsServerRules() throws Exception {
        MainActivity main = HomeTestSupport.mainFromSplash();
        NewsFragment news = HomeTestSupport.news(main);
        RecyclerView hot = HomeTestSupport.showChannel(news, "热榜");
        // This call is made for its effect on the list before the id lookup; the texts it returns
        // are not used.
        HomeTestSupport.shownTexts(hot);
        View tip = hot.findViewById(R.id.item_hm_hot_tip_iv);
        assertNotNull("the hot list ends with its rule row", tip);
        hot.findContainingItemView(tip).performClick();
        // The wait covers the fragment's view as well as the fragment, because the texts are read
        // from that view next.
        AppTestSupport.waitFor(() -> dialog(main) != null && dialog(main).getView() != null);
        List<String> shown = HomeTestSupport.texts(dialog(main).getView());
        assertTrue(shown.toString(), shown.contains("榜单规则"));
        assertTrue(shown.contains("  按阅读、评论、收藏综合排序")); // each rule follows its icon
        assertTrue(shown.contains("  每小时更新一次"));
    }

    static Fragment dialog(MainActivity main) {
        return find(main.getSupportFragmentManager().getFragments());
    }

    static Fragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof HotRuleDescriptionDialog) return f;
            // Only added fragments are searched into, because their child manager is used. A match
            // at any depth is returned, and the first one in list order wins.
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (in != null) return in;
        }
        // A null result, when no HotRuleDescriptionDialog is anywhere in the tree, keeps the
        // waitFor condition false.
        return null;
    }
}
