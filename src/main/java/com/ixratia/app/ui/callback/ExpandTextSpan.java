/*
 * Draws a span of text in a color resource with no underline, passes taps on it to an optional
 * click listener, then reports each tap to Sensors analytics; the two-argument constructor uses
 * R.color.C_206CFF_558FFF as the color.
 */
package com.ixratia.app.ui.callback;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixratia.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ExpandTextSpan extends ClickableSpan {

    View.OnClickListener listener;
    private int colorRes;
    private Context context;

    public ExpandTextSpan(Context context, View.OnClickListener listener) {
        this(context, listener, R.color.C_206CFF_558FFF);
    }

    public ExpandTextSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }

    @Override public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // Runs whether or not a listener is set, so every tap is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
