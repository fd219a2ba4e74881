/*
 * Robolectric test of the long-image poster: from an opened article, the share panel's poster
 * button leads to a capture of the web view, a poster dialog that shows it, and a save that adds
 * one gallery row and one file. The class installs FramedWebView as the WebView shadow so the web
 * view takes a real frame from layout; without that frame the capture fails. Setup matches the
 * other article tests and also reports external storage as mounted. The test advances the main
 * looper in steps, since the capture waits and scrolls on it.
 */
package com.ixratia.app.module.detail.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.R;
import com.ixratia.app.module.common.share.ShareDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.ui.dialog.ArticlePosterShareDialog;
import com.ixratia.app.utils.UriRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/** The long-image poster of an article, from the share panel: the page is captured, the poster shows it and saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticlePosterTest.FramedWebView.class)
public class ArticlePosterTest {

    /**
     * Host quirk: the host's web view has no engine behind it, and WebView hands its frame to the engine, so a
     * laid-out web view keeps a 0x0 frame. Here it takes the frame its parent lays it out at, as a View does.
     */
    @Implements(WebView.class)
    public static class FramedWebView extends ShadowWebView {
        /**
         * The WebView this shadow is attached to, injected by Robolectric.
         */
        @RealObject
        WebView real;

        /**
         * Replaces WebView's setFrame so layout reaches View's own frame handling.
         */
        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // reflector with @Direct calls View.setFrame on the real object without passing
            // through this shadow again, so the frame is stored as for any other View.
            return reflector(ViewFrame.class, real).setFrame(left, top, right, bottom);
        }
    }

    /**
     * Reflector interface exposing View's setFrame for direct calls.
     */
    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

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
        // Reported as mounted so code that checks the storage state before saving goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void reset() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Returns the first poster dialog attached to the article, or null while none is shown; the
     * capture loop polls it.
     */
    private static ArticlePosterShareDialog poster(ArticleDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticlePosterShareDialog) return (ArticlePosterShareDialog) f;
        }
        return null;
    }

    /** Rows the app has added to the gallery (the host keeps no media provider: its resolver records them). */
    private static int galleryImages() {
        // Counts insert statements whose URI is the external images table; the test compares
        // counts before and after a save, so rows from earlier steps don't matter.
        int n = 0;
        for (ShadowContentResolver.InsertStatement st : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(st.getUri())) n++;
        }
        return n;
    }

    @Test
    public void posterFromTheSharePanelIsDrawnFromThePageAndSaved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.router(host, "detail_article?itemId=1004");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> a.articleInfo != null);

        a.findViewById(R.id.iv_menu).performClick();
        Intent shareIntent = AppTestSupport.nextStarted(a, ShareHandlerActivity.class);
        assertNotNull(shareIntent);
        ShareHandlerActivity share = Robolectric.buildActivity(ShareHandlerActivity.class, shareIntent).setup().get();
        AppTestSupport.idle();
        DialogFragment panel = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        panel.getDialog().getWindow().getDecorView().findViewById(R.id.iv_poster_share).performClick();
        AppTestSupport.idle();
        shadowOf(a).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());

        // the capture waits for the page to settle, then scrolls it a screen at a time
        for (int i = 0; i < 100 && (poster(a) == null || poster(a).getView() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(poster(a));
        ArticlePosterShareDialog dialog = poster(a);
        ImageView posterImg = dialog.getView().findViewById(R.id.iv_poster_img);
        // The cast holds only if the poster image was set as a bitmap drawable.
        BitmapDrawable drawn = (BitmapDrawable) posterImg.getDrawable();
        assertNotNull(drawn);
        // the capture is the web view's width and at least one screen of it
        assertEquals(a.articleWebView.getWidth(), drawn.getBitmap().getWidth());
        // At least as tall because the capture stacks screens as it scrolls; a 1920-pixel view
        // gives a bitmap 1920 pixels or taller.
        assertTrue(drawn.getBitmap().getHeight() >= a.articleWebView.getHeight());

        int before = galleryImages();
        // Real time past the 500 ms within which the screen drops a repeated tap, so the download
        // click is not dropped.
        Thread.sleep(550);
        AppTestSupport.idle();
        AppTestSupport.waitFor(() -> dialog.getView().findViewById(R.id.download_pic) != null);
        dialog.getView().findViewById(R.id.download_pic).performClick();
        AppTestSupport.idle();
        // Exactly one new gallery row, plus exactly one non-empty file in the app's pictures
        // folder.
        assertEquals(before + 1, galleryImages());
        File[] saved = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
