/*
 * Pager indicator that gives every tab the same horizontal padding and exposes the inherited tab
 * text size. On a day/night change it applies a transparent background and resource colours for
 * selected and unselected tabs. Every constructor creates an accelerate interpolator and calls the
 * tab style hook, which currently does nothing.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class AuviIndicator extends KrPagerIndicator {

    /**
     * Created in every constructor; it is final, so each instance keeps a single interpolator.
     */
    private final Interpolator interpolator;

    private Drawable thumbDrawable;

    public AuviIndicator(Context context) {
        super(context);
        interpolator = new AccelerateInterpolator();
        refreshTabStyles();
    }

    public AuviIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new AccelerateInterpolator();
        refreshTabStyles();
    }

    public AuviIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        interpolator = new AccelerateInterpolator();
        refreshTabStyles();
    }

    private void refreshTabStyles() {
    }

    public int getTabTextSize() {
        return tabTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置标签padding
     */
    @Override
    protected void setTabPadding(int i, View tab) {
        // The index i is not used, so every tab, first and last included, gets tabSpace on both
        // sides and no vertical padding.
        tab.setPadding(tabSpace, 0, tabSpace, 0);
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // isDay is not read, so both modes apply the same three colour resource ids; colours are
        // fetched from resources on each call.
        setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.transparent));
        setTabSelectedColor(ResourceUtils.getColor(getContext(), R.color.C_111111_FFFFFF));
        setTabUnSelectColor(ResourceUtils.getColor(getContext(), R.color.C_60111111_60FFFFFF));
    }
}
