/*
 * Shows one topic card in a feed: a tag row, a title, and a vertical list of article rows built
 * from the material's widgetList, where each row can be clicked on its own. bind fills the card
 * from a FeedFlowInfo and keeps that item in feedInfo, which setTextViewRead later uses to mark
 * the title as read. A tap on the title is forwarded to tv_topic_more, so both views reach the
 * same click listener.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选题列表
 */
public class TopicListHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_tags)
    TagsView view_tags;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_topic_more)
    TextView tv_topic_more;
    private FeedFlowInfo feedInfo;

    public TopicListHolder(ViewGroup parent, View.OnClickListener l) {
        super(R.layout.holder_monographic_list, parent, l, false);
        // The more link uses the listener given by the parent, and the title reaches the same
        // listener through onTitleClick.
        tv_topic_more.setOnClickListener(l);
        tv_title.setOnClickListener(this::onTitleClick);
    }

    @Override
    public void setTextViewRead() {
        // Only an unread item is changed, so repeated calls do not apply the read style again.
        if (feedInfo != null && tv_title != null && !feedInfo.isRead) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        // Items without template material are skipped, and the views keep whatever an earlier bind
        // put in them.
        if (feedInfo == null || feedInfo.templateMaterial == null) return;
        // The item, its route and its position are stored as tags on the card, so whatever handles
        // its clicks can tell which card it is.
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.item_position, position);

        this.feedInfo = feedInfo;
        TemplateMaterialInfo material = feedInfo.templateMaterial;
        //mark
        view_tags.bindTags(material.mark);
        //标题
        tv_title.setText(material.categoryTitle);
        // The route is also stored on tv_topic_more under its own id, because title taps arrive
        // there through performClick.
        tv_topic_more.setTag(R.id.tv_topic_more, feedInfo.route);
        if (EmptyUtils.isEmpty(material.widgetList)) {
            ll_content.setVisibility(View.GONE);
            return;
        } else {
            ll_content.setVisibility(View.VISIBLE);
        }
        // Rows from a previous bind are removed first, so a reused holder does not keep old rows
        // next to the new ones.
        ll_content.removeAllViews();

        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(feedInfo.itemId));

        for (int index = 0; index < material.widgetList.size(); index++) {
            View itemView = ResourceUtils.inflate(this.itemView.getContext(), R.layout.holder_monographic_list_item, ll_content);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvColumn = itemView.findViewById(R.id.tv_column);
            TextView tvTags = itemView.findViewById(R.id.v_tags);
            WidgetListInfo widgetListInfo = material.widgetList.get(index);
            tvTitle.setText(widgetListInfo.widgetTitle);
            ResourceUtils.setTextViewRead(tvTitle, ArticleReadStore.isReadArticle(widgetListInfo.widgetId));
            tvColumn.setText(widgetListInfo.authorName);
            itemView.setTag(R.id.item_feed, widgetListInfo.route);
            // Every row shares the holder's listener, and each row's own item_feed tag carries the
            // route that tells the rows apart.
            itemView.setOnClickListener(clickListener);
            //set mark
            tvTags.setText(widgetListInfo.mark);
            tvTags.setVisibility(EmptyUtils.notEmpty(widgetListInfo.mark) ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // The first row gets no top margin and each later row gets dp(5), so three rows have
            // two 5dp gaps between them.
            params.topMargin = index == 0 ? 0 : ResourceUtils.dp(5);
            ll_content.addView(itemView, params);
        }
    }

    @SensorsDataInstrumented
    private void onTitleClick(View v) {
        // performClick hands the tap to tv_topic_more's listener, so a title tap acts like a tap
        // on the more link; the tap is then reported to the Sensors Data tracker.
        tv_topic_more.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
