/*
 * Shows banners as an auto-playing loop. bind hands the banner count to LoopView, which then calls
 * onCreateItem and onBindItem for pages and selectListener when a page becomes current. Both
 * callbacks read bannerList from the latest non-empty bind. Each page shows an image sized by
 * loopWidth and loopHeight, an ad flag for ad banners and a live status tag, and selecting an ad
 * page records an exposure.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.LiveTagsViewTop;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

public class LiveLoopViewHolder extends BaseViewHolder<List<BannerInfo>> implements LoopView.LoopAdapter<LiveLoopViewHolder.BannerItemHolder> {
    private static final int AUTO_PLAY_INTERVAL = 4000;
    private List<BannerInfo> bannerList;
    @BindView(R.id.viewPager_loop)
    LoopView viewPager;
    @BindView(R.id.indicator)
    SimpleCircleIndicator indicator;
    @BindView(R.id.loop_container)
    RatioFrameLayout loop_container;
    /**
     * Pixel size requested for banner images, recomputed by computeLoopSize whenever the ratio
     * changes.
     */
    private int loopWidth;
    private int loopHeight;

    public LiveLoopViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_live_loop_banner, parent, listener, false);
        // Default ratio 2.5: a 1080 px screen with no padding gives 1080 by 432.
        computeLoopSize(2.5F);
    }

    @Override
    public void bind(List<BannerInfo> infoList, int position) {
        // A null or empty list returns early and keeps the previous banners and indicator.
        if (EmptyUtils.isEmpty(infoList)) { return; }
        bannerList = infoList;
        viewPager.setLoopData(bannerList.size(), AUTO_PLAY_INTERVAL, false, this);
        // A single banner hides the dots; with three banners the indicator gets three dots,
        // starting at index 0.
        if (infoList.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setIndicatorSize(infoList.size(), 0);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public BannerItemHolder onCreateItem(ViewGroup parent, int viewType) {
        View itemView = ResourceUtils.inflate(parent.getContext(), R.layout.item_live_banner_pic, parent, false);
        return new BannerItemHolder(itemView);
    }

    public void setBackground(@DrawableRes int res) {
        // A zero or negative id falls back to a transparent background.
        itemView.setBackgroundResource((res > 0) ? res : android.R.color.transparent);
    }

    public void setIndicatorBottom(int indicatorBottom) {
        // Requires the indicator's layout params to be margin params, otherwise the cast fails.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
        params.bottomMargin = indicatorBottom;
        indicator.setLayoutParams(params);
    }

    public void setLoopVpViewHeight(float ratio) {
        // A zero ratio would divide by zero below, so the call is ignored.
        if (itemView == null || ratio == 0) { return; }
        ViewGroup.LayoutParams params = loop_container.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        // The container height drops 24 dp from the width, but computeLoopSize does not. With a
        // 1080 px screen, no padding, ratio 2 and 24 dp as 72 px, the container is 504 px tall
        // while images are requested at 1080 by 540.
        params.height = (int) ((ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight() - ResourceUtils.dp(24)) / ratio);
        loop_container.setLayoutParams(params);
        computeLoopSize(ratio);
    }

    private void computeLoopSize(float ratio) {
        loopWidth = ScreenUtils.getScreenWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        loopHeight = (int) (loopWidth / ratio);
    }

    @Override
    public void onBindItem(BannerItemHolder holder, int position) {
        BannerInfo info = bannerList.get(position);
        // A banner without material leaves the reused page's image, tags and click data unchanged.
        if (info.templateMaterial == null) {
            return;
        }
        String bannerRoute;
        String bannerImage;
        String bannerTitle;
        if (info.isAd()) {
            // The ad is parsed again on every bind; only selectListener keeps its parse on the
            // material.
            AdInfo adInfo = AdInfo.toObject(info.templateMaterial);
            // An ad that can't be read, or has no content info, gets an empty route, image and
            // title; one that can't be read also gets no ad tag.
            bannerRoute = adInfo != null && adInfo.adContentInfo != null ? adInfo.adContentInfo.route() : "";
            bannerImage = adInfo != null && adInfo.adContentInfo != null ? adInfo.adContentInfo.imgUrl : "";
            bannerTitle = adInfo != null && adInfo.adContentInfo != null ? adInfo.adContentInfo.title : "";
            holder.adTag.setText(adInfo == null ? "" : adInfo.flag);
            holder.adTag.setVisibility(adInfo == null ? View.GONE : View.VISIBLE);
            holder.itemView.setTag(R.id.ad, adInfo);
        } else {
            bannerRoute = info.route;
            bannerImage = info.templateMaterial.widgetImage;
            bannerTitle = info.templateMaterial.widgetTitle;
            // Non-ad pages hide the flag and clear the ad tag, so a page reused from an ad banner
            // does not keep them.
            holder.adTag.setVisibility(View.GONE);
            holder.itemView.setTag(R.id.ad, null);
        }
        ImageLoader.instance().disImageWithType(context, bannerImage, holder.image, ImageLoader.setLoadType(loopWidth, loopHeight));
        // The route, banner and position travel to the shared click listener through these tags.
        holder.itemView.setTag(R.id.item_banner, bannerRoute);
        holder.itemView.setTag(R.id.item_banner_info, info);
        holder.itemView.setTag(R.id.item_position, position);
        holder.itemView.setOnClickListener(clickListener);
        // Statuses 1 to 4 show the live tag, with watchStat for 2 and 4 and the special form for
        // 3; any other value hides the tag.
        switch (info.templateMaterial.widgetStatus) {
            case 1:
                holder.liveTags.setVisibility(View.VISIBLE);
                holder.liveTags.bindTags(1);
                break;
            case 2:
                holder.liveTags.setVisibility(View.VISIBLE);
                holder.liveTags.bindTags(2, info.templateMaterial.watchStat);
                break;
            case 3:
                holder.liveTags.setVisibility(View.VISIBLE);
                holder.liveTags.bindSpecialTags(3, info.templateMaterial.watchStat);
                break;
            case 4:
                holder.liveTags.setVisibility(View.VISIBLE);
                holder.liveTags.bindTags(4, info.templateMaterial.watchStat);
                break;
            default:
                holder.liveTags.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void selectListener(int index) {
        indicator.setIndicatorPosition(index);
        BannerInfo info = bannerList.get(index);
        if (info.isAd()) {
            // The ad is parsed only on the first selection and stored on the material, so later
            // selections reuse it.
            info.templateMaterial.adInfo = info.templateMaterial.adInfo == null
                    ? AdInfo.toObject(info.templateMaterial)
                    : info.templateMaterial.adInfo;
            if (info.templateMaterial.adInfo == null) { return; }
            // Exposure is reported each time an ad page becomes current, not once per banner.
            AdPresenter.adExposure(info.templateMaterial.adInfo);
            SensorTracker.trackAppAd("exposure",
                    info.templateMaterial.adInfo.positionId, info.templateMaterial.adInfo.planId);
        }
    }

    static class BannerItemHolder extends LoopView.LoopBaseHolder {
        TextView adTag;
        ImageView image;
        LiveTagsViewTop liveTags;

        BannerItemHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            adTag = itemView.findViewById(R.id.tv_ad);
            liveTags = itemView.findViewById(R.id.live_tag_t);
        }
    }
}
