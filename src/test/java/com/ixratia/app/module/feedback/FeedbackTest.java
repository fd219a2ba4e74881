/*
 * Tests the user's feedback flow across the home screen, the editor, the history list and the
 * thread view. Each test starts a screen from a bare host activity or the previous screen,
 * captures the started Intent, and builds the next activity from it by hand. The checks cover text
 * that is too short being refused with a toast, a sent feedback leading to FeedbackCommitActivity
 * and appearing with its category in history and its thread, categories acting as a single choice,
 * a draft coming back once but not after sending, and the progress dialog closing after both
 * success and server refusal. A recursive helper finds the first RecyclerView under a view.
 */
package com.ixratia.app.module.feedback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.utils.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: pick a category, write and send it (too short refused); it shows in my history and its thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void sendFeedbackThenReadItInTheHistoryThread() throws Exception {
        MiscTestSupport.login("13900000012");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Home is started from the bare host and then built from the Intent it left behind.
        FeedbackHomeActivity.start(host);
        FeedbackHomeActivity home = Robolectric.buildActivity(FeedbackHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        MiscTestSupport.pastDoubleTapGuard();
        // This entry on the home screen opens the editor, as the assertion on the Intent's class
        // confirms.
        home.findViewById(R.id.tv_other_ques).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackQuestionEditActivity.class.getName(), edit.getComponent().getClassName());
        FeedbackQuestionEditActivity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, edit).setup().get();
        ViewGroup categories = writer.findViewById(R.id.tag_classify);
        AppTestSupport.waitFor(() -> categories.getChildCount() > 1);
        // The label of the second category is read before it is tapped, so the history check can
        // look for the same text later.
        String category = MiscTestSupport.texts(categories.getChildAt(1)).get(0);
        categories.getChildAt(1).performClick();
        MiscTestSupport.pastDoubleTapGuard();

        EditText text = writer.findViewById(R.id.et_feedback);
        View send = writer.findViewById(R.id.tv_feedback_commit);
        // This two-character text is below the screen's length limit, so sending must show the
        // word-limit toast and start nothing.
        text.setText("太短");
        send.performClick();
        AppTestSupport.waitFor(() -> MiscTestSupport.toasts().contains(ResourceUtils.getString(R.string.feedback_word_limit)));
        // A null next Intent means the editor did not move on to the commit screen.
        assertNull(shadowOf(writer).getNextStartedActivity());

        // The guard is passed again because the refused send was itself a tap.
        MiscTestSupport.pastDoubleTapGuard();
        text.setText("播放页的倍速按钮点了没有反应");
        send.performClick();
        try {
            AppTestSupport.waitFor(() -> shadowOf(writer).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // On timeout, the error is rethrown with the shown toasts and whether the editor is
            // finishing, which tells a refusal apart from a stalled send; the original failure is
            // kept as the cause.
            throw new AssertionError("toasts " + MiscTestSupport.toasts() + " finishing " + writer.isFinishing(), e);
        }
        assertEquals(FeedbackCommitActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());

        // The history list is launched from home, and its container activity is built from the
        // captured Intent.
        HistoryFeedbackListFragment.start(home);
        Activity history = Robolectric.buildActivity(ContainerToolbarActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = history.getWindow().getDecorView();
        try {
            MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(root, "播放页的倍速按钮点了没有反应"));
        } catch (AssertionError e) {
            // As above, the failure message lists what the history does show, along with any
            // toasts.
            throw new AssertionError("history shows " + MiscTestSupport.texts(root) + " toasts " + MiscTestSupport.toasts(), e);
        }
        // The row also carries the category chosen on the form.
        assertTrue(MiscTestSupport.shows(root, category));

        RecyclerView list = findRecycler(root);
        MiscTestSupport.pastDoubleTapGuard();
        // Tapping the row's root opens the thread; nextStarted looks only for a
        // ContainerToolbarActivity Intent.
        MiscTestSupport.shown(root, R.id.rl_feedback_history_list_root).performClick();
        Intent detail = AppTestSupport.nextStarted(history, ContainerToolbarActivity.class);
        assertNotNull(detail);
        Activity thread = Robolectric.buildActivity(ContainerToolbarActivity.class, detail).setup().get();
        // The thread loads asynchronously and must show the same feedback text.
        MiscTestSupport.waitForAdvancing(() -> MiscTestSupport.shows(thread.getWindow().getDecorView(), "播放页的倍速按钮点了没有反应"));
    }

    /** The category is one choice: tapping 产品建议 on the form leaves only it selected and bold (native graphics keep the paint's bold flag). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAnotherCategoryLeavesOnlyItChosen() throws Exception {
        MiscTestSupport.login("13900000024");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackHomeActivity.start(host);
        FeedbackHomeActivity home = Robolectric.buildActivity(FeedbackHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MiscTestSupport.pastDoubleTapGuard();
        home.findViewById(R.id.tv_other_ques).performClick();
        FeedbackQuestionEditActivity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup categories = writer.findViewById(R.id.tag_classify);
        // More than two children are needed so that child 2 exists.
        AppTestSupport.waitFor(() -> categories.getChildCount() > 2);
        TextView first = (TextView) categories.getChildAt(0);
        TextView suggestion = (TextView) categories.getChildAt(2);
        assertEquals("功能异常", first.getText().toString());
        assertEquals("产品建议", suggestion.getText().toString());
        // Before any tap, the first category is already selected.
        assertTrue(first.isSelected());

        suggestion.performClick();
        // The tap updates selection and fake-bold text at once, so no wait is needed before the
        // check.
        assertTrue(suggestion.isSelected() && suggestion.getPaint().isFakeBoldText());
        // The test fails if the earlier choice keeps either its selection or its bold paint.
        assertFalse(first.isSelected() || first.getPaint().isFakeBoldText());
    }

    /** A draft left on the form comes back once; after it is sent the form opens empty. */
    @Test
    public void sentFeedbackDoesNotComeBackAsADraft() throws Exception {
        MiscTestSupport.login("13900000025");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor is started without a picture or the screen-capture flag.
        FeedbackQuestionEditActivity.start(host);
        Intent edit = shadowOf(host).getNextStartedActivity();
        // The controller is kept to drive the lifecycle by hand on the next lines.
        ActivityController<FeedbackQuestionEditActivity> left = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, edit).setup();
        ((EditText) left.get().findViewById(R.id.et_feedback)).setText("播放页的倍速按钮点了没有反应");
        // Tearing the form down with text in it leaves that text as a draft.
        left.pause().stop().destroy();

        // A new form built from the same Intent must bring the draft back.
        ActivityController<FeedbackQuestionEditActivity> form = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, edit).setup();
        FeedbackQuestionEditActivity writer = form.get();
        // The draft is restored during setup, before any asynchronous work, so it can be read
        // right away.
        assertEquals("播放页的倍速按钮点了没有反应", ((EditText) writer.findViewById(R.id.et_feedback)).getText().toString());
        ViewGroup categories = writer.findViewById(R.id.tag_classify);
        AppTestSupport.waitFor(() -> categories.getChildCount() > 1);
        // Only a category is picked here; the restored text is sent as it stands.
        categories.getChildAt(1).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        writer.findViewById(R.id.tv_feedback_commit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(writer).peekNextStartedActivity() != null);
        // The form is destroyed after the send; this teardown must not put the sent text back as a
        // draft.
        form.pause().stop().destroy();

        FeedbackQuestionEditActivity again = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, edit).setup().get();
        // The third form, built from the same Intent, must open empty.
        assertEquals("", ((EditText) again.findViewById(R.id.et_feedback)).getText().toString());
    }

    /** Sending shows a progress dialog; once the feedback is sent it is closed, not left up over the finished form. */
    @Test
    public void theProgressDialogClosesOnceTheFeedbackIsSent() throws Exception {
        MiscTestSupport.login("13900000026");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackQuestionEditActivity.start(host);
        FeedbackQuestionEditActivity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup categories = writer.findViewById(R.id.tag_classify);
        AppTestSupport.waitFor(() -> categories.getChildCount() > 1);
        categories.getChildAt(1).performClick();
        ((EditText) writer.findViewById(R.id.et_feedback)).setText("播放页的倍速按钮点了没有反应");
        MiscTestSupport.pastDoubleTapGuard();
        writer.findViewById(R.id.tv_feedback_commit).performClick();
        // The progress dialog is checked straight after the click, before any idling, so it must
        // show synchronously.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppTestSupport.waitFor(() -> shadowOf(writer).peekNextStartedActivity() != null);
        // Once the commit screen has been started, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A refused feedback closes the progress dialog too and leaves the form open to correct. */
    @Test
    public void theProgressDialogClosesWhenTheServerRefusesTheFeedback() throws Exception {
        // The same account as the test above is safe to reuse because state is reset after each
        // test.
        MiscTestSupport.login("13900000026");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackQuestionEditActivity.start(host);
        // No category is tapped; the first is selected by default, as the category test shows.
        FeedbackQuestionEditActivity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Five characters pass the screen's own check; the server wants two besides spaces.
        ((EditText) writer.findViewById(R.id.et_feedback)).setText("慢    ");
        MiscTestSupport.pastDoubleTapGuard();
        writer.findViewById(R.id.tv_feedback_commit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The refusal is only seen as the dialog going away, so the test waits for that.
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The form stays open for the user to correct the text.
        assertFalse(writer.isFinishing());
    }

    /**
     * Depth-first search in child order that returns the view itself if it is a RecyclerView,
     * otherwise the first one found below it, or null when there is none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
