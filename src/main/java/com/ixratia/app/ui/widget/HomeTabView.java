/*
 * Provides a RelativeLayout with no added behaviour, whose three constructors all reach the
 * two-argument superclass constructor.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HomeTabView extends RelativeLayout {
    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleRes) {
        // defStyleRes is not passed on, so only context and attrs reach RelativeLayout.
        this(context, attrs);
    }
}
