/*
 * Renders an ad card with a title, three center-cropped images and a tag over a blurred backing,
 * and reports its exposure. bind stores the item and wires a click that captures that exact item.
 * It then loads the three images, binds the tags, reports an exposure when ad info exists and
 * applies read styling from the record store last. Only the third image, once loaded, feeds the
 * tag's blur layout. setTextViewRead, reached through the holder_title_read tag, marks the item
 * read and persists its id.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonAdThreePicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    private TextView                titleView;
    private TextView                tagView;
    private ImageView               picOneView;
    private ImageView               picTwoView;
    private ImageView               picThreeView;
    private BlurIconLayout          tagBlurLayout;
    private AdClickListener         adClickListener;
    /**
     * Last item bound; setTextViewRead and the tag binding read it, while the click lambda
     * captures the item directly.
     */
    private FeedFlowInfo            feedFlowInfo;

    public CommonAdThreePicHolder(ViewGroup parent, AdClickListener listener) {
        super(R.layout.item_hm_recommend_ad_three_pic, parent);
        titleView = itemView.findViewById(R.id.item_recommend_ad_three_pic_title_tv);
        tagView = itemView.findViewById(R.id.item_recommend_ad_three_pic_tag_tv);
        picOneView = itemView.findViewById(R.id.item_recommend_ad_three_pic_one_iv);
        picTwoView = itemView.findViewById(R.id.item_recommend_ad_three_pic_two_iv);
        picThreeView = itemView.findViewById(R.id.item_recommend_ad_three_pic_three_iv);
        tagBlurLayout = itemView.findViewById(R.id.item_recommend_ad_three_pic_tag_blur_layout);
        adClickListener = listener;
    }

    @Override
    public void setTextViewRead() {
        // There is no isRead check, so each call writes the record for the item id again.
        if (feedFlowInfo != null && titleView != null) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
        }
    }

    @Override public void bind(FeedFlowInfo data, int position) {
        // Items with no template material return before any tag or listener changes, so content
        // from the previous bind stays.
        if (data == null || data.templateMaterial == null) return;
        itemView.setTag(data);
        feedFlowInfo = data;
        // Capturing data ties each click to the item bound at that moment, independent of the
        // field.
        itemView.setOnClickListener(v -> handleAdClick(data, v));
        itemView.setTag(R.id.holder_title_read, this);
        TemplateMaterialInfo material = data.templateMaterial;
        titleView.setText(material.widgetTitle);
        GlideHelper.with(picOneView).load(material.widgetImage1).transform(new CenterCrop()).into(picOneView);
        GlideHelper.with(picTwoView).load(material.widgetImage2).transform(new CenterCrop()).into(picTwoView);
        // Only the third image gets a custom target because the tag's blur layout samples
        // picThreeView; the parent call puts the drawable in place before blurring.
        GlideHelper.with(picThreeView).load(material.widgetImage3).transform(new CenterCrop()).into(new DrawableImageViewTarget(picThreeView) {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                tagBlurLayout.setBlurredView(picThreeView);
                tagBlurLayout.invalidate();
            }
        });
        // 标签
        ResourceUtils.bindTags(itemView.getContext(), tagView, feedFlowInfo.templateMaterial.flag);
        // The tag view is made visible on every bind, whether or not the flag is empty.
        tagView.setVisibility(View.VISIBLE);
        // The exposure is reported before read styling is applied; each bind carrying ad info
        // reports again.
        if(data.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure",data.getTemplateMaterial().adInfo.positionId,data.getTemplateMaterial().adInfo.planId);
        }
        // 标题阅读
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(data.itemId),
                ResourceUtils.getColor(context,R.color.C_60000000_60FFFFFF),ResourceUtils.getColor(context,R.color.C_000000_FFFFFF));
    }

    private void handleAdClick(FeedFlowInfo info, View v) {
        if(adClickListener != null) {
            adClickListener.onAdClick(info,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
