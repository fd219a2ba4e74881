/*
 * Shows a video item as a large card: title, cover image, duration, favourite count and author
 * line, all taken from the item's template material. bind also keeps the item so that
 * setTextViewRead can mark it read later. It tags the card with the item, its route, its position
 * and the isGuessWhatYouLikeVideo flag for whatever handles its clicks.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 视频item 大图样式
 */
public class VideoFeedLargeHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView     tv_title;
    @BindView(R.id.video_time)
    TextView     videoTime;
    @BindView(R.id.tv_video_info)
    TextView     tvAuthorName;
    @BindView(R.id.tv_video_collection)
    TextView     tv_collect;
    @BindView(R.id.imageView)
    ImageView    imageView;

    FeedFlowInfo feedInfo;

    public VideoFeedLargeHolder(ViewGroup parent, View.OnClickListener l) {
        super(R.layout.holder_viode_feed_large, parent);
        // Unlike the other holders here, this one sets the click listener directly on the item
        // view after the two-argument super call.
        itemView.setOnClickListener(l);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        if (info == null || info.templateMaterial == null) return;
        TemplateMaterialInfo feed = info.templateMaterial;
        this.feedInfo = info;
        itemView.setTag(info);
        itemView.setTag(R.id.item_feed, info.route);
        itemView.setTag(R.id.item_position, position);
        itemView.setTag(R.id.is_guess_what_you_like_video, feed.isGuessWhatYouLikeVideo);
        tv_title.setText(feed.widgetTitle);
        ImageLoader.instance().disImageFeedVideo(itemView.getContext(),feed.widgetImage,imageView);
        //时长
        videoTime.setVisibility(feed.duration>0 ? View.VISIBLE : View.GONE);
        videoTime.setText(LiveTimeUtils.ts2mmss(feed.duration));
        //收藏数、限制大小为999+
        tv_collect.setVisibility(feed.statCollect>0 ? View.VISIBLE : View.GONE);
        // Counts above 999 show as 999+, so 1500 gives 999+ and 42 gives 42.
        tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum,feed.statCollect>999 ? "999+" : String.valueOf(feed.statCollect)) );
        // FeedDescUtils formats the author and the publish time into a single text.
        FeedDescUtils.feedDescFormat(feed.authorName,feed.publishTime,tvAuthorName);
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(info.itemId));
    }

    @Override
    public void setTextViewRead() {
        // Marks the item read on every call, without checking its previous state.
        if (feedInfo != null && tv_title != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }
}
