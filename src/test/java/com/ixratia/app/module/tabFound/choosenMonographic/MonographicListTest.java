/*
 * Hosts MonographicListFragment through a ContainerToolbarActivity intent that a plain host
 * activity starts and Robolectric then builds. The test waits until two known topic names are
 * listed, then finds the row whose topic name is "新消费". It clicks that row and checks the recorded
 * intent's target class and its two extras.
 */
package com.ixratia.app.module.tabFound.choosenMonographic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.news.WebDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The selected special topics list (MonographicListFragment). Nothing current hosts it, so it is hosted the way
 * similar lists are: ContainerToolbarActivity.newInstance(title, class). It lists the server's special topics and a
 * tap opens the topic's page (WebDetailActivity, type "monographic", the topic id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MonographicListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Matches a TextView whose whole text equals the given string; the waitFor null checks rely on
     * it returning null when no row has such text yet.
     */
    static View rowWithText(Activity a, String text) {
        return UserTestSupport.inRows(a, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    @Test
    public void theListShowsTheServersTopicsAndATapOpensTheTopic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(ContainerToolbarActivity.newInstance(host, "精选专题", MonographicListFragment.class.getName()));
        ContainerToolbarActivity a = Robolectric.buildActivity(ContainerToolbarActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Both names must appear, since the server's topics arrive after the activity is set up.
        AppTestSupport.waitFor(() -> rowWithText(a, "人工智能") != null && rowWithText(a, "硬科技") != null);

        View row = null;
        // Has no break, so if several rows carry the name the last one is kept.
        for (View r : UserTestSupport.listRows(a)) {
            TextView name = r.findViewById(R.id.tv_topic_name);
            if (name != null && "新消费".equals(name.getText().toString())) row = r;
        }
        assertNotNull(row);
        row.performClick();
        // The row click is recorded on the list activity's shadow, not on the plain host.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(WebDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The page type and topic id reach WebDetailActivity as string extras under these keys.
        assertEquals("monographic", detail.getStringExtra("key_detail_page"));
        assertEquals("302", detail.getStringExtra("key_id"));
    }
}
