/*
 * Shows an ad banner made of a blurred cover image and a close label. On each bind it reports an
 * ad exposure when adInfo is present, and wires click handlers to the bound item. A close click
 * sends click tracking, records mediaEventValue in the static closedAds list and notifies the
 * AdClickListener. A body click only notifies the listener. Both handlers end with
 * SensorsDataAutoTrackHelper.trackViewOnClick on the clicked view.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonAdSpanVH extends BaseViewHolder<FeedFlowInfo> {

    /**
     * Static, so it is shared by every instance; each close click appends mediaEventValue, and
     * repeats are kept because it is a List.
     */
    public static List<String> closedAds = new ArrayList<>();

    @BindView(R.id.item_common_ad_span_tag_blur_layout)
    BlurIconLayout mBlurIconLayout;

    @BindView(R.id.item_common_ad_span_close_tv)
    TextView mCloseTv;

    @BindView(R.id.item_common_ad_span_cover_iv)
    ImageView mCoverIv;

    AdClickListener adListener;
    String mediaEventValue;

    public CommonAdSpanVH(ViewGroup parent, AdClickListener adListener, String mediaEventValue) {
        super(R.layout.item_common_ad_span_layout, parent);
        this.adListener = adListener;
        this.mediaEventValue = mediaEventValue;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // Null input or a missing templateMaterial leaves the previous listeners and images in
        // place.
        if (feedFlowInfo != null && feedFlowInfo.getTemplateMaterial() != null) {
            TemplateMaterialInfo templateMaterialInfo = feedFlowInfo.getTemplateMaterial();
            // Listeners are replaced on every bind, so each click captures the item from the
            // latest bind.
            mCloseTv.setOnClickListener(v -> {
                handleCloseClick(feedFlowInfo, v);
            });
            ImageLoader.instance().disBlurIconBgWithRound(itemView.getContext(), templateMaterialInfo
                            .widgetImage, mCoverIv, mBlurIconLayout,
                    0);
            mCloseTv.setText(templateMaterialInfo.flag);

            // adInfo不为空才做广告统计
            if (feedFlowInfo.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(feedFlowInfo.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", feedFlowInfo.getTemplateMaterial().adInfo.positionId,
                        feedFlowInfo.getTemplateMaterial().adInfo.planId);
            }
            itemView.setOnClickListener(v -> {
                handleAdClick(feedFlowInfo, v);
            });
        }
    }

    /**
     * The tracking call, the closedAds entry and the listener callback share one try. A throw
     * anywhere skips the steps after it. Tracking is only sent when adInfo is present.
     */
    private void handleCloseClick(FeedFlowInfo feedFlowInfo, View view) {
        try {
            if (feedFlowInfo.templateMaterial.adInfo != null) {
                JSONObject object = new JSONObject();
                object.put("media_content_id", feedFlowInfo.templateMaterial.adInfo.planId);
                object.put("media_value_name", mediaEventValue); // 广告通栏名称
                object.put("media_event_value", "click_close_ad");// 按钮名称
                SensorTracker.trackClick(object);
            }
            // Runs whether or not adInfo is present, but only if the tracking step above did not
            // throw.
            closedAds.add(mediaEventValue);
            if (adListener != null) {
                adListener.onAdCloseClick(feedFlowInfo, this);
            }
        } catch (Exception e) {
        }
        // Sits outside the try, so view-click tracking still runs when a step inside it failed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleAdClick(FeedFlowInfo feedFlowInfo, View view) {
        if (adListener != null) {
            adListener.onAdClick(feedFlowInfo, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
