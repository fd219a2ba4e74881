/*
 * Binds a large-picture ad feed item that has a title and a tag. It also marks the title as read
 * when asked. bind stores the item and its route, ad info and holder as tags on the item view,
 * loads the image, and sets the title in the read or unread style. It then reports an ad exposure
 * whenever ad info is present. setTextViewRead uses the item kept by bind, so it only has an
 * effect after a bind that succeeded.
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
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;

public class KrAdBigPicVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.imageView) RatioByWidthImageView imageView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_tag) TextView tvTag;

    /**
     * Last item that was bound. setTextViewRead marks and stores this item. It stays null until
     * the first bind that succeeds.
     */
    private FeedFlowInfo feedInfo;

    public KrAdBigPicVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_kr_ad_big_pic, parent);
        clickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo data, int inDex) {
        // Null data or null material leaves the earlier tags, listener and views in place.
        if (data == null || data.getTemplateMaterial() == null) {
            return;
        }

        TemplateMaterialInfo template = data.getTemplateMaterial();
        feedInfo = data;
        // The tags put the item, its route, its ad info and this holder on the same view that the
        // click listener receives.
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.holder_title_read, this);
        // The read style comes from the persisted store keyed by itemId, not from feedInfo.isRead.
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(data.itemId));
        ImageLoader.instance().disImage(itemView.getContext(), template.widgetImage, imageView);
        tvTitle.setText(template.widgetTitle);
        ResourceUtils.bindTags(itemView.getContext(), tvTag, data.templateMaterial.flag);

        // An exposure is reported on every bind that has ad info, so binding the same item again
        // reports it again.
        if (data.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
            SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId,
                    data.getTemplateMaterial().adInfo.planId);
        }
    }

    @Override
    public void setTextViewRead() {
        // The isRead guard turns a repeat call on the same item object into a no-op, so the read
        // state is stored only once.
        if (feedInfo != null && tvTitle != null && !feedInfo.isRead) {
            // 设置文字已阅读
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tvTitle, true);
            // 持久化数据
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }
}
