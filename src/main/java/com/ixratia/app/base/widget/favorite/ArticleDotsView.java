/*
 * Draws a burst of seven coloured dots on two rings, shaped by one progress value from 0 to 1 that
 * DOTS_PROGRESS exposes to property animators. setCurrentProgress turns progress into orbit radii,
 * dot radii, paint colours and alpha, then requests a redraw; onDraw only places the dots. The
 * ring limits come from the width seen in onSizeChanged. Until then they are 0, so progress set
 * before the first layout draws every dot at the centre.
 */
package com.ixratia.app.base.widget.favorite;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.ixratia.app.utils.UiUtil;

public class ArticleDotsView extends View {
    private static final int DOT_COUNT = 7;
    /**
     * 360 / 7 is 51 in integer arithmetic, so neighbouring dots are 51° apart and the gap from the
     * last dot back to the first is 54°.
     */
    private static final int ANGLE_STEP = 360 / DOT_COUNT;

    private int centerX;
    private int centerY;

    private float maxOrbitRadius;
    private float innerMaxOrbitRadius;
    /**
     * Six paints for seven dots: drawing indexes them modulo six, so the seventh outer dot shares
     * paints[0].
     */
    private final Paint[] paints = new Paint[DOT_COUNT - 1];
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * All six colour fields hold the same value and nothing in the class changes them, so every
     * blend in updateColors yields that one colour.
     */
    private int colorStart = 0xFFF95355;
    private int color2 = 0xFFF95355;
    private int color3 = 0xFFF95355;
    private int color4 = 0xFFF95355;
    private int color5 = 0xFFF95355;
    private int color6 = 0xFFF95355;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Full dot radius; the drawn radii are derived from it.
     */
    private float dotRadius = UiUtil.dp(2.3f);
    private float outerDotRadius = 0f;
    private float outerOrbitRadius = 0f;
    private float innerDotRadius = 0f;
    private float innerOrbitRadius = 0f;
    private float progress = 0;

    public ArticleDotsView(Context context) {
        this(context, null);
    }

    public ArticleDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArticleDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        for (int i = 0, paintsLength = paints.length; i < paintsLength; i++) {
            paints[i] = new Paint();
            paints[i].setStyle(Paint.Style.FILL);
        }
    }

    /**
     * The stored size replaces the measured size the next time onMeasure runs, and only if both
     * values are non-zero.
     */
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewWidth != 0 && viewHeight != 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The outer ring stops one dot radius short of the edge so outer dots stay inside the
        // width; e.g. width 100 with dotRadius 6 gives 44, and the inner limit 30.8.
        maxOrbitRadius = w / 2f - dotRadius;
        innerMaxOrbitRadius = maxOrbitRadius * 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawOuterDots(canvas);
        drawInnerDots(canvas);
    }

    private void drawOuterDots(Canvas canvas) {
        for (int i = 0; i < DOT_COUNT; i++) {
            // Outer dots start at 28° and step by ANGLE_STEP; degrees are converted to radians for
            // cos and sin, and the positions are truncated to int.
            int cX = (int) (centerX + outerOrbitRadius * Math.cos(i * ANGLE_STEP * Math.PI / 180 + 28 * Math.PI / 180));
            int cY = (int) (centerY + outerOrbitRadius * Math.sin(i * ANGLE_STEP * Math.PI / 180 + 28 * Math.PI / 180));
            canvas.drawCircle(cX, cY, outerDotRadius, paints[i % paints.length]);
        }
    }

    private void drawInnerDots(Canvas canvas) {
        for (int i = 0; i < DOT_COUNT; i++) {
            // Subtracting 12 and adding 26 places each inner dot at i·ANGLE_STEP + 14°, i.e. 14°
            // behind its outer counterpart.
            int cX = (int) (centerX + innerOrbitRadius * Math.cos((i * ANGLE_STEP - 12) * Math.PI / 180 + 26 * Math.PI / 180));
            int cY = (int) (centerY + innerOrbitRadius * Math.sin((i * ANGLE_STEP - 12) * Math.PI / 180 + 26 * Math.PI / 180));
            // inner dots use the paint shifted by one
            canvas.drawCircle(cX, cY, innerDotRadius, paints[(i + 1) % paints.length]);
        }
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;

        updateInnerDots();
        updateOuterDots();
        updateColors();
        updateAlpha();
        // The redraw is requested last because onDraw only reads the values the four updates just
        // computed.
        postInvalidate();
    }

    private void updateInnerDots() {
        // The orbit grows quickly to 80% of its limit by progress 0.3, then slowly to the full
        // limit at 1; e.g. progress 0.15 gives 40% of the limit.
        if (progress < 0.3f) {
            innerOrbitRadius = (float) mapValueFromRangeToRange(
                    progress, 0, 0.3f, 0, innerMaxOrbitRadius * 0.8f);
        } else {
            innerOrbitRadius = (float) mapValueFromRangeToRange(
                    progress, 0.3f, 1f, innerMaxOrbitRadius * 0.8f, innerMaxOrbitRadius);
        }
        // Inner dots are invisible at exactly 0 and are half of dotRadius below 0.7. They then
        // shrink linearly to 0 at 1, so at 0.85 they are a quarter of dotRadius.
        if (progress == 0) {
            innerDotRadius = 0;
        } else if (progress < 0.7) {
            innerDotRadius = dotRadius * 0.5f;
        } else {
            innerDotRadius = (float) mapValueFromRangeToRange(progress, 0.7f, 1, dotRadius * 0.5f, 0);
        }
    }

    private void updateOuterDots() {
        // Same two-stage curve as the inner ring, but measured against maxOrbitRadius.
        if (progress < 0.3f) {
            outerOrbitRadius = (float) mapValueFromRangeToRange(progress,
                    0, 0.3f, 0, maxOrbitRadius * 0.8f);
        } else {
            outerOrbitRadius = (float) mapValueFromRangeToRange(progress,
                    0.3f, 1f, maxOrbitRadius * 0.8f, maxOrbitRadius);
        }
        // Outer dots keep the full dotRadius until 0.7 and then shrink to 0 at 1.
        if (progress == 0) {
            outerDotRadius = 0;
        } else if (progress < 0.7) {
            outerDotRadius = dotRadius;
        } else {
            outerDotRadius = (float) mapValueFromRangeToRange(progress, 0.7f, 1, dotRadius, 0);
        }
    }

    private void updateColors() {
        float colorProgress;
        // Each paint blends from one colour to the next over the first half and on to the one
        // after over the second half. At exactly 0.5 the second branch starts at blend 0, so
        // colours do not jump.
        if (progress < 0.5f) {
            colorProgress = (float) mapValueFromRangeToRange(
                    progress, 0, 0.5, 0, 1);
            paints[0].setColor((Integer) argbEvaluator.evaluate(colorProgress, colorStart, color2));
            paints[1].setColor((Integer) argbEvaluator.evaluate(colorProgress, color2, color3));
            paints[2].setColor((Integer) argbEvaluator.evaluate(colorProgress, color3, color4));
            paints[3].setColor((Integer) argbEvaluator.evaluate(colorProgress, color4, color5));
            paints[4].setColor((Integer) argbEvaluator.evaluate(colorProgress, color5, color6));
            paints[5].setColor((Integer) argbEvaluator.evaluate(colorProgress, color6, colorStart));
        } else {
            colorProgress = (float) mapValueFromRangeToRange(
                    progress, 0.5, 1, 0, 1);
            paints[0].setColor((Integer) argbEvaluator.evaluate(colorProgress, color2, color3));
            paints[1].setColor((Integer) argbEvaluator.evaluate(colorProgress, color3, color4));
            paints[2].setColor((Integer) argbEvaluator.evaluate(colorProgress, color4, color5));
            paints[3].setColor((Integer) argbEvaluator.evaluate(colorProgress, color5, color6));
            paints[4].setColor((Integer) argbEvaluator.evaluate(colorProgress, color6, colorStart));
            paints[5].setColor((Integer) argbEvaluator.evaluate(colorProgress, colorStart, color2));
        }
    }

    private void updateAlpha() {
        // Alpha stays 255 up to progress 0.6 and falls linearly to 0 at 1; e.g. 0.8 maps to 127.5,
        // truncated to 127.
        int alpha = (int) mapValueFromRangeToRange(
                clamp(progress, 0.6f, 1), 0.6f, 1, 255, 0);
        for (Paint paint : paints) {
            paint.setAlpha(alpha);
        }
    }

    public float getCurrentProgress() {
        return progress;
    }

    /**
     * Lets a property animator drive the view: set goes through setCurrentProgress, get returns
     * the stored progress.
     */
    public static final Property<ArticleDotsView, Float> DOTS_PROGRESS = new Property<ArticleDotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(ArticleDotsView object) {
            return object.getCurrentProgress();
        }

        @Override
        public void set(ArticleDotsView object, Float value) {
            object.setCurrentProgress(value);
        }
    };

    /**
     * Bounds value to low..high; updateAlpha relies on it so any progress below 0.6 keeps full
     * opacity.
     */
    public static double clamp(double value, double low, double high) {
        return Math.min(Math.max(value, low), high);
    }

    /**
     * Linear mapping without clamping, so inputs outside the source range extrapolate, and
     * progress above 1 can give negative radii. For example, mapping 0.85 from 0.7..1 onto 1..0
     * gives 0.5. fromLow and fromHigh must differ, as the code divides by their difference.
     */
    public static double mapValueFromRangeToRange(
            double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        double fromRangeSize = fromHigh - fromLow;
        double toRangeSize = toHigh - toLow;
        double valueScale = (value - fromLow) / fromRangeSize;
        return toLow + (valueScale * toRangeSize);
    }
}
