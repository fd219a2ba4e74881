/*
 * A RelativeLayout with no behavior of its own beyond its constructors.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * des:新的自定义tab
 */
public class NewsTabView extends RelativeLayout {


    public NewsTabView(Context context) {
        this(context, null);
    }

    public NewsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped, because this constructor delegates to the two-argument form.
        this(context, attrs);
    }

}
