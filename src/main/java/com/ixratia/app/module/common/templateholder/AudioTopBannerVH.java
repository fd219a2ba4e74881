/*
 * Shows a list of banners in an auto-scrolling BannerViewPager with a circle indicator, and
 * reports which banner the user is seeing. The constructor sizes the container from the screen
 * width and attaches the adapter. Each bind swaps in a new list and registers a single page-change
 * callback. That callback reads the shared bannerList field, so it always sees the latest bound
 * list. When a page is selected, an ad page reports ad exposure; any other page records its
 * position and calls exposureSingleBanner, which sends a banner event only while the bottom nav is
 * on "page_home". Outside callers start and stop auto-scrolling through startBannerLooper and
 * stopBannerLooper.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

public class AudioTopBannerVH extends BaseViewHolder<List<BannerInfo>> implements BannerExposureListener {

    /**
     * Auto-scroll interval handed to setInterval in the constructor; the station loop holder uses
     * 4000 for the same purpose.
     */
    private static final int autoScrollInterval = 3000;
    @BindView(R.id.viewPager_loop)
    BannerViewPager<BannerInfo> viewPager;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container)
    FrameLayout loop_container;
    @BindView(R.id.ll_loop)
    LoopLinearLayout ll_loop;
    /**
     * Replaced on every non-empty bind and read later by the page callback and
     * exposureSingleBanner, so both always index the most recently bound list.
     */
    private List<BannerInfo> bannerList; // 用于当前展示banner曝光
    /**
     * -1 means no page has been selected yet, and the range check in exposureSingleBanner then
     * reports nothing.
     */
    private int lastExposedPosition = -1; // 上次曝光
    /**
     * Guards against a second registration on rebind; a duplicate callback would report every page
     * selection twice.
     */
    private boolean pageCallbackRegistered;
    private final String mediaEventValue;

    public AudioTopBannerVH(ViewGroup parent, View.OnClickListener itemClickListener, String mediaEventValue) {
        super(R.layout.holder_kr_top_banner, parent, itemClickListener, false);
        this.mediaEventValue = mediaEventValue;
        // updateCoverSize and the adapter setup dereference bound views, so those fields must
        // already be set when super returns.
        updateCoverSize();
        BannerAdapter adapter = new BannerAdapter(clickListener);
        viewPager.setAdapter(adapter);
        viewPager.setInterval(autoScrollInterval);
    }

    @Override
    public void bind(List<BannerInfo> bannerInfos, int position) {
        // Empty input returns early, so the pager, tag and bannerList keep whatever the previous
        // bind set.
        if (StringUtils.isEmpty(bannerInfos)) {
            return;
        }
        bannerList = bannerInfos;
        itemView.setTag(bannerList);
        viewPager.create(bannerInfos);
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int newPosition) {
                    super.onPageSelected(newPosition);
                    indicator.setIndicatorPosition(newPosition);
                    // newPosition is used directly as an index into bannerList, so it must fall
                    // within the list last passed to create.
                    BannerInfo bannerInfo = bannerList.get(newPosition);
                    if (bannerInfo.isAd()) {
                        // adInfo is parsed lazily from templateMaterial and cached on the entity,
                        // so later selections of the same banner skip the parse.
                        if (bannerInfo.templateMaterial.adInfo == null) {
                            bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
                        }
                        // If parsing still yields null, this return also skips the
                        // lastExposedPosition update below.
                        if (bannerInfo.templateMaterial.adInfo == null) return;
                        AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo); // 广告曝光
                        // 广告埋点
                        SensorTracker.trackAppAd("exposure", bannerInfo.templateMaterial.adInfo.positionId,
                                bannerInfo.templateMaterial.adInfo.planId);
                    } else {
                        // Must be set before exposureSingleBanner, which reads the field rather
                        // than taking a parameter.
                        lastExposedPosition = newPosition;
                        exposureSingleBanner();
                    }
                    lastExposedPosition = newPosition;
                }
            });
        }
        // With one banner there is nothing to page between, so the indicator is hidden.
        if (bannerInfos.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(bannerInfos.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public void setBackground(int bgResId) {
        ll_loop.setBackground(false, bgResId);
    }

    /**
     * Example: on a 1080 px screen with a 16 px side margin, height is (1080 - 32) / 2.67 ≈ 392.5,
     * which is truncated to 392. The width stays the full 1080.
     */
    private void updateCoverSize() {
        ViewGroup.LayoutParams params = loop_container.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        int margin = ResourceUtils.getDimens(R.dimen.home_margin_left_right) * 2;
        params.height = (int) ((ScreenUtils.getScreenWidth() - margin) / bannerAspectRatio);
        loop_container.setLayoutParams(params);
    }

    /**
     * Width-to-height ratio of the banner image area; the height is derived by dividing the
     * margin-reduced width by it.
     */
    public static final float bannerAspectRatio = 2.67f;

    public void startBannerLooper() {
        // viewPager is null after unbind, and these may be called after that.
        if (viewPager != null) {
            viewPager.startLoop();
        }
    }

    public void stopBannerLooper() {
        if (viewPager != null) {
            viewPager.stopLoop();
        }
    }

    @Override
    public void exposureSingleBanner() {
        try {
            if (StringUtils.notEmpty(bannerList) && lastExposedPosition >= 0 && lastExposedPosition < bannerList.size()) {
                MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                        .setMedia_event_value(mediaEventValue);
                if ("page_home".equals(KrApplication.currentSCButtomNav)) {
                    ExposureSensor.doBannerSensor(bannerList.get(lastExposedPosition), mediaEvent);
                }
            }
        } catch (Exception ignored) {

        }
    }
}
