/*
 * Decides which channel cells can be dragged and reorders selectedList as a drag passes over other
 * cells, telling the adapter about each move. Which cells can move is worked out from the
 * selectedList and fixedCount held by the MenuControlRecyclerView.
 */
package com.ixratia.app.module.tabHome;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.FeedInfo;

import java.util.Collections;
import java.util.List;

/**
 * 已选频道的拖动排序：只在已选频道中、固定频道（位置 0..fixedCount）之后移动，直接调整 selectedList 的顺序。
 * 拖动由长按（ItemLongClickListener）开始，不支持侧滑删除。
 */
class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final MenuControlRecyclerView recyclerView;

    ItemTouchCallback(MenuControlRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Movable positions run from fixedCount+1 to size-1. With fixedCount 2 and 8 selected
     * channels, positions 3 to 7 can move; a null list makes nothing movable.
     */
    private boolean isMovable(int position) {
        List<FeedInfo> selectedList = recyclerView.selectedList;
        return selectedList != null && position > recyclerView.fixedCount && position < selectedList.size();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!isMovable(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Checking the target as well keeps a drop onto a fixed channel or onto the other-channels
        // section from changing the list.
        if (!isMovable(from) || !isMovable(to)) {
            return false;
        }
        List<FeedInfo> selectedList = this.recyclerView.selectedList;
        // Adjacent swaps shift the cells in between by one. A move from 3 to 6 swaps 3-4, 4-5 and
        // 5-6, so the dragged channel lands at 6 and the old cells 4 to 6 move to 3 to 5.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(selectedList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(selectedList, i, i - 1);
            }
        }
        // Here recyclerView is the parameter passed in by ItemTouchHelper, while the list comes
        // from the field.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemMoved(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 拖动由 ItemLongClickListener 调 startDrag 开始
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 拖动结束后按新顺序重绑，固定/可删样式按位置刷新
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
