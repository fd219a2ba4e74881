/*
 * Follows a reply to a comment from end to end. One reader posts the reply through the API and
 * signs out, then the comment's author signs in. The test then checks the Me tab's message dot,
 * the count on the message centre's reply tab, the reply's row, and the server's unread count
 * after the row is tapped. unreadReplies reads the server's count directly. shownCount and
 * replyRow each move the paused frame clock one frame before reading views. All three are polled
 * through AppTestSupport.waitFor, and every expected count derives from the server count read
 * before the tab opens.
 */
package com.ixratia.app.ui.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.entity.RedMessageInfo;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.tabHome.message.MessageCenterActivity;
import com.ixratia.app.module.tabHome.message.MsgCenterTab;
import com.ixratia.app.ui.MainActivity;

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
import static org.junit.Assert.assertTrue;

/**
 * The message-centre counts (module.message2's presenter): a reply to my comment lights the Me tab's message dot and
 * counts on the centre's reply tab, which lists it (my comments' replies); reading it lowers the count here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class MeTabMessageCountsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void setUp() throws Exception {
        UserTestSupport.forgetUser();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    }

    @After
    public void reset() throws Exception {
        UserTestSupport.forgetUser();
        AppTestSupport.reset();
    }

    private static int unreadReplies() {
        // Blocks on the first red-message answer. A missing reply entry counts as zero unread
        // replies.
        RedMessageInfo red = ApiFactory.getAccountAPI().redMessage(1, 1).map(ResponseFilters.filterData()).toBlocking().first();
        return red.navMeMessageReplyMe == null ? 0 : red.navMeMessageReplyMe.redNumber;
    }

    /**
     * Depth-first search through the view tree. It returns the first MsgCenterTab it meets, or
     * null when the subtree holds none.
     */
    private static MsgCenterTab replyTab(View v) {
        if (v instanceof MsgCenterTab) return (MsgCenterTab) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                MsgCenterTab t = replyTab(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The reply tab's count as shown; the frame clock is moved on a frame (the Choreographer is paused). */
    private static String shownCount(MessageCenterActivity centre) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        // Returns "no tab" until the indicator holds a MsgCenterTab, so the wait keeps polling and
        // any failure message shows that state.
        MsgCenterTab tab = replyTab(centre.findViewById(R.id.msg_center_indicator));
        if (tab == null) return "no tab";
        TextView n = tab.findViewById(R.id.v_title_dot_number);
        // A hidden number reads as the empty string. That is the expected form once the count
        // falls to zero.
        return n.getVisibility() == View.VISIBLE ? n.getText().toString() : "";
    }

    private static View replyRow(MessageCenterActivity centre, String reply) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        // A row matches only when it is a reply content view whose tag is the reply info with
        // exactly the posted text.
        return UserTestSupport.inRows(centre, v -> v.getId() == R.id.rl_reply_content && v.getTag() instanceof MyCommentReplyInfo
                && reply.equals(((MyCommentReplyInfo) v.getTag()).content));
    }

    @Test
    public void aReplyToMyCommentIsCountedListedAndRead() throws Exception {
        // reader 202 answers reader 201's comment 1504 on article 1002
        UserTestSupport.login("13800000002");
        // nanoTime makes the text unique for each run, so the row matched later is this reply and
        // not one left by an earlier test.
        String reply = "加盟商也能谈条件 " + System.nanoTime();
        ApiFactory.userAPI().commentReply(1, 1, "1002", 10, "1504", null, reply, 0)
                .map(ResponseFilters.filterData()).toBlocking().first();
        // The replier's session is dropped before signing in as the comment's author.
        UserTestSupport.forgetUser();

        UserTestSupport.login();
        int unread = unreadReplies();
        // The reply was just posted, so at least one reply is unread. Older unread replies on the
        // server can raise the count.
        assertTrue(unread >= 1);
        MainActivity main = PersonalFragmentTest.openMeTab();
        View root = PersonalFragmentTest.me(main).getView();
        // The message dot appears once the fragment has loaded the counts.
        AppTestSupport.waitFor(() -> root.findViewById(R.id.tv_message_icon).getVisibility() == View.VISIBLE);

        root.findViewById(R.id.tv_message).performClick();
        Intent next = AppTestSupport.nextStarted(main, MessageCenterActivity.class);
        assertNotNull("Messages opens the message centre", next);
        // Robolectric only records the started intent. Building the activity from it is what
        // actually runs the message centre.
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        try {
            AppTestSupport.waitFor(() -> String.valueOf(unread).equals(shownCount(centre)));
        } catch (AssertionError e) {
            // Rethrows with the shown count, the server count and all texts of the window, to tell
            // a missing tab from a wrong number.
            throw new AssertionError("reply tab shows '" + shownCount(centre) + "', server counts " + unread + " " + com.ixratia.app.module.tabHome.HomeTestSupport.texts(centre.getWindow().getDecorView()));
        }

        AppTestSupport.waitFor(() -> replyRow(centre, reply) != null); // the reply tab lists the reply to my comment
        View row = replyRow(centre, reply);
        Thread.sleep(550); // the list's double-click guard runs on the wall clock
        row.performClick();
        // Reading the reply lowers the shown count by one. For example, with unread 3 the tab must
        // show "2". With unread 1 the number hides and shownCount returns "".
        AppTestSupport.waitFor(() -> (unread == 1 ? "" : String.valueOf(unread - 1)).equals(shownCount(centre)));
        // The server's count must drop by one as well, for example from 3 to 2.
        AppTestSupport.waitFor(() -> unreadReplies() == unread - 1);
    }
}
