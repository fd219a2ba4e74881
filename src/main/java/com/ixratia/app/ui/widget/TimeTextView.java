/*
 * Shows a clock string and sets the view's width from the measured text. The width is the wider of
 * a zero-filled template and the string itself, so the width follows the format rather than each
 * digit change.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class TimeTextView extends AppCompatTextView {
    private static final String FORMAT_MINUTES = "00:00";
    private static final String FORMAT_HOURS = "00:00:00";

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimePosition(String time) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int lengthChanged;
        // A length of 5 is taken as the minutes template and 8 as the hours template, and the
        // larger measured width is rounded up. Any other length sets the width to 0. Layout params
        // must already exist, as they do after XML inflation.
        if (5 == time.length()) {
            lengthChanged = (int) Math.ceil(Math.max(getPaint().measureText(FORMAT_MINUTES), getPaint()
                    .measureText(time)));
        } else if (8 == time.length()) {
            lengthChanged = (int) Math.ceil(Math.max(getPaint().measureText(FORMAT_HOURS), getPaint().measureText(time)));
        } else {
            lengthChanged = 0;
        }
        // A layout pass is requested only when the width actually differs.
        if (lengthChanged != layoutParams.width) {
            layoutParams.width = lengthChanged;
            setLayoutParams(layoutParams);
        }
        setText(time);
    }
}
