package com.ixratia.app.utils;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 绑定 {@link ViewPager} 和 {@link MagicIndicator}. Binds the {@link ViewPager} and {@link MagicIndicator}
 */
public class ViewPagerIndicatorBinder {

    /**
     * 将 {@link ViewPager} 和 {@link MagicIndicator} 绑定在一起，且 {@link ViewPagerIndicatorBinder} 会自动设置
     * {@link ViewPager.OnPageChangeListener}给 {@link ViewPager} 以用于 MagicIndicator 的更新。
     * <p>
     * Bind {@link ViewPager} and {@link MagicIndicator} together,while {@link ViewPagerIndicatorBinder} adds a new
     * {@link ViewPager.OnPageChangeListener} to {@link ViewPager} to update the {@link MagicIndicator}
     *
     * @param indicator {@link MagicIndicator}
     * @param viewPager {@link ViewPager}
     */
    public static void bind(final MagicIndicator indicator, final ViewPager viewPager) {
        // Adds a listener rather than replacing one, so other page listeners keep working.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
