/*
 * Shows a topic search result with a highlighted title, its publish time and an optional flag
 * label. The label's colors depend on the flag's length. bind acts only on SearchResultInfo.Topic
 * items and tags the row with the topic for the click listener. It behaves the same as
 * TopicViewHolder except that it inflates item_topic_list_monographic.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

/**
 * describe: 专题
 */

public class TopicListTopicHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.tv_tag_flag)
    TextView tag;

    public TopicListTopicHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_topic_list_monographic, parent, onClickListener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        // For any non-Topic object nothing is updated, so recycled views keep their earlier
        // content.
        if (item.object instanceof SearchResultInfo.Topic) {
            SearchResultInfo.Topic topic = (SearchResultInfo.Topic) item.object;
            String searchTitle = topic.widgetTitle;
            ContentHelper.textHighlight(mTitleView, StringUtils.notEmpty(searchTitle) ? searchTitle : "");
            mTimeView.setText(TimeFormatUtils.getPublishedTime(topic.publishTime));
            itemView.setTag(topic);
            // A null or empty entityFlag hides the label, so it takes no space in the row.
            if (TextUtils.isEmpty(topic.entityFlag)) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setText(topic.entityFlag);
                GradientDrawable drawable =
                        (GradientDrawable) ResourceUtils.getDrawable(R.drawable.rect_radius_2).mutate();
                // A flag of exactly two characters, such as "AB", gets the C_F67F23 text and
                // C_15F67F23 fill. A flag of one or three characters gets the neutral pair below.
                if (topic.entityFlag.length() == 2) {
                    tag.setTextColor(ResourceUtils.getColor(R.color.C_F67F23));
                    drawable.setColor(ResourceUtils.getColor(R.color.C_15F67F23));
                    tag.setBackgroundDrawable(drawable);
                } else {
                    // The text color here is resolved through the holder's context, while the fill
                    // uses the context-free overload.
                    tag.setTextColor(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF));
                    drawable.setColor(ResourceUtils.getColor(R.color.C_26262626));
                    tag.setBackgroundDrawable(drawable);
                }
            }
        }
    }

}
