/*
 * Binds each banner page to an image and, for ad entries, a tag label and a blur overlay, using
 * the item layout from getLayoutId. The banner library calls bindData for each page, and bindData
 * hands off to bindItemView. bindItemView looks up the views, sets the click handler, picks the
 * image URL by entry kind and hands it to Glide with a center crop. Taps go through onItemClick to
 * the optional listener set with setOnBannerClickListener, then to the click tracker.
 */
package com.ixratia.app.ui.widget.banner;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.mmin18.widget.RealtimeBlurView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class CommonBannerAdapter extends BaseBannerAdapter<BannerInfo> {
    /**
     * Views of the holder bound most recently; bindItemView overwrites all three on every call, so
     * they describe only the last page bound.
     */
    private ImageView        contentImageView;
    private TextView         tagView;
    private RealtimeBlurView blurView;
    private OnBannerClickListener clickListener;

    @Override
    protected void bindData(BaseViewHolder holder, BannerInfo bannerInfo, int position, int pageSize) {
        bindItemView(holder, bannerInfo, position, pageSize);
    }


    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void bindItemView(BaseViewHolder<BannerInfo> holder, BannerInfo bannerInfo, int position, int pageSize) {
        contentImageView = holder.findViewById(R.id.item_common_banner_content_iv);
        tagView = holder.findViewById(R.id.item_common_banner_tag_tv);
        blurView = holder.findViewById(R.id.item_common_banner_blur_view);

        // The lambda captures this bind's entry and position, so a recycled holder reports the
        // page it now shows rather than an earlier one.
        holder.itemView.setOnClickListener((view) -> onItemClick(bannerInfo, position, view));
        String imgUrl;
        if (bannerInfo.isAd()) {
            AdInfo adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
            // An ad that can't be parsed gets an empty image and no tag or blur, so a reused
            // holder keeps nothing of what it showed last.
            imgUrl = adInfo != null && adInfo.adContentInfo != null ? adInfo.adContentInfo.imgUrl : "";
            if (adInfo == null) {
                tagView.setVisibility(View.GONE);
                blurView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(adInfo.flag);
                blurView.setVisibility(View.VISIBLE);
                ResourceUtils.bindTags(holder.itemView.getContext(), tagView, adInfo.flag);
            }
        } else {
            tagView.setVisibility(View.GONE);
            blurView.setVisibility(View.GONE);
            // Non-ad entries read the widget image from templateMaterial without a null check, so
            // templateMaterial must be set for them.
            imgUrl = bannerInfo.templateMaterial.widgetImage;
        }
        // Each bind starts a new request aimed at contentImageView, and Glide ties a view target's
        // request to its view, so a late result from an earlier bind of the same view does not
        // overwrite the new image.
        Glide.with(contentImageView)
                .load(imgUrl)
                .transform(new CenterCrop())
                .into(new DrawableImageViewTarget(contentImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                    }
                });
    }

    private void onItemClick(BannerInfo bannerInfo, int position, View view) {
        // The listener is optional; the click is passed to the tracker whether or not one is set.
        if (clickListener != null) {
            clickListener.onBannerClick(bannerInfo, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_common_banner_content;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerInfo bannerMapInfo, int position);
    }
}
