/*
 * Drives an article's comment list under Robolectric against the test server. list_comment is
 * routed to a ContainerToolbarActivity, and rows are found by the Comment stored in their view
 * tags. After each action the test waits on served(), which reads the comments from the server,
 * then opens a fresh list to see the change shown. Each fresh list waits for a known comment's
 * like button before use. Most clicks go through tap(), which spaces them past the list's click
 * guard, and dialogs are looked up only among fragments that have a view.
 */
package com.ixratia.app.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.module.detail.ScreenTexts;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Acting on an article's comments in its comment list: reply to one (the reply is in its thread on the next read),
 * like one, delete my own, report another's.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {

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

    /** The view with this id whose tag is the comment with this text. */
    private static View tagged(View v, int id, String content) {
        // Searches depth first, and the first view with the id whose tag is a Comment with equal
        // content wins; a view whose tag is not a Comment never matches.
        if (v.getId() == id && v.getTag() instanceof Comment && content.equals(((Comment) v.getTag()).content)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = tagged(g.getChildAt(i), id, content);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The avatar (its comment kept under comment_model) of the comment with this text. */
    private static View avatar(View v, String content) {
        // Unlike tagged, this reads the Comment from the tag keyed by R.id.comment_model rather
        // than from the plain tag.
        Object c = v.getTag(R.id.comment_model);
        if (v.getId() == R.id.avatar && c instanceof Comment && content.equals(((Comment) c).content)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = avatar(((ViewGroup) v).getChildAt(i), content);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Like tagged, scrolling the screen's list until that row is laid out. */
    private static View row(Activity a, int id, String content) throws Exception {
        androidx.recyclerview.widget.RecyclerView rv = ScreenTexts.first(a, androidx.recyclerview.widget.RecyclerView.class);
        View v = tagged(a.getWindow().getDecorView(), id, content);
        // Rows off screen are not laid out, so positions are scrolled to one by one, idling after
        // each, until the view is found or the adapter's items run out. With no list or no
        // adapter, only the first search counts.
        for (int i = 0; v == null && rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppTestSupport.idle();
            v = tagged(a.getWindow().getDecorView(), id, content);
        }
        return v;
    }

    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so null means that no fragment of the type has
            // a view, not that none was added.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static void tap(View v) throws Exception {
        // the list's click guard drops a tap within 500 ms of the last one
        Thread.sleep(550);
        // The sleep passes the guard in wall-clock time, and the 600 ms idle runs pending
        // main-looper work before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    private static ContainerToolbarActivity open(Activity host, Intent intent) {
        // A null intent fails here as a missing start instead of failing inside buildActivity.
        assertNotNull(intent);
        return Robolectric.buildActivity(ContainerToolbarActivity.class, intent).setup().get();
    }

    /** The article's comments, with their first replies, as the server lists them now. */
    private static java.util.List<Comment> served() {
        // filterData unwraps the response to its data, and the call blocks, so each poll sees the
        // server's current comment list.
        return com.ixratia.api.ApiFactory.userAPI().commentList(1L, 1L, "1001", 10, 20, 0, "")
                .map(com.ixratia.core.rx.ResponseFilters.filterData()).toBlocking().first().commentList;
    }

    private static ContainerToolbarActivity list() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "list_comment?itemId=1001&itemType=10");
        ContainerToolbarActivity a = open(host, shadowOf(host).getNextStartedActivity());
        // The list counts as ready once this known comment's like button is bound to its Comment.
        AppTestSupport.waitFor(() -> tagged(a.getWindow().getDecorView(), R.id.praise_comment, "想看更多中小企业的案例。") != null);
        return a;
    }

    @Test
    public void replyLikeDeleteAndReportOnTheComments() throws Exception {
        UserTestSupport.login();
        ContainerToolbarActivity a = list();
        View root = a.getWindow().getDecorView();

        // reply to a comment
        tap(tagged(root, R.id.tv_replay_btn, "想看更多中小企业的案例。"));
        AppTestSupport.waitFor(() -> shown(a, CommentInputDialogFragment.class) != null);
        CommentInputDialogFragment input = shown(a, CommentInputDialogFragment.class);
        // System.nanoTime makes the reply text unique, so the contains checks below cannot match
        // any other reply.
        String reply = "回复测试 " + System.nanoTime();
        ((EditText) input.getView().findViewById(R.id.input)).setText(reply);
        tap(input.getView().findViewById(R.id.send));
        // The whole served list is turned into JSON and searched, so the reply is found wherever
        // it sits, including among a comment's first replies.
        AppTestSupport.waitFor(() -> com.ixratia.app.utils.JsonUtils.toJson(served()).contains(reply));

        // its reply thread, read anew, holds the earlier reply and mine
        ContainerToolbarActivity fresh = list();
        tap(tagged(fresh.getWindow().getDecorView(), R.id.comment_content, "下一篇会写中小企业。"));
        // Tapping a comment's text starts a thread screen; nextStarted takes that intent and open
        // builds it.
        ContainerToolbarActivity thread = open(fresh, AppTestSupport.nextStarted(fresh, ContainerToolbarActivity.class));
        AppTestSupport.waitFor(() -> ScreenTexts.of(thread).contains("下一篇会写中小企业。") && ScreenTexts.of(thread).contains(reply));

        // like another's comment: the next read shows it liked
        View praise = row(fresh, R.id.praise_comment, "算账这部分写得很清楚。");
        // The comment must start unliked, or the like below would prove nothing.
        assertFalse(((Comment) praise.getTag()).isPraise());
        tap(praise);
        AppTestSupport.waitFor(() -> served().stream().anyMatch(c -> "算账这部分写得很清楚。".equals(c.content) && c.isPraise()));
        ContainerToolbarActivity again = list();
        // The row is searched again on each poll because the fresh list loads its rows
        // asynchronously.
        AppTestSupport.waitFor(() -> ((Comment) row(again, R.id.praise_comment, "算账这部分写得很清楚。").getTag()).isPraise());

        // report another's comment from its menu
        tap(row(again, R.id.iv_three_point, "算账这部分写得很清楚。"));
        AppTestSupport.waitFor(() -> shown(again, CommentDialogFragment.class) != null);
        View menu = shown(again, CommentDialogFragment.class).getView();
        // On another user's comment the menu hides delete.
        assertFalse(menu.findViewById(R.id.delete).isShown());
        menu.findViewById(R.id.report).performClick();
        AppTestSupport.waitFor(() -> UserTestSupport.toasts().contains(RuntimeEnvironment.getApplication().getString(R.string.report_success)));

        // delete my own reply from its menu: the next read no longer lists it
        View mine = row(again, R.id.child_comment_content_ctv, reply);
        // The screen's text is the failure message, to show what the list held if the reply row is
        // missing.
        assertNotNull(ScreenTexts.of(again), mine);
        // the report closed its menu
        assertTrue(shown(again, CommentDialogFragment.class) == null);
        mine.performLongClick();
        // The long press opens the menu for my own reply, where delete is visible; the wait covers
        // both the dialog appearing and that state.
        AppTestSupport.waitFor(() -> shown(again, CommentDialogFragment.class) != null
                && shown(again, CommentDialogFragment.class).getView().findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        shown(again, CommentDialogFragment.class).getView().findViewById(R.id.delete).performClick();
        AppTestSupport.waitFor(() -> shown(again, KrDialog.class) != null);
        shown(again, KrDialog.class).getView().findViewById(R.id.bt_confirm).performClick();
        AppTestSupport.waitFor(() -> !com.ixratia.app.utils.JsonUtils.toJson(served()).contains(reply));
        ContainerToolbarActivity last = list();
        // Waiting for a comment that stays means the list has loaded, so the missing reply below
        // is not just an unloaded screen.
        AppTestSupport.waitFor(() -> tagged(last.getWindow().getDecorView(), R.id.comment_content, "下一篇会写中小企业。") != null);
        assertTrue(ScreenTexts.of(last), tagged(last.getWindow().getDecorView(), R.id.comment_content, reply) == null);
    }

    @Test
    public void aReplysAvatarInItsThreadOpensItsAuthorsPage() throws Exception {
        // This test signs in no one before opening the list and the thread.
        ContainerToolbarActivity a = list();
        tap(tagged(a.getWindow().getDecorView(), R.id.comment_content, "下一篇会写中小企业。"));
        ContainerToolbarActivity thread = open(a, AppTestSupport.nextStarted(a, ContainerToolbarActivity.class));
        AppTestSupport.waitFor(() -> avatar(thread.getWindow().getDecorView(), "下一篇会写中小企业。") != null);
        tap(avatar(thread.getWindow().getDecorView(), "下一篇会写中小企业。"));
        Intent profile = AppTestSupport.nextStarted(thread, UserHomeActivity.class);
        assertNotNull(profile);
        // the reply is user 101's, answering user 102
        assertEquals("101", profile.getStringExtra(UserHomeActivity.extraUserId));
    }
}
