/*
 * Binds one RecommendData item into a large-image row. The row shows a title with read coloring, a
 * rounded image, a video play overlay, a description with an optional hot badge, a badge for
 * certain entity types, and tags or a favourite count. Tag layout is shared with SmallImageHolder
 * through its static setTemplateTag. The row is tagged with the item and this holder so
 * setTextViewRead can be reached from the view.
 */
package com.ixratia.app.module.tabHome.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class BigImageHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_video_play)
    ImageView iv_video_play;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_tag_first)
    TextView tv_tag_first;
    @BindView(R.id.tv_tag_second)
    TextView tv_tag_second;
    @BindView(R.id.iv_chat_topic_vote)
    ImageView iv_chat_topic_vote;
    @BindView(R.id.tv_favourite_num)
    TextView tv_favourite_num;
    private RecommendData recommendData;

    public BigImageHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_image_big, parent, clickListener);
    }

    @Override
    public void bind(RecommendData data, int position) {
        if (data == null) {
            return;
        }
        this.recommendData = data;
        itemView.setTag(data);
        itemView.setTag(R.id.holder_title_read, this);
        tv_title.setText(data.title);
        // The read color here comes from ArticleReadUtils keyed by the item id, not from the
        // item's isRead flag.
        ResourceUtils.setTextViewRead(tv_title, ArticleReadUtils.isReadArticle(data.id));
        ImageLoader.instance().disCropRound(context, data.imageUrl, imageView, true);
        iv_video_play.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        tv_description.setText(data.columnPublishAt);
        // Only the hot badge is used in this row; 0 clears any drawable left from an earlier bind.
        int tagHotId = data.is_hot == 1 ? R.drawable.ic_hot : 0;
        tv_description.setCompoundDrawablesWithIntrinsicBounds(tagHotId, 0, 0, 0);

        String entity_type = data.entity_type;
        // An ad type hides the badge whatever entity_type says. Otherwise theme, vote and
        // monographic select drawable levels 0, 1 and 2, and any other value hides the badge.
        if ("ad".equals(data.type)) {
            iv_chat_topic_vote.setVisibility(View.GONE);
        } else if ("theme".equals(entity_type)) {
            iv_chat_topic_vote.setImageLevel(0);
            iv_chat_topic_vote.setVisibility(View.VISIBLE);
        } else if ("vote".equals(entity_type)) {
            iv_chat_topic_vote.setImageLevel(1);
            iv_chat_topic_vote.setVisibility(View.VISIBLE);
        } else if ("monographic".equals(entity_type)) {
            iv_chat_topic_vote.setImageLevel(2);
            iv_chat_topic_vote.setVisibility(View.VISIBLE);
        } else {
            iv_chat_topic_vote.setVisibility(View.GONE);
        }

        SmallImageHolder.setTemplateTag(tv_tag_first, tv_tag_second, data.tagFirst, data.tagSecond, tv_favourite_num, data.favourite_num, data.isAd);
    }

    @Override
    public void setTextViewRead() {
        if (recommendData == null || tv_title == null) {
            return;
        }
        // Because bind colors the title from ArticleReadUtils, it can already look read while
        // isRead is false; this call then sets the flag and reapplies the read color.
        if (!recommendData.isRead) {
            recommendData.isRead = true;
            // set color
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }
}
