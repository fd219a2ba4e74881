/*
 * Renders one news flash search result as a highlighted title and a publish time. It stores two
 * tags: the item id as the plain tag and the whole item under the exposure_sensor key.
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

/**
 * 快讯 item
 */
public class NewsFlashViewHolder extends BaseViewHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.time)
    TextView mTimeView;

    public NewsFlashViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_search_newsflash, parent, clickListener);
    }

    @Override
    public void bind(CommonItem data, int position) {
        Object object = data.object;
        if (object instanceof SearchResultInfo.Newsflash) {
            SearchResultInfo.Newsflash newsitem = (SearchResultInfo.Newsflash) object;
            String title = newsitem.widgetTitle;
            // A title that fails notEmpty is replaced by an empty string.
            ContentHelper.textHighlight(mTitleView, !StringUtils.notEmpty(title) ? "" : title);
            mTimeView.setText(TimeFormatUtils.getPublishedTime(newsitem.publishTime));
            // Unlike the other holders here, the plain tag is the id rather than the item; the
            // keyed tag keeps the full item for code that reads that key.
            itemView.setTag(newsitem.itemId);
            itemView.setTag(R.id.exposure_sensor, newsitem);
        }
    }
}
