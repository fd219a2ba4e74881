/*
 * Shows a list of banners in an auto-looping pager, with a circle indicator and a title line below
 * it. A page-change callback, registered once per holder, moves the indicator, updates the title
 * while the user swipes, and reports exposure. Ad pages go to AdPresenter and SensorTracker; other
 * pages go through exposureSingleBanner. The callback and the title click both read the shared
 * fields banners and currentPosition. Callers control auto-scrolling with startBannerLooper and
 * stopBannerLooper.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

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
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

/**
 * 推荐流Banner
 */
public class CommonBannerHolder extends BaseViewHolder<List<BannerInfo>> implements BannerExposureListener {

    /**
     * The delay between automatic page turns, passed to setInterval.
     */
    private static final int INTERVAL = 3000;

    private CommonBannerAdapter adapter;

    private CommonBannerAdapter.OnBannerClickListener bannerClickListener;
    private List<BannerInfo> banners;

    /**
     * Runs after the super constructor has set itemView. The layout's root view must be a
     * LoopLinearLayout, or this cast throws.
     */
    private LoopLinearLayout rootLayout = (LoopLinearLayout) itemView;

    private ConstraintLayout contentLayout;
    private BannerViewPager<BannerInfo> viewPager;
    private SimpleCircleIndicator indicator;
    /**
     * Prevents a recycled holder from adding a second page callback on each bind. The single
     * callback reads the banners field, so it always sees the most recently bound list.
     */
    private boolean pageCallbackRegistered;
    private TextView titleTv;
    /**
     * Index into banners of the last selected page. The title click and the exposure report use
     * it.
     */
    private int currentPosition = 0;
    private String eventValue;

    public CommonBannerHolder(ViewGroup parent, String eventValue, CommonBannerAdapter.OnBannerClickListener clickListener) {
        super(R.layout.item_common_banner, parent);

        this.eventValue = eventValue;
        this.bannerClickListener = clickListener;
        contentLayout = (ConstraintLayout) rootLayout.findViewById(R.id.item_common_banner_layout);
        viewPager = (BannerViewPager<BannerInfo>) rootLayout.findViewById(R.id.item_common_banner_vp);
        titleTv = (TextView) rootLayout.findViewById(R.id.item_common_banner_title_tv);

        indicator = (SimpleCircleIndicator) rootLayout.findViewById(R.id.item_common_banner_empty_indicator);
        indicator.setBitmap(R.drawable.icon_dynamic_banner_selected);
        indicator.setUnSelectedColorRes(R.color.C_60FFFFFF);
    }

    /**
     * Reports exposure only when the list is not empty, currentPosition is in range, and the
     * current bottom tab is "page_home". The index number is 1-based, so adapter position 0 is
     * reported as 1. Any exception is swallowed.
     */
    @Override
    public void exposureSingleBanner() {
        try {
            if (StringUtils.notEmpty(banners) && currentPosition >= 0 && currentPosition < banners.size()) {
                MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_index_number(getAdapterPosition() + 1).setMedia_event_value(eventValue);
                if ("page_home".equals(KrApplication.currentSCButtomNav)) {
                    ExposureSensor.doBannerSensor(banners.get(currentPosition), eventBuilder);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void bind(List<BannerInfo> bannerInfos, int position) {
        // A null or empty list leaves the previous banners and views unchanged.
        if (StringUtils.isEmpty(bannerInfos)) {
            return;
        }
        this.banners = bannerInfos;

        BannerInfo firstBanner = banners.get(0);
        // A non-ad banner uses widgetTitle. An ad uses its content title, or "" when
        // AdInfo.toObject returns null.
        titleTv.setText(!firstBanner.isAd() ? firstBanner.templateMaterial.widgetTitle : (AdInfo.toObject(firstBanner.templateMaterial) == null ? "" : AdInfo.toObject(firstBanner.templateMaterial).adContentInfo.title));

        // Each bind builds a new adapter and passes the new list to create.
        adapter = new CommonBannerAdapter();
        adapter.setOnBannerClickListener(bannerClickListener);

        viewPager.setAdapter(adapter);
        viewPager.create(bannerInfos);
        viewPager.setInterval(INTERVAL);
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    indicator.setIndicatorPosition(position);
                    BannerInfo bannerInfo = banners.get(position);
                    if (bannerInfo.isAd()) {
                        // The converted AdInfo is stored on the template material, so later
                        // selections of this page skip the conversion. If the conversion still
                        // gives null, the method returns before currentPosition is updated.
                        if (bannerInfo.templateMaterial.adInfo == null) {
                            bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
                        }
                        if (bannerInfo.templateMaterial.adInfo == null) return;
                        AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo);
                        SensorTracker.trackAppAd("exposure", bannerInfo.templateMaterial.adInfo.positionId,
                                bannerInfo.templateMaterial.adInfo.planId);
                    } else {
                        // Set before exposureSingleBanner runs, so the report uses the newly
                        // selected page rather than the previous one.
                        currentPosition = position;
                        exposureSingleBanner();
                    }
                    currentPosition = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    // Once the swipe is at least halfway, the title shows the next banner,
                    // wrapping to the first one after the last. For example, with 3 banners,
                    // position 2 and an offset of 0.6, the title shows banner 0.
                    if (positionOffset >= 0.5F) {
                        position = (position + 1 >= banners.size()) ? 0 : (position + 1);
                    }
                    titleTv.setText(!banners.get(position).isAd() ? banners.get(position).templateMaterial.widgetTitle :
                            (AdInfo.toObject(banners.get(position).templateMaterial) == null ? "" :
                                    AdInfo.toObject(banners.get(position).templateMaterial).adContentInfo.title));
                }
            });
        }
        // Visibility and padding are reset on every bind because a recycled holder may have hidden
        // the title for a previous list.
        titleTv.setVisibility(View.VISIBLE);
        contentLayout.setPadding(0, 0, 0, ResourceUtils.dp(14));
        // With several banners, the title is hidden only when every banner's title is empty. With
        // a single banner, the indicator is hidden, and the title is hidden when the text already
        // set from that banner is empty.
        if (bannerInfos.size() > 1) {
            boolean isAllTitleEmpty = true;
            indicator.setIndicatorSize(bannerInfos.size(), 0);
            for (BannerInfo info : banners) {
                if (!TextUtils.isEmpty(info.isAd() ? (AdInfo.toObject(info.templateMaterial) == null ? "" :
                        AdInfo.toObject(info.templateMaterial).adContentInfo.title) : info.templateMaterial.widgetTitle)) {
                    isAllTitleEmpty = false;
                    break;
                }
            }
            if (isAllTitleEmpty) {
                titleTv.setVisibility(View.GONE);
                contentLayout.setPadding(0, 0, 0, 0);
            }
        } else {
            indicator.setVisibility(View.GONE);
            if (StringUtils.isEmpty(titleTv.getText().toString())) {
                titleTv.setVisibility(View.GONE);
                contentLayout.setPadding(0, 0, 0, 0);
            }
        }
        titleTv.setOnClickListener(this::onTitleClick);
    }

    private void onTitleClick(View view) {
        // Reports the banner at currentPosition together with that index.
        if (bannerClickListener != null) bannerClickListener.onBannerClick(banners.get(currentPosition), currentPosition);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void startBannerLooper() {
        if (viewPager != null) viewPager.startLoop();
    }

    public void stopBannerLooper() {
        if (viewPager != null) viewPager.stopLoop();
    }
}
