/*
 * Drives the auto-scrolling top banner on the home page, following the same flow as
 * FoundTopBannerVH with home-specific settings. The event value comes from the caller, the
 * background flag is false, and pages are built without the tag-label margin. bind hands the list
 * size to LoopView. LoopView then calls back onCreateItem, onBindItem and selectListener, and the
 * stored bannerList and currentPosition connect those callbacks to exposure reporting. bind must
 * therefore run before any page is requested.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LoopLinearLayout;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class HomeTopBannerVH extends BaseViewHolder<List<BannerInfo>>
        implements LoopView.LoopAdapter<HomeTopBannerVH.HomeTopBannerItemVH> {
    /**
     * Width-to-height ratio. The usable width divided by it gives the container height and the
     * image height requested from the loader.
     */
    public static final float IMAGE_RATIO = 2.67f;
    private static final int LOOP_INTERVAL = 4000;
    /**
     * Last selected page, starting at -1, so exposureSingleBanner reports nothing until a page has
     * been selected.
     */
    private int currentPosition = -1;

    @BindView(R.id.viewPager_loop)
    LoopView viewPager;   // 循环控制控件
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container)
    FrameLayout loop_container; // 循环容器
    @BindView(R.id.ll_loop)
    LoopLinearLayout ll_loop; // 循环容器背景

    private List<BannerInfo> bannerList;
    /**
     * Event value attached to exposure events, supplied by whoever creates this holder.
     */
    private final String eventValue;

    public HomeTopBannerVH(ViewGroup parent, View.OnClickListener listener, String eventValue) {
        super(R.layout.holder_kr_top_banner, parent, listener, false);
        this.eventValue = eventValue;

        // Runs right after super, relying on loop_container being bound by then. Unlike the
        // discover version, it adds no margin under the loop background.
        initLoopContainer();
    }

    @Override
    public void bind(List<BannerInfo> data, int position) {
        // An empty list leaves bannerList, the tag and the loop data from any earlier bind
        // unchanged.
        if (EmptyUtils.isEmpty(data)) return;

        this.bannerList = data;
        itemView.setTag(this.bannerList);

        viewPager.setLoopData(data.size(), LOOP_INTERVAL, false, this);
        // The indicator appears only with two or more banners and is sized to their count.
        if (data.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(data.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 根据循环控件的滚动位置设置背景颜色
     */
    public void setBackground(int position) {
        // Passes false, where FoundTopBannerVH passes true for the same call.
        ll_loop.setBackground(false, position);
    }

    private void initLoopContainer() {
        ViewGroup.LayoutParams layoutParams = loop_container.getLayoutParams();
        // Full screen width, and a height equal to the width minus both side margins, divided by
        // 2.67. For example, a 720 width with 24 margins gives 672 / 2.67 = 251.69, stored as 251.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() - ViewUtils.getDimens(R.dimen.home_margin_left_right) * 2) / IMAGE_RATIO);
        loop_container.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public HomeTopBannerItemVH onCreateItem(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent.getContext(), R.layout.item_banner, parent,
                false);
        // isAd is false, so the tag label keeps its layout margin on every page, ads included.
        return new HomeTopBannerItemVH(view, false);
    }

    @Override
    public void onBindItem(HomeTopBannerItemVH holder, int position) {
        // Relies on bind having stored bannerList, with position inside it.
        BannerInfo info = bannerList.get(position);

        String route;
        String image;
        String title;
        if (info.isAd()) {
            // The ad is parsed again on every bind. A null result binds the empty defaults and
            // hides the tag label.
            AdInfo adInfo = AdInfo.toObject(info.templateMaterial);
            holder.itemView.setTag(R.id.ad, adInfo);
            route = "";
            image = "";
            title = "";
            // An ad that parses but has no adContentInfo keeps the empty strings, yet still shows
            // its flag label below.
            if (adInfo != null && adInfo.adContentInfo != null) {
                route = adInfo.adContentInfo.route();
                image = adInfo.adContentInfo.imgUrl;
                title = adInfo.adContentInfo.title;
            }

            if (adInfo == null) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.tagView.setText(adInfo.flag);
                holder.tagView.setVisibility(View.VISIBLE);
                ViewUtils.bindTags(itemView.getContext(), holder.tagView, adInfo.flag);
            }
        } else {
            // Non-ad pages take the route from the banner and the image and title from
            // templateMaterial, which must be non-null.
            route = info.route;
            image = info.templateMaterial.widgetImage;
            title = info.templateMaterial.widgetTitle;
            holder.tagView.setVisibility(View.GONE);
            // Clears any ad stored earlier on this recycled page view.
            holder.itemView.setTag(R.id.ad, null);
        }
        //根据图片宽度决定图片url cdn参数
        int maxWidth = ScreenUtils.getScreenWidth() - ViewUtils.getDimens(R.dimen.home_margin_left_right) * 2;
        int maxHeight = (int) (maxWidth / IMAGE_RATIO);
        ImageLoader.instance().disImageWithType(context, image, holder.image, ImageLoader.setLoadType(maxWidth, maxHeight));

        // These tags travel with the clicked view to the shared clickListener, identifying the
        // route, banner and page index.
        holder.itemView.setTag(R.id.item_banner, route);
        holder.itemView.setTag(R.id.item_banner_info, info);
        holder.itemView.setTag(R.id.item_position, position);
        // An empty title hides both the description text and its mask.
        holder.descriptionView.setVisibility(EmptyUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.descriptionMask.setVisibility(EmptyUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.descriptionView.setText(title);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void selectListener(int position) {
        // Updates the indicator before any exposure work, so it moves even when reporting returns
        // early.
        indicator.setIndicatorPosition(position);
        // Track Ad
        BannerInfo bannerInfo = bannerList.get(position);
        if (bannerInfo.isAd()) {
            // Parses at most once per banner by caching the result on templateMaterial.adInfo,
            // unlike onBindItem, which reparses on every bind.
            if (bannerInfo.templateMaterial.adInfo == null) {
                bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
            }
            if (bannerInfo.templateMaterial.adInfo == null) {
                // An unparsable ad is neither reported nor recorded in currentPosition.
                return;
            }
            AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo);
            SensorTracker.trackAppAd("exposure", bannerInfo.templateMaterial.adInfo.positionId, bannerInfo.templateMaterial.adInfo.planId);
        } else {
            // Must be set before exposureSingleBanner, which reads the field instead of taking a
            // parameter.
            currentPosition = position;
            exposureSingleBanner();
        }
        // Records ad positions after reporting. For non-ad pages it repeats the assignment above.
        currentPosition = position;
    }


    /**
     * BannerView	 开始轮播
     */
    public void startBannerLooper() {
        // Skipped when unbind has already cleared viewPager.
        if (viewPager != null) {
            viewPager.startLoop();
        }
    }

    /**
     * 停止防止Banner轮播的计时器
     */
    public void stopBannerLooper() {
        // Same null guard as startBannerLooper, so stopping after unbind does nothing.
        if (viewPager != null) {
            viewPager.stopLoop();
        }
    }

    /**
     * 曝光single banner
     */
    public void exposureSingleBanner() {
        // Any failure while building or sending the event is swallowed.
        try {
            // Returns for an empty list, the initial -1 position, or an index past the end of the
            // current list.
            if (!EmptyUtils.notEmpty(bannerList) ||
                    currentPosition < 0 ||
                    currentPosition >= bannerList.size()) {
                return;
            }

            MediaEventBuilder ev = MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_home")
                    .setMedia_event_value(eventValue);
            if (KrApplication.currentSCButtomNav == "page_home") {
                ExposureSensor.doBannerSensor(bannerList.get(currentPosition), ev);
            }
        } catch (Exception ignored) {
        }
    }

    static class HomeTopBannerItemVH extends LoopView.LoopHolder {
        ImageView image;
        TextView tagView;
        TextView descriptionView;
        View descriptionMask;

        /**
         * With isAd false, only the views are looked up. The tag label's layout parameters stay as
         * inflated.
         */
        HomeTopBannerItemVH(@NonNull View itemView, boolean isAd) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            tagView = itemView.findViewById(R.id.tv_ad);
            descriptionView = itemView.findViewById(R.id.tv_description);
            descriptionMask = itemView.findViewById(R.id.v_description_top_mask);
            if (isAd) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                layoutParams.bottomMargin = ViewUtils.dp(4);
                tagView.setLayoutParams(layoutParams);
            }
        }
    }
}
