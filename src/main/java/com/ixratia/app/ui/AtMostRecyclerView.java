/*
 * A RecyclerView that measures its height with no practical limit so every item is laid out, and
 * that rebinds its items when the day/night mode changes.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.lib.skinhelper.view.DayNightAware;

public class AtMostRecyclerView extends RecyclerView implements DayNightAware {

    public AtMostRecyclerView(Context context) {
        super(context);
    }

    public AtMostRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AtMostRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 高度按AT_MOST测量，使全部item都能展开显示
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE shifted right by two still fits the size bits of a MeasureSpec, whose
        // top two bits hold the mode; AT_MOST with this bound lets the list take as much height as
        // its items need.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }

    @Override
    public void applyDayNight(boolean isDayMode) {
        // The mode flag is not read; rebinding every item is all a mode switch does here, and
        // nothing happens before an adapter is set.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
