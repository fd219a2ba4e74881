/*
 * Draws a rounded outlined bar with a gradient-filled part and a centred line of text under it,
 * for a task count on a scale of seven. The constructor reads the colour and the bar's height and
 * width from styled attributes, with dp defaults. onMeasure sizes the view from those values.
 * controlSchedule rewrites the shared progress and text fields and calls invalidate, so onDraw
 * repaints from them. progress is the pixel right edge of the filled rectangle, and text is the
 * line drawn below the bar.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class MyDataProgressView extends View {
    private Paint paint;
    private Paint gradientPaint;
    /**
     * Right edge, in pixels, of the filled rectangle; it is not a percentage.
     */
    private float progress;
    private String text = "";
    private RectF rect = new RectF();
    private static final int TEXT_SIZE = ResourceUtils.sp(14);
    private static final int CORNER_RADIUS = ResourceUtils.dp(4);
    private int barHeight;
    private int barWidth;
    private int progressColor;

    public MyDataProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDataProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by array positions 0, 1 and 2, not by the generated R.styleable
        // index constants, so the values depend on where each attribute sits in that styleable
        // array.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyDataProgressView, defStyleAttr, 0);
        progressColor = a.getColor(0, Color.parseColor("#4285F4"));
        barHeight = a.getDimensionPixelSize(1, ResourceUtils.dp(8));
        barWidth = a.getDimensionPixelSize(2, ResourceUtils.dp(200));
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(TEXT_SIZE);
        gradientPaint = new Paint();
        // Starting at the left padding gives the filled rectangle zero width until controlSchedule
        // is first called.
        progress = getPaddingLeft();
        text = getContext().getString(R.string.my_data_default);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Example: barWidth 600px, padding 20px on each side, AT_MOST 500 gives min(640, 500) =
        // 500; UNSPECIFIED gives 640.
        if (widthMode != MeasureSpec.EXACTLY) {
            int desiredWidth = barWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                w = Math.min(desiredWidth, w);
            } else {
                w = desiredWidth;
            }
        }
        // Height is the bar, a 10dp gap and a 16sp text row; onDraw places the text rectangle
        // after the same 10dp gap.
        int desiredHeight = barHeight + ResourceUtils.dp(10) + ResourceUtils.sp(16);
        // Only AT_MOST clamps. Every other mode, EXACTLY included, takes the desired height and
        // ignores the size from the spec.
        if (heightMode == MeasureSpec.AT_MOST) {
            h = Math.min(desiredHeight, h);
        } else {
            h = desiredHeight;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // 绘制进度条边框
        paint.setColor(Color.parseColor("#4285F4"));
        paint.setStyle(Paint.Style.STROKE);
        // One RectF is reused for the border, the fill and the text area, so onDraw allocates no
        // rectangles.
        rect.setEmpty();
        rect.set(getPaddingLeft(), 0, barWidth, barHeight);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        // 绘制进度
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        rect.setEmpty();
        rect.set(getPaddingLeft(), 0, progress, barHeight);
        // The gradient runs from rect.left to rect.right, so the full colour range is stretched
        // over the filled part whatever its length. A new shader is built on every draw.
        LinearGradient linearGradient = new LinearGradient(
            rect.left, rect.height() / 2, rect.right, rect.height() / 2,
            Color.parseColor("#83C3FF"), Color.parseColor("#2E79F4"), Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(linearGradient);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, gradientPaint);
        // 绘制文字
        rect.setEmpty();
        // The text area runs from below the bar and gap to the bottom right of the measured view.
        rect.set(getPaddingLeft(), barHeight + ResourceUtils.dp(10), w, h);
        paint.setColor(Color.parseColor("#4285F4"));
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the glyphs vertically: baseline = (top + bottom − fm.top − fm.bottom) / 2, which
        // puts the midpoint of ascent and descent on the rectangle's centre line.
        int baseline = (int) ((rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, rect.centerX(), baseline, paint);
    }

    /**
     * Example: a count of 3 gives rate 14 × 3 = 42 and progress = 3/7 of barWidth; a count of 7
     * gives 100 and the full barWidth.
     */
    public void controlSchedule(int currentTaskCount) {
        int rate;
        if (currentTaskCount != 7) {
            rate = Math.round(14.0f) * currentTaskCount;
        } else {
            rate = 100;
        }
        text = getContext().getString(R.string.my_data_complete, String.valueOf(rate));
        progress = (barWidth / 7.0f) * currentTaskCount;
        invalidate();
    }
}
