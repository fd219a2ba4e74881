/*
 * Binds a small recommendation row and keeps a second copy of the same row in RecomClone, which is
 * filled with the same item on every bind. The close button shares the row's click listener and
 * carries the clone and the item view as tags, so that listener can reach both. setTextViewRead
 * marks the title read on both copies and saves the item id.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ImageLoader;

public class HomeFeedSmallRecomHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_feed_close)
    ImageView iv_feed_close;

    /**
     * The close button's item_feed tag holds the item view, while bind puts the route under the
     * same key on the item view itself. iv_feed_close must already be bound when super returns.
     */
    public HomeFeedSmallRecomHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_home_feed_small_recom, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");

        // Created once per holder and refilled on each bind.
        recomClone = new RecomClone(parent);
        iv_feed_close.setOnClickListener(onClickListener);
        iv_feed_close.setTag(R.id.iv_feed_close, recomClone);
        iv_feed_close.setTag(R.id.item_feed, this.itemView);
    }

    private FeedFlowInfo feedInfo;
    RecomClone recomClone;

    @Override
    public void bind(FeedFlowInfo mData, int position) {
        // Unlike the other feed holders, this one sets no R.id.ad tag.
        if (mData == null) { return; }
        TemplateMaterialInfo material = mData.templateMaterial;
        if (material == null) { return; }
        this.feedInfo = mData;
        itemView.setTag(mData);
        itemView.setTag(R.id.item_feed, mData.route);
        itemView.setTag(R.id.item_position, position);

        ImageLoader.instance().disImageFeedSmall(itemView.getContext(), material.widgetImage, imageView);
        FeedDescUtils.feedDescFormat(material.authorName, material.publishTime, tv_description);

        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(mData.itemId));
        tv_title.setText(material.widgetTitle);
        // bindData reads templateMaterial without a null check, so it relies on the check above.
        recomClone.bindData(mData);
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo == null || tv_title == null) { return; }
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        ArticleReadStore.saveReadArticle(feedInfo.itemId);
        // The clone only changes its style; the store write above covers both copies.
        recomClone.setTextViewRead();
    }


    /**
     * Holds the views of a separately inflated copy of the row. The holder owns it, and the close
     * button's tag exposes it together with the public rootView and the last bound feedInfo.
     */
    public static class RecomClone {
        public RecomClone(ViewGroup rootView) {
            this.rootView = ResourceUtils.inflate(rootView.getContext(), R.layout.holder_home_feed_small_recom_clone, rootView, false);
            imageView = (ImageView) this.rootView.findViewById(R.id.imageView);
            descriptionView = (TextView) this.rootView.findViewById(R.id.tv_description);
            titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
        }

        /**
         * Keeps the item in the public feedInfo field, so anything holding the clone can see which
         * item it shows. Here the read style is applied after the title text, the reverse of the
         * holder's order.
         */
        public void bindData(@NonNull FeedFlowInfo feedInfo) {
            this.feedInfo = feedInfo;
            TemplateMaterialInfo material = feedInfo.templateMaterial;
            ImageLoader.instance().disImageFeedSmall(imageView.getContext(), material.widgetImage, imageView);
            FeedDescUtils.feedDescFormat(material.authorName, material.publishTime, descriptionView);
            titleView.setText(material.widgetTitle);
            ResourceUtils.setTextViewRead(titleView, ArticleReadStore.isReadArticle(feedInfo.itemId));
        }

        /**
         * Only restyles the title; it neither sets isRead nor writes the store.
         */
        public void setTextViewRead() {
            ResourceUtils.setTextViewRead(titleView, true);
        }

        ImageView imageView;
        TextView descriptionView;
        TextView titleView;
        public FeedFlowInfo feedInfo;
        public View rootView;
    }
}
