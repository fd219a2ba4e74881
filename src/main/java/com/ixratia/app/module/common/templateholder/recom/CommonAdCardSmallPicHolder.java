/*
 * Renders a small-image ad card and reports it. bind fills the title, a single center-cropped
 * image and dark-style ad tags from the template material. It stores the item, its route and its
 * ad info as view tags, and reports an exposure when ad info exists. Clicks go to the optional
 * AdClickListener with the last bound item, and setTextViewRead marks that item read only once.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonAdCardSmallPicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    private TextView                titleView;
    private TextView                tagView;
    private ImageView               picView;
    private AdClickListener         adClickListener;
    /**
     * Set by bind; setTextViewRead and click handling both act on this last bound item.
     */
    private FeedFlowInfo            feedFlowInfo;

    public CommonAdCardSmallPicHolder(ViewGroup parent, AdClickListener listener) {
        super(R.layout.item_hm_recommend_ad_small_pic, parent);
        adClickListener = listener;
        titleView = itemView.findViewById(R.id.item_recommend_ad_small_pic_title_tv);
        tagView = itemView.findViewById(R.id.item_recommend_ad_small_pic_tag_tv);
        picView = itemView.findViewById(R.id.item_recommend_ad_small_pic_iv);
    }

    @Override
    public void setTextViewRead() {
        // Skips items already flagged read in memory, so a second call writes nothing to the
        // record store.
        if (feedFlowInfo != null && titleView != null && !feedFlowInfo.isRead) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true,ResourceUtils.getColor(this.context,R.color.C_60000000_60FFFFFF),ResourceUtils.getColor(context,R.color.C_000000_FFFFFF));
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
        }
    }

    @Override public void bind(FeedFlowInfo data, int position) {
        if (data == null || data.getTemplateMaterial() == null) return;
        TemplateMaterialInfo dataBean = data.getTemplateMaterial();
        feedFlowInfo = data;
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        itemView.setOnClickListener(this::handleAdClick);
        itemView.setTag(R.id.holder_title_read, this);
        // Initial read styling comes from the record store keyed by item id, not from the item's
        // isRead flag.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(data.itemId),
                ResourceUtils.getColor(this.context,R.color.C_60000000_60FFFFFF), ResourceUtils.getColor(this.context,R.color.C_000000_FFFFFF));
        // The image loads straight into picView; unlike the big-picture card, nothing waits for
        // the load to finish.
        GlideHelper.with(picView).load(dataBean.widgetImage).transform(new CenterCrop()).into(picView);
        // 标题
        titleView.setText(dataBean.widgetTitle);
        // 设置标签
        ResourceUtils.bindAdDarkTags(itemView.getContext(), tagView, data.templateMaterial.flag);
        // Each bind with ad info reports one exposure to the ad presenter and one to analytics.
        if(data.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure",data.getTemplateMaterial().adInfo.positionId,data.getTemplateMaterial().adInfo.planId);
        }
    }

    /**
     * Passes the field, not a captured item, so it reports whatever was bound last; analytics is
     * notified whether or not a listener exists.
     */
    private void handleAdClick(View v) {
        if(adClickListener != null) {
            adClickListener.onAdClick(feedFlowInfo,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
