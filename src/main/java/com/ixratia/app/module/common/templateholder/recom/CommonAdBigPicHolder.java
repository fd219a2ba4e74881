/*
 * Renders one large-image ad card in a feed list and reports it. The constructor looks up the
 * title, tag, image and blurred tag-backing views once. bind fills them from the item's template
 * material, records the item, stores the item, its route and its ad info as tags on the item view,
 * and reports an exposure when ad info is present. Clicks go to the optional AdClickListener with
 * the last bound item. The holder_title_read tag points back at this holder so setTextViewRead can
 * apply read styling.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonAdBigPicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    private TextView                titleView;
    private TextView                tagView;
    private ImageView               picView;
    private BlurIconLayout          tagBlurLayout;
    /**
     * Null until the first bind that gets past its guard; setTextViewRead does nothing while it is
     * null.
     */
    private FeedFlowInfo            feedFlowInfo;
    private AdClickListener         adClickListener;

    public CommonAdBigPicHolder(ViewGroup parent, AdClickListener listener) {
        super(R.layout.item_hm_recommend_ad_big_pic, parent);
        titleView = itemView.findViewById(R.id.item_common_ad_big_pic_title_tv);
        tagView = itemView.findViewById(R.id.item_common_ad_big_pic_tag_tv);
        picView = itemView.findViewById(R.id.item_common_ad_big_pic_title_iv);
        tagBlurLayout = itemView.findViewById(R.id.item_common_ad_big_pic_tag_blur_layout);
        adClickListener = listener;
    }

    /**
     * Marks the bound item read in memory, restyles the title with the two-argument form and
     * persists the item id; it does not check isRead, so every call saves again.
     */
    @Override public void setTextViewRead() {
        if (feedFlowInfo != null && titleView != null) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true);
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
        }
    }

    @Override public void bind(FeedFlowInfo data, int position) {
        // An item without template material returns at once, so the holder keeps whatever it
        // showed from the previous bind, including the old tags and click listener.
        if (data == null || data.getTemplateMaterial() == null) return;
        TemplateMaterialInfo dataBean = data.getTemplateMaterial();
        feedFlowInfo = data;
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        itemView.setOnClickListener(this::handleAdClick);
        itemView.setTag(R.id.holder_title_read, this);
        // Read state comes from the record store keyed by item id, not from the in-memory isRead
        // flag.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(data.itemId),
                ResourceUtils.getColor(context,R.color.C_60000000_60FFFFFF),ResourceUtils.getColor(context,R.color.C_000000_FFFFFF));
        Glide.with(picView).load(dataBean.widgetImage).transform(new CenterCrop()).into(new DrawableImageViewTarget(picView) {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The parent call runs first so picView holds the new drawable before the blur
                // layout samples it; invalidate makes the tag backing redraw with that image.
                super.onResourceReady(resource, transition);
                tagBlurLayout.setBlurredView(picView);
                tagBlurLayout.invalidate();
            }
        });

        if (TextUtils.isEmpty(dataBean.widgetTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(dataBean.widgetTitle);
        }
        // The tag's blurred backing shows only when there is flag text; an empty or null flag
        // hides it.
        if (!TextUtils.isEmpty(data.templateMaterial.flag)) {
            tagBlurLayout.setVisibility(View.VISIBLE);
        } else {
            tagBlurLayout.setVisibility(View.GONE);
        }
        ResourceUtils.bindTags(itemView.getContext(), tagView, data.templateMaterial.flag);
        // An exposure is reported on every bind that carries ad info, so binding the same item
        // again reports it again.
        if(data.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure",data.getTemplateMaterial().adInfo.positionId,data.getTemplateMaterial().adInfo.planId);
        }
    }

    /**
     * The listener is optional, but the click always reaches the analytics helper.
     */
    private void handleAdClick(View v) {
        if(adClickListener != null) {
            adClickListener.onAdClick(feedFlowInfo,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
