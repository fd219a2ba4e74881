// Stand-in for AutoLoopViewPager (com.baiiu.autoloopviewpager, not served by any registry): a support-library ViewPager that loops
// through the items of a BaseLoopPagerAdapter and turns to the next page every interval while auto scroll runs
// (paused while touched). setCurrentItem and the indicator listeners use the items' real positions.
package com.baiiu.autoloopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Translates between the adapter's long run of pages and real item positions: getCurrentItem,
 * setCurrentItem and the indicator listeners see item indexes, while the parent pager and the
 * scroll runnable work on raw pages. Auto scroll reposts itself on the main looper every interval.
 * It skips a turn while a finger is down, and it jumps without animation back to the middle run
 * when the last page is reached. Detaching cancels the post, and reattaching restarts it only if
 * auto scroll was on.
 */
public class AutoLoopViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPageChangeListener> indicatorListeners = new ArrayList<>();
    private long interval = 3000;
    private boolean autoScroll;
    private boolean touching;
    private boolean boundaryCaching;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) return;
            PagerAdapter adapter = getAdapter();
            if (!touching && adapter != null && adapter.getCount() > 1) {
                int next = AutoLoopViewPager.super.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    AutoLoopViewPager.super.setCurrentItem(middleOf(0), false);
                } else {
                    AutoLoopViewPager.super.setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoLoopViewPager(Context context) {
        this(context, null);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = realPosition(position);
                for (OnPageChangeListener l : new ArrayList<>(indicatorListeners)) {
                    l.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                for (OnPageChangeListener l : new ArrayList<>(indicatorListeners)) l.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : new ArrayList<>(indicatorListeners)) l.onPageScrollStateChanged(state);
            }
        });
    }

    private BaseLoopPagerAdapter<?> loopAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof BaseLoopPagerAdapter ? (BaseLoopPagerAdapter<?>) adapter : null;
    }

    private int realPosition(int position) {
        BaseLoopPagerAdapter<?> adapter = loopAdapter();
        return adapter == null ? position : adapter.toRealPosition(position);
    }

    /** The page of item in the middle of the long run. */
    private int middleOf(int item) {
        BaseLoopPagerAdapter<?> adapter = loopAdapter();
        if (adapter == null || !adapter.isLooping()) return item;
        int size = adapter.getRealCount();
        int middle = adapter.getCount() / 2;
        return middle - middle % size + item;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof BaseLoopPagerAdapter) ((BaseLoopPagerAdapter<?>) adapter).setBoundaryCaching(boundaryCaching);
        super.setAdapter(adapter);
        super.setCurrentItem(middleOf(0), false);
    }

    public void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
        BaseLoopPagerAdapter<?> adapter = loopAdapter();
        if (adapter != null) adapter.setBoundaryCaching(flag);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** The real position of the item shown. */
    @Override
    public int getCurrentItem() {
        return realPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        BaseLoopPagerAdapter<?> adapter = loopAdapter();
        if (adapter != null && adapter.isLooping()) {
            int current = super.getCurrentItem();
            super.setCurrentItem(current - adapter.toRealPosition(current) + item, smoothScroll);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void startAutoScroll() {
        stopAutoScroll();
        autoScroll = true;
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    /** A page listener that gets the items' real positions. */
    public void addOnIndicatorPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) indicatorListeners.add(listener);
    }

    public void removeOnIndicatorPageChangeListener(OnPageChangeListener listener) {
        indicatorListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, interval);
        }
    }
}
