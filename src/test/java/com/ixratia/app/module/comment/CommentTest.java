/*
 * Robolectric tests of article comments against the test server, which is started once for the
 * class and reset after every test. Each test first clears the tap-debounce state, then writes a
 * fixed ANDROID_ID and sets the privacy-popup property. The first test routes to item 1001 and
 * taps send on an empty input. It then posts a unique text, sees it in the same list, and opens
 * the article a second time to find it read back with no blank entries. The other two tests drive
 * CommentTextView's expand label and CommentHolder's reply icons directly, with no server call.
 */
package com.ixratia.app.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.module.detail.PageBridge;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comments under an article: read from the server, a posted one is listed by the next read, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void server() {
        // Starts the shared server once, before any test in the class runs.
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        // Clears ClickUtils' remembered taps and idles the main looper for a second, so a first
        // tap is not dropped as a double tap. It also turns ButterKnife's shared debounce switch
        // back on.
        com.ixratia.app.module.detail.TapGuard.forget();
        // The same fixed ANDROID_ID is written before every test, so every screen built afterwards
        // reads one id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        // Runs after every test, whether it passed or failed.
        AppTestSupport.reset();
    }

    /** Opens the article of the route; its page reports it has rendered, which starts the comment list under it. */
    private static ArticleDetailActivity open(String route) throws Exception {
        // A bare activity serves only as the context the router starts from; UriRouter starts the
        // article with an intent and does not build it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, route);
        // The router's intent is taken from the host's shadow. The assert below fails here if the
        // route resolved to nothing.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // Polls until the article's info has arrived from the server; the bridge call below needs
        // a loaded article.
        AppTestSupport.waitFor(() -> a.articleInfo != null);
        // No page script runs in the host, so PageBridge plays the page's "loadingFinish" message
        // through the web view's client. Without it, the comment list under the article never
        // starts.
        PageBridge.call(PageBridge.webView(a), "loadingFinish", "{}");
        return a;
    }

    private static CommentFragment comments(ArticleDetailActivity a) {
        return (CommentFragment) a.getSupportFragmentManager().findFragmentById(R.id.article_comment);
    }

    private static List<String> texts(CommentFragment f) {
        List<String> out = new ArrayList<>();
        // Returns an empty list while the recycler view or its CommentAdapter is not there yet, so
        // a waitFor poll keeps retrying and does not throw.
        if (f.recyclerView == null || !(f.recyclerView.getAdapter() instanceof CommentAdapter)) return out;
        // Iterates over a copy of the adapter's list, so a load that changes the list meanwhile
        // doesn't disturb the loop. Null comments and null contents are skipped.
        for (Comment c : new ArrayList<>(((CommentAdapter) f.recyclerView.getAdapter()).getList())) {
            if (c != null && c.content != null) out.add(c.content);
        }
        return out;
    }

    private static CommentInputDialogFragment inputDialog(ArticleDetailActivity a) {
        // The input dialog is found by type among the fragment manager's fragments; null means it
        // is not shown.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentInputDialogFragment) return (CommentInputDialogFragment) f;
        }
        return null;
    }

    @Test
    public void aPostedCommentIsListedByTheNextReadAndAnEmptyOneIsRefused() throws Exception {
        // The user is logged in before the article opens, so the screen is built with a signed-in
        // user.
        com.ixratia.app.login.UserTestSupport.login();
        ArticleDetailActivity a = open("detail_article?itemId=1001");
        CommentFragment f = comments(a);
        // Waits for the comment the server already holds for item 1001, so the list has loaded
        // before anything is posted.
        AppTestSupport.waitFor(() -> texts(f).contains("算账这部分写得很清楚。"));

        a.findViewById(R.id.content_bottom_view).findViewById(R.id.input).performClick();
        // Idling runs the fragment transaction that shows the input dialog.
        AppTestSupport.idle();
        CommentInputDialogFragment dialog = inputDialog(a);
        assertNotNull(dialog);
        android.view.View send = dialog.getView().findViewById(R.id.send);
        // empty: the send button stays disabled and a tap sends nothing
        assertFalse(send.isEnabled());
        // A tap on the disabled button; nothing is asserted here, but the blank count below checks
        // that it posted nothing.
        send.performClick();
        AppTestSupport.idle();

        // The nanoTime suffix makes the text unique, so contains() cannot match a comment left by
        // an earlier post.
        String text = "评论测试 " + System.nanoTime();
        ((EditText) dialog.getView().findViewById(R.id.input)).setText(text);
        assertTrue(send.isEnabled());
        send.performClick();
        // The first check is that the post shows in the same screen's list.
        AppTestSupport.waitFor(() -> texts(f).contains(text));

        // A second activity for the same item fetches the comments again, so the text must come
        // back from the server and not from local state.
        ArticleDetailActivity next = open("detail_article?itemId=1001");
        CommentFragment g = comments(next);
        AppTestSupport.waitFor(() -> texts(g).contains(text));
        // Counts entries that are empty after trim(); the empty-send tap must not have stored one.
        long blanks = texts(g).stream().filter(s -> s.trim().isEmpty()).count();
        assertTrue(blanks == 0);
    }

    /** A comment past its line limit shows "全文"; a tap on it shows the whole comment, then "收起". */
    @Test
    public void tappingTheExpandLabelShowsTheWholeComment() {
        // maxLines 2 is given as an attribute, as a layout would set it.
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLines, "2").build();
        com.ixratia.app.ui.widget.CommentTextView view = new com.ixratia.app.ui.widget.CommentTextView(
                Robolectric.buildActivity(Activity.class).setup().get(), attrs);
        // The view is never laid out, so setShowWidth supplies the width its lines are measured
        // against.
        view.setShowWidth(400);
        // Four lines separated by \n take more than the two allowed lines, so the text must be
        // cut.
        String content = "算账这部分写得很清楚。\n第二段也有道理。\n第三段说到了成本。\n最后一段是结论。";
        view.setCommentText(content, null, null);
        CharSequence shown = view.getText();
        // The cut text must end with "..." followed by the "全文 " label; the message shows the
        // actual text.
        assertTrue(shown.toString(), shown.toString().endsWith("...全文 "));

        android.text.Spanned spanned = (android.text.Spanned) shown;
        // Looks for spans over the last character; the last one found is taken as the label's
        // click target.
        android.text.style.ClickableSpan[] labels = spanned.getSpans(shown.length() - 1, shown.length(),
                android.text.style.ClickableSpan.class);
        labels[labels.length - 1].onClick(view);
        // After the click the whole content shows, followed directly by "收起" with no separator.
        assertTrue(view.getText().toString(), view.getText().toString().equals(content + "收起"));
    }

    /** A reply by a reader with a user type shows that type's icon in the preview; a type that has none shows nothing there. */
    @Test
    public void aReplyShowsItsUsersTypeIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain FrameLayout stands in as the parent, and both other constructor arguments are
        // null.
        CommentHolder holder = new CommentHolder(new android.widget.FrameLayout(activity), null, null);
        Comment comment = new Comment();
        comment.content = "算账这部分写得很清楚。";
        // Replies are added in the order 4, then 2, so child 0 of the reply layout is type 4 and
        // child 1 is type 2.
        for (int type : new int[]{4, 2}) {
            Comment reply = new Comment();
            reply.content = "同意。";
            reply.authorInfoType = type;
            comment.addSubComment(reply);
        }
        // Binds at position 0, which builds the reply preview rows under comment_child_layout.
        holder.bind(comment, 0);
        android.view.ViewGroup replies = holder.itemView.findViewById(R.id.comment_child_layout);
        android.view.View typed = replies.getChildAt(0).findViewById(R.id.child_comment_author_user_type_iv);
        android.widget.ImageView icon = typed.findViewById(R.id.iv_tag);
        // Type 4 must show its tag view, with an ImageView that has a drawable set.
        assertTrue(typed.getVisibility() == android.view.View.VISIBLE && icon != null && icon.getDrawable() != null);
        // Type 2 is the type with no icon, so its tag view is GONE.
        assertTrue(replies.getChildAt(1).findViewById(R.id.child_comment_author_user_type_iv).getVisibility() == android.view.View.GONE);
    }
}
