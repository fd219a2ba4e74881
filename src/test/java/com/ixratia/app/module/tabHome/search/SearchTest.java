package com.ixratia.app.module.tabHome.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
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

/** Search: a keyword lists what the server matched, the keyword is kept in history; an empty box with no hint runs no search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SearchTest {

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

    static SearchActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(host, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    @Test
    public void keywordShowsMatchingResultsAndIsKeptInHistory() throws Exception {
        SearchActivity search = open();
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("机器人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle(); // typing settles after 500 ms, then the result pages get the keyword
        AppTestSupport.idle();
        View root = search.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(root).contains("机器人公司的第一份量产订单"));
        assertFalse(HomeTestSupport.texts(root).contains("一杯咖啡的价格战还能打多久"));

        search.findViewById(R.id.clear).performClick(); // the search home (hot words, history) shows again
        AppTestSupport.idle();
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(root).contains("机器人"));
    }

    /** A result picked on the first search of a keyword (typed, search key not pressed) is recorded for that keyword's search-complete report. */
    @Test
    public void resultPickedOnTheFirstSearchOfAKeywordIsRecorded() throws Exception {
        new SearchPresenter().submitSearch("机器人", "user", "7");
        AppTestSupport.waitFor(() -> AppSettings.getSearchCompleteEvent() != null
                && "机器人".equals(AppSettings.getSearchCompleteEvent().getKeyword())
                && AppSettings.getSearchCompleteEvent().getCount() == 1);
    }

    @Test
    public void emptyKeywordRunsNoSearch() throws Exception {
        SearchActivity search = open();
        EditText box = search.findViewById(R.id.edt_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.ll_content).getVisibility());
    }

    /** Before typing, the 精选专题 tiles show the server's topics by name, and a tile opens its topic. */
    @Test
    public void featuredTopicTilesShowTheirNamesAndOpenTheTopic() throws Exception {
        SearchActivity search = open();
        View root = search.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> tile(root, "人工智能") != null);
        View tile = tile(root, "人工智能");
        assertTrue(tile.isShown() && tile.getHeight() > 0);
        Thread.sleep(600); // taps closer than 500 ms count as one
        tile.performClick();
        Intent next = AppTestSupport.nextStarted(search, com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity.class);
        assertNotNull("the tile opens its topic", next);
    }

    /** The 精选专题 tile whose title is the name, or null. */
    private static View tile(View v, String name) {
        if (v.getId() == R.id.ll_topic) return HomeTestSupport.textView(v, name) != null ? v : null;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View t = tile(((android.view.ViewGroup) v).getChildAt(i), name);
                if (t != null) return t;
            }
        }
        return null;
    }
}
