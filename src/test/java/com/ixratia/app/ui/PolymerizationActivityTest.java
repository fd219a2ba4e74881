/*
 * Opens PolymerizationActivity for a tag from a bare host and checks the articles it lists and the
 * header's follow control. rowIds gathers the ids of article rows tagged with a SearchInfo; the
 * first test sorts them, compares them with the seeded ids and then clicks one row. The second
 * test signs in, reads the tag's follow state straight from the news API, taps the header button,
 * and waits until the server and the header agree. It then reads the texts of the dialog that
 * shows. The after hook forgets the user before the shared reset.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.search.SearchInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The aggregation page of a tag lists the articles the server tags with it; a row opens its article; its header follows the tag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class PolymerizationActivityTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static List<Integer> rowIds(Activity a) {
        List<Integer> ids = new ArrayList<>();
        for (View row : UserTestSupport.listRows(a)) {
            // Rows without a SearchInfo tag, or with another id, are left out, so only bound
            // article rows count.
            if (row.getId() == R.id.article_item && row.getTag() instanceof SearchInfo) ids.add(((SearchInfo) row.getTag()).id);
        }
        return ids;
    }

    @Test
    public void tagPageListsItsArticlesAndOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PolymerizationActivity.startActivity(host, 1, null, "消费", null, false);
        Intent i = AppTestSupport.nextStarted(host, PolymerizationActivity.class);
        assertNotNull(i);
        PolymerizationActivity page = Robolectric.buildActivity(PolymerizationActivity.class, i).setup().visible().get();
        // seed: 1002, 1005 and 1008 carry the tag 消费, listed newest first
        AppTestSupport.waitFor(() -> rowIds(page).size() == 3);
        List<Integer> ids = rowIds(page);
        // A null comparator sorts in natural order, so the comparison ignores the order the page
        // lists them in.
        ids.sort(null);
        assertEquals(java.util.Arrays.asList(1002, 1005, 1008), ids);

        // Picks the row by the id of its bound SearchInfo rather than by position, since rows may
        // come in any order.
        View row = UserTestSupport.inRows(page, v -> v.getId() == R.id.article_item && v.getTag() instanceof SearchInfo
                && ((SearchInfo) v.getTag()).id == 1005);
        Thread.sleep(550); // ClickUtils measures the double-click window with the wall clock
        row.performClick();
        Intent detail = AppTestSupport.nextStarted(page, ArticleDetailActivity.class);
        assertNotNull(detail);
        assertEquals("1005", detail.getStringExtra("_ID"));
    }

    private static boolean tagFollowed(String name) {
        // toBlocking().first() waits on the calling thread for the first result of the tag info
        // call; is_favorite is the server's stored follow state.
        return ApiFactory.newsApi().tagInfo(name).toBlocking().first().data.is_favorite;
    }

    @Test
    public void followingTheTagIsStoredAndShownInTheHeader() throws Exception {
        UserTestSupport.login();
        // The tag must start unfollowed, or the later wait on tagFollowed would pass without the
        // tap doing anything.
        assertFalse(tagFollowed("出海"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PolymerizationActivity.startActivity(host, 1, null, "出海", null, false);
        PolymerizationActivity page = Robolectric.buildActivity(PolymerizationActivity.class,
                AppTestSupport.nextStarted(host, PolymerizationActivity.class)).setup().visible().get();
        // Waits until the header button is present among the rows and visible before tapping it.
        AppTestSupport.waitFor(() -> {
            View b = UserTestSupport.inRows(page, v -> v.getId() == R.id.tags_header_brief);
            return b != null && b.getVisibility() == View.VISIBLE;
        });
        Thread.sleep(550);
        UserTestSupport.inRows(page, v -> v.getId() == R.id.tags_header_brief).performClick();
        // The server's state is checked first, then the header's text, so each is proven on its
        // own.
        AppTestSupport.waitFor(() -> tagFollowed("出海"));
        AppTestSupport.waitFor(() -> "已关注".contentEquals(
                ((TextView) UserTestSupport.inRows(page, v -> v.getId() == R.id.tags_header_brief)).getText()));
        // 首次关注弹出的提示只显示它自己的词，没有别的弹框（推送、删除确认）的按钮
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> words = new ArrayList<>();
        // The predicate only collects shown, non-empty texts and answers false for every view, so
        // the search serves only to visit the dialog's views in order.
        UserTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) words.add(((TextView) v).getText().toString());
            return false;
        });
        assertEquals(java.util.Arrays.asList("关注成功", "想发现更多好内容？去［关注］看看吧", "知道了"), words);
    }
}
