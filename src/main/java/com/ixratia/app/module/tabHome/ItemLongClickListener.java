/*
 * Forwards a long press on a selected channel cell to the adapter's long-click listener, then
 * starts dragging this holder through the adapter's ItemTouchHelper. Either of these may be null
 * and is then skipped.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按可移动的已选频道：通知页面进入编辑状态，并开始拖动该频道。
 */
class ItemLongClickListener implements View.OnLongClickListener {

    private final ItemAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    ItemLongClickListener(ItemAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onLongClick(v);
        }
        if (adapter.itemTouchHelper != null) {
            adapter.itemTouchHelper.startDrag(holder);
        }
        // 长按总是被消费
        return true;
    }
}
