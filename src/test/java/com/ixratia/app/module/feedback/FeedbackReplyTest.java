/*
 * Tests replying in the thread of a user's own feedback. The feedback itself is created through
 * the API rather than the UI, and its route is taken from the history list. The route is opened
 * through UriRouter, and the thread screen is built as a ContainerToolbarActivity from the Intent
 * it starts. Through the reply input fragment, the test first sends an empty reply and then a real
 * one, checking each time against the server's reply list for that feedback's id.
 */
package com.ixratia.app.module.feedback;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My feedback's reply thread, opened by its route: a reply is appended and kept by the server; an empty one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReplyTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() {
        MiscTestSupport.prepare();
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void replyInMyFeedbackThread() throws Exception {
        MiscTestSupport.login("13900000037");
        // The first category from the add-init call supplies a valid category id for feedbackAdd.
        int classify = ApiFactory.getFeedbackApi().feedbackAddInit().toBlocking().first().data.classifyList.get(0).id;
        ApiFactory.getFeedbackApi().feedbackAdd(classify, "夜间模式下文章字看不清", null, null).toBlocking().first();
        // With a fresh account, the first history entry is the feedback just added.
        String route = ApiFactory.getFeedbackApi().historyFlow(1, 1, 20, 0, "").toBlocking().first().data.feedbackList.get(0).route;
        // The id is everything after the first '=' in the route: a route ending in itemId=42 gives
        // 42, so the id must be the route's only query value, or parseLong fails.
        long id = Long.parseLong(route.substring(route.indexOf('=') + 1));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the thread screen from the host; that Intent is captured and built by
        // hand on the next line.
        UriRouter.router(host, route);
        FragmentActivity thread = Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = thread.getWindow().getDecorView();
        // The reply button only appears once the thread has loaded, so the test waits for it
        // before opening the input.
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shown(root, R.id.tv_feedback_reply_btn) != null);

        // an empty reply is not sent
        CommentInputDialogFragment input = openReply(thread, root);
        // Sending with the input still empty must not reach the server.
        input.getView().findViewById(R.id.send).performClick();
        // Idling flushes any pending work, so a reply sent by mistake would already show in the
        // count below.
        AppTestSupport.idle();
        assertEquals(0, replies(id).size());

        ((EditText) input.getView().findViewById(R.id.input)).setText("换成浅色主题后正常");
        input.getView().findViewById(R.id.send).performClick();
        // The test waits until the thread itself shows the reply before asking the server, so the
        // UI and the stored reply are checked in that order.
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(root, "换成浅色主题后正常"));
        List<HistoryFeedbackDetail.FeedbackReply> replies = replies(id);
        assertEquals(1, replies.size());
        assertEquals("换成浅色主题后正常", replies.get(0).content);
    }

    /**
     * Taps the reply button past the double-tap guard, idles so the dialog fragment is added, then
     * returns the first CommentInputDialogFragment in the manager; if none is there, the test
     * fails with a plain message.
     */
    private static CommentInputDialogFragment openReply(FragmentActivity thread, View root) throws Exception {
        MiscTestSupport.pastDoubleTapGuard();
        MiscTestSupport.shown(root, R.id.tv_feedback_reply_btn).performClick();
        AppTestSupport.idle();
        for (Fragment f : thread.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentInputDialogFragment) {
                return (CommentInputDialogFragment) f;
            }
        }
        throw new AssertionError("no reply input");
    }

    /**
     * Reads the reply list fresh from the server on each call, so each count reflects the latest
     * send.
     */
    private static List<HistoryFeedbackDetail.FeedbackReply> replies(long id) {
        return ApiFactory.getFeedbackApi().historyFeedbackDetail(1, 1, id).toBlocking().first().data.replyList;
    }
}
