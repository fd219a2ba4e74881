package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * A value of -1 or less means no height limit; otherwise the value is in pixels.
     */
    private float maxHeight = -1;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, 0, defStyleAttr);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            switch (index) {
                // Index 0 is the first attribute of R.styleable.MaxHeightRecyclerView, read as a
                // dimension in pixels.
                case 0:
                    maxHeight = a.getDimension(index, -1);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // 自定义的measure过程
        float maxHeight = this.maxHeight;
        int height = MeasureSpec.getSize(heightSpec);
        // If the limit is larger than a bounded parent's size, or unset, the parent's spec is kept.
        // Otherwise the height becomes AT_MOST the limit. For example, a 300.7px limit with a
        // parent size of 500 gives AT_MOST 300, so the list wraps its items up to 300px.
        if ((maxHeight > height && MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) || maxHeight <= -1) {
            height = heightSpec;
        } else {
            height = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, height);
    }

    // 提供给动态设置的接口
    public void setMaxHeight(int maxHeight) {
        // The value is in pixels and applies from the next measure pass.
        this.maxHeight = maxHeight;
    }

}
