/*
 * Draws the vote choice marker itself, sized to the largest square that fits inside the padding.
 * setStatus stores one of the STATUS_ values and redraws, and isChecked is true for both checked
 * states. When the view has a drawable set, only the image is drawn and the status has no visible
 * effect. A status outside the four constants draws like STATUS_UNCHECKED.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The choice box in front of a vote option. Status: 0 an empty box that can be chosen, 1 a grey
 * box (voting closed or already voted), 2 a ticked box (several choices allowed), 3 a filled dot
 * (single choice).
 */
public class ImageViewBoxVote extends AppCompatImageView {

    public static final int STATUS_UNCHECKED = 0;
    public static final int STATUS_DISABLED = 1;
    public static final int STATUS_CHECKED_MULTI = 2;
    public static final int STATUS_CHECKED_SINGLE = 3;

    private static final int COLOR_ACCENT = Color.parseColor("#206CFF");
    private static final int COLOR_BORDER = Color.parseColor("#C2C7CC");
    private static final int COLOR_DISABLED = Color.parseColor("#E4E7EB");

    /**
     * One Paint is reused for every draw, so each branch sets its own style and colour before
     * drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int status = STATUS_UNCHECKED;

    public ImageViewBoxVote(Context context) {
        this(context, null);
    }

    public ImageViewBoxVote(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewBoxVote(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    public boolean isChecked() {
        return status == STATUS_CHECKED_MULTI || status == STATUS_CHECKED_SINGLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) {
            return;
        }
        // The square side is the smaller inner dimension; zero or less (not yet laid out, or
        // padding larger than the view) draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the size but at least 1px: a 36px box gets 3px, and a 6px box
        // gets 1px.
        float stroke = Math.max(1f, size / 12f);
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        // The rect is inset by half a stroke so the stroke stays inside the square: with size 36,
        // stroke 3 and no padding it spans 1.5 to 34.5, with radius 16.5.
        RectF rect = new RectF(left, top, left + size - stroke, top + size - stroke);
        float cx = rect.centerX();
        float cy = rect.centerY();
        float radius = rect.width() / 2;
        switch (status) {
            case STATUS_CHECKED_SINGLE:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_ACCENT);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setColor(Color.WHITE);
                // The white centre dot has 2/5 of the outer radius, which leaves a blue ring
                // around it.
                canvas.drawCircle(cx, cy, radius / 2.5f, paint);
                break;
            case STATUS_CHECKED_MULTI:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_ACCENT);
                // The corner radius is a sixth of the size, for example 6 for a 36px box.
                canvas.drawRoundRect(rect, size / 6, size / 6, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke * 1.5f);
                paint.setColor(Color.WHITE);
                Path tick = new Path();
                // Tick points are fractions of the box: it starts 25% across at mid height, dips
                // to 45% across and 70% down, then rises to 78% across and 30% down.
                tick.moveTo(rect.left + rect.width() * 0.25f, cy);
                tick.lineTo(rect.left + rect.width() * 0.45f, rect.top + rect.height() * 0.7f);
                tick.lineTo(rect.left + rect.width() * 0.78f, rect.top + rect.height() * 0.3f);
                canvas.drawPath(tick, paint);
                break;
            case STATUS_DISABLED:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_DISABLED);
                canvas.drawCircle(cx, cy, radius, paint);
                break;
            default:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(COLOR_BORDER);
                canvas.drawCircle(cx, cy, radius, paint);
                break;
        }
    }
}
