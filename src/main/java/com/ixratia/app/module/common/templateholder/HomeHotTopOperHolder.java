/*
 * Shows one operation entry pinned above the hot list as a single line of text. The constructor
 * attaches the click listener to the whole row once. bind stores the entry's route and adapter
 * position as tags on the row for that listener and sets the text.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeHotTopOperHolder extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.tv_hot_top_oper)
    TextView tvHotTopOper;

    public HomeHotTopOperHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_hot_top_oper, parent);
        itemView.setOnClickListener(onClickListener);
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        // If the item, its material or operationTop is null, bind returns before touching the row.
        // The tags and text from a previous bind then stay in place.
        if (feedInfo == null) {
            return;
        }
        if (feedInfo.templateMaterial == null) {
            return;
        }
        if (feedInfo.templateMaterial.operationTop == null) {
            return;
        }

        HomeHotList.OperationTop operationTop = feedInfo.templateMaterial.operationTop;

        // R.id.router carries the route, and R.id.position carries the adapter position passed to
        // bind.
        itemView.setTag(R.id.router, operationTop.widgetRoute);
        itemView.setTag(R.id.position, position);

        tvHotTopOper.setText(operationTop.widgetTitle);
    }
}
