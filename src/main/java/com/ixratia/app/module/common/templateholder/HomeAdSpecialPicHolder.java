/*
 * Renders an ad feed item: a main image, a title, a logo loaded without rounding, and an ad-label
 * tag view. It reports an exposure each time bind runs with ad info. The item view gets the click
 * listener directly, plus tags for the item, its route and its ad info, so a click handler can
 * read them from the view. setTextViewRead, reached through the holder_title_read tag, also saves
 * read state to ArticleReadStore.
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
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ImageLoader;

public class HomeAdSpecialPicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.v_ad)
    TagsView v_ad;
    private FeedFlowInfo feedInfo;

    public HomeAdSpecialPicHolder(ViewGroup viewGroup, View.OnClickListener onClickListener) {
        // Only the layout and parent reach the base constructor. The click listener is attached to
        // itemView directly below.
        super(R.layout.holder_ad_special, viewGroup);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null || feedFlowInfo.getTemplateMaterial() == null) return;
        TemplateMaterialInfo material = feedFlowInfo.getTemplateMaterial();
        feedInfo = feedFlowInfo;
        itemView.setTag(feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        // The R.id.ad tag holds null when the material carries no ad info, and the exposure block
        // below is then skipped.
        itemView.setTag(R.id.ad, feedFlowInfo.templateMaterial.adInfo);
        boolean isRead = ArticleReadStore.isReadArticle(feedFlowInfo.itemId);
        ResourceUtils.setTextViewRead(tv_title, isRead);

        ImageLoader.instance().disImage(
                itemView.getContext(),
                material.widgetImage,
                imageView
        );
        tv_title.setText(material.widgetTitle);
        ImageLoader.instance().disImageNoRadio(
                itemView.getContext(),
                material.imgLogoUrl,
                iv_avatar
        );
        v_ad.bindTags(feedFlowInfo.templateMaterial.flag, true);
        // Exposure goes to both AdPresenter and AdEventTracker each time bind runs with ad
        // info, so every rebind of this row reports again.
        if (feedFlowInfo.getTemplateMaterial().adInfo != null) {
            AdPresenter.adExposure(feedFlowInfo.getTemplateMaterial().adInfo);
            // Sends an "exposure" event with the ad's positionId and planId through
            // SensorTracker.trackAppAd.
            SensorTracker.trackAppAd(
                    "exposure",
                    feedFlowInfo.getTemplateMaterial().adInfo.positionId,
                    feedFlowInfo.getTemplateMaterial().adInfo.planId
            );
        }
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo != null && tv_title != null) {
            // Only the first call for an unread item restyles the title and saves its itemId.
            // Later calls are stopped by the isRead flag.
            if (!feedInfo.isRead) {
                feedInfo.isRead = true;
                ResourceUtils.setTextViewRead(tv_title, true);
                ArticleReadStore.saveReadArticle(feedInfo.itemId);
            }
        }
    }
}
