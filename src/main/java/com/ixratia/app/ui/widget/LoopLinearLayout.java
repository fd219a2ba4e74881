/*
 * Linear layout whose day/night refresh defers to the skin superclass, or, after
 * setBackground(true, id), reapplies that fixed background instead.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;

/**
 * 皮肤适配时，跟着皮肤走适配 OR 使用指定的背景资源（无资源时透明）
 */
public class LoopLinearLayout extends SkinLinearLayout {

    private boolean useResourceBackground;
    private int backgroundResId;


    public LoopLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // Reapplying the stored resource keeps skin changes from overwriting it.
        if (useResourceBackground) {
            setBackground(true, backgroundResId);
        } else {
            super.applyDayNight(isDay);
        }
    }

    public void setBackground(boolean useResourceBackground, @DrawableRes int backgroundResId) {
        this.useResourceBackground = useResourceBackground;
        this.backgroundResId = backgroundResId;
        // Passing false only records the flag; the current background stays until the next
        // applyDayNight hands it back to the skin.
        if (useResourceBackground) {
            // A resource id of 0 or below falls back to a transparent background.
            if (this.backgroundResId <= 0) {
                setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else {
                setBackground(ResourceUtils.getDrawable(this.getContext(), backgroundResId));
            }
        }
    }

}
