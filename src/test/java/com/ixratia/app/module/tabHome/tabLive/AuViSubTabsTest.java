/*
 * Hosts AuViFragment in a bare AppCompatActivity, waits until its ViewPager adapter reports four
 * pages, and then checks what the pages and the indicator strip show. Both tests build their host
 * the same way and read views through the decor view. The page helper checks only the chosen
 * page's own view. The tests share what AppTestSupport.start sets up once for the class, and reset
 * undoes each test's changes afterwards.
 */
package com.ixratia.app.module.tabHome.tabLive;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The AuVi tab's strip shows its words; its selected, video and audio pages each show what the server's store holds for them. */
@RunWith(RobolectricTestRunner.class)
public class AuViSubTabsTest {

    /**
     * Runs once before any test in the class, so every test works against the same setup; per-test
     * changes are undone in reset.
     */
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

    /** Swipes to the page and waits until that page itself shows the text. */
    private static void page(ViewPager pager, int index, String text) throws Exception {
        // Turning the pager makes it create the page; the cast assumes the adapter's items are
        // Fragments.
        pager.setCurrentItem(index);
        // The fragment for this index is fetched from the adapter so the wait looks only inside
        // that page, not at text a neighbouring page in the pager may also show.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        try {
            AppTestSupport.waitFor(() -> MiscTestSupport.shows(page, text));
        } catch (AssertionError e) {
            throw new AssertionError("page " + index + " shows " + MiscTestSupport.texts(page), e);
        }
    }

    @Test
    public void selectedVideoAndAudioPagesShowTheServersItems() throws Exception {
        // the main screen's AuVi tab holds AuViFragment.newInstance() (MainTabPresenter)
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        // The adapter is only filled after the commit, so the test polls until it reports four
        // pages before turning to any of them.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Indices 0, 2 and 3 are the selected, video and audio pages; index 1 is the live page,
        // which AuViFragmentTest covers.
        page(pager, 0, "大模型进入企业（音频版）");
        page(pager, 2, "走进机器人工厂");
        page(pager, 3, "今日快讯：新款电动车发布");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void theStripShowsItsWords() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AuViFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        View strip = root.findViewById(R.id.auvi_indicator);
        // It also waits until the strip shows a title, so its words exist before they are
        // measured.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4 && MiscTestSupport.shows(strip, "音频"));
        AppTestSupport.idle();
        for (int i = 0; i < 4; i++) {
            // Each title is taken from the adapter and looked up in the strip by exact text, so a
            // strip showing different words fails with a null word.
            String name = pager.getAdapter().getPageTitle(i).toString();
            TextView word = (TextView) find(strip, name);
            Rect seen = new Rect();
            // getGlobalVisibleRect is false when the word is fully off screen; for example, with a
            // line height of 48 px, a word clipped to 30 px visible fails.
            assertTrue(name + " has room in the strip", word != null && word.getGlobalVisibleRect(seen) && seen.height() >= word.getLineHeight());
            // An alpha of 0 would be a fully transparent colour, drawn but unseen.
            assertTrue(name + " is drawn in a colour", Color.alpha(word.getCurrentTextColor()) > 0);
        }
    }

    private static View find(View v, String text) {
        // The search is depth-first and returns the first TextView, in child order, whose text
        // equals the title.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
