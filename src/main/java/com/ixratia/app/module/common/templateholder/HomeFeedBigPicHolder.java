/*
 * Binds one feed item into a large-image card and reports ad exposure for ad items. bind saves the
 * item and puts its route, ad info and position as tags on the item view, where the click listener
 * passed to the constructor can read them. It then takes one layout path: ads show a flag row and
 * hide the description block, and other items pick their title, image and description sources by
 * itemType. setTextViewRead later marks that saved item as read, both on screen and in
 * ArticleReadStore.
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
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ImageLoader;

public class HomeFeedBigPicHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.v_tags)
    TagsView v_tags;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_ad)
    TagsView v_ad;
    @BindView(R.id.container_description)
    View container_description;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;

    /**
     * One listener handles clicks for the whole card. Tagging the view with this holder under
     * holder_title_read lets code that has only the item view reach this holder's setTextViewRead.
     */
    public HomeFeedBigPicHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_article_big, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    /**
     * The last item passed to bind. It stays null until a bind with non-null template material
     * gets past the guard, so setTextViewRead does nothing before then.
     */
    private FeedFlowInfo feedInfo;

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        // An item with no template material changes no view, so a reused holder keeps the content
        // of the earlier item it showed.
        if (feedInfo == null || feedInfo.getTemplateMaterial() == null) { return; }

        TemplateMaterialInfo templateMaterial = feedInfo.getTemplateMaterial();

        this.feedInfo = feedInfo;
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.ad, feedInfo.templateMaterial.adInfo);
        itemView.setTag(R.id.item_position, position);
        // The title style comes from the read store, keyed by itemId, and not from
        // feedInfo.isRead.
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(feedInfo.itemId));


        // Ads replace the description block with the ad flag row. Exposure is reported on every
        // bind call that has adInfo, so binding the same ad again reports it again.
        if (feedInfo.isAd) {
            tv_title.setText(templateMaterial.widgetTitle);
            ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.widgetImage, imageView);
            container_description.setVisibility(View.GONE);
            v_ad.setVisibility(View.VISIBLE);
            v_ad.bindTags(this.feedInfo.templateMaterial.flag, true);
            if (feedInfo.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(feedInfo.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure",feedInfo.getTemplateMaterial().adInfo.positionId,feedInfo.getTemplateMaterial().adInfo.planId);
            }
        } else {
            // Non-ad items first hide the ad row and the collect count, because a reused holder
            // may still show them from an earlier item. Only the itemType 10 path can turn
            // tv_collect back on.
            v_ad.setVisibility(View.GONE);
            container_description.setVisibility(View.VISIBLE);
            tv_collect.setVisibility(View.GONE);
            if (30 == feedInfo.itemType) { // 投票专题
                tv_title.setText(templateMaterial.widgetTitle);
                ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.widgetImage, imageView);
                // A positive join count fills the topic_join format, so statJoin 12 gives that
                // text with 12. A count of zero or less falls back to a fixed string.
                if (templateMaterial.statJoin > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.topic_join, templateMaterial.statJoin));
                } else {
                    tv_description.setText(R.string.dis_vote_join_zone);
                }
                v_tags.bindTags(templateMaterial.mark);
                // When hasTop is not set, an empty string is passed as the pinned label.
                v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string.top_one) : "");
            } else if (5000 == feedInfo.itemType) {
                tv_title.setText(templateMaterial.categoryTitle);
                ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.categoryImage, imageView);
                tv_description.setText(TimeUtils.getPublishedTime(templateMaterial.publishTime));
                v_tags.bindTags(templateMaterial.mark);
                v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string.top_one) : "");
            } else if (10 == feedInfo.itemType) {
                tv_title.setText(templateMaterial.widgetTitle);
                ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.widgetImage, imageView);
                FeedDescUtils.feedDescFormat(templateMaterial.authorName, templateMaterial.publishTime, tv_description);
                v_tags.bindTags(templateMaterial.mark);
                // The shown count is capped: statCollect 1500 shows "999+" and 42 shows "42". The
                // text is set even when a zero count keeps the view hidden.
                tv_collect.setVisibility(templateMaterial.statCollect > 0 ? View.VISIBLE : View.GONE);
                tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum,
                        templateMaterial.statCollect > 999 ? "999+" : String.valueOf(templateMaterial.statCollect)));
                v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string.top_one) : "");
                // Runs after tv_collect is made visible, so a mark or pinned label can hide it
                // again.
                bindTopLabel(templateMaterial);

            } else {
                tv_title.setText(templateMaterial.widgetTitle);
                ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.widgetImage, imageView);
                tv_description.setText(TimeUtils.getPublishedTime(templateMaterial.publishTime));
                v_tags.bindTags(templateMaterial.mark);
                v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string.top_one) : "");
            }
        }
    }

    @Override
    public void setTextViewRead() {
        // Both checks matter: feedInfo is null before the first bind, and tv_title is null once
        // the view bindings are cleared.
        if (feedInfo == null || tv_title == null) { return; }
        // The isRead flag makes repeat calls do nothing, so the store is written only once per
        // item object.
        if (!feedInfo.isRead) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
            ArticleReadStore.saveReadArticle(feedInfo.itemId);
        }
    }

    /**
     * Builds the pinned label from hasTop. If either a mark or that label will show, it hides the
     * collect count. It then binds v_has_top again with the same text that bind already passed.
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
