/*
 * Gives RecyclerView grid items a horizontal gap of spacing between columns and verticalSpacing
 * between rows. It adds no gap above the first row and none at the outer left or right edge.
 */
package com.ixratia.app.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加gridmanger不规则间隔
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final String                        TAG                       = GridSpaceItemDecoration.class.getSimpleName();
    private                         int spanCount;//（每行显示的个数）
    private                     int verticalSpacing;//（纵向间隔）
    private int spacing;//（横向间隔）

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is derived from the adapter position, which works when every item takes one
        // span.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        //得到此item下标 计算出列下标
        int column = childAdapterPosition % spanCount;

        // Example: spanCount 3, spacing 30 → column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, column 2 gets 20 and 0. Each neighbouring pair then has 30 between them, and
        // every item gives up the same 20 px.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;


        //如果是第一行就不设置上间距
        if (childAdapterPosition >= spanCount) {
            // Positions below spanCount form the first row and keep a top offset of 0.
            outRect.top = verticalSpacing;
        }
    }
}
