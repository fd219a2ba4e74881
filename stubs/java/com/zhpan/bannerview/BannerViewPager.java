// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by any registry): a ViewPager2 banner that pages
// through its items and, with more than one item, turns to the next page every interval while looping (startLoop /
// stopLoop; it also pauses while touched and while detached). Page callbacks get the item's real position.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    /**
     * Only the pager is added here. The library's banner also shows a page indicator by default
     * and offers page styles, which this stub leaves out.
     */
    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private BaseBannerAdapter<T> mBannerPagerAdapter;
    private int interval = 3000;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean looping;
    private boolean touching;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            handlePosition();
        }
    };

    private final ViewPager2.OnPageChangeCallback innerCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int real = realPosition(position);
            for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = realPosition(position);
            for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageScrollStateChanged(state);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        mViewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(innerCallback);
        addView(mViewPager);
    }

    private int realPosition(int position) {
        return mBannerPagerAdapter == null ? position : mBannerPagerAdapter.getRealPosition(position);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.mBannerPagerAdapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return mBannerPagerAdapter;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        if (callback != null) callbacks.add(callback);
        return this;
    }

    /** Shows the items already in the adapter. */
    public void create() {
        create(mBannerPagerAdapter == null ? null : new ArrayList<>(mBannerPagerAdapter.getData()));
    }

    /** Shows the items from the first one and starts turning pages when there are several. */
    public void create(List<T> data) {
        if (mBannerPagerAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        mBannerPagerAdapter.setCanLoop(canLoop);
        mBannerPagerAdapter.setData(data);
        mViewPager.setAdapter(mBannerPagerAdapter);
        int size = mBannerPagerAdapter.getListSize();
        int start = 0;
        if (canLoop && size > 1) {
            // Start in the middle of the long run, on a page of the first item, so both directions are open.
            int middle = BaseBannerAdapter.MAX_VALUE / 2;
            start = middle - middle % size;
        }
        mViewPager.setCurrentItem(start, false);
        startLoop();
    }

    public List<T> getData() {
        return mBannerPagerAdapter == null ? new ArrayList<T>() : mBannerPagerAdapter.getData();
    }

    /** The real position of the item shown. */
    public int getCurrentItem() {
        return realPosition(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mBannerPagerAdapter == null || mBannerPagerAdapter.getListSize() == 0) return;
        int current = mViewPager.getCurrentItem();
        int target = current - realPosition(current) + item;
        mViewPager.setCurrentItem(target, smoothScroll);
    }

    public void startLoop() {
        if (looping || !autoPlay || mBannerPagerAdapter == null || mBannerPagerAdapter.getListSize() <= 1) {
            return;
        }
        looping = true;
        mHandler.postDelayed(mRunnable, interval);
    }

    public void stopLoop() {
        looping = false;
        mHandler.removeCallbacks(mRunnable);
    }

    private void handlePosition() {
        if (!looping) return;
        if (mBannerPagerAdapter != null && mBannerPagerAdapter.getListSize() > 1 && !touching) {
            int current = mViewPager.getCurrentItem();
            int next = current + 1;
            if (next >= mBannerPagerAdapter.getItemCount()) {
                // End of the run (or no looping): back to the first item.
                mViewPager.setCurrentItem(canLoop ? current - realPosition(current) : 0, false);
            } else {
                mViewPager.setCurrentItem(next, true);
            }
        }
        mHandler.postDelayed(mRunnable, interval);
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
        boolean wasLooping = looping;
        stopLoop();
        looping = false;
        resumeOnAttach = wasLooping;
        super.onDetachedFromWindow();
    }

    private boolean resumeOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startLoop();
        }
    }
}
