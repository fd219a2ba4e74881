/*
 * RecyclerView subclass that adds no behaviour of its own. Its three constructors only forward to
 * RecyclerView, so its touch handling toward the swipe-back container comes from that container.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滑动返回容器（{@link SwipeBackLayout}）里的列表：容器把它交给 setRecyclerView，列表滚动时不抢触摸
 */
public class InnerRecyclerView extends RecyclerView {

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
