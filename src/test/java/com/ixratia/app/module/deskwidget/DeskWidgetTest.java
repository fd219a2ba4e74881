/*
 * Robolectric tests of the desktop widgets against the test server. Each data test first fetches
 * the same list straight from the API, to know the expected titles and routes. It then places a
 * widget with ShadowAppWidgetManager and polls its views until the provider has filled them. Taps
 * then go through a started TransferActivity intent: the big widget's item route ends up in
 * MainTabPresenter.widgetUrl, and the hot-rank row passes its route as the content_route extra.
 * One test places two widgets and turns on dark mode, checking that both are redrawn with the
 * white title color.
 */
package com.ixratia.app.module.deskwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.DeskWidgetInfo;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.deskwidget.hotrank.HotRankWidgetProvider;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget shows the server's headlines; a tap opens the app on that item through TransferActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeskWidgetTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        // Shared setup for these tests runs before each one.
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        // widgetUrl is a static field that TransferActivity fills, so it is cleared to keep the
        // next test from seeing this one's route.
        MainTabPresenter.widgetUrl = null;
        AppTestSupport.reset();
    }

    @Test
    public void widgetShowsServerHeadlinesAndATapOpensTheItem() throws Exception {
        // Reads the served data with a blocking call; the first item's title and route are what
        // the widget must show and open.
        DeskWidgetInfo served = ApiFactory.getAppApi().deskWidgetBigData(1L, 1L).toBlocking().first().data;
        DeskWidgetInfo.ItemList first = served.itemList.get(0);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Creating the widget runs the provider's update for it.
        int id = widgets.createWidget(DeskWidgetProvider.class, R.layout.layout_desk_widget);
        AppTestSupport.waitFor(() -> {
            View v = widgets.getViewFor(id);
            TextView one = v == null ? null : v.findViewById(R.id.tv_content_one);
            // the updater fills the widget on its own thread, the search button's tap last: the title alone may come before its tap
            return one != null && first.widgetTitle.contentEquals(one.getText()) && v.findViewById(R.id.tv_search).hasOnClickListeners();
        });

        widgets.getViewFor(id).findViewById(R.id.tv_content_one).performClick();
        // The widget's tap starts its activity from the application, so the intent is read from
        // the application's shadow and not from an activity.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(tap);
        assertEquals(TransferActivity.class.getName(), tap.getComponent().getClassName());

        // Privacy acceptance is stored before TransferActivity is built. This is the state in
        // which the test expects it to store the route and start MainActivity.
        AppSettings.setUserPrivacyState(true);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, tap).setup().get();
        // The first item's route must end up in MainTabPresenter.widgetUrl after TransferActivity
        // is created.
        assertEquals(first.route, MainTabPresenter.widgetUrl);
        Intent next = AppTestSupport.nextStarted(transfer, com.ixratia.app.ui.MainActivity.class);
        assertNotNull(next);
    }

    /** A second widget placed beside the first: a switch to night mode redraws both, the first too. */
    @Test
    public void aSecondWidgetLeavesTheFirstOneRefreshed() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int first = widgets.createWidget(DeskWidgetProvider.class, R.layout.layout_desk_widget);
        // Waits for the light-mode title color on the first widget before placing the second.
        // titleColor returns 0 while the title is empty, so an unfilled widget never matches.
        AppTestSupport.waitFor(() -> titleColor(widgets, first) == ResourceUtils.getColor(RuntimeEnvironment.getApplication(), R.color.C_262626));
        int second = widgets.createWidget(DeskWidgetProvider.class, R.layout.layout_desk_widget);
        AppTestSupport.waitFor(() -> titleColor(widgets, second) == ResourceUtils.getColor(RuntimeEnvironment.getApplication(), R.color.C_262626));

        int white = ResourceUtils.getColor(RuntimeEnvironment.getApplication(), R.color.C_white);
        // Dark mode is turned back off in finally, so a failed wait still leaves later tests in
        // light mode.
        DarkModeUtils.setDarkMode(true);
        try {
            // Both widgets must turn white; the first one too, not just the newest.
            AppTestSupport.waitFor(() -> titleColor(widgets, first) == white && titleColor(widgets, second) == white);
        } finally {
            DarkModeUtils.setDarkMode(false);
        }
    }

    private static int titleColor(ShadowAppWidgetManager widgets, int id) {
        View v = widgets.getViewFor(id);
        TextView one = v == null ? null : v.findViewById(R.id.tv_content_one);
        // Returns 0 when the view, the title or its text is missing; otherwise it returns the
        // title's current text color.
        return one == null || one.getText().length() == 0 ? 0 : one.getCurrentTextColor();
    }

    /** The hot-rank widget lists the server's hot list in rank order; a row's tap opens the app on that item through TransferActivity. */
    @Test
    public void hotRankWidgetShowsTheHotListAndATapOpensTheItem() throws Exception {
        DeskWidgetInfo served = ApiFactory.getAppApi().deskWidgetHotRank(1, 1).toBlocking().first().data;
        // The item at index 1 is the one tapped below, and tv_hot_rank_2 must show it.
        DeskWidgetInfo.ItemList second = served.hotRankList.get(1);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(HotRankWidgetProvider.class, R.layout.widget_hot_rank_desk_widget);
        AppTestSupport.waitFor(() -> {
            View v = widgets.getViewFor(id);
            TextView two = v == null ? null : v.findViewById(R.id.tv_hot_rank_2);
            return two != null && second.widgetTitle.contentEquals(two.getText());
        });
        TextView first = widgets.getViewFor(id).findViewById(R.id.tv_hot_rank_1);
        // Row 1 showing item 0, and row 2 showing item 1, confirms that the rows follow the served
        // rank order.
        assertEquals(served.hotRankList.get(0).widgetTitle, first.getText().toString());

        widgets.getViewFor(id).findViewById(R.id.tv_hot_rank_2).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(tap);
        assertEquals(TransferActivity.class.getName(), tap.getComponent().getClassName());
        // The hot-rank tap passes the item's route to TransferActivity as the content_route extra.
        assertEquals(second.route, tap.getStringExtra("content_route"));
    }
}
