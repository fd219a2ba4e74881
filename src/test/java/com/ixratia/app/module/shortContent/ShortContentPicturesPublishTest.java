/*
 * Drives the moment editor end to end in Robolectric with native graphics and a logged-in user. A
 * blank host starts ShortContentEditActivity, and the editor is built from the intent the host
 * recorded. The picture button's ACTION_GET_CONTENT request is answered with two PNG files written
 * to the cache directory. A unique text is typed, publish is tapped and the PostingTipsDialog is
 * confirmed. The test then polls the moments flow through the API until that text appears, and
 * checks its item lists two images.
 */
package com.ixratia.app.module.shortContent;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.launch.AppLauncher;
import com.ixratia.app.login.UserTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.app.module.shortContent.customView.PostingTipsDialog;
import com.ixratia.app.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A moment with two picked photos is published: both pictures are copied, uploaded and listed with it (drawn as the start command draws). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortContentPicturesPublishTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.start();
    }

    @Before
    public void device() throws Exception {
        com.ixratia.app.module.detail.TapGuard.forget();
        // A fixed ANDROID_ID is written before each test, so any code reading the secure setting
        // sees the same value in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Set as a system property in @Before, so it is already in place when the test builds its
        // activities.
        System.setProperty("ixratia.stub.privacyPopup", "false");
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Scans the editor's fragment manager and returns the first PostingTipsDialog, or null while
     * none is attached; waitFor relies on the null to keep polling.
     */
    private static PostingTipsDialog tips(ShortContentEditActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostingTipsDialog) return (PostingTipsDialog) f;
        }
        return null;
    }

    /** The pictures of the moment with this text in the moments flow, or null while it is not there. */
    private static JsonArray published(String text) {
        // Fetches page 1 of up to 20 items, blocking, then serializes the response data with
        // JsonUtils and reparses it, so fields can be read by name without the entity classes.
        JsonObject flow = JsonParser.parseString(JsonUtils.toJson(ApiFactory.getFoundApi()
                .foundShortContentFlow(1, 1, null, 20, 0, null).toBlocking().first().data)).getAsJsonObject();
        for (JsonElement item : flow.getAsJsonArray("itemList")) {
            // An item matches when the text occurs anywhere in its JSON string; because the text
            // carries nanoTime, only this run's moment matches.
            if (item.toString().contains(text)) return item.getAsJsonObject().getAsJsonObject("templateMaterial").getAsJsonArray("widgetImageList");
        }
        return null;
    }

    private static Uri photo(Activity a, String name) throws Exception {
        File photo = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 ARGB bitmap compressed as PNG gives a real, decodable image file for the
            // editor to copy and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(photo);
    }

    @Test
    public void aMomentWithTwoPicturesIsPublishedWithBoth() throws Exception {
        AppLauncher.warmNativeGraphics(); // as the start command's host
        UserTestSupport.login();
        // Both storage permissions are granted before the editor is built, so the picture button
        // is not stopped by a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShortContentEditActivity.start(host);
        // Building from the intent the host recorded gives the editor exactly the extras that
        // start put in it.
        ShortContentEditActivity a = Robolectric.buildActivity(ShortContentEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();

        a.findViewById(R.id.tv_pic).performClick();
        AppTestSupport.idle();
        // The click may start more than one activity for result, so the queue is drained until the
        // ACTION_GET_CONTENT request; if none is found, ask ends null and the assertion fails.
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        while (ask != null && !Intent.ACTION_GET_CONTENT.equals(ask.intent.getAction())) {
            ask = shadowOf(a).getNextStartedActivityForResult();
        }
        assertNotNull(ask);
        // Both files travel as ClipData items, the multi-select form of a result, rather than as
        // the intent's single data Uri.
        ClipData picked = ClipData.newRawUri("", photo(a, "moment_a.png"));
        picked.addItem(new ClipData.Item(photo(a, "moment_b.png")));
        Intent result = new Intent();
        result.setClipData(picked);
        // Replying to the same intent the editor sent lets the shadow match the pending request
        // and deliver RESULT_OK to it.
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, result);
        AppTestSupport.idle();

        // nanoTime makes the text unique, so published() cannot match a moment left by another run
        // or another test.
        String text = "两张图的动态 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.edit_content)).append(text);
        MiscTestSupport.pastDoubleTapGuard();
        a.findViewById(R.id.tv_publish).performClick();
        // The dialog's view must exist as well, because its OK button is looked up inside that
        // view.
        AppTestSupport.waitFor(() -> tips(a) != null && tips(a).getView() != null);
        // Sleeping in real time and idling the main looper by the same 600 ms moves both clocks
        // past the window.
        Thread.sleep(600); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // a second tap within 500 ms is dropped
        tips(a).getView().findViewById(R.id.tv_ok).performClick();
        AppTestSupport.waitFor(() -> published(text) != null);
        // The flow item's widgetImageList must hold both picked pictures.
        assertEquals(2, published(text).size());
    }
}
