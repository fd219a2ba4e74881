/*
 * Binds one feed item into a small-image row, with an optional video duration and play icon, and
 * reports ad exposure for ad items. bind first fills the views from the template material in the
 * common way. Then the ad path hides the description, count and video parts and swaps the mark
 * tags for the ad flag, while other items only set the play icon. bindTopLabel runs last on both
 * paths and can hide the collect count; setTextViewRead works on the item that bind saved.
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
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;

public class HomeFeedSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_tags)
    TagsView v_tags;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.iv_video)
    ImageView iv_video;

    /**
     * Tagging the item view with this holder lets code that has only that view call
     * setTextViewRead.
     */
    public HomeFeedSmallHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_home_feed_small, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    private FeedFlowInfo feedInfo;

    @Override
    public void bind(FeedFlowInfo mData, int position) {
        // If either the item or its template material is null, the row keeps its earlier content.
        if (mData == null) return;
        TemplateMaterialInfo material = mData.templateMaterial;
        if (material == null) return;

        this.feedInfo = mData;
        itemView.setTag(mData);
        itemView.setTag(R.id.item_feed, mData.route);
        itemView.setTag(R.id.ad, mData.templateMaterial.adInfo);
        itemView.setTag(R.id.item_position, position);
        ImageLoader.instance().disImageFeedSmall(itemView.getContext(), material.widgetImage, imageView);
        // The title is read here but set only at the end, after the read style is applied.
        String title = material.widgetTitle;

        tv_description.setVisibility(View.VISIBLE);
        FeedDescUtils.feedDescFormat(material.authorName, material.publishTime, tv_description);
        v_tags.setVisibility(View.VISIBLE);
        v_tags.bindTags(material.mark);
        // The count shows only when statCollect is positive and there is no mark. For example,
        // statCollect 1500 with an empty mark shows "999+", and any mark hides it.
        tv_collect.setVisibility(material.statCollect > 0 && EmptyUtils.isEmpty(material.mark) ? View.VISIBLE : View.GONE);
        tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum,
                material.statCollect > 999 ? "999+" : String.valueOf(material.statCollect)));

        // 视频时长
        video_time.setVisibility(material.duration > 0 ? View.VISIBLE : View.GONE);
        // The duration text is formatted even when it is zero and the view is hidden.
        video_time.setText(LiveTimeUtils.ts2mmss(material.duration));
        // The ad path runs after the common setup and overrides it: the tags row switches from
        // mark to the ad flag, and the description, count and video parts are hidden. Exposure is
        // reported on every bind that has adInfo.
        if (mData.isAd) {
            tv_description.setVisibility(View.GONE);
            v_tags.setVisibility(View.VISIBLE);
            v_tags.bindTags(this.feedInfo.templateMaterial.flag);
            tv_collect.setVisibility(View.GONE);
            video_time.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            if (mData.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(mData.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure",mData.getTemplateMaterial().adInfo.positionId,mData.getTemplateMaterial().adInfo.planId);
            }
        } else {
            // Non-ad items set iv_video either way, because a reused row may still show the icon
            // from a video item.
            if (mData.templateMaterial.isVideo){
                iv_video.setVisibility(View.VISIBLE);
                iv_video.setImageResource(R.drawable.ic_video_play_gray);
            } else {
                iv_video.setVisibility(View.GONE);
            }
        }
        // Runs after both paths, so a mark or pinned label hides the collect count no matter what
        // was set above.
        bindTopLabel(material);

        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(mData.itemId));
        tv_title.setText(title);
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo == null || tv_title == null) { return; }
        // Unlike the large-card holder, this method has no isRead check, so every call writes the
        // item id to the store again.
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        ArticleReadStore.saveReadArticle(feedInfo.itemId);
    }

    /**
     * Uses the same rule as the large card: the collect count is hidden whenever a mark or pinned
     * label is present. v_has_top gets the pinned text or an empty string.
     */
    private void bindTopLabel(TemplateMaterialInfo feedFlow) {
        String topText = "";
        if (ResourceUtils.hasBoolean(feedFlow.hasTop)){
            topText = ResourceUtils.getString(R.string.top_one);
        }
        if (EmptyUtils.notEmpty(feedFlow.mark) || EmptyUtils.notEmpty(topText)) {
            tv_collect.setVisibility(View.GONE);
        }
        v_has_top.bindTags(topText);
    }
}
