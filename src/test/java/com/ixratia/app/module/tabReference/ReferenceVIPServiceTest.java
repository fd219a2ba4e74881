/*
 * Checks the VIP service page: the assistant card texts, and each push domain row's icon showing
 * the server's switch state. open() starts the page through its own start(...) from a plain host
 * and builds it from the captured intent. It then waits until the push grid is visible with five
 * rows. row() finds a row by its name text, and icon() reads which drawable resource the row's
 * icon came from. Switching a domain on is confirmed by its toast, and a freshly opened page must
 * then show the new state.
 */
package com.ixratia.app.module.tabReference;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP service page, opened by its own start(...), shows the assistant card and the push domains the server
 * holds; switching a domain's push on is kept by the server and shows on the next opening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ReferenceVIPServiceTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() {
        // Fixed device id for each test, and the privacy popup property is switched off, as in the
        // other screen tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5b1e0c9d2a7f4e31");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    private static ReferenceVIPServiceActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReferenceVIPServiceActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ReferenceVIPServiceActivity a = Robolectric.buildActivity(ReferenceVIPServiceActivity.class, intent).setup().get();
        GridView grid = a.findViewById(R.id.push_container);
        // Waits for all five rows, so the grid has finished filling before any row is looked up.
        AppTestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 5);
        return a;
    }

    /**
     * Fails the test with the missing name instead of returning null.
     */
    private static View row(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.name)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + name);
    }

    private static int icon(View row) {
        // The shadow records the resource id the drawable was created from, so icons can be
        // compared by R.drawable id.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheAssistantAndKeepsASwitchedOnDomain() throws Exception {
        ReferenceVIPServiceActivity a = open();
        assertEquals("您好，我是您的专属投资助理小艾", ((TextView) a.findViewById(R.id.greeting)).getText().toString());
        assertEquals("ixr-assistant-01", ((TextView) a.findViewById(R.id.wx)).getText().toString());
        assertEquals("BP 投递", ((TextView) a.findViewById(R.id.bp_title)).getText().toString());
        GridView grid = a.findViewById(R.id.push_container);
        assertEquals(R.drawable.ic_reference_vip_service_push_on, icon(row(grid, "企业服务")));
        View ai = row(grid, "人工智能");
        assertEquals(R.drawable.ic_reference_vip_service_push_off, icon(ai));

        // performItemClick runs the grid's item click listener as a tap on that row, with the
        // position taken from the row view.
        grid.performItemClick(ai, grid.getPositionForView(ai), 0);
        // Waits for the push-on toast before reopening, because the second opening must see the
        // switched state.
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown(a.getString(R.string.reference_vip_service_push_on)));

        // A new page loads its state again. The switched domain now shows on, while a domain that
        // was not touched still shows off.
        ReferenceVIPServiceActivity again = open();
        GridView grid2 = again.findViewById(R.id.push_container);
        assertEquals(R.drawable.ic_reference_vip_service_push_on, icon(row(grid2, "人工智能")));
        assertEquals(R.drawable.ic_reference_vip_service_push_off, icon(row(grid2, "消费升级")));
    }
}
