/*
 * Every IPageIndicator method has an empty body, so an instance can stand wherever an indicator is
 * required while ignoring the pager, scroll and selection events, and data changes.
 */
package com.ixratia.app.ui.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A no-op implementation of the {@link IPageIndicator} interface.
 */
public class SimpleIPageIndicator implements IPageIndicator {
  @Override
  public void setViewPager(ViewPager view) {

  }

  @Override
  public void notifyDataSetChanged() {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageScrolled(int layoutPosition, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int layoutPosition) {

  }

  @Override
  public void setCurrentItem(int layoutPosition) {

  }
}
