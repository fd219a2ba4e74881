package com.ixratia.app.module.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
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

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback written with a picture (the editor as the screen-capture prompt opens it): the picture is uploaded and sent with the text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPictureTest {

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
        MiscTestSupport.login("13900000033");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_20261216_100000.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackQuestionEditActivity.start(host, true, picture.getAbsolutePath());
        Intent edit = shadowOf(host).getNextStartedActivity();
        FeedbackQuestionEditActivity writer = Robolectric.buildActivity(FeedbackQuestionEditActivity.class, edit).setup().get();
        AppTestSupport.waitFor(() -> writer.findViewById(R.id.iv_image) != null);

        ViewGroup categories = writer.findViewById(R.id.tag_classify);
        AppTestSupport.waitFor(() -> categories.getChildCount() > 1);
        categories.getChildAt(1).performClick();
        MiscTestSupport.pastDoubleTapGuard();
        ((EditText) writer.findViewById(R.id.et_feedback)).setText("截图里的按钮点了没有反应");
        writer.findViewById(R.id.tv_feedback_commit).performClick();
        AppTestSupport.waitFor(() -> shadowOf(writer).peekNextStartedActivity() != null);
        assertEquals(FeedbackCommitActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());

        HistoryFeedbackListInfo history = ApiFactory.getFeedbackApi().historyFlow(1, 1, 20, 0, "").toBlocking().first().data;
        assertEquals(1, history.feedbackList.size());
        assertEquals("截图里的按钮点了没有反应", history.feedbackList.get(0).content);
        String id = android.net.Uri.parse(history.feedbackList.get(0).route).getQueryParameter("itemId");
        HistoryFeedbackDetail detail = ApiFactory.getFeedbackApi().historyFeedbackDetail(1, 1, Long.parseLong(id)).toBlocking().first().data;
        assertNotNull(detail.imgUrlList);
        assertEquals(1, detail.imgUrlList.size());
        assertTrue(detail.imgUrlList.get(0), detail.imgUrlList.get(0).contains("upload"));
    }
}
