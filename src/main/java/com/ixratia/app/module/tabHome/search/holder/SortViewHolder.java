/*
 * Keeps one flag, relationSelected, and derives both buttons' selected state, activated state and
 * text color from it in applyState. A click first checks whether the tapped button was activated,
 * meaning it was the other sort. It then forwards the click to the outer listener and flips the
 * flag only in that case. Tapping the current sort just forwards the click.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 搜索结果顶部的排序行：相关度 / 时间。当前排序被选中；另一个按钮处于 activated 状态，表示可以切换到它。
 * 点击先交给列表的点击回调（它按 activated 判断是否换排序），再切换本行的选中状态。
 */
public class SortViewHolder extends BaseViewHolder<CommonItem> {

    private final TextView sortRelation;
    private final TextView sortTime;
    private final View.OnClickListener outListener;
    /**
     * True: relevance is selected and time is activated. False: the reverse.
     */
    private boolean relationSelected;

    /**
     * @param relationFirst true 时初始按相关度排序，否则按时间
     */
    public SortViewHolder(ViewGroup parent, View.OnClickListener listener, boolean relationFirst) {
        super(R.layout.item_search_sort, parent, null, false);
        this.outListener = listener;
        this.relationSelected = relationFirst;
        sortRelation = itemView.findViewById(R.id.sort_relation);
        sortTime = itemView.findViewById(R.id.sort_time);
        View.OnClickListener inner = this::onSortClick;
        sortRelation.setOnClickListener(inner);
        sortTime.setOnClickListener(inner);
        applyState();
    }

    private void onSortClick(View v) {
        // Read before the outer listener runs, so the decision uses the state at the moment of the
        // click.
        boolean switching = v.isActivated();
        if (outListener != null) {
            outListener.onClick(v);
        }
        if (switching) {
            // For example, tapping time while relevance is selected sets the flag to false, and
            // applyState then swaps the colors.
            relationSelected = v.getId() == R.id.sort_relation;
            applyState();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void applyState() {
        sortRelation.setSelected(relationSelected);
        sortRelation.setActivated(!relationSelected);
        sortTime.setSelected(!relationSelected);
        sortTime.setActivated(relationSelected);
        int selectedColor = ResourceUtils.getColor(context, R.color.C_206CFF);
        int normalColor = ResourceUtils.getColor(context, R.color.C_262626_FFFFFF);
        sortRelation.setTextColor(relationSelected ? selectedColor : normalColor);
        sortTime.setTextColor(relationSelected ? normalColor : selectedColor);
    }

    @Override
    public void bind(CommonItem data, int position) {
        // The data is ignored. Rebinding reapplies the holder's own flag, so a recycled row keeps
        // the user's choice.
        applyState();
    }
}
