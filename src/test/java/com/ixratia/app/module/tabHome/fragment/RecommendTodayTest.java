/*
 * Opens today's recommendation screen by routing detail_today_read from a bare host activity,
 * builds the started activity and waits until its fragment's list has an adapter. It then opens
 * the date dialog, picks the second entry and confirms. It checks the header's date text and that
 * every listed item was published on that same day. Day comparisons go through day(), a UTC+8 day
 * index shared by allOn and the wait condition.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.detail.article.RecommendTodayActivity;
import com.ixratia.app.module.tabHome.HomeTestSupport;
import com.ixratia.app.utils.UriRouter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Today's recommendation (route detail_today_read): picking yesterday in the date dialog lists that day's items from the server, and only those. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class RecommendTodayTest {

    /**
     * One day in milliseconds; it is used both to step back a day and as the divisor for the day
     * index.
     */
    static final long DAY = 86_400_000L;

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
    public void pickingADateShowsThatDaysItems() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing from the host leaves the started intent on it; nextStarted fetches that intent
        // so Robolectric can build the screen from it.
        UriRouter.router(host, "detail_today_read");
        RecommendTodayActivity today = Robolectric.buildActivity(RecommendTodayActivity.class,
                AppTestSupport.nextStarted(host, RecommendTodayActivity.class)).setup().get();
        RecommendTodayFragment fragment = (RecommendTodayFragment) today.getSupportFragmentManager().findFragmentById(R.id.recommend_today_content_fl);
        // Both the fragment's view and its list's adapter are waited for before the list is taken,
        // so the lookup below does not hit a null.
        AppTestSupport.waitFor(() -> fragment.getView() != null && HomeTestSupport.list(fragment.getView()).getAdapter() != null);
        RecyclerView list = HomeTestSupport.list(fragment.getView());

        today.findViewById(R.id.recommend_today_select_date_ll).performClick();
        AppTestSupport.idle();
        RecommendTodayDateSelectDialogFragment dialog = (RecommendTodayDateSelectDialogFragment) today.getSupportFragmentManager()
                .findFragmentByTag(RecommendTodayDateSelectDialogFragment.class.getName());
        assertNotNull("the date dialog opens", dialog);
        ViewGroup days = dialog.getDialog().findViewById(R.id.recommend_today_select_content_ll);
        assertEquals("the last seven days to pick from", 7, days.getChildCount());
        long yesterday = System.currentTimeMillis() - DAY;
        // The entry at index 1 is taken to be yesterday, matching the date computed just above.
        days.getChildAt(1).performClick();
        dialog.getDialog().findViewById(R.id.recommend_today_select_confirm_tv).performClick();
        AppTestSupport.idle();
        // The header shows the picked date as two-digit month, slash, two-digit day in the default
        // locale.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(yesterday),
                ((TextView) today.findViewById(R.id.recommend_today_select_date_tv)).getText().toString());

        // the seed's articles lie 35 minutes to 33 hours back: yesterday always holds some of them, and some lie on other days
        AppTestSupport.waitFor(() -> !items(list).isEmpty() && allOn(items(list), day(yesterday)));
        List<String> shown = HomeTestSupport.shownTexts(list);
        // This checks that the first item's title is actually drawn on screen, not only present in
        // the adapter's list.
        assertTrue(shown.toString(), shown.contains(items(list).get(0).templateMaterial.widgetTitle));
    }

    static boolean allOn(List<FeedFlowInfo> items, long day) {
        // Any item on another day ends the check with false. An empty list gives true, which is
        // why the wait also requires a non-empty list.
        for (FeedFlowInfo f : items) if (day(f.templateMaterial.publishTime) != day) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    static List<FeedFlowInfo> items(RecyclerView list) {
        // The unchecked cast assumes the adapter is the base refresh adapter holding FeedFlowInfo
        // items.
        return ((BaseRefreshLoadMoreAdapter<FeedFlowInfo>) list.getAdapter()).getList();
    }

    /** The day in the app's market time (UTC+8), as the server keeps its days. */
    static long day(long millis) {
        // The time is shifted by eight hours before dividing, so a day index changes at UTC+8
        // midnight. For example, 16:00 UTC already belongs to the next day's index. floorDiv keeps
        // times before the epoch on the lower index.
        return Math.floorDiv(millis + 8 * 3600_000L, DAY);
    }
}
