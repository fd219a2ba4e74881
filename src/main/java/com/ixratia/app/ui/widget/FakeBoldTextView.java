/*
 * Skin-aware text view drawn in synthetic bold from construction on. The one-argument constructor
 * passes through the two-argument one, so it gets bold too. setFakeBoldText changes the paint
 * directly; because it doesn't request a redraw, a later change shows at the next draw.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixratia.lib.skinhelper.view.SkinTextView;

public class FakeBoldTextView extends SkinTextView {

    public FakeBoldTextView(Context context) {
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFakeBoldText(true);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFakeBoldText(true);
    }


    public void setFakeBoldText(boolean fakeBoldText) {
        Paint paint = getPaint();
        if (paint != null) {
            paint.setFakeBoldText(fakeBoldText);
        }
    }
}
