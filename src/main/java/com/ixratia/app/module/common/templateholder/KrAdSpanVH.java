/*
 * Binds the banner that spans columns, with a close label. The constructor wires both taps. A tap
 * on the close label adds the slot id to the shared closedAds list, passes the tap on to the given
 * listener, and sends a close event carrying the planId from the last bind. bind loads the image,
 * puts the flag text on the close label, sets planId, and reports an exposure when ad info is
 * present.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 跨栏banner
 */
public class KrAdSpanVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.tv_ad_across_column_close) TextView tv_ad_across_column_close;
    /**
     * Taken from adInfo when the bound data has it. Otherwise each bind resets it to 0 for the
     * close report.
     */
    long planId;
    /**
     * Static, so it is shared by every instance for the whole process. Each close tap appends the
     * slot id again, so the list can hold duplicates.
     */
    public static List<String> closedAds = new ArrayList<>();//关闭的广告位

    /**
     * onClickListener receives taps on both the banner and the close label. It must be non-null
     * when the close label is tapped, because the close handler calls it directly.
     */
    public KrAdSpanVH(ViewGroup parent, View.OnClickListener onClickListener, String slotId) {
        super(R.layout.holder_kr_ad_span, parent);
        itemView.setOnClickListener(onClickListener);
        // The handler captures slotId at construction, so a close always records the slot this
        // holder was created for, whatever item is bound.
        tv_ad_across_column_close.setOnClickListener(view -> {
            closedAds.add(slotId);
            onClickListener.onClick(view);
            // 关闭跨栏banner需要上报神策
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("media_content_id", planId);
                jsonObject.put("media_value_name", "推荐");
                jsonObject.put("media_event_value", "click_close_ad");
                SensorTracker.trackClick(jsonObject);
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void bind(FeedFlowInfo data, int inDex) {
        if (data == null || data.getTemplateMaterial() == null) {
            return;
        }
        TemplateMaterialInfo template = data.getTemplateMaterial();
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage, imageView);
        // The close label shows the material's flag text.
        tv_ad_across_column_close.setText(template.flag);
        planId = 0;
        // When ad info is present, planId and the exposure report both come from it. Every such
        // bind reports the exposure again.
        if (data.getTemplateMaterial().adInfo != null) {
            planId = data.templateMaterial.adInfo.planId;
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId,
                    data.getTemplateMaterial().adInfo.planId);
        }
    }

}
