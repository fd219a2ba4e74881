/*
 * Binds an ad feed item that shows only a picture and a tag. bind puts the item, its route, its ad
 * info and this holder on the item view as tags, sets the shared click listener, loads the image
 * and binds the tag text. It reports an ad exposure on every bind whose material carries ad info.
 * Null data or null material is skipped.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class KrAdOnlyPicVH extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.imageView) RatioByWidthImageView imageView;
    @BindView(R.id.tv_tag) TextView tvTag;

    private FeedFlowInfo feedInfo;

    public KrAdOnlyPicVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_kr_ad_only_pic, parent);
        clickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo data, int inDex) {
        // When this returns early, the tags and click listener from any earlier bind stay on the
        // view.
        if (data == null || data.getTemplateMaterial() == null) {
            return;
        }

        TemplateMaterialInfo template = data.getTemplateMaterial();
        feedInfo = data;
        // The item view carries the item, its route and its ad info, so the listener set below
        // gets them from the view it receives.
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.holder_title_read, this);
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage, imageView);
        ResourceUtils.bindTags(itemView.getContext(), tvTag, data.templateMaterial.flag);

        // Both the ad exposure and the analytics event are skipped when adInfo is null. The tags
        // are still bound in that case.
        if (data.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId,
                    data.getTemplateMaterial().adInfo.planId);
        }
    }

}
