/*
 * A text-colour span that also carries the text it is shown for, so code holding the span can read
 * that text back through getShowText.
 */
package com.ixratia.app.module.shortContent;

import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

public class ShortContentEditTextSpan extends ForegroundColorSpan {

    private String showText;

    public ShortContentEditTextSpan(String showText, @ColorInt int color) {
        super(color);
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }
}
