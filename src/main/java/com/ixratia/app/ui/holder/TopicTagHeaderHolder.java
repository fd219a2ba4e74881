/*
 * Binds a topic section header row. The title comes from SearchResultInfo.Header, and the header's
 * isShow flag decides whether the more button is shown.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;

/**
 * 话题综合页的分组标题行：分组名，以及条目多于三条时的“更多”按钮（tag 为本行 CommonItem，点击交给列表页）。
 */
public class TopicTagHeaderHolder extends BaseViewHolder<CommonItem> {

    private final TextView tvTitle;
    private final View ivMore;

    public TopicTagHeaderHolder(int layoutId, ViewGroup parent, View.OnClickListener clickListener) {
        super(layoutId, parent, clickListener);
        tvTitle = itemView.findViewById(R.id.tv_topic_tag_header_title);
        ivMore = itemView.findViewById(R.id.iv_more);
    }

    @Override
    public void bind(CommonItem data, int position) {
        // Cleared first so that a recycled row bound to non-header data keeps no click target from
        // its previous item.
        ivMore.setOnClickListener(null);
        // On this early return, the title and visibility keep whatever the recycled view last
        // showed.
        if (data == null || !(data.object instanceof SearchResultInfo.Header)) {
            return;
        }
        SearchResultInfo.Header header = (SearchResultInfo.Header) data.object;
        tvTitle.setText(header.getTitle());
        ivMore.setVisibility(header.isShow ? View.VISIBLE : View.GONE);
        // Stored under the R.id.iv_more key so the shared click listener can read back this row's
        // CommonItem.
        ivMore.setTag(R.id.iv_more, data);
        ivMore.setOnClickListener(clickListener);
    }
}
