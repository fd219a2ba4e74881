/*
 * Drives the centre advert pager from a server response. The constructor and updateAds read
 * Menus.Market, then build or refresh the pager's adapter and set the enable flags. A
 * Handler-posted Runnable moves the pager forward one page per tick and reposts itself only while
 * mPageAdvertisementEnable is true, so clearing that flag ends the loop at its next tick.
 * Scroll-state callbacks feed mIsDragging, which the Runnable reads to skip a step. The enable
 * flag is bindable, so layouts show or hide the pager through BR.pageAdvertisementEnable.
 */
package com.bytedance.live.sdk.player.model;

import android.os.Handler;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.adapter.AdsPagerAdapter;
import com.bytedance.live.sdk.player.view.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backs the centre advert pager. It reads the Market menu flags, and while ads are enabled it
 * advances the pager on a repeating timer, until release. As a page listener it only tracks drag state.
 */
public class PageCenterAdModel extends BaseObservable implements ViewPager.OnPageChangeListener {

    private final CustomViewPager mViewPager;
    @Bindable
    private boolean mPageAdvertisementEnable;
    private boolean mPageAdFloatingEnable;
    private boolean mIsDragging;
    private final int mAdRotateInterval ;

    private AdsPagerAdapter mAdsPagerAdapter;

    public PageCenterAdModel(JSONObject response, CustomViewPager viewPager) {
        int interval = CustomSettings.Holder.mSettings.getCenterAdRotationInterval();
        // Settings at or below 2000 ms fall back to 3000: 1500 gives 3000, 2000 gives 3000, and
        // 2500 stays 2500.
        mAdRotateInterval = interval > 2000 ? interval : 3000;

        this.mViewPager = viewPager;

        // Both the Menus and Market objects must be present. optInt reads a missing
        // IsPageAdvertisementEnable as 0, which takes the disabled branch.
        JSONObject jsonObject = response.optJSONObject("Menus");
        JSONObject marketJsonObject = jsonObject.optJSONObject("Market");
        if (marketJsonObject.optInt("IsPageAdvertisementEnable") == 1) {
            mPageAdvertisementEnable = true;
            mPageAdFloatingEnable = marketJsonObject.optInt("IsPageAdFloatingEnable") == 1;
            JSONArray jsonArray = marketJsonObject.optJSONArray("AdvertisementInfo");
            mAdsPagerAdapter = new AdsPagerAdapter(viewPager.getContext(),jsonArray);
            viewPager.setAdapter(mAdsPagerAdapter);
            // With two or more ads the pager starts at index 100000, which leaves room to move
            // backwards as well as forwards. A single ad stays at index 0.
            if (jsonArray.length() > 1) {
                mViewPager.setCurrentItem(100000);
            }

            // mHandler and mRunnable are field initialisers, which Java runs before this
            // constructor body, so both already exist here. The first step comes one interval
            // later.
            mHandler.postDelayed(mRunnable, mAdRotateInterval);

        } else {
            // No tick is posted in this branch, so the timer starts only if a later updateAds
            // turns ads on.
            mPageAdvertisementEnable = false;
        }
    }

    public void updateAds(JSONObject response) {
        JSONObject jsonObject = response.optJSONObject("Menus");
        JSONObject marketJsonObject = jsonObject.optJSONObject("Market");
        if (marketJsonObject.optInt("IsPageAdvertisementEnable") == 1) {
            mPageAdFloatingEnable = marketJsonObject.optInt("IsPageAdFloatingEnable") == 1;
            JSONArray advertisementInfo = marketJsonObject.optJSONArray("AdvertisementInfo");

            if (mViewPager.getAdapter() != null) {
                final AdsPagerAdapter adsPagerAdapter = (AdsPagerAdapter) mViewPager.getAdapter();
                // notifyDataSetChanged runs only when the adapter's own updateAds returns true.
                if (adsPagerAdapter.updateAds(mViewPager, advertisementInfo)) {
                    adsPagerAdapter.notifyDataSetChanged();
                }
            } else {
                final AdsPagerAdapter adapter = new AdsPagerAdapter(mViewPager.getContext(), advertisementInfo);
                adapter.setEventBus(this.mEventBus);
                mViewPager.setAdapter(adapter);
            }

            // On a change from disabled to enabled, the timer restarts with a fixed 3000 ms first
            // delay rather than mAdRotateInterval. Removing callbacks first keeps a single tick
            // pending.
            if (!mPageAdvertisementEnable) {
                mPageAdvertisementEnable = true;
                notifyPropertyChanged(BR.pageAdvertisementEnable);
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 3000);
            }
            return;
        }
        // Turning ads off only clears the flag. The pending tick then sees false, skips its step
        // and does not repost.
        if (mPageAdvertisementEnable) {
            mPageAdvertisementEnable = false;
            notifyPropertyChanged(BR.pageAdvertisementEnable);
        }
    }

    public boolean isPageAdvertisementEnable() {
        return mPageAdvertisementEnable;
    }

    public boolean isPageAdFloatingEnable() {
        return mPageAdFloatingEnable;
    }

    /** Stops the repeating timer; the host calls it when its screen is destroyed. */
    public void release() {
        mHandler.removeCallbacks(mRunnable);
    }

    private final Handler mHandler = new Handler();

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPageAdvertisementEnable) {
                // The step is skipped, but the tick is still rescheduled, while the pager is
                // dragging or settling or the adapter reports it cannot scroll.
                if (((AdsPagerAdapter) mViewPager.getAdapter()).isScrollable() && !mIsDragging){
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                mHandler.postDelayed(mRunnable, mAdRotateInterval);
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Both DRAGGING and SETTLING count as dragging, so only IDLE lets the timer step again.
        this.mIsDragging = state != ViewPager.SCROLL_STATE_IDLE;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
        // Only the adapter built by the constructor gets the bus. If ads were disabled at
        // construction there is none, and only the field is set.
        if(mAdsPagerAdapter != null){
            mAdsPagerAdapter.setEventBus(eventBus);
        }
    }

    private EventBus mEventBus;

    public AdsPagerAdapter getAdsPagerAdapter() {
        return mAdsPagerAdapter;
    }

    public void setAdsPagerAdapter(AdsPagerAdapter adsPagerAdapter) {
        mAdsPagerAdapter = adsPagerAdapter;
    }
}
