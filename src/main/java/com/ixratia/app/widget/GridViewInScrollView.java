/*
 * GridView that, outside the layout editor, measures with an AT_MOST height of Integer.MAX_VALUE
 * >> 2. It therefore takes the full height of all its rows rather than a scrolling viewport, and
 * an enclosing ScrollView does the scrolling.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @ClassName GridViewInScrollView
 * @Description GridView重新绘制，避免被ScrollView嵌套高度计算错误
 */
public class GridViewInScrollView extends GridView {

    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // The shift by 2 keeps the value inside the size bits of a MeasureSpec, whose top two
            // bits hold the mode.
            int heightSpec2 = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightSpec2);
        }
    }

}
