/*
 * Binds a small-picture ad feed item with a title, one image and a tag, and marks the title as
 * read on request. The flow matches the other ad holders here: tags go on the item view, the read
 * style comes from the stored read record, and an exposure is reported when ad info is present.
 * The tag is bound with bindAdDarkTags instead of bindTags. setTextViewRead works on the item kept
 * by the last bind that succeeded.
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
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;

public class KrAdSmallPicVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_main) ImageView ivMain;
    @BindView(R.id.tv_tag) TextView tvTag;

    /**
     * Set by bind and read by setTextViewRead. It is null before the first bind that succeeds.
     */
    private FeedFlowInfo feedInfo;

    public KrAdSmallPicVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_kr_ad_small_pic, parent);
        clickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo data, int inDex) {
        // An early return keeps the previous item in feedInfo, so setTextViewRead would still act
        // on that item.
        if (data == null || data.getTemplateMaterial() == null) {
            return;
        }

        TemplateMaterialInfo template = data.getTemplateMaterial();
        feedInfo = data;
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.holder_title_read, this);
        // The read state is looked up by itemId in the persisted store on each bind.
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(data.itemId));
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage, ivMain);
        tvTitle.setText(template.widgetTitle);
        ResourceUtils.bindAdDarkTags(itemView.getContext(), tvTag, data.templateMaterial.flag);

        // Exposure is reported on every bind, including a rebind of the same item.
        if (data.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId,
                    data.getTemplateMaterial().adInfo.planId);
        }
    }

    @Override
    public void setTextViewRead() {
        // Only the first call for an unread item object changes the style and saves the read
        // record.
        if (feedInfo != null && tvTitle != null && !feedInfo.isRead) {
            // 设置文字已阅读
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tvTitle, true);
            // 持久化数据
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }
}
