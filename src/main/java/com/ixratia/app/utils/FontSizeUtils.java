/*
 * Persists the chosen news font size through AppSettings and turns the stored size into a scale
 * factor, which changeViewWithScale applies to a view's medium-size dimensions.
 */
package com.ixratia.app.utils;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.cache.AppSettings;

public class FontSizeUtils {

    public static void setFontSize(KrFontSizeType krFontSizeType) {
        // Skips the save when the size is unchanged.
        if (getFontSize() == krFontSizeType) return;
        AppSettings.saveNewsFontType(krFontSizeType);
    }

    public static KrFontSizeType getFontSize() {
        return AppSettings.getNewsFontType();
    }

    public static float getFontScale() {
        KrFontSizeType fontSize = getFontSize();
        switch (fontSize) {
            case s:
                return 0.9f;
            case xl:
                return 1.2f;
            case l:
                return 1.1f;
            default:
                return 1.0f;
        }
    }

    /**
     * 按照正常是中号算，然后根据用户的设置，放小或者缩大
     */
    public static void changeViewWithScale(View v, int standardWidth, int standardHeight) {
        float fontScale = getFontScale();
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Example: 100 by 45 at xl gives 120 by 54, and at s gives 90 by 40, because the cast
        // truncates 40.5. The view must already have layout params, which are changed in place and
        // set back.
        layoutParams.width = (int) (standardWidth * fontScale);
        layoutParams.height = (int) (standardHeight * fontScale);
        v.setLayoutParams(layoutParams);
    }
}
