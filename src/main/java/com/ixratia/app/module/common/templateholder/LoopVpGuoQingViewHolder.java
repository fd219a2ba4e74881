/*
 * Shows a horizontally looping banner of a list of BannerInfo entries, with a circle indicator and
 * a themed background image above it. The holder is its own LoopView adapter: bind hands the list
 * size to the loop view, which then calls onCreateItem and onBindItem for pages and selectListener
 * when a page is selected. All three callbacks read the list saved by the last bind. Ad entries
 * are parsed into AdInfo, tagged onto the page view for the shared click listener, and reported as
 * exposed on selection. updateSizes keeps the image request size and the container's top margin in
 * step with the layout ratio.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.ad.AdExposureHelper;
import com.ixratia.app.module.theme.BannerStyleUtils;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

public class LoopVpGuoQingViewHolder extends BaseViewHolder<List<BannerInfo>> implements LoopView.LoopAdapter<LoopVpGuoQingViewHolder.GuoQingItemHolder> {
    /**
     * Passed unchanged to LoopView.setLoopData on every bind.
     */
    private static final int loopInterval = 4000;
    /**
     * Entries from the last non-empty bind; onBindItem and selectListener index it by page
     * position, so any position the loop view reports must be below its size.
     */
    private List<BannerInfo> bannerList;
    /**
     * Pixel size asked of the image loader for each page, set by updateSizes; it is 24 dp narrower
     * than the container width.
     */
    private int itemWidth, itemHeight;

    @BindView(R.id.viewPager_loop) LoopView viewPager;
    @BindView(R.id.indicator) SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container) RatioFrameLayout loop_container;
    @BindView(R.id.iv_banner_bg) ImageView iv_banner_bg;

    /**
     * The bound views are used right after super, so they are set by the time it returns; sizes
     * start from a 2.13 width-to-height ratio until setLoopVpViewHeight changes it.
     */
    public LoopVpGuoQingViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_banner_guoqing, parent, listener, false);
        updateSizes(2.13F);
        indicator.setSelectedColor(BannerStyleUtils.getNavBgColor(context, R.color.C_4285F4));
    }

    @Override
    public void bind(final List<BannerInfo> data, int position) {
        // An empty or null list returns early, leaving the earlier list and pages in place.
        if (EmptyUtils.isEmpty(data)) return;
        bannerList = data;
        viewPager.setLoopData(data.size(), loopInterval, false, this);
        // The indicator shows only with two or more banners; a single banner hides it.
        if (data.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(data.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
        BannerStyleUtils.setBannerImage(iv_banner_bg);
    }

    /**
     * 设置banner背景
     */
    public void setBackground(int resId) {
        // A zero or negative id clears any earlier background to transparent instead of keeping
        // it.
        itemView.setBackgroundResource(resId > 0 ? resId : android.R.color.transparent);
    }

    /**
     * 设置IndicatorBottom
     */
    public void setIndicatorBottom(int bottom) {
        // The cast needs the indicator's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = bottom;
        indicator.setLayoutParams(params);
    }

    public void setLoopVpViewHeight(float ratio) {
        // A zero ratio would divide by zero below, so it changes nothing.
        if (itemView == null || ratio == 0) return;
        ViewGroup.LayoutParams lp = loop_container.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        // For a 1080 px screen, no padding and ratio 2.13, width is 1080 and height is 1080 / 2.13
        // = 507 after truncation.
        lp.height = (int) (lp.width / ratio);
        loop_container.setLayoutParams(lp);
        updateSizes(ratio);
    }

    /**
     * Example: 1080 px screen, no padding, dp(24) of 72 px and ratio 2.13 give itemWidth 1008 and
     * itemHeight 473.
     */
    private void updateSizes(float ratio) {
        //加载图片用的尺寸在holder中会动态调整，这里先赋值一个默认值
        itemWidth = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        itemWidth -= ResourceUtils.dp(24);
        itemHeight = (int) (itemWidth / ratio);

        int screenWidth = ScreenUtils.getScreenWidth();
        // The item sizes are already set; only the top-margin step is skipped when the screen
        // width is zero.
        if (screenWidth == 0) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loop_container.getLayoutParams();
        // The container's top margin scales with screen width, so the banner sits at the same
        // relative place over the background image on any screen.
        params.topMargin = (int) (screenWidth * BannerStyleUtils.getBannerImageTopScale());
        loop_container.setLayoutParams(params);
    }

    @NonNull
    @Override
    public GuoQingItemHolder onCreateItem(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflate(parent.getContext(), R.layout.item_banner_guoqing, parent, false);
        // False means the ad tag keeps its layout margin with no extra 4 dp.
        return new GuoQingItemHolder(view, false);
    }

    @Override
    public void onBindItem(GuoQingItemHolder baseItemHolder, int position) {
        BannerInfo info = bannerList.get(position);
        String route;
        String img;
        String des;
        if (info.isAd()) {
            AdInfo adInfo = AdInfo.toObject(info.templateMaterial);
            // An ad whose material does not parse is shown with empty content and no ad tag, so
            // the item does not keep the content and tags of its previous binding.
            baseItemHolder.rootView.setTag(R.id.ad, adInfo);
            if (adInfo != null && adInfo.adContentInfo != null) {
                route = adInfo.adContentInfo.route();
                img = adInfo.adContentInfo.imgUrl;
                des = adInfo.adContentInfo.title;
            } else {
                route = "";
                img = "";
                des = "";
            }
            baseItemHolder.adTag.setText(adInfo == null ? "" : adInfo.flag);
            baseItemHolder.adTag.setVisibility(adInfo == null ? View.GONE : View.VISIBLE);
        } else {
            route = info.route;
            img = info.templateMaterial.widgetImage;
            des = info.templateMaterial.widgetTitle;
            baseItemHolder.adTag.setVisibility(View.GONE);
            baseItemHolder.rootView.setTag(R.id.ad, null);
        }
        // An ad that failed to parse passes an empty image URL here.
        ImageLoader.instance().disImageWithType(context, img, baseItemHolder.imageView, ImageLoader.setLoadType(itemWidth, itemHeight));
        // A click listener gets only the view, so route, entry and position ride on it as keyed
        // tags for it to read.
        baseItemHolder.rootView.setTag(R.id.item_banner, route);
        baseItemHolder.rootView.setTag(R.id.item_banner_info, info);
        baseItemHolder.rootView.setTag(R.id.item_position, position);
        // An empty title hides the description instead of leaving a blank line.
        baseItemHolder.descriptionView.setVisibility(EmptyUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        baseItemHolder.descriptionView.setText(des);
        baseItemHolder.rootView.setOnClickListener(clickListener);
    }

    @Override
    public void selectListener(int position) {
        indicator.setIndicatorPosition(position);
        BannerInfo bannerInfo = bannerList.get(position);
        if (bannerInfo.isAd()) {
            // The parsed AdInfo is cached on the entry, so each entry is parsed at most once here.
            if (bannerInfo.templateMaterial.adInfo == null) {
                bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
            }
            // An ad that cannot be parsed is not reported as exposed.
            if (bannerInfo.templateMaterial.adInfo == null) return;
            // Exposure is reported each time the page is selected, not once per entry.
            AdExposureHelper.adJavaExposure(bannerInfo.templateMaterial.adInfo);
            SensorTracker.trackAppAd("exposure", bannerInfo.templateMaterial.adInfo.positionId, bannerInfo.templateMaterial.adInfo.planId);
        }
    }

    /**
     * Finds the page's image, ad tag and description once, so onBindItem can set them without
     * lookups.
     */
    static class GuoQingItemHolder extends LoopView.LoopBaseHolder {
        ImageView imageView;
        TextView descriptionView, adTag;

        GuoQingItemHolder(@NonNull View itemView, boolean useAdPadding) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            adTag = itemView.findViewById(R.id.tv_ad);
            descriptionView = itemView.findViewById(R.id.tv_description);
            // With the flag set, the ad tag's bottom margin becomes 4 dp.
            if (useAdPadding) {
                RelativeLayout.LayoutParams adTagLayoutParams = (RelativeLayout.LayoutParams) adTag.getLayoutParams();
                adTagLayoutParams.bottomMargin = ResourceUtils.dp(4);
                adTag.setLayoutParams(adTagLayoutParams);
            }
        }
    }
}
