/*
 * Shows one discussion-type search result as a row. bind looks at the item's payload and acts only
 * when it is a SearchResultInfo.Discussion. In that case it highlights the title into the title
 * view, writes the formatted publish time into the summary view, and stores the discussion as the
 * row's tag.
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
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.TimeUtils;

public class ThemeViewHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.summary)
    TextView mSummaryView;

    public ThemeViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_search_theme, parent, listener);
    }

    @Override
    public void bind(CommonItem item, int pos) {
        Object data = item.object;
        // Any other payload type leaves the views as the previous bind left them, because nothing
        // is cleared here.
        if (data instanceof SearchResultInfo.Discussion) {
            SearchResultInfo.Discussion theme = (SearchResultInfo.Discussion) data;
            // When EmptyUtils reports the title empty, an empty string is highlighted instead.
            ContentHelper.textHighlight(mTitleView, EmptyUtils.notEmpty(theme.widgetTitle) ? theme.widgetTitle : "");
            mSummaryView.setText(TimeUtils.getPublishedTime(theme.publishTime));
            itemView.setTag(theme);
        }
    }
}
