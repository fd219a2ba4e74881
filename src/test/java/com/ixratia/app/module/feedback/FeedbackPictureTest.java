/*
 * Tests the feedback editor when it is opened with a picture path and the screen-capture flag.
 * Each test writes a small PNG into the app's cache directory, launches the editor from a bare
 * host activity, and builds it from the captured Intent. The first test sends the form and then
 * reads the feedback back through the feedback API, to confirm that the text and one uploaded
 * image URL reached the server. The second test recreates the form and checks that the upload
 * counter still reports a single picture. The server helper is started once for the class, and
 * both helpers are reset around every test.
 */
package com.ixratia.app.module.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.entity.feedback.HistoryFeedbackListInfo;
import com.ixratia.app.misc.MiscTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback written with a picture (the editor as the screen-capture prompt opens it): the picture is uploaded and sent with the text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPictureTest {

    /**
     * JUnit runs this once before any test in the class, while reset runs after each test, so one
     * test's state does not carry into the next.
     */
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
    public void feedbackWithAPictureIsSentWithIt() throws Exception {
        // The history assertions below expect exactly one entry, so this account must have sent no
        // feedback before this test.
        MiscTestSupport.login("13900000033");
        // The picture is a real file, so the editor receives an absolute path that it can open and
        // upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_20261216_100000.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 ARGB bitmap compressed as PNG at quality 100 gives a tiny but valid image
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The host activity only supplies a context to launch from; the Intent it starts is
        // captured with getNextStartedActivity rather than run.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag and the path go in the same way the screen-capture prompt's Intent carries
        // them.
        FeedbackQuestionEditActivity.start(host, true, picture.getAbsolutePath());
        Intent edit = shadowOf(host).getNextStartedActivity();
        // Building the editor from the captured Intent hands it those extras.
        FeedbackQuestionEditActivity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, edit).setup().get();
        // The form is not touched until the image view exists, so the picture is already placed
        // before anything is typed.
        AppTestSupport.waitFor(() -> writer.findViewById(R.id.iv_image) != null);

        ViewGroup categories = writer.findViewById(R.id.tag_classify);
        // Categories arrive asynchronously; waiting for more than one child is what makes
        // getChildAt(1) safe.
        AppTestSupport.waitFor(() -> categories.getChildCount() > 1);
        categories.getChildAt(1).performClick();
        // Lets the send click count as a new tap rather than being caught by the double-tap guard
        // right after the category click.
        MiscTestSupport.pastDoubleTapGuard();
        ((EditText) writer.findViewById(R.id.et_feedback)).setText("截图里的按钮点了没有反应");
        writer.findViewById(R.id.tv_feedback_commit).performClick();
        // Sending is asynchronous, and the start of FeedbackCommitActivity marks success; peek
        // leaves the Intent in place for the get on the next line.
        AppTestSupport.waitFor(() -> shadowOf(writer).peekNextStartedActivity() != null);
        assertEquals(FeedbackCommitActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());

        // The result is checked against the server through blocking API calls, independent of what
        // the UI shows.
        HistoryFeedbackListInfo history = ApiFactory.getFeedbackApi().historyFlow(1, 1, 20, 0, "").toBlocking().first().data;
        assertEquals(1, history.feedbackList.size());
        assertEquals("截图里的按钮点了没有反应", history.feedbackList.get(0).content);
        // The route is a URI whose itemId query parameter holds the id that the detail call needs.
        String id = android.net.Uri.parse(history.feedbackList.get(0).route).getQueryParameter("itemId");
        HistoryFeedbackDetail detail = ApiFactory.getFeedbackApi().historyFeedbackDetail(1, 1, Long.parseLong(id)).toBlocking().first().data;
        assertNotNull(detail.imgUrlList);
        assertEquals(1, detail.imgUrlList.size());
        // The URL itself is the failure message, and containing "upload" shows the server stored
        // an uploaded picture rather than the local path.
        assertTrue(detail.imgUrlList.get(0), detail.imgUrlList.get(0).contains("upload"));
    }

    /** Turning the phone with the screenshot on the form keeps it once: the draft brought back already holds it. */
    @Test
    public void theScreenshotIsNotAddedAgainWhenTheFormIsRecreated() throws Exception {
        // A second account keeps this test's draft and uploads apart from the first test's.
        MiscTestSupport.login("13900000034");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_20261216_100100.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackQuestionEditActivity.start(host, true, picture.getAbsolutePath());
        // The controller is kept, not just its activity, because recreate is called on it below.
        ActivityController<FeedbackQuestionEditActivity> form = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.waitFor(() -> form.get().findViewById(R.id.iv_image) != null);

        // Recreation saves the form as a draft and restores it; the restored draft already holds
        // the picture, so the screenshot extra must not add it a second time.
        form.recreate();
        TextView count = form.get().findViewById(R.id.tv_upload);
        // This is the counter text the form shows for one picture; any other count produces a
        // different string.
        String one = form.get().getString(R.string.upload_image, 1);
        // a second upload, where one is started, is answered well within this
        for (int i = 0; i < 20 && one.contentEquals(count.getText()); i++) {
            AppTestSupport.idle();
        }
        // the draft that the recreation saved is not for the other cases
        SharedPrefs.get("feedback").remove("feedback_question_cache").commit();
        assertEquals(one, count.getText().toString());
    }
}
