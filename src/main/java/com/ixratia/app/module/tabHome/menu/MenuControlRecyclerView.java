/*
 * RecyclerView for the channel menu. The first setList call builds a four-column grid whose title
 * row spans the full width, an ItemTouchHelper that lets only movable selected tiles be dragged,
 * and the ItemAdapter; later calls only swap the adapter's data. Drags reorder the caller's items
 * list in place, so the caller sees the new order. showCloseIcon toggles the adapter's edit mode
 * once the adapter exists.
 */
package com.ixratia.app.module.tabHome.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.entity.FeedInfo;

import java.util.List;

public class MenuControlRecyclerView extends RecyclerView {
    /**
     * Used until setList supplies the real fixed count.
     */
    public static final int DEFAULT_FIXED_COUNT = 2;
    public ItemAdapter adapter;
    private int fixedCount = DEFAULT_FIXED_COUNT;
    private ItemTouchHelper touchHelper;
    private GridLayoutManager layoutManager;
    /**
     * The caller's selected list; its size marks where the title row sits.
     */
    private List<FeedInfo> items;

    public MenuControlRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public MenuControlRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuControlRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHasFixedSize(true);
    }

    public void setList(int fixedCount,
                        List<FeedInfo> items,
                        List<FeedInfo> anotherList,
                        FeedInfo currentInfo,
                        View.OnClickListener clickListener,
                        View.OnLongClickListener longClickListener) {
        this.items = items;
        this.fixedCount = fixedCount;
        // Created only once, so repeated setList calls do not stack layout managers or touch
        // helpers. The span lookup reads the items field, so it follows the list set last.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getContext(), 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with 7 selected items: position 7 is the title and takes all 4
                    // spans, and every other position takes 1.
                    if (position == MenuControlRecyclerView.this.items.size()) return 4;
                    return 1;
                }
            });
            setLayoutManager(layoutManager);
        }

        if (touchHelper == null) {
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    final int position = viewHolder.getAdapterPosition();
                    // Drag flags go only to item tiles after the fixed ones and inside the
                    // selected block. The title, the other channels and the fixed tiles get no
                    // movement at all.
                    if (viewHolder instanceof ItemAdapter.ItemViewHolder && position > MenuControlRecyclerView.this.fixedCount && position < MenuControlRecyclerView.this.items
                            .size()) {
                        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        return makeMovementFlags(dragFlags, 0);
                    } else {
                        return makeMovementFlags(0, 0);
                    }
                }

                /**
                 * 是否允许拖到目标viewholder的位置
                 * @param source    原来的位置
                 * @param target    目标viewholder的位置
                 */
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    // Refuses targets at or beyond the title row, so a dragged tile stays within
                    // the selected block.
                    int toPosition = target.getAdapterPosition();
                    return toPosition < MenuControlRecyclerView.this.items.size();
                }

                /**
                 * onMove 成功后回调
                 * @param recyclerView  RecyclerView
                 * @param viewHolder    moving ViewHolder.
                 * @param fromPos       被移动item原来的位置
                 * @param target        被置换的ViewHolder
                 * @param toPos         被move后的位置
                 * @param x             新位置的x坐标
                 * @param y             新位置的y坐标
                 */
                @Override
                public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                    super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                    // Moves the entry in the backing list to match the view before notifying, so
                    // later binds read the reordered data. Example: a move from 3 to 5 takes the
                    // item out at 3 and reinserts it at 5, shifting the old items 4 and 5 down by
                    // one.
                    FeedInfo feedInfo = MenuControlRecyclerView.this.items.get(fromPos);
                    MenuControlRecyclerView.this.items.remove(fromPos);
                    MenuControlRecyclerView.this.items.add(toPos, feedInfo);
                    adapter.notifyItemMoved(fromPos, toPos);
                }

                @Override
                public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                    int position = target.getAdapterPosition();
                    // Fixed positions cannot be drop targets, which keeps the first fixedCount + 1
                    // tiles in place.
                    if (position <= MenuControlRecyclerView.this.fixedCount) {
                        return false;
                    }
                    return super.canDropOver(recyclerView, current, target);
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                // Long-press drag is off because the adapter starts drags itself from its
                // long-click listener on movable tiles.
                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }
            });
            touchHelper.attachToRecyclerView(this);
        }
        if (adapter == null) {
            // The adapter gets the same fixedCount and touchHelper as the callback, so its drag
            // rules match the callback's.
            adapter = new ItemAdapter(fixedCount, touchHelper, items, anotherList, currentInfo, clickListener, longClickListener);
            setAdapter(adapter);
        } else {
            adapter.setData(items, anotherList, currentInfo);
        }
    }


    /**
     * Does nothing before setList has created the adapter.
     */
    public void showCloseIcon(boolean isEditing) {
        if (null == adapter) return;
        adapter.setEditMode(isEditing);
    }

}
