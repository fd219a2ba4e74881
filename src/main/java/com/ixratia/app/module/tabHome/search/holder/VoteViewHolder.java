/*
 * Shows a vote search result as a highlighted title above its formatted publish time. bind acts
 * only on SearchResultInfo.Vote items and tags the row with the vote for the click listener.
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
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class VoteViewHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.summary)
    TextView mSummaryView;

    public VoteViewHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.item_search_vote, parent, onClickListener);
    }

    @Override
    public void bind(CommonItem item, int position) {
        // Other object types are ignored, so the views keep their previous text.
        if (item.object instanceof SearchResultInfo.Vote) {
            SearchResultInfo.Vote vote = (SearchResultInfo.Vote) item.object;
            String searchTitle = vote.widgetTitle;
            // A null or empty widgetTitle is shown as "" after highlighting.
            ContentHelper.textHighlight(mTitleView, StringUtils.notEmpty(searchTitle) ? searchTitle : "");
            String time = TimeFormatUtils.getPublishedTime(vote.publishTime);
            // The summary line holds only the time, with no author.
            mSummaryView.setText(time);
            itemView.setTag(vote);
        }
    }
}
