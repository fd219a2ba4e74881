/*
 * Robolectric test of adding a photo to a moment. It logs in, grants storage permissions, and
 * opens the edit screen. It counts the image grid's items, taps the picture button, and drains the
 * activities started for a result until one has ACTION_GET_CONTENT. It writes a small PNG to the
 * cache and returns that file's Uri as the picker's result, then expects the grid to go from one
 * item to two.
 */
package com.ixratia.app.module.shortContent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.login.UserTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Picking a photo for a moment: the picker asks the system for an image and the picked one joins the moment's image grid. */
@RunWith(RobolectricTestRunner.class)
public class ShortContentImagePickTest {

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

    @Test
    public void aPickedPhotoJoinsTheMomentsImages() throws Exception {
        UserTestSupport.login();
        // Granted up front, so tapping the picture button does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShortContentEditActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        ShortContentEditActivity a = Robolectric.buildActivity(ShortContentEditActivity.class, intent).setup().get();
        AppTestSupport.idle();
        RecyclerView grid = a.findViewById(R.id.rv_upload_images);
        // A grid with no adapter yet counts as zero items.
        int before = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();

        a.findViewById(R.id.tv_pic).performClick();
        AppTestSupport.idle();
        // The picture button may start other activities for a result first. The loop skips them
        // until it reaches the content request, and records them for the failure message.
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        java.util.List<String> seen = new java.util.ArrayList<>();
        while (ask != null && !Intent.ACTION_GET_CONTENT.equals(ask.intent.getAction())) {
            seen.add(String.valueOf(ask.intent));
            ask = shadowOf(a).getNextStartedActivityForResult();
        }
        assertNotNull(String.valueOf(seen), ask);

        // A real 40×30 PNG is written, so the returned Uri names a file that exists and decodes as
        // an image.
        File photo = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image is delivered as the system picker would: RESULT_OK with the file's Uri as the
        // intent's data.
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppTestSupport.idle();
        // the photo plus the add tile
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid held only the add tile before the pick.
        assertEquals(1, before);
    }
}
