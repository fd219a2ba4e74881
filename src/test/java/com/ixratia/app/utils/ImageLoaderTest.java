/*
 * Checks that ImageLoader fetches an image from the test server and shows it in an ImageView. It
 * uses native graphics mode so bitmaps hold real pixels, and compares the centre pixel with the
 * colour expected for the image's name.
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixratia.app.AppTestSupport;
import com.ixratia.app.misc.MiscTestSupport;
import com.ixratia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** ImageLoader puts a picture served by the replacement server into an ImageView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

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
    public void loadsTheServersPictureIntoTheImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        // The view gets a fixed 96x64 size, so the loaded drawable has a non-empty area to sample.
        root.addView(view, new FrameLayout.LayoutParams(96, 64));
        activity.setContentView(root);

        String name = "img/loader-test.png";
        ImageLoader.instance().disImageNoRound(activity, StubServer.baseUrl() + "media/" + name, view);

        // the server draws each picture in one colour derived from its name
        int hash = name.hashCode();
        // Each channel is 80 plus 7 bits of the name's hash, so it ranges from 80 to 207. For
        // example, a hash of 0x00010203 gives rgb(83, 82, 81).
        int expected = Color.rgb(80 + (hash & 0x7f), 80 + ((hash >> 8) & 0x7f), 80 + ((hash >> 16) & 0x7f));
        // Loading is asynchronous, so the test polls until the drawable shows the colour; the
        // assert below states the mismatch if the wait ends without it.
        AppTestSupport.waitFor(() -> centrePixel(view.getDrawable()) == expected);
        assertEquals(expected, centrePixel(view.getDrawable()));
    }

    private static int centrePixel(Drawable drawable) {
        // A null or non-bitmap drawable, such as a placeholder, gives 0. That never matches,
        // because Color.rgb always sets full alpha.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The image is one colour, so the centre pixel stands for it whatever scaling the view
        // applied.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
