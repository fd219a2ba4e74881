/*
 * Shows a horizontally looping banner of BannerInfo entries with a circle indicator below it. The
 * holder is its own LoopView adapter: bind passes the list size to the loop view, which calls
 * onCreateItem and onBindItem to build pages and selectListener when a page comes into view, all
 * reading the list from the last bind. Ad entries are parsed into AdInfo, tagged onto each page
 * for the shared click listener, and reported as exposed on selection. The useAdMargin flag, fixed
 * at construction, selects the background style and a 4 dp ad tag margin on every page.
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
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LoopLinearLayout;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

public class LoopVpViewHolder extends BaseViewHolder<List<BannerInfo>> implements LoopView.LoopAdapter<LoopVpViewHolder.LoopItemHolder> {
    private static final int loopInterval = 4000;
    /**
     * Entries from the last non-empty bind; page positions from the loop view index into it.
     */
    private List<BannerInfo> bannerList;
    /**
     * Pixel size asked of the image loader per page, kept 24 dp narrower than the screen width
     * less padding.
     */
    private int itemWidth, itemHeight;

    @BindView(R.id.viewPager_loop) LoopView viewPager;
    @BindView(R.id.indicator) SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container) RatioFrameLayout loop_container;
    @BindView(R.id.ll_loop) LoopLinearLayout ll_loop;
    /**
     * Set only by the three-argument constructor; it reaches both setBackground and every page
     * holder created afterwards.
     */
    private boolean useAdMargin = false;

    public LoopVpViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_banner, parent, listener, false);
        // Starts from a 2.13 width-to-height ratio until setLoopVpViewHeight changes it.
        updateSizes(2.13F);
    }


    public LoopVpViewHolder(ViewGroup parent, View.OnClickListener listener, boolean useAdMargin) {
        super(R.layout.holder_banner, parent, listener, false);
        this.useAdMargin = useAdMargin;
        updateSizes(2.13F);
    }

    @Override
    public void bind(final List<BannerInfo> data, int position) {
        // An empty or null list leaves the earlier pages in place.
        if (EmptyUtils.isEmpty(data)) return;
        bannerList = data;
        // Passing this makes the holder the adapter that the loop view calls back.
        viewPager.setLoopData(data.size(), loopInterval, false, this);
        // The indicator shows only when there are at least two banners.
        if (data.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(data.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 设置banner背景
     */
    public void setBackground(int resId) {
        // The flag chooses which background style the container applies for the given resource.
        ll_loop.setBackground(useAdMargin, resId);
    }

    /**
     * 设置IndicatorBottom
     */
    public void setIndicatorBottom(int bottom) {
        // The cast needs the indicator's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = bottom;
        indicator.setLayoutParams(params);
    }

    public void setLoopVpViewHeight(float ratio) {
        // A zero ratio would divide by zero, so it is ignored.
        if (itemView == null || ratio == 0) return;
        ViewGroup.LayoutParams lp = loop_container.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        // Example: 1080 px screen width, no padding, ratio 2.13 gives a 1080 by 507 container.
        lp.height = (int) (lp.width / ratio);
        loop_container.setLayoutParams(lp);
        // Keeps the image request size matching the new ratio.
        updateSizes(ratio);
    }

    private void updateSizes(float ratio) {
        //加载图片用的尺寸在holder中会动态调整，这里先赋值一个默认值
        itemWidth = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        itemWidth -= ResourceUtils.dp(24);
        itemHeight = (int) (itemWidth / ratio);
    }

    @NonNull
    @Override
    public LoopItemHolder onCreateItem(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflate(parent.getContext(), R.layout.item_banner, parent, false);
        // The holder-wide flag decides whether the ad tag gets its 4 dp bottom margin.
        return new LoopItemHolder(view, useAdMargin);
    }

    @Override
    public void onBindItem(LoopItemHolder baseItemHolder, int position) {
        BannerInfo info = bannerList.get(position);
        String route;
        String img;
        String des;
        if (info.isAd()) {
            AdInfo adInfo = AdInfo.toObject(info.templateMaterial);
            // An unparseable ad is shown with empty content and no ad tag, so the recycled item
            // does not keep its previous content.
            baseItemHolder.itemView.setTag(R.id.ad, adInfo);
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
            baseItemHolder.itemView.setTag(R.id.ad, null);
        }
        // An unparseable ad loads an empty URL.
        ImageLoader.instance().disImageWithType(context, img, baseItemHolder.imageView, ImageLoader.setLoadType(itemWidth, itemHeight));
        // The click listener gets only the view, so route, entry and position travel on it as
        // keyed tags.
        baseItemHolder.itemView.setTag(R.id.item_banner, route);
        baseItemHolder.itemView.setTag(R.id.item_banner_info, info);
        baseItemHolder.itemView.setTag(R.id.item_position, position);
        // An empty title hides the description view.
        baseItemHolder.descriptionView.setVisibility(EmptyUtils.isEmpty(des) ? View.GONE : View.VISIBLE);
        baseItemHolder.descriptionView.setText(des);
        baseItemHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void selectListener(int position) {
        indicator.setIndicatorPosition(position);
        BannerInfo bannerInfo = bannerList.get(position);
        if (bannerInfo.isAd()) {
            // Parses the ad once and caches it on the entry for later selections.
            if (bannerInfo.templateMaterial.adInfo == null) {
                bannerInfo.templateMaterial.adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
            }
            // An unparseable ad skips exposure reporting.
            if (bannerInfo.templateMaterial.adInfo == null) return;
            // Reported on every selection of the page, so one ad can be reported many times.
            AdPresenter.adExposure(bannerInfo.templateMaterial.adInfo);
            SensorTracker.trackAppAd("exposure", bannerInfo.templateMaterial.adInfo.positionId, bannerInfo.templateMaterial.adInfo.planId);
        }
    }

    /**
     * Looks up the page's image, ad tag and description once at creation.
     */
    static class LoopItemHolder extends LoopView.LoopBaseHolder {
        ImageView imageView;
        TextView descriptionView, adTag;

        LoopItemHolder(@NonNull View itemView, boolean useAdPadding) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            adTag = itemView.findViewById(R.id.tv_ad);
            descriptionView = itemView.findViewById(R.id.tv_description);
            // Only holders built with the flag get the 4 dp ad tag bottom margin.
            if (useAdPadding) {
                RelativeLayout.LayoutParams adTagLayoutParams = (RelativeLayout.LayoutParams) adTag.getLayoutParams();
                adTagLayoutParams.bottomMargin = ResourceUtils.dp(4);
                adTag.setLayoutParams(adTagLayoutParams);
            }
        }
    }
}
