/*
 * Holds the tag list and turns each position into one inflated, bound View. createView inflates
 * the layout id from getViewType, and getView passes getItem(position) to getViews, so createView
 * must come first for a position.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 流式标签的 Adapter：每个标签用 getViewType 给出的布局生成，getViews 绑定数据。
 * TagLayout.setAdapter 时为每个位置调用 getView 生成并绑定标签。
 */
public abstract class TagFlowAdapter<T> {

    protected Context context;
    protected List<T> data;

    public TagFlowAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // A null list or a position outside 0..size-1 gives null, so getViews can receive null
        // data.
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    /**
     * 该位置标签的布局 id
     */
    protected abstract int getViewType(int position);

    /**
     * 绑定一个标签
     */
    protected abstract void getViews(T data, View view);

    /**
     * 生成该位置的标签 view（布局由 getViewType 决定）
     */
    public View createView(TagLayout parent, int position) {
        // attachToRoot is false, so the caller must add the view itself, as TagLayout.setAdapter
        // does.
        return LayoutInflater.from(parent.getContext()).inflate(getViewType(position), parent, false);
    }

    /**
     * 绑定该位置的标签
     */
    public void getView(int position, View view) {
        getViews(getItem(position), view);
    }
}
