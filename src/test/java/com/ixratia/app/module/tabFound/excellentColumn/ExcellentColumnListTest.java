/*
 * Tests the excellent-columns grid hosted in a ContainerToolbarActivity by openList. openList
 * marks the fragment visible so its lazy load starts. One test waits for two known columns, taps
 * one and checks the recorded intent for the column page. The other signs in, taps a column's
 * follow label twice, and checks the label and the server's follow flag after each tap. row finds
 * rows by exact title and followed reads the flag back from the API.
 */
package com.ixratia.app.module.tabFound.excellentColumn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.column.AudioHomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The selected columns grid (ExcellentColumnListFragment). Nothing current hosts it, so it is hosted the way similar
 * lists are: ContainerToolbarActivity.newInstance(title, class), then shown to the user. It lists the server's columns; a tap opens the
 * column's page and a signed-in reader's follow button toggles the follow on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ExcellentColumnListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        // Clears the sign-in that the follow test makes, so the next test starts signed out.
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    static ContainerToolbarActivity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(ContainerToolbarActivity.newInstance(host, "精选专栏", ExcellentColumnListFragment.class.getName()));
        ContainerToolbarActivity a = Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // a lazy list loads once it is shown to the user, as a pager tells it; this host tells it the same way
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the ExcellentColumnListFragment gets the hint; other fragments in the manager
            // are left as they are.
            if (f instanceof ExcellentColumnListFragment) f.setUserVisibleHint(true);
        }
        return a;
    }

    /**
     * Returns the first row whose tv_title equals the title exactly, or null, which the waits poll
     * on.
     */
    static View row(Activity a, String title) {
        for (View r : UserTestSupport.listRows(a)) {
            TextView t = r.findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return r;
        }
        return null;
    }

    /**
     * Reads only the first page of 20 columns; an id not on that page fails with AssertionError
     * instead of returning false.
     */
    static boolean followed(String id) {
        for (DataFoundItem c : ApiFactory.newsApi().excellentColumnList(1, 20).toBlocking().first().data.items) {
            if (id.equals(c.id)) return c.isFollow;
        }
        throw new AssertionError("no column " + id);
    }

    @Test
    public void theGridShowsTheServersColumnsAndATapOpensTheColumn() throws Exception {
        ContainerToolbarActivity a = openList();
        AppTestSupport.waitFor(() -> row(a, "早间新闻") != null && row(a, "出海笔记") != null);
        // The row is looked up again after the wait, because the lambda's lookup result is not
        // kept.
        row(a, "出海笔记").performClick();
        Intent column = shadowOf(a).getNextStartedActivity();
        assertNotNull(column);
        assertEquals(AudioHomeActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("603", column.getStringExtra("extra_column_id"));
    }

    @Test
    public void aSignedInReadersFollowButtonTogglesTheFollow() throws Exception {
        // Signs in before the list is built, so the follow labels are shown for a signed-in
        // reader.
        UserTestSupport.login();
        ContainerToolbarActivity a = openList();
        AppTestSupport.waitFor(() -> row(a, "早间新闻") != null);
        TextView focus = row(a, "早间新闻").findViewById(R.id.tv_focus);
        // Saved so the second tap can be checked to restore the original label.
        String before = focus.getText().toString();

        focus.performClick();
        // The label changes once the follow request completes; only then is the server's flag
        // read.
        AppTestSupport.waitFor(() -> !before.equals(focus.getText().toString()));
        assertTrue(followed("601"));

        focus.performClick();
        // The second tap is awaited through the cancel toast, since the label returns to a text it
        // has already shown.
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown(RuntimeEnvironment.getApplication().getString(R.string.follow_cancel)));
        assertEquals(before, focus.getText().toString());
        // Two taps from an unfollowed start leave the server flag false again.
        assertFalse(followed("601"));
    }
}
