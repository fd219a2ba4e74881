/*
 * Robolectric test of a RatioByWidthImageView with a fixed 400 px width and wrap-content height.
 * It checks that the view is laid out at width divided by ratio. It also checks that calling
 * setRatio on an already laid-out view changes the height after the next layout pass.
 */
package com.ixratia.app.base.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The image's height follows its width by its ratio, also when the ratio changes after layout. */
@RunWith(RobolectricTestRunner.class)
public class RatioByWidthImageViewTest {

    @Test
    public void aNewRatioOnALaidOutImageChangesItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RatioByWidthImageView image = new RatioByWidthImageView(activity);
        root.addView(image, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Idling the main looper runs the pending layout pass, so getHeight reflects the
        // measurement.
        shadowOf(Looper.getMainLooper()).idle();
        // Expected height is the width divided by the ratio, truncated by the int cast. A ratio of
        // 2 would give 200.
        assertEquals((int) (400 / RatioByWidthImageView.DEFAULT_RATIO), image.getHeight());
        image.setRatio(1f);
        // The new ratio only shows after another layout pass, which idling runs. A ratio of 1
        // gives 400 / 1 = 400.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, image.getHeight());
    }
}
