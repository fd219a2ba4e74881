/*
 * Runs the auto-scrolling banner carousel at the top of the news feed and reports exposure of each
 * selected banner under the event value given at construction. Unlike the live carousel, bind
 * installs a fresh adapter and interval every time. The page callback is still registered only
 * once and reads the banners field. Ad pages report through the ad presenter and tracker, and
 * other pages go through exposureSingleBanner.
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
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LoopLinearLayout;
import com.ixratia.app.ui.widget.banner.BannerAdapter;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class NewsTopBannerVH extends BaseViewHolder<List<BannerInfo>> implements BannerExposureListener {
    @BindView(R.id.viewPager_loop)
    BannerViewPager<BannerInfo> viewPager;

    @BindView(R.id.ll_loop)
    LoopLinearLayout    ll_loop;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;

    @BindView(R.id.loop_container)
    FrameLayout loop_container;

    /**
     * Stays -1 until a page is selected, which keeps exposureSingleBanner silent before then.
     */
    private int currentPosition = -1;

    public static final float ASPECT_RATIO = 2.67f;

    private static final int AUTO_SCROLL_INTERVAL = 3000;

    private List<BannerInfo> banners;
    private boolean pageCallbackRegistered;

    private final String eventValue;

    public NewsTopBannerVH(@NonNull ViewGroup parent, View.OnClickListener listener, String eventValue) {
        super(R.layout.holder_kr_top_banner, parent, listener, false);
        this.eventValue = eventValue;
        resizeLoopContainer();
    }

    /**
     * Sets margins on ll_loop's existing layout params, which must be margin params; does nothing
     * once unbind has cleared ll_loop.
     */
    public void setBannerMargin(int left, int top, int right, int bottom) {
        if (ll_loop != null) {
            ((ViewGroup.MarginLayoutParams) ll_loop.getLayoutParams()).setMargins(left, top, right, bottom);
        }
    }

    @Override
    public void bind(List<BannerInfo> data, int position) {
        // An empty list returns early, leaving the previous banners and indicator in place.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        banners = data;
        itemView.setTag(banners);
        // A new adapter is built on each bind from the base class's click listener, and then the
        // list is handed to the pager.
        viewPager.setAdapter(new BannerAdapter(clickListener));
        viewPager.create(data);
        viewPager.setInterval(AUTO_SCROLL_INTERVAL);
        // Registered once per holder; extra callbacks would each report the same page again.
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    indicator.setIndicatorPosition(position);
                    BannerInfo bannerInfo = banners.get(position);
                    if (bannerInfo.isAd()) {
                        // Ad info is built from the material on first selection and cached on it;
                        // if it cannot be built, the callback returns without updating
                        // currentPosition.
                        if (bannerInfo.templateMaterial.adInfo == null) {
                            bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
                        }
                        if (bannerInfo.templateMaterial.adInfo == null) return;
                        AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo);
                        SensorTracker.trackAppAd("exposure",
                            bannerInfo.templateMaterial.adInfo.positionId,
                            bannerInfo.templateMaterial.adInfo.planId);
                    } else {
                        // currentPosition is set first, so it sees the index of the shown banner.
                        currentPosition = position;
                        exposureSingleBanner();
                    }
                    // Records the index after an ad is reported; for other banners it repeats the
                    // value already set.
                    currentPosition = position;
                }
            });
        }
        // Two or more banners show the indicator sized to their count; a single banner hides it.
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
        ll_loop.setBackground(false, resId);
    }

    /**
     * 调整banner高
     */
    private void resizeLoopContainer() {
        ViewGroup.LayoutParams lp = loop_container.getLayoutParams();
        // The container gets the full screen width, while the height subtracts both side margins.
        // A 1440 px screen with 60 px margins gives (1440 - 120) / 2.67 ≈ 494.4, stored as 494.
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
            // The index must fall inside the current list, so a stale index left after a shorter
            // list is skipped; exceptions while building or sending the event are swallowed.
            if (StringUtils.notEmpty(banners) && currentPosition >= 0 && currentPosition < banners.size()) {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type(
                    "page_home").setMedia_event_value(eventValue);
                // Unlike the live carousel, no page index is checked: the home bottom tab being
                // current is enough.
                if ("page_home".equals(KrApplication.currentSCButtomNav)
                ) {
                    ExposureSensor.doBannerSensor(banners.get(currentPosition), mediaEventBuilder);
                }
            }
        } catch (Exception e) {
        }
    }
}
