/*
 * A text view that, inside a LinearLayout, switches its own layout params on each text change.
 * Text wider than the view fills the remaining row space by weight, and shorter text wraps its
 * content. Until the view has been drawn its width is unknown (zero), so setText lays out once
 * against zero and registers a one-shot pre-draw listener that measures the real width and lays
 * out again. It also resets its text color on day/night changes.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;

public class UserNameTextView extends AppCompatTextView implements DayNightAware {

    /**
     * Set by the two-argument constructor, which the one-argument constructor also reaches. The
     * three-argument constructor does not set it.
     */
    private Context context;
    /**
     * Stays 0 until the first pre-draw after a setText, and is only updated there.
     */
    private int viewWidth;
    private TextPaint paint = getPaint();

    public UserNameTextView(Context context) {
        this(context, null);
    }

    public UserNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public UserNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = paint == null ? new TextPaint() : paint;
        // The paint takes the view's own text size, so measured widths match what is drawn.
        paint.setTextSize(getTextSize());
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // A null text is treated as "", so measureText never receives null.
        if (text == null) {
            text = "";
        }
        if (viewWidth != 0) {
            setNameLayout(text);
        } else {
            setNameLayout(text);
            CharSequence pendingText = text;
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so it runs for only one frame per setText call
                    // made while the width was unknown.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    viewWidth = getWidth();
                    setNameLayout(pendingText);
                    // Returning false cancels this frame so the view is drawn again with the new
                    // layout params.
                    return false;
                }
            });
        }
        super.setText(text, type);
    }

    private void setNameLayout(CharSequence text) {
        // Outside a LinearLayout, weight has no meaning, so the text is set without any layout
        // change.
        if (!(getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        float measureTextWidth = measureTextWidth(text);
        // Text wider than the view takes the remaining row space; otherwise it wraps its content
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // The comparison is strict, so text exactly as wide as the view still wraps its content.
        if (measureTextWidth > viewWidth) {
            params.weight = 1;
            params.width = 0;
        } else {
            params.weight = 0;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    private float measureTextWidth(CharSequence text) {
        return paint.measureText(text.toString());
    }

    @Override
    public void applyDayNight(boolean isDay) {
        // isDay is not read. The same color resource is re-resolved through the stored context
        // each time.
        setTextColor(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF));
    }
}
