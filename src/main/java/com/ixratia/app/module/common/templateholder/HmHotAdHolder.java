/*
 * Shows an ad card in the hot list: a center-cropped cover image and tag labels, with taps passed
 * to HotListener.onHotAdClick and to click analytics. Each bind stores the item, its route, its ad
 * info and the holder itself as view tags for code that reads them later. It also reports an ad
 * exposure whenever ad info is present.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmHotAdHolder extends BaseViewHolder<FeedFlowInfo> {

    protected final int smallMargin = ResourceUtils.dp(12);
    protected final int largeMargin = ResourceUtils.dp(16);
    private ImageView coverIv;
    private TextView tagTv;
    private HotListener listener;
    private FeedFlowInfo feedInfo;

    public HmHotAdHolder(ViewGroup parent, HotListener hotListener) {
        super(R.layout.item_hm_hot_ad, parent);
        this.listener = hotListener;
        coverIv = itemView.findViewById(R.id.item_hot_ad_iv);
        tagTv = itemView.findViewById(R.id.item_hot_ad_tag_tv);
    }

    @Override
    public void bind(FeedFlowInfo item, int position) {
        // Items without template material are skipped entirely, so the card keeps its previous
        // image, tags and listener.
        if (item == null) return;
        if (item.getTemplateMaterial() == null) return;

        TemplateMaterialInfo real = item.getTemplateMaterial();
        feedInfo = item;

        // The plain tag holds the item; the keyed tags add its route, its ad info (which may be
        // null) and this holder.
        itemView.setTag(item);
        itemView.setTag(R.id.item_feed, item.route);
        itemView.setTag(R.id.ad, feedInfo.templateMaterial.adInfo);
        itemView.setTag(R.id.holder_title_read, HmHotAdHolder.this);
        // The click lambda captures the item from this bind, so a recycled view reports the item
        // it currently shows.
        itemView.setOnClickListener(v -> onAdClick(item, v));

        GlideHelper.with(coverIv)
                .load(real.widgetImage)
                .transform(new CenterCrop())
                .into(coverIv);
        ResourceUtils.bindTags(itemView.getContext(), tagTv, feedInfo.templateMaterial.flag);

        // Exposure is sent from bind, so each time this card is bound it is reported again to both
        // AdPresenter and SensorTracker.
        if (feedInfo.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(feedInfo.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure", feedInfo.getTemplateMaterial().adInfo.positionId,
                    feedInfo.getTemplateMaterial().adInfo.planId);
        }
    }

    /**
     * The listener may be null; click analytics still runs without it.
     */
    private void onAdClick(FeedFlowInfo item, View v) {
        if (listener != null) {
            listener.onHotAdClick(v, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
