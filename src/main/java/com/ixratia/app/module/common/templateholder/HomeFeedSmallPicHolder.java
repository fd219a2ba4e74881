/*
 * Renders one small-image feed card from a FeedFlowInfo. bind fills the thumbnail, author line,
 * tags, favourite count and video duration, overrides these for ads, and shows the title as read
 * or unread. The bound feed is kept in currentFeed so setTextViewRead, reachable through the item
 * view's holder_title_read tag, can mark that same item read. bindTopTag runs last and may hide
 * the favourite count again.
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
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ResourceUtils;

public class HomeFeedSmallPicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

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
    @BindView(R.id.iv_hot)
    ImageView iv_hot;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;
    @BindView(R.id.video_time)
    TextView video_time;
    @BindView(R.id.iv_video)
    ImageView iv_video;

    private FeedFlowInfo currentFeed;

    public HomeFeedSmallPicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_home_feed_small, parent);
        itemView.setOnClickListener(clickListener);
        // Stores the holder under this key so code that holds only the item view can get back to
        // it.
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo t, int position) {
        // Feeds without template material are skipped, and the views keep whatever was bound
        // before.
        if (t == null || t.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo templateMaterial = t.templateMaterial;
        currentFeed = t;
        // The feed, its route, its ad info and its position are tagged on the view so whoever
        // receives the click can read them from the view alone.
        itemView.setTag(t);
        itemView.setTag(R.id.item_feed, t.route);
        itemView.setTag(R.id.ad, t.templateMaterial.adInfo);
        itemView.setTag(R.id.item_position, position);
        ImageLoader.instance().disImageSmall(itemView.getContext(), templateMaterial.widgetImage, imageView,
                12);
        String title = templateMaterial.widgetTitle;
        tv_description.setVisibility(View.VISIBLE);
        FeedDescUtils.feedDescFormat(templateMaterial.authorName, templateMaterial.publishTime,
                tv_description);
        v_tags.setVisibility(View.VISIBLE);
        v_tags.bindTags(templateMaterial.mark);
        // The count shows only when it is positive and there are no marks. For example, 1500
        // favourites with no marks shows "999+", while 42 favourites with one mark stays hidden.
        tv_collect.setVisibility(templateMaterial.statCollect > 0 && CollectionUtils.isEmpty(templateMaterial.mark) ?
                View.VISIBLE : View.GONE);
        tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum,
                templateMaterial.statCollect > 999 ? "999+" : String.valueOf(templateMaterial.statCollect)));
        iv_hot.setVisibility(View.GONE);
        video_time.setVisibility(templateMaterial.duration > 0 ? View.VISIBLE : View.GONE);
        video_time.setText(DateUtils.ts2mmss(templateMaterial.duration));

        // Ads replace the non-ad layout. Description, count, hot icon, duration and video icon are
        // hidden, and the tags show the flag list instead of mark. An exposure is reported on
        // every bind of an ad that has ad info.
        if (t.isAd) {
            tv_description.setVisibility(View.GONE);
            v_tags.setVisibility(View.VISIBLE);
            v_tags.bindTags(currentFeed.templateMaterial.flag);
            tv_collect.setVisibility(View.GONE);
            iv_hot.setVisibility(View.GONE);
            video_time.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            if (t.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(t.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", t.getTemplateMaterial().adInfo.positionId,
                        t.getTemplateMaterial().adInfo.planId);
            }
        } else {
            // Both branches set iv_video, so a recycled view never keeps a play icon from a
            // previous item.
            if (t.templateMaterial.isVideo) {
                iv_video.setVisibility(View.VISIBLE);
                iv_video.setImageResource(R.drawable.ic_video_play_gray);
            } else {
                iv_video.setVisibility(View.GONE);
            }
        }

        bindTopTag(templateMaterial);
        ResourceUtils.setTextViewRead(tv_title, ArticleReadUtils.isReadArticle(t.itemId));
        tv_title.setText(title);
    }

    @Override
    public void setTextViewRead() {
        if (currentFeed != null && tv_title != null) {
            // Updates the in-memory flag and the saved record together, so a later bind, which
            // reads ArticleReadUtils, still shows the title as read.
            currentFeed.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
            ArticleReadUtils.saveReadArticle(currentFeed.itemId);
        }
    }

    /**
     * 绑定置顶标签，有标签或置顶时隐藏收藏数
     */
    private void bindTopTag(TemplateMaterialInfo templateMaterial) {
        String topTagTxt = ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string
                .top_one) :
                "";
        // The favourite count is hidden when there is any mark or a top label. v_has_top receives
        // the empty text when the item is not pinned.
        if (CollectionUtils.notEmpty(templateMaterial.mark) || CollectionUtils.notEmpty(topTagTxt)) {
            tv_collect.setVisibility(View.GONE);
        }
        v_has_top.bindTags(topTagTxt);
    }
}
