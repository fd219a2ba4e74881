package com.ixratia.app.ui.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator that follows a ViewPager (it listens to its page changes).
 */
public interface IPageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void notifyDataSetChanged();

    void setCurrentItem(int layoutPosition);
}
