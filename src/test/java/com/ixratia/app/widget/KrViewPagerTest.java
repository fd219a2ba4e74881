/*
 * Tests KrViewPager's interception. It has a one-page adapter whose page pads a frame holding a
 * 50x50 image to 100,100 inside the pager. After layout it sends down events built from the
 * pager's screen position. A touch inside the image must not be intercepted; one in the padding
 * must be.
 */
package com.ixratia.app.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A touch on an image inside a page is left to the image; a touch beside it is taken by the pager. */
@RunWith(RobolectricTestRunner.class)
public class KrViewPagerTest {

    @Test
    public void aTouchOnAnImageNestedInAPageIsNotIntercepted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KrViewPager pager = new KrViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem, so it is
                // compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                // The padding puts the frame, and so the image, at 100 to 150 on both axes of the
                // pager.
                page.setPadding(100, 100, 0, 0);
                FrameLayout frame = new FrameLayout(container.getContext());
                frame.addView(new ImageView(container.getContext()), new FrameLayout.LayoutParams(50, 50));
                page.addView(frame);
                // instantiateItem must add the page to the container itself; the pager does not.
                container.addView(page);
                return page;
            }
        });
        activity.setContentView(pager);
        // Idling the main looper lets the layout pass run, so the image has its bounds before any
        // touch.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        pager.getLocationOnScreen(at);
        // 125,125 falls inside the 100 to 150 image square; 25,25 falls in the padding.
        assertFalse("on the image", pager.onInterceptTouchEvent(down(at, 125, 125)));
        assertTrue("beside the image", pager.onInterceptTouchEvent(down(at, 25, 25)));
    }

    /** A down event at x, y in the pager, whose raw point is on the screen. */
    private static MotionEvent down(int[] pagerOnScreen, int x, int y) {
        // obtain takes screen coordinates, which set the raw point. offsetLocation then moves x
        // and y back into the pager's frame while the raw point stays.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pagerOnScreen[0] + x, pagerOnScreen[1] + y, 0);
        event.offsetLocation(-pagerOnScreen[0], -pagerOnScreen[1]);
        return event;
    }
}
