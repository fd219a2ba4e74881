/*
 * Tests the feedback prompt that appears when a screenshot is taken. A fake media-store image
 * table is registered under the MediaStore authority, and addImage writes a PNG to disk and
 * inserts its row, which sends a change notice to observers as the system store does. With the
 * feedback home screen started, a camera image brings up no new dialog, while each screenshot
 * brings up a prompt. The prompt closes on a dismiss event or when a newer screenshot arrives, and
 * its input action starts the editor with the picture's path and the screen-capture flag, closing
 * the prompt.
 */
package com.ixratia.app.module.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.misc.MiscTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A screenshot taken while a screen shows brings up the feedback prompt; its feedback action opens the editor with the picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class ScreenCapturePromptTest {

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
    public void screenshotShowsPromptWhoseFeedbackOpensTheEditor() throws Exception {
        // The provider is registered before the home screen starts, so the image table exists
        // before the screen does.
        Robolectric.buildContentProvider(MediaStoreImages.class).create(MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackHomeActivity.start(host);
        FeedbackHomeActivity home = Robolectric.buildActivity(FeedbackHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        AppTestSupport.idle();
        // The latest dialog at this point, possibly null, is the baseline against which "no new
        // prompt" is measured.
        Dialog shown = ShadowDialog.getLatestDialog();
        addImage("DCIM/Camera/IMG_20261216_090000.png");
        AppTestSupport.idle();
        // The test compares references: after a camera-folder image, the latest dialog is still
        // the baseline one.
        assertTrue(ShadowDialog.getLatestDialog() == shown);

        addImage("Pictures/Screenshots/Screenshot_20261216_090100.png");
        AppTestSupport.idle();
        Dialog first = ShadowDialog.getLatestDialog();
        // A screenshot path brings up a different dialog, and that dialog is showing.
        assertTrue(first != shown && first.isShowing());
        assertNotNull(first.findViewById(R.id.rl_input));
        // Posting this code on the test thread closes the prompt at once, as the assertion with no
        // idle in between shows.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.DISMISS_SCREEN_CAPTURE_DIALOG));
        assertFalse(first.isShowing());

        // A third screenshot is used because the second prompt has been dismissed; its path is
        // what the editor must receive.
        String picture = addImage("Pictures/Screenshots/Screenshot_20261216_090200.png");
        AppTestSupport.idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != first && prompt.isShowing());
        MiscTestSupport.pastDoubleTapGuard();
        prompt.findViewById(R.id.rl_input).performClick();
        // nextStarted picks the editor's Intent out of whatever home started.
        Intent edit = AppTestSupport.nextStarted(home, FeedbackQuestionEditActivity.class);
        assertNotNull(edit);
        // The path extra must match the absolute path that addImage returned for this screenshot.
        assertEquals(picture, edit.getStringExtra("image_path"));
        assertTrue(edit.getBooleanExtra("from_screen_capture", false));
        // Choosing to give feedback also closes the prompt.
        assertFalse(prompt.isShowing());
    }

    /** A second screenshot while the prompt shows closes that prompt and brings up its own. */
    @Test
    public void aSecondScreenshotReplacesTheShownPrompt() throws Exception {
        Robolectric.buildContentProvider(MediaStoreImages.class).create(MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackHomeActivity.start(host);
        // Only the home screen's presence matters here, so the built activity is not kept.
        Robolectric.buildActivity(FeedbackHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppTestSupport.idle();

        addImage("Pictures/Screenshots/Screenshot_20261216_090300.png");
        AppTestSupport.idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        addImage("Pictures/Screenshots/Screenshot_20261216_090400.png");
        AppTestSupport.idle();
        Dialog second = ShadowDialog.getLatestDialog();
        // The second screenshot brings up its own prompt, separate from the first.
        assertTrue(second != first && second.isShowing());
        // Bringing up the new prompt has closed the one already shown.
        assertFalse(first.isShowing());
    }

    /** Writes a picture and adds its row to the media store, which notifies its observers as the system's does. */
    private static String addImage(String name) throws Exception {
        // the host's folders for the app are named after this test, which holds a screenshot keyword
        File file = new File(System.getProperty("java.io.tmpdir"), "sdcard/" + name);
        // mkdirs creates the camera or screenshot folders named in the path.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        // The media store counts DATE_ADDED in seconds, hence milliseconds divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // The insert goes through the content resolver to MediaStoreImages.insert, which sends the
        // change notice.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The file's absolute path is returned so a test can compare it with the editor's extra.
        return file.getAbsolutePath();
    }

    /** The media store's image table: rows newest first, and a change notice for each row added. */
    public static class MediaStoreImages extends ContentProvider {

        /**
         * Rows are held in insert order, so the last element is the newest.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the projection asked for; selection, its arguments
            // and the sort order play no part.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are walked from the end to give newest first: after three inserts, a query
            // returns the third, then the second, then the first.
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // A column that was never put into a row comes back as null from
                    // ContentValues.get.
                    row[c] = rows.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the row count after the add, so the first insert gets id 1, the second id
            // 2.
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            // The notice goes to the row's URI, the table URI with the id appended, as a change
            // notice for a new image.
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
