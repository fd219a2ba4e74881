/*
 * Page transformer that leaves pages a full page or more from center unshifted; nearer ones scroll
 * their content by half the width times position and move by 5dp times position, so width 400 at
 * position 0.5 gives scrollX 100.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.utils.ResourceUtils;

public class HomeTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View view, float position) {
        if (position <= -1 || position >= 1) {
            view.setScrollX(0);
            view.setTranslationX(0);
        } else {
            view.setScrollX((int) ((view.getWidth() / 2) * position));
            view.setTranslationX(ResourceUtils.dp(5) * position);
        }
    }
}
