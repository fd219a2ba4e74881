/*
 * A RecyclerView that lays out channel items in a four-column grid and owns the ItemAdapter, drag
 * helper and span lookup behind it. setList must run before anything shows; it builds these pieces
 * on the first call and afterwards only hands new data to the adapter. showCloseIcon switches edit
 * mode by flipping two adapter flags together.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.app.entity.FeedInfo;

import java.util.List;

public class MenuControlRecyclerView extends RecyclerView {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    List<FeedInfo> selectedList;
    private ItemTouchHelper itemTouchHelper;
    private GridLayoutManager layoutManager;
    /**
     * Number of leading items treated as fixed; replaced on each setList call.
     */
    int fixedCount = 1;
    public ItemAdapter adapter;


    public MenuControlRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public void setList(int fixedCount, List<FeedInfo> selectedList, List<FeedInfo> otherList, FeedInfo selectedInfo,
                        View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.selectedList = selectedList;
        this.fixedCount = fixedCount;
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(getContext(), 4);
        }
        // A new SpanSizeLookup is set on every call, even though the layout manager itself is
        // reused.
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(this));
        setLayoutManager(layoutManager);
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this));
        }
        // ItemTouchHelper ignores a repeat attach to the same RecyclerView, so repeated setList
        // calls don't stack drag handling.
        itemTouchHelper.attachToRecyclerView(this);
        if (adapter == null) {
            adapter = new ItemAdapter(this.fixedCount, itemTouchHelper, this.selectedList, otherList, selectedInfo, clickListener, longClickListener);
            setAdapter(adapter);
        } else {
            adapter.updateData(this.selectedList, otherList, selectedInfo);
        }
    }

    public void showCloseIcon(boolean showCloseIcon) {
        // Before the first setList there is no adapter, and the call does nothing.
        if (adapter == null) return;
        adapter.showCloseIcon = showCloseIcon;
        // Edit mode shows delete icons and hides the title row and the unselected list; normal
        // mode reverses both.
        adapter.showExtra = !showCloseIcon;
        adapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        // Tells RecyclerView that adapter changes don't alter its own size.
        setHasFixedSize(true);
    }
    public MenuControlRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuControlRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


}
