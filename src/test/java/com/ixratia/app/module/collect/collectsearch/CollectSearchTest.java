/*
 * Drives the collection search end to end under Robolectric. A user collects two items through the
 * API, opens My collections, taps its search icon, and the started intent is replayed into the
 * search screen. For each query the word is typed into the box and the main looper is advanced
 * past the typing pause. The test then polls the decor view for the expected titles or for the
 * empty tip.
 */
package com.ixratia.app.module.collect.collectsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.collect.mycollect.MyCollectionActivity;
import com.ixratia.app.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Searching my collections from My collections' search icon: only my collected items whose title holds the word; none gives the empty tip. */
@RunWith(RobolectricTestRunner.class)
public class CollectSearchTest {

    /**
     * The test server is started once for the whole class, while setUp and reset run around every
     * test.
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

    @Test
    public void searchMyCollectionsByAWordOfTheTitle() throws Exception {
        MiscTestSupport.login("13900000034");
        // Both collects block on toBlocking().first(), so the items are stored on the server
        // before any screen opens and loads them.
        ApiFactory.userAPI().collect(1L, 1L, "1004", 10, 1).toBlocking().first();
        ApiFactory.userAPI().collect(1L, 1L, "1001", 10, 1).toBlocking().first();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCollectionActivity.start(host);
        // Robolectric records started activities without launching them, so each intent is taken
        // from the shadow and built into a real activity. The search screen is reached the same
        // way below.
        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.iv_search).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(CollectSearchActivity.class.getName(), open.getComponent().getClassName());
        CollectSearchActivity search = Robolectric.buildActivity(CollectSearchActivity.class, open).setup().get();
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.et_search);

        // a word of one collected item's title (typed; the search runs after the 500 ms pause)
        box.setText("量产");
        // idleFor moves the main looper's clock on 600 ms, 100 ms past the pause, which lets the
        // delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, "机器人公司的第一份量产订单"));
        assertFalse(MiscTestSupport.shows(root, "大模型进入企业：三家公司的落地账本"));

        // a word of an item I did not collect: the empty tip
        box.setText("露营");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppTestSupport.waitFor(() -> MiscTestSupport.shows(root, ResourceUtils.getString(R.string.collect_search_result_empty_tips)));
        // The earlier hit is gone, so the second query replaced the results rather than adding to
        // them.
        assertFalse(MiscTestSupport.shows(root, "机器人公司的第一份量产订单"));
    }
}
