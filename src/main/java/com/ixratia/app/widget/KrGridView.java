/*
 * GridView that can be switched with setHaveScrollbar(false) to measure at full content height. It
 * uses an AT_MOST spec of Integer.MAX_VALUE >> 2, so an outer scroller handles scrolling. With the
 * default true it measures like a plain GridView.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义的GridView
 *
 */
public class KrGridView extends GridView {

    /**
     * Read on each measure pass, so a change takes effect at the next layout.
     */
    private boolean haveScrollbar = true;

    /**
     * 设置是否有滚动条
     *
     * @param haveScrollbar true/false[有/无]
     */
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

    public KrGridView(Context context) {
        super(context);
    }

    public KrGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KrGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
