/*
 * Robolectric test of collecting a moment from its card in the moments feed. open() routes
 * "list_moments", builds whichever activity the route names, and polls until a
 * ShortContentListFragment's list has more than one item and a shown collect button. The test
 * clicks that button and checks that the card's moment, stored as the button's tag, flips
 * hasCollect at once. It then reopens the feed on each poll until the server's copy shows the
 * collect and a count one higher. MomentsFeedCardTest also uses open() and its tag convention.
 */
package com.ixratia.app.module.shortContent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Collect a moment from its card in the moments feed (CollectPresenter): the server keeps it, and the next read of the feed shows it collected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MomentsCollectTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Device setup is shared with the home-tab tests through HomeTestSupport.
        HomeTestSupport.device();
    }

    @After
    public void reset() throws Exception {
        // The user logged in by the test is forgotten before the shared reset.
        com.ixratia.app.login.UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    @Test
    public void collectFromACardStaysOnTheNextRead() throws Exception {
        MiscTestSupport.login("13900000052");
        RecyclerView list = open();
        // The card stores its moment as the tag of the collect root under that same id; the test
        // reads the data through that tag.
        View collect = MiscTestSupport.shown(list, R.id.ll_collect_root);
        ShortContentItemList moment = (ShortContentItemList) collect.getTag(R.id.ll_collect_root);
        // The moment must start uncollected, and its count is saved for comparison with the
        // server's copy.
        assertEquals(0, moment.hasCollect);
        long count = moment.statCollect;
        collect.performClick();
        // Checked right after the click, so hasCollect changes on this object before any reply
        // from the server.
        assertEquals(1, moment.hasCollect);

        // the next read: the feed opened anew from the server
        AppTestSupport.waitFor(() -> {
            // Each poll builds a new activity, so the values come from a fresh server read. For
            // example, a count of 7 before the click needs hasCollect 1 and a count of 8.
            ShortContentItemList again = find(open(), moment.widgetId);
            return again.hasCollect == 1 && again.statCollect == count + 1;
        });
    }

    static ShortContentItemList find(RecyclerView list, long id) throws Exception {
        // Called for its effect on the list; its return value is discarded.
        HomeTestSupport.shownTexts(list);
        // Only rows that are currently child views are searched, so the moment must be among the
        // laid-out rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i).findViewById(R.id.ll_collect_root);
            if (c != null && c.getTag(R.id.ll_collect_root) instanceof ShortContentItemList
                    && ((ShortContentItemList) c.getTag(R.id.ll_collect_root)).widgetId == id) {
                return (ShortContentItemList) c.getTag(R.id.ll_collect_root);
            }
        }
        // No laid-out row holds a moment with this widgetId.
        throw new AssertionError("no moment " + id);
    }

    /** The moments feed (route list_moments), with its rows laid out. */
    static RecyclerView open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_moments");
        Intent next = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends AppCompatActivity> screen = (Class<? extends AppCompatActivity>) Class.forName(next.getComponent().getClassName());
        AppCompatActivity a = Robolectric.buildActivity(screen, next).setup().get();
        // A one-element array lets the polling lambda record the fragment it found, because a
        // captured local must be effectively final.
        Fragment[] page = new Fragment[1];
        AppTestSupport.waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof ShortContentListFragment && f.getView() != null) page[0] = f;
            // Waits for the fragment's view, its list and adapter, more than one item, and a shown
            // collect button on a laid-out row, in that order. The && chain stops at the first
            // condition that is not yet met.
            return page[0] != null && HomeTestSupport.list(page[0].getView()) != null && HomeTestSupport.list(page[0].getView()).getAdapter() != null
                    && HomeTestSupport.list(page[0].getView()).getAdapter().getItemCount() > 1
                    && MiscTestSupport.shown(layout(HomeTestSupport.list(page[0].getView())), R.id.ll_collect_root) != null;
        });
        return HomeTestSupport.list(page[0].getView());
    }

    /**
     * Returns the same list after shownTexts, so it can be used inline within the condition above.
     */
    static RecyclerView layout(RecyclerView list) throws Exception {
        HomeTestSupport.shownTexts(list);
        return list;
    }
}
