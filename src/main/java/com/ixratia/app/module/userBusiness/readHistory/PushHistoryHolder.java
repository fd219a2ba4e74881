/*
 * Renders one push-history row with its title and type, and marks day boundaries. The first row of
 * each headerId group gets no divider and a 16dp top margin, while every other row gets a divider
 * and no margin. The row root carries the item as its tag and the shared click listener, which is
 * how clicks reach the fragment.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.user.PushHistoryBean.PushHistoryItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class PushHistoryHolder extends BaseViewHolder<PushHistoryItem> {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.divider_line) View line;
    @BindView(R.id.iv_select_radio) ImageView iv_select_radio;
    @BindView(R.id.ll_title_root) View ll_title_root;
    @BindView(R.id.ll_read_history_item_root) View ll_read_history_item_root;
    private List<PushHistoryItem> items;
    PushHistoryHolder(Context context, ViewGroup parent, OnClickListener clickListener, List<PushHistoryItem> items) {
        super(context, R.layout.holder_collect_article, parent, clickListener);
        this.items = items;
    }
    /**
     * @param position 索引，处理分隔线
     */
    @Override
    public void bind(PushHistoryItem data, int position) {
        if (data == null) {
            return;
        }
        // Worked example: headerIds A, A, B give positions 0 and 2 the group-start look and
        // position 1 the divider; position 0 is tested first, so position - 1 is never read for
        // it.
        if (position == 0 || (items != null && items.get(position).headerId != items.get(position - 1).headerId)) {
            line.setVisibility(View.GONE);
            MarginLayoutParams layoutParams = (MarginLayoutParams) ll_title_root.getLayoutParams();
            layoutParams.topMargin =  ResourceUtils.dp(16);
            ll_title_root.setLayoutParams(layoutParams);
        } else {
            // Both branches set every property because holders are recycled and would otherwise
            // keep the previous row's look.
            line.setVisibility(View.VISIBLE);
            MarginLayoutParams layoutParams = (MarginLayoutParams) ll_title_root.getLayoutParams();
            layoutParams.topMargin = 0;
            ll_title_root.setLayoutParams(layoutParams);
        }
        mTitle.setText(data.widgetTitle);
        mType.setText(data.getItemType());
        ll_read_history_item_root.setTag(data);
        ll_read_history_item_root.setOnClickListener(clickListener);
    }
}
