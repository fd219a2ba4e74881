/*
 * Lays out the tags of a TagFlowAdapter in a flow layout. setAdapter clears every child, then for
 * each position inflates a view with createView, binds it with getView and adds it in position
 * order.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 流式标签布局：按 Adapter 逐个生成标签并自动换行排列；每次 setAdapter 都重新生成全部标签
 */
public class TagLayout extends FlowLayout {

    private TagFlowAdapter adapter;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagFlowAdapter adapter) {
        this.adapter = adapter;
        // Old tags go before the null check, so passing null leaves the layout empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // getCount is 0 for a null data list, so no tags are made then.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.createView(this, i);
            adapter.getView(i, view);
            addView(view);
        }
    }

    public TagFlowAdapter getAdapter() {
        return adapter;
    }
}
