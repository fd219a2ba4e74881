/*
 * Runs the looping banner at the top of the skinned home page. bind stores the banner list and
 * gives its size to the LoopView; as the LoopView's LoopAdapter, this class supplies pages through
 * onCreateItem and onBindItem and hears page changes in selectListener. Each page is either an ad,
 * whose AdInfo is parsed from templateMaterial, or a plain banner read directly from
 * templateMaterial. Page selection moves the indicator and reports an exposure, through the ad
 * path for ads and exposureSingleBanner otherwise, with currentPosition keeping the last selected
 * page. Looping is started and stopped through the public startBannerLooper and stopBannerLooper.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

/**
 * ====================================
 *
 * @描述: 皮肤首页顶部的模板
 * ====================================
 */
public class RecomTopBannerSkinVH extends BaseViewHolder<List<BannerInfo>>
        implements LoopView.LoopAdapter<RecomTopBannerSkinVH.BannerViewHolder> {

    private static final int LOOP_DURATION = 4000;

    @BindView(R.id.viewPager_loop)
    LoopView           viewPager;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container)
    RatioFrameLayout      loop_container;
    @BindView(R.id.iv_banner_bg)
    ImageView             iv_banner_bg;

    private List<BannerInfo> banners;
    /**
     * -1 until a page is selected; exposureSingleBanner reports nothing while it is negative.
     */
    private int currentPosition = -1;
    public RecomTopBannerSkinVH(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_kr_top_banner_festival, parent, listener, false);
        resizeLoopContainer();
        indicator.setSelectedColor(ViewUtils.getColor(context, R.color.home_pager_indicator_line_color_selected));
    }

    /**
     * Binds loop page i. Ads are parsed from templateMaterial on each bind. An ad that fails to
     * parse, or has no ad content, leaves route, image and description empty; one that fails to
     * parse also hides the tag.
     */
    @Override
    public void onBindItem(BannerViewHolder holder, int i) {
        BannerInfo bannerInfo = banners.get(i);
        String route = "";
        String url = "";
        String description = "";

        boolean isAd = bannerInfo.isAd();
        if (isAd) {
            AdInfo ad = AdInfo.toObject(bannerInfo.templateMaterial);
            // The ad tag is set even when parsing returned null, so a recycled page never keeps
            // the ad of an earlier banner.
            holder.itemView.setTag(R.id.ad, ad);
            if (ad != null && ad.adContentInfo != null) {
                route = ad.adContentInfo.route();
                url = ad.adContentInfo.imgUrl;
                description = ad.adContentInfo.title;
            }
            //容错处理
            if (ad == null) {
                holder.adTag.setVisibility(View.GONE);
            } else {
                holder.adTag.setText(ad.flag);
                holder.adTag.setVisibility(View.VISIBLE);
                ViewUtils.bindTags(itemView.getContext(), holder.adTag, ad.flag);
            }
        } else {
            route = bannerInfo.route;
            url = bannerInfo.templateMaterial.widgetImage;
            description = bannerInfo.templateMaterial.widgetTitle;
            holder.adTag.setVisibility(View.GONE);
            // Cleared so a page reused for a plain banner does not carry an earlier ad to the
            // click handler.
            holder.itemView.setTag(R.id.ad, null);
        }
        // Width is the screen minus both side margins, and height is width / 2.67. For example, a
        // 1080 px screen with 40 px margins gives 1000 by (int)(1000 / 2.67) = 374, the same
        // height resizeLoopContainer gives the container.
        int screenWidth = ScreenUtils.getScreenWidth() - 2 * ViewUtils.getDimens(R.dimen.home_margin_left_right);
        ImageLoader.instance().disImageWithType(context, url, holder.imageView, ImageLoader.setLoadType(screenWidth, (int) (screenWidth / 2.67f)));
        // Route, banner and position tags are what the shared click listener reads; the route
        // stays empty for an ad without content.
        holder.itemView.setTag(R.id.item_banner, route);
        holder.itemView.setTag(R.id.item_banner_info, bannerInfo);
        holder.itemView.setTag(R.id.item_position, i);

        holder.description.setVisibility(EmptyUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        holder.description.setText(description);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void selectListener(int i) {
        indicator.setIndicatorPosition(i);
        BannerInfo bannerInfo = banners.get(i);
        if (bannerInfo.isAd()) {
            // The parsed AdInfo is cached on templateMaterial, so after one successful parse later
            // selections reuse it; a failed parse is tried again on the next selection.
            if (bannerInfo.templateMaterial.adInfo == null) {
                bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
            }
            if (bannerInfo.templateMaterial.adInfo == null) {
                // Returning here skips the exposure and leaves currentPosition unchanged.
                return;
            }
                // Nothing here de-duplicates, so each selection of an ad page reports it again.
                AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo);
                SensorTracker.trackAppAd("exposure", bannerInfo.templateMaterial.adInfo.positionId, bannerInfo.templateMaterial.adInfo.planId);
        } else {
            // Set before the call because exposureSingleBanner reads the current page from this
            // field.
            currentPosition = i;
            exposureSingleBanner();
        }
        currentPosition = i;
    }

    public void exposureSingleBanner() {
        // Reports only with a non-empty list and a selected page, and only when the
        // KrApplication.currentSCButtomNav check below passes.
        if (EmptyUtils.notEmpty(banners) && currentPosition >= 0) {
            MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐");
            if (KrApplication.currentSCButtomNav == "page_home") {
                ExposureSensor.doBannerSensor(banners.get(currentPosition), mediaEvent);
            }
        }
    }

    @Override
    @NonNull
    public BannerViewHolder onCreateItem(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent.getContext(), R.layout.item_banner_guoqing, parent, false);
        return new BannerViewHolder(view, false);
    }


    @Override
    public void bind(List<BannerInfo> bannerInfos, int i) {
        // An empty or null list returns early, keeping the previous banners and loop.
        if (EmptyUtils.isEmpty(bannerInfos)) {
            return;
        }
        this.banners = bannerInfos;
        itemView.setTag(this.banners);
        viewPager.setLoopData(bannerInfos.size(), LOOP_DURATION, false, this);
        if (bannerInfos.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(bannerInfos.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public void setBackground(int id) {
        // An id of 0 or less falls back to a transparent background.
        itemView.setBackgroundResource(id <= 0 ? android.R.color.transparent : id);
    }


    private void resizeLoopContainer() {
        // The cast requires loop_container to sit in a RelativeLayout; any other parent throws
        // ClassCastException.
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) loop_container.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.height = (int) ((ScreenUtils.getScreenWidth() - 2 * ViewUtils.getDimens(R.dimen.home_margin_left_right)) / 2.67f);
        loop_container.setLayoutParams(params);
    }

    public void startBannerLooper() {
        // The null check matters after unbind in the view binding, which sets viewPager to null;
        // the call is then a no-op.
        if (viewPager != null) {
            viewPager.startLoop();
        }
    }

    public void stopBannerLooper() {
        if (viewPager != null) {
            viewPager.stopLoop();
        }
    }

    static class BannerViewHolder extends LoopView.LoopViewHolder {
        ImageView imageView;
        TextView adTag;
        TextView description;

        /**
         * When isCustomBannerPage is true, the constructor sets the ad tag's bottom margin to
         * dp(4), and the cast needs a RelativeLayout parent; onCreateItem always passes false.
         */
        BannerViewHolder(@NonNull View itemView, boolean isCustomBannerPage) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            adTag = itemView.findViewById(R.id.tv_ad);
            description = itemView.findViewById(R.id.tv_description);
            if (isCustomBannerPage) {
                android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) adTag.getLayoutParams();
                params.bottomMargin = ViewUtils.dp(4);
                adTag.setLayoutParams(params);
            }
        }
    }
}
