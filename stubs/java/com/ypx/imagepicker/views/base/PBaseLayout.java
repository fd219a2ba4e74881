// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): base of the picker's custom views:
// inflates getLayoutId() into itself and hands the view to the minified init method a(View).
package com.ypx.imagepicker.views.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PBaseLayout extends LinearLayout {

    private int themeColor = Color.parseColor("#09C768");

    public PBaseLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        a(view);
    }

    protected abstract int getLayoutId();

    /** Finds the views of the inflated layout. */
    protected abstract void a(View view);

    /** dp to px. */
    protected int a(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /** Leaves the picker screen this view is on. */
    protected void onBackPressed() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
