/*
 * A RelativeLayout with no behaviour of its own; the two shorter constructors chain to the
 * three-argument one with a null attribute set and a default style of 0.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BgRelativeLayout extends RelativeLayout {
    public BgRelativeLayout(Context context) {
        this(context, null);
    }

    public BgRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
