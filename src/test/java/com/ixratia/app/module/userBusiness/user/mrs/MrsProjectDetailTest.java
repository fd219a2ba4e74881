/*
 * Opens MrsProjectDetailActivity through start with project id "104" and builds the activity from
 * the intent that call started. It then checks the page's views against the stub server's answer.
 * The server starts once for the class, and AppTestSupport.reset runs after each test.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * MrsProjectDetailActivity, started through its start(context, projectId), shows the project the server serves for
 * that id (name, brief, introduction, trade) and takes the loading shade away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MrsProjectDetailTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Casts the found view, so the id must name a TextView on this page; an id absent from the
     * page gives null and a NullPointerException.
     */
    private static String text(MrsProjectDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProjectTheServerServes() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MrsProjectDetailActivity.start(from, "104");
        Intent intent = AppTestSupport.nextStarted(from, MrsProjectDetailActivity.class);
        assertNotNull(intent);
        MrsProjectDetailActivity page = Robolectric.buildActivity(MrsProjectDetailActivity.class, intent).setup().get();
        // The project arrives after setup returns, so the test waits for the name; once the name
        // shows, the other fields are asserted at once.
        AppTestSupport.waitFor(() -> "星河科技".equals(text(page, R.id.tv_mrs_name)));
        assertEquals("一家做机器人的公司", text(page, R.id.tv_mrs_intro));
        assertEquals("一家做机器人的公司", text(page, R.id.tv_base_intro));
        assertEquals("科技", text(page, R.id.tv_trades_1));
        assertEquals(View.GONE, page.findViewById(R.id.layout_base_set).getVisibility());
    }
}
