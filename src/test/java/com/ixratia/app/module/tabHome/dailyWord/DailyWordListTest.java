/*
 * Opens the daily-word list through DailyWordFragment.start from a bare activity, then builds the
 * host activity from the intent that start records. Checks that the server's words appear with the
 * newer one above the older, and that the middle card opens article 1002. Cards are found by
 * walking the window's whole view tree for views with the item id whose tag holds a daily-word
 * entry.
 */
package com.ixratia.app.module.tabHome.dailyWord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.DailyWordArticleInfo;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily-word list (DailyWordFragment, opened by its own start(...); its only opener, DailyWordDialog, is left out)
 * lists the server's daily words, newest first, and a card opens its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class DailyWordListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Depth-first walk that collects matching views in layout order. The tag check keeps out any
     * view with the item id but no bound entry.
     */
    private static void cards(View v, List<View> out) {
        if (v.getId() == R.id.item && v.getTag() instanceof DailyWordArticleInfo.DailywordList) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) cards(g.getChildAt(i), out);
        }
    }

    @Test
    public void dailyWordsAreListedNewestFirstAndACardOpensItsArticle() throws Exception {
        // A plain activity is enough as the context for start; Robolectric records the activity
        // start instead of launching it, and the next line reads it back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DailyWordFragment.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ContainerToolbarActivity a = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        // This title is waited for as the sign that the list has loaded. The order check then
        // compares positions in the collected screen text, where the newer word has the lower
        // index.
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("落地比演示难十倍"));
        String texts = ScreenTexts.of(a);
        assertTrue(texts, texts.indexOf("出海的第一站") < texts.indexOf("价格战的尽头是效率"));

        List<View> rows = new ArrayList<>();
        cards(a.getWindow().getDecorView(), rows);
        // Exactly three bound cards. Index 1 is the middle card, whose article id, 1002, is
        // expected in the opened intent's extras.
        assertEquals(3, rows.size());
        rows.get(1).performClick();
        Intent article = AppTestSupport.nextStarted(a, ArticleDetailActivity.class);
        assertNotNull(article);
        assertTrue(String.valueOf(article.getExtras()), String.valueOf(article.getExtras()).contains("1002"));
    }
}
