/*
 * Gives every tag its layout through generateLayout, which getViewType returns unchanged, so
 * TagFlowAdapter.createView inflates that layout id, while binding stays in getViews.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 流式标签的 Adapter：布局由 generateLayout 给出，其余同 TagFlowAdapter
 */
public abstract class TagAdapter<T> extends TagFlowAdapter<T> {

    public TagAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * 该位置标签的布局 id
     */
    public abstract int generateLayout(int position);

    @Override
    protected int getViewType(int position) {
        return generateLayout(position);
    }

    @Override
    public abstract void getViews(T data, View view);
}
