/*
 * Binds a newsflash search result into a row with a highlighted title and its published time.
 * itemView carries the item id as its plain tag and the whole bean under R.id.exposure_sensor, so
 * readers of each tag get different values. An object that is not a Newsflash leaves the row
 * unchanged.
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

public class SearchFlashViewHolder extends SearchBaseItemHolder<CommonItem> {

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.time)
    TextView mTimeView;

    public SearchFlashViewHolder(ViewGroup parent, View.OnClickListener onClickListenerNoLogin) {
        super(R.layout.item_search_flash, parent, onClickListenerNoLogin);
    }

    @Override
    public void bind(CommonItem commonItem, int position) {
        Object object = commonItem.object;
        if (object instanceof SearchResultInfo.Newsflash) {
            SearchResultInfo.Newsflash newsflashBean = (SearchResultInfo.Newsflash) object;
            String widgetTitle = newsflashBean.widgetTitle;
            // A null or empty title becomes "" before highlighting.
            ContentHelper.textHighlight(mTitleView, StringUtils.notEmpty(widgetTitle) ? widgetTitle : "");
            mTimeView.setText(TimeFormatUtils.getPublishedTime(newsflashBean.publishTime));
            // The plain tag holds only the id, while the keyed tag on the next line holds the full
            // bean.
            itemView.setTag(newsflashBean.itemId);
            itemView.setTag(R.id.exposure_sensor, newsflashBean);
        }
    }
}
