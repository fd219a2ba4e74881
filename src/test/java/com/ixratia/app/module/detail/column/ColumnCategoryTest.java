/*
 * Routes to the paid-column list for one category and waits for the server's columns to appear. It
 * checks that a column from another category is absent, then taps a listed column and checks the
 * intent started for its column page. Before each test the setup clears TapGuard, fixes the device
 * id and sets the privacy popup property, and AppTestSupport.reset runs after each test.
 */
package com.ixratia.app.module.detail.column;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.module.detail.kkcolumn.KaiKeColumnActivity;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category of paid columns lists only that category's columns; an unbought one opens its column page. */
@RunWith(RobolectricTestRunner.class)
public class ColumnCategoryTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null. contentEquals compares the CharSequence's characters, so styled text still matches,
     * and partial matches are not accepted.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void aColumnCategoryListsItsOwnColumnsAndOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes with a category name and itemId=12; the router only starts an activity on the
        // host, whose Intent is then captured.
        UriRouter.router(host, "list_krypton_column?name=投资&itemId=12");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ContainerToolbarActivity a = Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> ScreenTexts.of(a).contains("投资人的一天"));
        // Passes the whole screen text as the failure message, so a failing run shows what was
        // actually listed.
        assertFalse(ScreenTexts.of(a), ScreenTexts.of(a).contains("创业必修课"));

        View row = find(a.getWindow().getDecorView(), "投资人的一天");
        while (row != null && !row.hasOnClickListeners()) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        // The loop above climbs from the matched text to its first ancestor with a click listener,
        // since the text view itself may not be clickable. It ends at null if no ancestor has one,
        // which this assert catches.
        assertNotNull(row);
        row.performClick();
        // Reads the next activity that a started for KaiKeColumnActivity, which is the column page
        // the row should open.
        Intent next = AppTestSupport.nextStarted(a, KaiKeColumnActivity.class);
        assertNotNull(next);
        // Matches 3002 as a substring of the extras' string form, so the value passes wherever it
        // appears in the bundle.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("3002"));
    }
}
