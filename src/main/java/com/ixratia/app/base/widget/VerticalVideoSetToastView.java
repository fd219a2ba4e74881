/*
 * Builds a fixed toast body in code: a centred horizontal row on a rounded, translucent black
 * background holding one white 14 sp text from a string resource.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * The toast of the vertical video set when it plays over the mobile network: a reminder that data
 * is being used.
 */
public class VerticalVideoSetToastView extends LinearLayout {

    public VerticalVideoSetToastView(Context context) {
        this(context, null);
    }

    public VerticalVideoSetToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(ResourceUtils.dp(16), ResourceUtils.dp(10), ResourceUtils.dp(16), ResourceUtils.dp(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(ResourceUtils.dp(4));
        setBackground(background);
        // No reference to the text view is kept, so its text stays the one set here.
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setText(R.string.vertical_video_set_mobile_toast);
        addView(text);
    }
}
