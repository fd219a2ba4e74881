/*
 * Runs the auto-scrolling banner carousel on the live tab and reports exposure of each banner as
 * it is selected. The constructor sizes the container and installs the adapter, interval and
 * indicator style once. bind hands the list to the pager and registers a single page callback.
 * That callback reads the banners field, so later binds reuse it with the new list. Ad pages
 * report through the ad presenter and tracker, and other pages go through exposureSingleBanner.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.sensor.BannerExposureListener;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.BannerLiveTopAdapter;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class LiveTopBannerVH extends BaseViewHolder<List<BannerInfo>> implements BannerExposureListener {
    @BindView(R.id.viewPager_loop)
    BannerViewPager<BannerInfo> viewPager;

    @BindView(R.id.indicator)
    SimpleCircleIndicator       indicator;

    @BindView(R.id.loop_container)
    FrameLayout loop_container;

    /**
     * Index of the last selected banner; it stays -1 until a page is selected, which keeps
     * exposureSingleBanner from reporting.
     */
    private int currentPosition = -1;

    public static final float ASPECT_RATIO = 2.67f;

    private static final int AUTO_SCROLL_INTERVAL = 4000;

    private List<BannerInfo> banners;
    private boolean pageCallbackRegistered;

    public LiveTopBannerVH(@NonNull ViewGroup parent, BannerLiveTopAdapter.OnBannerLiveTopClickListener listener) {
        super(R.layout.holder_live_loop_banner, parent);
        resizeLoopContainer();
        viewPager.setAdapter(new BannerLiveTopAdapter(listener));
        viewPager.setInterval(AUTO_SCROLL_INTERVAL);
        indicator.setBitmap(R.drawable.ic_live_top_indicate_dot);
        indicator.setUnSelectedColorRes(R.color.C_60FFFFFF);
    }

    @Override
    public void bind(List<BannerInfo> data, int position) {
        // An empty list returns early, leaving the pager and indicator showing the previous data.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        banners = data;
        itemView.setTag(banners);
        viewPager.create(data);
        // Guarded so that rebinding does not stack callbacks, each of which would report exposure
        // again for the same page.
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    indicator.setIndicatorPosition(position);
                    BannerInfo bannerInfo = banners.get(position);
                    if (bannerInfo.isAd()) {
                        // The ad info is derived from the material once and cached on it; if it
                        // still cannot be built, the callback returns before currentPosition is
                        // updated.
                        if (bannerInfo.templateMaterial.adInfo == null) {
                            bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
                        }
                        if (bannerInfo.templateMaterial.adInfo == null) return;
                        AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo);
                        SensorTracker.trackAppAd("exposure",
                            bannerInfo.templateMaterial.adInfo.positionId,
                            bannerInfo.templateMaterial.adInfo.planId);
                    } else {
                        // currentPosition is set first so the selected banner is reported.
                        currentPosition = position;
                        exposureSingleBanner();
                    }
                    // For an ad page this records the index after reporting; for other pages it
                    // repeats the value already set.
                    currentPosition = position;
                }
            });
        }
        // The indicator shows only for two or more banners and is sized to their count.
        if (data.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(data.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 设置背景
     *
     * @param resId 资源
     */
    public void setBackground(int resId) {
        // Non-positive ids fall back to a transparent background.
        itemView.setBackgroundResource(resId > 0 ? resId : android.R.color.transparent);
    }

    /**
     * 调整banner高
     */
    private void resizeLoopContainer() {
        ViewGroup.LayoutParams lp = loop_container.getLayoutParams();
        // Width is the full screen, but height uses the width minus both side margins. With a 1080
        // px screen and 45 px margins, (1080 - 90) / 2.67 is about 370.8, cast down to 370.
        lp.width = ScreenUtils.getScreenWidth();
        // 高 = (屏宽 - 左右边距)/2.67
        lp.height = (int) ((ScreenUtils.getScreenWidth() - ResourceUtils.getDimens(R.dimen.home_margin_left_right)
            * 2) / ASPECT_RATIO);
        loop_container.setLayoutParams(lp);
    }

    /**
     * ps 开始轮播
     */
    public void startBannerLooper() {
        if (viewPager != null) {
            viewPager.startLoop();
        }
    }

    /**
     * ps 停止轮播
     */
    public void stopBannerLooper() {
        if (viewPager != null) {
            viewPager.stopLoop();
        }
    }

    @Override
    public void exposureSingleBanner() {
        try {
            // Reports only for an index inside the current list, so a stale index left after
            // binding a shorter list is skipped; any exception from building or sending the event
            // is swallowed.
            if (StringUtils.notEmpty(banners) && currentPosition >= 0 && currentPosition < banners.size()) {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type(
                    "page_live").setMedia_event_value(
                    "直播");
                // Exposure counts only while the home bottom tab is current and AuViFragment's
                // current page index is 1.
                if ("page_home".equals(KrApplication.currentSCButtomNav)
                    && AuViFragment.currentPageIndex == 1) {
                    ExposureSensor.doBannerSensor(banners.get(currentPosition), mediaEventBuilder);
                }
            }
        } catch (Exception e) {
        }
    }
}
