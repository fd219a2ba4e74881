/*
 * Tests the hot authors ranking hosted in a ContainerToolbarActivity by openList. Rows are found
 * by their exact description text. One test checks the first row's description to confirm the
 * ordering, then taps a row and checks the recorded UserHomeActivity intent. The other signs in,
 * taps an author's follow label twice and checks the label and the server's follow status after
 * each tap. The status is read back with followed.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;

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
 * The hot authors ranking (HotAuthorFragment). Nothing current hosts it, so it is hosted the way similar lists are:
 * ContainerToolbarActivity.newInstance(title, class). It lists the server's authors, most read first; a tap opens the
 * author's page and a signed-in reader's follow button toggles the follow on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HotAuthorListTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    /**
     * Unlike the columns grid, no visibility hint is given here; the fragment is built with the
     * activity and loads from that.
     */
    static ContainerToolbarActivity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(ContainerToolbarActivity.newInstance(host, "热门作者", HotAuthorFragment.class.getName()));
        return Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * First row whose tv_description equals the text exactly, or null while the list is still
     * loading.
     */
    static View row(Activity a, String description) {
        for (View r : UserTestSupport.listRows(a)) {
            TextView d = r.findViewById(R.id.tv_description);
            if (d != null && description.equals(d.getText().toString())) return r;
        }
        return null;
    }

    /**
     * Asks the server for the follow status of user id directly, one blocking call per check.
     */
    static boolean followed(String id) {
        return NewsApiHolder.newsApi().followStatus("user", id).toBlocking().first().data.status;
    }

    @Test
    public void theRankingShowsTheServersAuthorsAndATapOpensTheAuthor() throws Exception {
        ContainerToolbarActivity a = openList();
        // Both descriptions must be listed before order and taps are checked.
        AppTestSupport.waitFor(() -> row(a, "写消费和品牌故事") != null && row(a, "一家做机器人的公司") != null);
        // most read first: the consumer writer's articles are read most
        View first = UserTestSupport.listRows(a).get(0);
        // Row 0 of listRows must be the consumer writer's, which the ranking order puts first.
        assertEquals("写消费和品牌故事", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());

        row(a, "出行与新能源观察").performClick();
        Intent user = shadowOf(a).getNextStartedActivity();
        assertNotNull(user);
        assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
        // The author id travels under UserHomeActivity.extraUserId.
        assertEquals("103", user.getStringExtra(UserHomeActivity.extraUserId));
    }

    @Test
    public void aSignedInReadersFollowButtonTogglesTheFollow() throws Exception {
        // Signs in before the list is built; forgetUser in the @After method undoes this.
        UserTestSupport.login();
        ContainerToolbarActivity a = openList();
        AppTestSupport.waitFor(() -> row(a, "关注人工智能与企业服务的记者") != null);
        View row = row(a, "关注人工智能与企业服务的记者");
        TextView focus = row.findViewById(R.id.tv_focus);
        // The label a followed author shows; the test compares against it rather than against the
        // unfollowed text.
        String following = RuntimeEnvironment.getApplication().getString(R.string.follow_activated);
        // Precondition: this author starts unfollowed, so the first tap follows.
        assertFalse(following.equals(focus.getText().toString()));

        focus.performClick();
        // Waits for the followed label, then confirms the follow reached the server.
        AppTestSupport.waitFor(() -> following.equals(focus.getText().toString()));
        assertTrue(followed("101"));

        focus.performClick();
        // The unfollow is awaited through the cancel toast before the label and server status are
        // checked.
        AppTestSupport.waitFor(() -> UserTestSupport.toastShown(RuntimeEnvironment.getApplication().getString(R.string.follow_cancel)));
        assertFalse(following.equals(focus.getText().toString()));
        assertFalse(followed("101"));
    }
}
