/*
 * Wraps a ViewPager round count pages made by a LoopAdapter. With more than one page, the pager
 * reports count * LOOP_FACTOR virtual pages and starts in the middle, and each virtual position
 * maps to position % count in the data. A Runnable on a main-thread Handler advances one page
 * every interval ms while looping is set; it is held back while a finger is down and while
 * detached. Every page change, from code or a swipe, goes through dispatchSelected, which tells
 * the adapter the data position only when it differs from the last one.
 */
package com.ixratia.app.ui.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 循环轮播：a ViewPager whose pages come from a LoopAdapter and go round endlessly. With more than
 * one page it turns to the next page every interval ms until stopLoop (or while a finger is on
 * it). The adapter hears of every page that becomes current through selectListener, with the
 * position in the data (0 .. count-1).
 */
public class LoopView extends ViewPager {

    /** Pages of the carousel: created once per page position and bound when shown. */
    public interface LoopAdapter<T extends ItemHolder> {
        /**
         * LoopPagerAdapter passes 0 as viewType.
         */
        T onCreateItem(ViewGroup parent, int viewType);

        void onBindItem(T holder, int position);

        /**
         * Receives the data position, once per change of the current page.
         */
        void selectListener(int position);
    }

    /** A page of the carousel. */
    public static class ItemHolder {
        public final View itemView;

        public ItemHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class LoopBaseHolder extends ItemHolder {
        public LoopBaseHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LoopHolder extends LoopBaseHolder {
        public LoopHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LoopItemHolder extends LoopBaseHolder {
        public LoopItemHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LoopViewHolder extends LoopBaseHolder {
        public LoopViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Virtual pages on each side, so the user can scroll "forever" in both directions. */
    private static final int LOOP_FACTOR = 1000;

    /**
     * Tied to the main looper, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoopAdapter adapter;
    private int count;
    /**
     * Also used when setLoopData gets a non-positive interval.
     */
    private long interval = 3000;
    private boolean manualOnly;
    /**
     * Set only by a startLoop that can loop, and cleared by stopLoop; nextPage ends its chain when
     * this is false.
     */
    private boolean looping;
    /**
     * Data position last reported; -1 makes the next dispatchSelected report.
     */
    private int lastSelected = -1;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!looping || count <= 1) {
                return;
            }
            // Smoothly moves to the next virtual page, then reposts itself; from the middle start,
            // count * 500 pages remain before the end.
            setCurrentItem(getCurrentItem() + 1, true);
            handler.postDelayed(this, interval);
        }
    };

    public LoopView(@NonNull Context context) {
        this(context, null);
    }

    public LoopView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swipes and setCurrentItem calls both reach dispatchSelected through this listener.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dispatchSelected(position);
            }
        });
    }

    /**
     * Shows count pages from the adapter, turning every interval ms (unless manualOnly), and
     * starts on the first page.
     */
    public void setLoopData(int count, long interval, boolean manualOnly, LoopAdapter adapter) {
        // The old loop stops before the data changes, so a pending turn cannot act on the new
        // adapter.
        stopLoop();
        this.count = Math.max(0, count);
        this.interval = interval > 0 ? interval : 3000;
        this.manualOnly = manualOnly;
        this.adapter = adapter;
        this.lastSelected = -1;
        // Each call gets a new PagerAdapter with an empty holder cache.
        setAdapter(new LoopPagerAdapter());
        if (this.count > 1) {
            // count * 500 is a multiple of count, so the first page shown is data position 0, with
            // count * 500 pages on each side; e.g. count 4 starts at 2000.
            setCurrentItem(this.count * LOOP_FACTOR / 2, false);
        }
        // Reports the start page; with a single page the current item is 0.
        dispatchSelected(getCurrentItem());
        startLoop();
    }

    /** Tells the adapter again which page is current (e.g. after the data was bound anew). */
    public void setCurrentSelectedItem() {
        lastSelected = -1;
        dispatchSelected(getCurrentItem());
    }

    public int getRealCurrentItem() {
        // Virtual position modulo count; e.g. count 4 and item 2003 give 3.
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    public void startLoop() {
        handler.removeCallbacks(nextPage);
        // manualOnly or a single page leaves looping off, so neither touch-up nor attach restarts
        // it.
        if (manualOnly || count <= 1) {
            looping = false;
            return;
        }
        looping = true;
        handler.postDelayed(nextPage, interval);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending turn; on up or cancel, a full interval starts
            // again if looping is still on.
            handler.removeCallbacks(nextPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && looping) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach drops the pending turn but keeps looping set, so attach restarts the timer.
        if (looping) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, interval);
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatchSelected(int virtualPosition) {
        if (adapter == null || count == 0) {
            return;
        }
        int position = virtualPosition % count;
        // The same data position is not reported twice, e.g. after moving a whole lap of count
        // pages.
        if (position == lastSelected) {
            return;
        }
        lastSelected = position;
        adapter.selectListener(position);
    }

    private class LoopPagerAdapter extends PagerAdapter {

        /**
         * Holders keyed by virtual position; an entry goes when the pager destroys that page.
         */
        private final SparseArray<ItemHolder> holders = new SparseArray<>();

        @Override
        public int getCount() {
            // One page or none gets no virtual copies, so the pager cannot scroll past it.
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == ((ItemHolder) object).itemView;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual page to its data position; e.g. count 3 and page 1501 bind data
            // position 1.
            int real = position % count;
            ItemHolder holder = holders.get(position);
            if (holder == null) {
                holder = adapter.onCreateItem(container, 0);
                holders.put(position, holder);
            }
            // A view with a parent cannot be added again, so it is detached from any old parent
            // first.
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            container.addView(holder.itemView);
            // Binding runs on every instantiate, even when a holder is reused.
            adapter.onBindItem(holder, real);
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((ItemHolder) object).itemView);
            // Dropping the holder means a later visit to this virtual page creates a fresh one.
            holders.remove(position);
        }
    }

    /**
     * Same as the four-argument form, but starts on page startPosition (0..count-1).
     */
    public void setLoopData(int count, long interval, boolean manualOnly, LoopAdapter adapter, int startPosition) {
        setLoopData(count, interval, manualOnly, adapter);
        // Only a start of 1..count-1 moves the pager, because 0 is already shown; other values are
        // ignored.
        if (this.count > 1 && startPosition > 0 && startPosition < this.count) {
            // Moves within the same lap; e.g. count 4, current item 2000 and start 2 go to 2002.
            setCurrentItem(getCurrentItem() - getRealCurrentItem() + startPosition, false);
            // lastSelected still holds the first page, so the new page is reported.
            dispatchSelected(getCurrentItem());
        }
    }
}
