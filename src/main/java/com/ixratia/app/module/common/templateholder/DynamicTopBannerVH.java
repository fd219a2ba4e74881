/*
 * Renders an auto-scrolling banner carousel at the top of a page and reports which banner the user
 * sees. The constructor sizes the container and installs the adapter. bind pushes the banner list
 * into the pager, registers a page callback once, and shows the dot indicator only when there are
 * two or more banners. On each page change the callback either records an ad exposure or stores
 * the position and calls exposureSingleBanner, which sends a media event only while the
 * bottom-navigation value is page_discover. Callers start and stop auto-scroll with
 * startBannerLooper and stopBannerLooper.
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
import com.ixratia.app.ui.widget.banner.FoundBannerAdapter;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class DynamicTopBannerVH extends BaseViewHolder<List<BannerInfo>> implements BannerExposureListener {

    /**
     * Width-to-height ratio of the banner area; it is public so other code can size to the same
     * shape.
     */
    public static final float BANNER_RATIO = 2.67f;
    private static final int BANNER_INTERVAL = 3000;
    private final String title = ResourceUtils.getString(R.string.main_tab_dynamic);
    @BindView(R.id.viewPager_loop)
    BannerViewPager<BannerInfo> viewPager;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container)
    FrameLayout loop_container;
    @BindView(R.id.ll_loop)
    LoopLinearLayout ll_loop;
    private List<BannerInfo> banners;
    /**
     * Index of the banner last selected, or -1 before any page change; exposureSingleBanner
     * reports nothing while it is out of range.
     */
    private int currentPosition = -1;
    /**
     * Lets a holder that is rebound many times register its page callback only once; the callback
     * reads the banners field, so it sees the latest list.
     */
    private boolean pageCallbackRegistered;

    public DynamicTopBannerVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_kr_top_banner, parent, onClickListener, false);
        resizeLoopContainer();
        // The loop layout gets a fixed 16 dp bottom margin; the cast requires its parent to supply
        // margin layout params.
        FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) ll_loop.getLayoutParams();
        layoutParams.bottomMargin = ResourceUtils.dp(16);
        ll_loop.setLayoutParams(layoutParams);
        viewPager.setAdapter(new FoundBannerAdapter(clickListener));
        viewPager.setInterval(BANNER_INTERVAL);
    }

    @Override
    public void bind(List<BannerInfo> banners, int position) {
        if (StringUtils.isEmpty(banners)) {
            return;
        }
        this.banners = banners;
        itemView.setTag(this.banners);
        // create hands the list to the pager on each bind, replacing what the pager showed before.
        viewPager.create(banners);
        if (!pageCallbackRegistered) {
            pageCallbackRegistered = true;
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    indicator.setIndicatorPosition(position);
                    // The selected position is used directly as an index into the current list, so
                    // pager positions must match list indices.
                    BannerInfo banner = DynamicTopBannerVH.this.banners.get(position);

                    if (banner.isAd()) {
                        // Ad details are parsed from the template material the first time the
                        // banner is seen and cached on it, so later selections of the same banner
                        // skip the parse.
                        if (banner.templateMaterial.adInfo == null) {
                            banner.templateMaterial.adInfo = AdInfo.toObject(banner.templateMaterial);
                        }
                        // If parsing produced nothing, no exposure is sent, and the early return
                        // also leaves currentPosition unchanged.
                        if (banner.templateMaterial.adInfo == null) return;
                        AdPresenter.adExposure(banner.templateMaterial.adInfo);
                        SensorTracker.trackAppAd("exposure", banner.templateMaterial.adInfo.positionId,
                                banner.templateMaterial.adInfo.planId);
                    } else {
                        // The position is stored before the call because exposureSingleBanner
                        // reads it from the field.
                        currentPosition = position;
                        exposureSingleBanner();
                    }
                    currentPosition = position;
                }
            });
        }
        // With a single banner the indicator is hidden; otherwise it is sized to the banner count
        // and starts at the first dot.
        if (banners.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(banners.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public void setBackground(int backgroundDrawableRes) {
        ll_loop.setBackground(true, backgroundDrawableRes);
    }

    private void resizeLoopContainer() {
        ViewGroup.LayoutParams layoutParams = loop_container.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        float margin = ResourceUtils.getDimens(R.dimen.home_margin_left_right) * 2;
        // Height keeps BANNER_RATIO against the screen width minus both side margins, truncated to
        // int; with a 1080 px screen and 30 px margins, (1080 - 60) / 2.67 = 382.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - margin) / BANNER_RATIO);
        loop_container.setLayoutParams(layoutParams);
    }

    public void startBannerLooper() {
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
            // Nothing is reported for an empty list or before any page has been selected.
            if (!StringUtils.notEmpty(banners)) {
                return;
            }
            if (currentPosition < 0) {
                return;
            }
            if (currentPosition >= banners.size()) {
                return;
            }
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover")
                    .setMedia_event_value(title);

            // The event is sent only while the current bottom-navigation value equals
            // page_discover, so swiping banners while another tab is active reports nothing.
            if ("page_discover".equals(KrApplication.currentSCButtomNav)) {
                ExposureSensor.doBannerSensor(banners.get(currentPosition), builder);
            }
        } catch (Exception e) {
        }
    }
}
