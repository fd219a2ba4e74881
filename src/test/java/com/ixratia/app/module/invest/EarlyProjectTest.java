/*
 * Robolectric test of the early-stage project flow. It routes "list_report_project" from a blank
 * host activity and starts the selection list from the captured intent. It then polls the decor
 * view until the server's project texts appear, clicks the row holding one project's name, and
 * checks the detail activity's start intent. AppTestSupport.start runs once for the class and
 * AppTestSupport.reset after every test. Two depth-first helpers, texts and find, read TextViews
 * out of the view tree.
 */
package com.ixratia.app.module.invest;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The early-stage project selection lists the server's projects; tapping one opens its detail page by its route. */
@RunWith(RobolectricTestRunner.class)
public class EarlyProjectTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class; the per-test reset below does not undo it.
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Sets ANDROID_ID to a fixed value before each test, so every test sees the same device
        // id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Set before each test, so every test starts with the same value for this property.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Returns the text of every TextView under v, in depth-first pre-order. A view tree with no
     * TextView yields an empty list, never null.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static View find(View v, String text) {
        // contentEquals compares against the CharSequence directly, so styled text still matches.
        // The first match in pre-order wins, and null means no TextView under v has exactly this
        // text.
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
    public void theSelectionListsProjectsAndOpensOnesDetail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_report_project");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        EarlyProjectSelectionListActivity a = Robolectric.buildActivity(EarlyProjectSelectionListActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // Both the project name and the second text must be shown, so the wait ends only after the
        // list has bound the server's data, not on an empty screen.
        AppTestSupport.waitFor(() -> texts(root).contains("星河科技") && texts(root).contains("一家做机器人的公司"));

        View row = find(root, "星河科技");
        while (row != null && !row.hasOnClickListeners()) row = (View) row.getParent();
        assertNotNull(row);
        row.performClick();
        Intent next = AppTestSupport.nextStarted(a, EarlyProjectSelectionDetailActivity.class);
        assertNotNull(next);
        // The bundle's string form doubles as the failure message. The check passes if "104"
        // appears anywhere in the extras, whatever key holds it.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("104"));
    }
}
