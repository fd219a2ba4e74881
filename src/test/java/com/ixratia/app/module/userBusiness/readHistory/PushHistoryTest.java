/*
 * Checks that the history screen, opened on its push tab, lists only the pushed flashes from the
 * test server, and that My courses' order zone opens the paid-courses list. Setup and teardown
 * match the other tests here: the user is forgotten, the device id and popup property are fixed,
 * and the test support is reset after each test. shows() searches the rows of the screen's lists,
 * so the checks read what the adapters actually bound. Each check waits on the asynchronous loads
 * instead of asserting straight after setup.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabMe.MyKaiKeActivity;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribedAlreadyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Push history (the Me tab's entry opens the history screen on its push tab) lists the pushed flashes; my orders open from My courses. */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /** A row of the screen's lists (made by the list's own adapter) with a view of the id showing the text. */
    private static boolean shows(Activity a, int id, String text) {
        // The result is true as soon as one row view matches both the id and the text; contains()
        // rather than equals() lets a title match even with extra text around it.
        return UserTestSupport.inRows(a, v -> v.getId() == id && v instanceof TextView
                && ((TextView) v).getText().toString().contains(text)) != null;
    }

    @Test
    public void pushHistoryListsThePushedFlashesAndOrdersOpenFromMyCourses() throws Exception {
        UserTestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The argument 2 picks the opening tab; the assertion below sees it as pager index 1.
        ReadHistoryActivity.start(host, 2);
        Intent i = AppTestSupport.nextStarted(host, ReadHistoryActivity.class);
        assertNotNull(i);
        ReadHistoryActivity page = Robolectric.buildActivity(ReadHistoryActivity.class, i).setup().get();
        // Index 1 is the pager's second page, the one start(host, 2) selects.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        AppTestSupport.waitFor(() -> shows(page, R.id.title, "星河科技完成新一轮融资") && shows(page, R.id.title, "机器人产业基金设立"));
        // only pushed (important) flashes are history
        assertFalse(shows(page, R.id.title, "某车企发布新款电动车"));
        // With the push tab showing, the edit entry stays hidden; ReadHistoryClearTest opens with
        // 1 and clicks this same tv_edit.
        assertEquals(View.GONE, page.findViewById(R.id.tv_edit).getVisibility());

        // my orders: from My courses, the paid list, empty while nothing was bought
        MyKaiKeActivity courses = Robolectric.buildActivity(MyKaiKeActivity.class).setup().get();
        // The click starts a ContainerToolbarActivity, which is then built from the recorded
        // intent.
        courses.findViewById(R.id.prs_order_zone).performClick();
        Intent o = AppTestSupport.nextStarted(courses, ContainerToolbarActivity.class);
        assertNotNull(o);
        ContainerToolbarActivity orders = Robolectric.buildActivity(ContainerToolbarActivity.class, o).setup().get();
        // Only the presence of a resumed SubscribedAlreadyFragment is checked, not its rows.
        AppTestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f instanceof SubscribedAlreadyFragment && f.isResumed()) return true;
            }
            return false;
        });
    }
}
