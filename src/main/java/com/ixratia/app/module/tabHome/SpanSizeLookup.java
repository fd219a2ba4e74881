/*
 * Gives the other-channels title row the full width of the grid and every other cell one column.
 */
package com.ixratia.app.module.tabHome;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 频道网格的跨度：频道格各占一列，“其他频道”标题行占满一行（4 列）。
 */
class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Must equal the column count of the grid that uses this lookup.
     */
    private static final int SPAN_COUNT = 4;

    private final MenuControlRecyclerView recyclerView;

    SpanSizeLookup(MenuControlRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        // 标题行紧跟在已选频道之后
        if (recyclerView.adapter != null && recyclerView.adapter.showExtra
                && recyclerView.selectedList != null && position == recyclerView.selectedList.size()) {
            // Example: with 8 selected channels at positions 0 to 7, position 8 is the title row
            // and spans 4 columns.
            return SPAN_COUNT;
        }
        return 1;
    }
}
