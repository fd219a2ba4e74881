/*
 * Shows a single audio feed item: a thumbnail, a title, a duration badge, and a line with the
 * followed title and publish time. bind tags itemView with the item, route and position. The
 * holder registers itself under holder_title_read so a click handler can call setTextViewRead.
 * That method styles the title as read and saves the item id to the read store.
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
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

/**
 * 单个音频新闻列表cell
 */
public class AudioFeedSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.audio_time)
    TextView audio_time;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    /**
     * Holds the last bound item; setTextViewRead does nothing until bind has run.
     */
    private FeedFlowInfo feedInfo;

    public AudioFeedSmallHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_audio_feed_small, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo d1, int w) {
        if (d1 == null || d1.templateMaterial == null) return;
        feedInfo = d1;
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.item_position, w);

        TemplateMaterialInfo d = d1.getTemplateMaterial();
        ImageLoader.instance().disImageFeedSmall(itemView.getContext(), d.widgetImage, imageView);
        // A duration of 0 or less hides the badge, though its text is still set.
        audio_time.setVisibility(d.duration > 0 ? View.VISIBLE : View.GONE);
        audio_time.setText(LiveTimeUtils.ts2mmss(d.duration));
        tv_title.setText(d.widgetTitle);

        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(feedInfo.itemId));

        if (EmptyUtils.notEmpty(d.followTitle)) {
            String s = d.followTitle;
            // A followed title longer than nine characters is cut to its first nine plus "...".
            // For example, a 12-character title shows as 9 characters followed by "...".
            if (s.length() > 9) {
                s = s.substring(0, 9) + "...";
            }
            tv_description.setText(ResourceUtils.getString(R.string.theme_time_name, s, TimeUtils.getPublishedTime(d.publishTime)));
        } else {
            tv_description.setText(TimeUtils.getPublishedTime(d.publishTime));
        }
        // Drawables are removed on every bind, so the line shows text only.
        tv_description.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo == null || tv_title == null) return;
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        // Saving the id here is what makes the next bind style the title as read through
        // isReadArticle.
        ArticleReadStore.saveReadArticle(feedInfo.itemId);
    }
}
