/*
 * A RelativeLayout that adds no behaviour of its own. The one-argument and three-argument
 * constructors both delegate to the two-argument one, so the style attribute argument is not used.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommonCustomTabView extends RelativeLayout {

    public CommonCustomTabView(Context context) {
        this(context, null);
    }

    public CommonCustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

}
