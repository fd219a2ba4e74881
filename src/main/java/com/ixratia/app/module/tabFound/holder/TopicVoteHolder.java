/*
 * Shows a topic or vote entry with its cover, type tag, title, publish time and participant count,
 * and lets outside code mark the title as read. bind keeps the item and stores this holder as a
 * tag on the item view under holder_title_read, so code holding only the view can later call
 * setTextViewRead. That call updates both the kept data and the title style.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ImageLoader;

/**
 * 话题 / 投票条目
 */

public class TopicVoteHolder extends BaseViewHolder<RecommendData> implements TextViewReadListener {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_theme_topic)
    ImageView iv_theme_topic;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.v_line)
    View v_line;
    private RecommendData data;

    public TopicVoteHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_topic_vote, parent, listener);
    }

    @Override
    public void bind(RecommendData data, int position) {
        if (data == null) {
            return;
        }
        // The plain tag gives the click listener the data, while the keyed tag set below gives
        // access to this holder.
        itemView.setTag(data);
        this.data = data;
        ResourceUtils.setTextViewRead(tv_title, data.isRead);
        itemView.setTag(R.id.holder_title_read, this);
        ImageLoader.instance().disCropRound(context, data.imageUrl, imageView, true);

        // Any other entity type leaves the icon unchanged, so a recycled view may keep the
        // previous entry's tag icon.
        if ("theme".equals(data.entity_type)) {
            iv_theme_topic.setImageResource(R.drawable.tag_chat);
        } else if ("vote".equals(data.entity_type)) {
            iv_theme_topic.setImageResource(R.drawable.tag_vote);
        }

        tv_title.setText(data.title);
        tv_time.setText(data.columnPublishAt);
        // The time row is hidden when there is no publish time.
        tv_time.setVisibility(TextUtils.isEmpty(data.columnPublishAt) ? View.GONE : View.VISIBLE);

        tv_count.setTypeface(FontManager.INSTANCE.getEnTypeface());

        // A counter of 0 shows "NEW", the divider line and the waiting text. Otherwise the number
        // is shown, so 12 shows as "12", and the line is hidden.
        if (data.counter == 0) {
            tv_count.setText("NEW");
            v_line.setVisibility(View.VISIBLE);
            tv_person.setText(ResourceUtils.getString(R.string.person_participate_wait));
        } else {
            tv_count.setText(String.valueOf(data.counter));
            v_line.setVisibility(View.GONE);
            tv_person.setText(ResourceUtils.getString(R.string.person_participate));
        }

    }

    @Override
    public void setTextViewRead() {
        // Acts only once per item. Before the first bind, or after unbind has nulled the title, it
        // does nothing.
        if (data != null && tv_title != null && !data.isRead) {
            data.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }
}
