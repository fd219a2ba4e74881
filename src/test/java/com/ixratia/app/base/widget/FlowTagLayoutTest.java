/*
 * Robolectric tests that FlowTagLayout measures children added without layout params. It places
 * them left to right and wraps when the next tag would pass the width. Its wrap-content height
 * must equal the bottom of the last row under both AT_MOST and UNSPECIFIED height specs. After
 * each test, EventBus's default instance is cleared.
 */
package com.ixratia.app.base.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tags added with a plain addView are measured and laid out left to right, wrapping at the width. */
@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

    @After
    public void reset() throws Exception {
        // Building an activity creates the app's application, which installs EventBus's default
        // instance. Clearing it lets the next test's application install it again.
        AppTestSupport.reset();
    }

    @Test
    public void tagsAddedWithoutLayoutParamsAreMeasuredAndWrap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTagLayout layout = new FlowTagLayout(activity, null);
        for (int i = 0; i < 3; i++) {
            TextView tag = new TextView(activity);
            tag.setText("标签" + i);
            tag.setMinWidth(100);
            // addView with no params falls back to the layout's default params, and these tags
            // must still be measured.
            layout.addView(tag);
        }
        // Kept as the reference for the first row's right and bottom edges.
        View first = layout.getChildAt(0);
        int width = 240; // two 100 px tags and the spacing fit, the third one wraps
        // Height is capped at 2000, so only the 240 px width can force a wrap.
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, width, 2000);
        assertEquals(0, layout.getChildAt(0).getTop());
        // Strictly greater means the second tag sits after the first with a gap, rather than
        // touching or overlapping it.
        assertTrue(layout.getChildAt(1).getLeft() > first.getRight());
        assertEquals(0, layout.getChildAt(1).getTop());
        // A top below the first tag's bottom means the third tag starts a new row.
        assertTrue("the third tag wraps", layout.getChildAt(2).getTop() > first.getBottom());
    }

    @Test
    public void wrapContentHeightIsTheHeightOfTheTagLines() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowTagLayout layout = new FlowTagLayout(activity, null);
        for (int i = 0; i < 3; i++) {
            TextView tag = new TextView(activity);
            tag.setText("标签" + i);
            tag.setMinWidth(100);
            layout.addView(tag);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // Laying out at the measured height gives child bottoms that match the measured rows.
        layout.layout(0, 0, 240, layout.getMeasuredHeight());
        // Measured height must equal the third tag's bottom, so no extra space below the last row
        // is counted.
        assertEquals("two lines of tags", layout.getChildAt(2).getBottom(), layout.getMeasuredHeight());
        // UNSPECIFIED is what a scrolling parent passes, with a spec size of 0. The comparison
        // reuses the child positions from the layout above.
        layout.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals("in a scrolling parent", layout.getChildAt(2).getBottom(), layout.getMeasuredHeight());
    }
}
