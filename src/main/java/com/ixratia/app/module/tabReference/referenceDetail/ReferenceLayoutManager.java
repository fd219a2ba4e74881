/*
 * A LinearLayoutManager that adds two stores. putItemHeight saves a height under the caller's int
 * key in a SparseIntArray, and a repeated key replaces the earlier height. setScrollOffset keeps
 * only the latest offset.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 内参详情列表的 LayoutManager：记下页面报来的各行高度（putItemHeight）和当前滚动距离（setScrollOffset）
 */
public class ReferenceLayoutManager extends LinearLayoutManager {

    private final SparseIntArray itemHeights = new SparseIntArray();
    private int scrollOffset;

    public ReferenceLayoutManager(Context context) {
        super(context);
    }

    public void putItemHeight(int key, int height) {
        itemHeights.put(key, height);
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
