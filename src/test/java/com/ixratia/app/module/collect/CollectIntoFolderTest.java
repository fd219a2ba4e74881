/*
 * Collects an article against the stub server, then moves it into a user folder through the
 * collected pop. The test creates the folder through the API, opens the article by route, and taps
 * collect. It taps the pop, picks the folder row in CollectListFragmentDialog, and confirms.
 * Folder counts are read from the server through folder, and rows on screen are found through row.
 */
package com.ixratia.app.module.collect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.collect.folderlist.CollectListFragmentDialog;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Collecting an article shows the "collected" pop; through it the reader puts the item into one of the folders. */
@RunWith(RobolectricTestRunner.class)
public class CollectIntoFolderTest {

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
    public void collectAnArticleThenPutItIntoAFolder() throws Exception {
        MiscTestSupport.login("13900000032");
        // Creates the target folder on the server before the article opens, so that the picker
        // lists it.
        ApiFactory.getCollectApi().newCollectFolder(1, 1, "稍后读").toBlocking().first();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1003");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // The praise_count tag is set once the article data has loaded. Collecting before that
        // point would act on an empty page.
        AppTestSupport.waitFor(() -> article.findViewById(R.id.praise_count).getTag() != null);

        MiscTestSupport.pastDoubleTapGuard();
        article.findViewById(R.id.collect).performClick();
        View pop = article.findViewById(R.id.cl_collect_success_pop_view);
        assertNotNull(pop);
        AppTestSupport.waitFor(() -> pop.getVisibility() == View.VISIBLE);
        // Right after collecting, the item counts in the default folder, type 0.
        assertEquals("1", folder(0, null).totalCount);

        MiscTestSupport.pastDoubleTapGuard();
        pop.performClick();
        AppTestSupport.idle();
        CollectListFragmentDialog picker = null;
        // Keeps the last CollectListFragmentDialog among the attached fragments. A null result
        // fails the next assertion.
        for (Fragment f : article.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectListFragmentDialog) picker = (CollectListFragmentDialog) f;
        }
        assertNotNull(picker);
        View sheet = picker.getView();
        AppTestSupport.waitFor(() -> row(sheet, "稍后读") != null);
        MiscTestSupport.pastDoubleTapGuard();
        row(sheet, "稍后读").performClick();
        MiscTestSupport.pastDoubleTapGuard();
        sheet.findViewById(R.id.tv_complete).performClick();
        CollectListFragmentDialog shown = picker;
        // The picker removes itself once the move is done, so a test that waited for it to close
        // can then read the server.
        AppTestSupport.waitFor(() -> !shown.isAdded());
        // The move shifts the count: the chosen folder goes to 1 and the default folder to 0.
        assertEquals("1", folder(1, "稍后读").totalCount);
        assertEquals("0", folder(0, null).totalCount);
    }

    /** The user's folder of the type (0 default) and name, from the server. */
    private static CollectFolder.ItemBean folder(int type, String name) {
        // Reads only the first page of up to 20 folders. A folder beyond it would raise the
        // AssertionError.
        for (CollectFolder.ItemBean f : ApiFactory.getCollectApi().getCollectFolderList(1, 1, 20, 0, "").toBlocking().first().data.itemBeanList) {
            // A null name matches the first folder of the type, which is how the default folder is
            // found.
            if (f.itemType == type && (name == null || name.equals(f.itemName))) return f;
        }
        throw new AssertionError("no folder " + name);
    }

    /** The folder row (cl_collect_folder) showing the name, or null. */
    private static View row(View v, String name) {
        // A cl_collect_folder view counts only through its own tv_name. A row with a different
        // name returns null without searching inside it.
        if (v.getId() == R.id.cl_collect_folder) {
            TextView t = v.findViewById(R.id.tv_name);
            return t != null && name.equals(t.getText().toString()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            // Depth-first over the children in order, so the first matching row wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
