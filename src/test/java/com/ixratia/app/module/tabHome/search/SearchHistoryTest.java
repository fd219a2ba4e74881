/*
 * Checks that a searched keyword is stored as history and that its delete button removes it. The
 * test opens SearchActivity through SearchTest.open and submits a keyword with the search IME
 * action. Clearing the box returns to the search home, which lists the keyword. The test then
 * finds the keyword's list row and presses its delete button. Both the screen and the stored
 * HisWords rows are then checked.
 */
package com.ixratia.app.module.tabHome.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.HisWords;
import com.ixratia.app.module.tabHome.HomeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Search history: a searched keyword is kept; the history row's delete button clears it from the screen and the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SearchHistoryTest {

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
    public void clearingSearchHistory() throws Exception {
        // SearchTest.open starts SearchActivity from a bare host and builds it from the recorded
        // Intent.
        SearchActivity search = SearchTest.open();
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("机器人");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second idle pass lets work queued by the first one run before the box is cleared.
        AppTestSupport.idle();
        AppTestSupport.idle();
        // Clearing returns to the search home, where history is listed.
        search.findViewById(R.id.clear).performClick();
        AppTestSupport.idle();
        View root = search.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> HomeTestSupport.texts(root).contains("机器人"));
        // The keyword must be stored as well as shown.
        assertFalse(LiteOrmManager.INSTANCE.queryAll(HisWords.class).isEmpty());

        // the hot-word row shares the history row's layout with its delete button hidden
        TextView kept = HomeTestSupport.textView(root, "机器人");
        // Climbs from the label until its parent is a RecyclerView, so row is that list's item
        // view.
        View row = kept;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        View delete = row.findViewById(R.id.delete);
        // A visible delete button picks the history row rather than a hot-word row with the same
        // text.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The removal is waited for in the list's own shown texts.
        AppTestSupport.waitFor(() -> !HomeTestSupport.shownTexts(list).contains("机器人"));
        // The store must be empty afterwards, not just the screen.
        assertEquals(0, LiteOrmManager.INSTANCE.queryAll(HisWords.class).size());
    }
}
