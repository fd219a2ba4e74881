/*
 * Binds a Monographic to a row with a center-cropped cover, a title and a summary. The constructor
 * finds the child views. bind fills them and puts the topic on the item view's tag with the shared
 * click listener, so the page reads the tag to know which topic was tapped.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Monographic;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

/**
 * 相关专题：封面、标题、摘要；点击交给页面（tag 为专题）
 */
public class RelatedTopicHolder extends BaseViewHolder<Monographic> {

    ImageView iv_cover;
    TextView tv_title;
    TextView tv_summary;

    public RelatedTopicHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_related_topic, parent, listener, false);
        iv_cover = itemView.findViewById(R.id.iv_topic_cover);
        tv_title = itemView.findViewById(R.id.tv_topic_title);
        tv_summary = itemView.findViewById(R.id.tv_topic_summary);
    }

    @Override
    public void bind(Monographic topic, int position) {
        // A null topic returns early, so a reused view keeps its previous content, tag and
        // listener.
        if (topic == null) return;
        ImageLoader.instance().disCenterCrop(context, topic.cover, iv_cover);
        tv_title.setText(topic.title);
        tv_summary.setText(topic.summary);
        // The tag is the Monographic itself, which is what the click listener receives through the
        // view.
        itemView.setTag(topic);
        itemView.setOnClickListener(clickListener);
    }
}
