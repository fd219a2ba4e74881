/*
 * Renders one discussion search result as a highlighted title above a summary line that holds only
 * the formatted publish time. When the item's object is not a SearchResultInfo.Discussion, the
 * views are left as they were.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

/**
 * 讨论 item
 */
public class DiscussionViewHolder extends SearchBaseItemHolder<CommonItem> {
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.summary)
    TextView mSummaryView;

    public DiscussionViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_discussion, parent, clickListener);
    }

    @Override
    public void bind(CommonItem data, int position) {
        Object object = data.object;
        if (object instanceof SearchResultInfo.Discussion) {
            SearchResultInfo.Discussion discussion = (SearchResultInfo.Discussion) object;
            String widgetTitle = discussion.widgetTitle;
            // A title that fails notEmpty is replaced by an empty string before highlighting.
            ContentHelper.textHighlight(mTitleView, !StringUtils.notEmpty(widgetTitle) ? "" : widgetTitle);
            String publishedTime = TimeFormatUtils.getPublishedTime(discussion.publishTime);
            mSummaryView.setText(publishedTime);
            // The discussion goes in the row's tag, so code that handles the row can recover which
            // one was bound.
            itemView.setTag(discussion);
        }
    }
}
