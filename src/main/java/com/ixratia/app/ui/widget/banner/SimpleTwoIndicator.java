/*
 * Draws a two-part pill indicator: the whole view as an inactive rounded rectangle, then the left
 * or right half covered in the active color. Colors and corner radius are read once from styled
 * attributes in the constructor. setIndicatorSize and setIndicatorPosition store the selected
 * position and invalidate so that onDraw repaints with it.
 */
package com.ixratia.app.ui.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class SimpleTwoIndicator extends View {

    /**
     * Drawing never reads count; it only makes setIndicatorSize ignore repeated calls with the
     * same value.
     */
    private int             count;
    private int             position;
    private RectF           rect;
    private float           radius;
    private Paint           activePaint;
    private Paint           inactivePaint;
    private int             activeColor;
    private int             inactiveColor;

    public SimpleTwoIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, both colors stay 0, which is fully transparent, and radius stays 0,
        // giving square corners.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleTwoIndicator);
            activeColor = array.getColor(1, Color.RED);
            inactiveColor = array.getColor(2, Color.WHITE);
            radius = array.getFloat(0, ResourceUtils.dp(1));
            array.recycle();
        }
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(activeColor);

        inactivePaint = new Paint();
        inactivePaint.setAntiAlias(true);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(inactiveColor);

        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first so the active half paints over it.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, inactivePaint);
        float left, right, top, bottom;
        top = 0;
        bottom = getHeight();
        // Any position other than 0, even negative or above 1, selects the right half; with width
        // 100, position 1 gives left 50 and right 100.
        if (position == 0) {
            left = 0;
            right = getWidth() / 2f;
        } else {
            left = getWidth() / 2f;
            right = getWidth();
        }
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, activePaint);
    }

    public void setIndicatorSize(int count, int position) {
        // When count is unchanged, the passed position is discarded too, so setIndicatorPosition
        // must be used to move the highlight.
        if (count <= 0 || position >= count || this.count == count) return;
        this.count = count;
        this.position = position;
        requestLayout();
        invalidate();
    }

    public void setIndicatorPosition(int position) {
        this.position = position;
        invalidate();
    }
}
