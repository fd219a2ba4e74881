/*
 * Draws a burst of five dots on an outer and an inner ring, shaped by one progress value from 0 to
 * 1 that DOTS_PROGRESS exposes to property animators. setCurrentProgress derives orbit radii, dot
 * radii, paint colours and alpha from progress, then schedules a redraw in which onDraw places the
 * dots. The ring limits come from the width seen in onSizeChanged. setColor changes the colours
 * only from the next setCurrentProgress call on.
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

public class DotsView extends View {

    private static final int DOT_COUNT = 5;
    /**
     * 360 / 5 is exactly 72, so the five dots are evenly spaced.
     */
    private static final int ANGLE_STEP = 360 / DOT_COUNT;

    private int centerX;
    private int centerY;

    private float maxOrbitRadius;
    private float innerMaxOrbitRadius;
    /**
     * Four paints for five dots; the fifth outer dot reuses paints[0] through the modulo index.
     */
    private final Paint[] paints = new Paint[DOT_COUNT - 1];
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Endpoints of the colour blends; they start equal, and setColor keeps them equal, so every
     * blend yields a single colour.
     */
    private int colorStart = 0xFFFFB02F;
    private int color2 = 0xFFFFB02F;
    private int color3 = 0xFFFFB02F;
    private int color4 = 0xFFFFB02F;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private float dotRadius = UiUtil.dp(2);
    private float outerDotRadius = 0f;
    private float outerOrbitRadius = 0f;
    private float innerOrbitRadius = 0f;
    private float innerDotRadius = 0f;
    private float progress = 0;

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
            paints[i].setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Applied in onMeasure only when both values are non-zero; otherwise the normally measured
     * size stands.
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
        // The inner limit is 75% of the outer one; e.g. width 80 with dotRadius 5 gives 35 and
        // 26.25.
        maxOrbitRadius = w / 2f - dotRadius;
        innerMaxOrbitRadius = maxOrbitRadius * 0.75f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawOuterDots(canvas);
        drawInnerDots(canvas);
    }

    private void drawOuterDots(Canvas canvas) {
        for (int i = 0; i < DOT_COUNT; i++) {
            // Outer dots sit at 28, 100, 172, 244 and 316 degrees, converted to radians, with
            // positions truncated to int.
            int cX = (int) (centerX + outerOrbitRadius * Math.cos(i * ANGLE_STEP * Math.PI / 180 + 28 * Math.PI / 180));
            int cY = (int) (centerY + outerOrbitRadius * Math.sin(i * ANGLE_STEP * Math.PI / 180 + 28 * Math.PI / 180));
            canvas.drawCircle(cX, cY, outerDotRadius, paints[i % paints.length]);
        }
    }

    private void drawInnerDots(Canvas canvas) {
        for (int i = 0; i < DOT_COUNT; i++) {
            // The inner angle works out to i·72° + 14°, so each inner dot trails the matching
            // outer dot by 14°.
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
        // Scheduled only after all four derived values are current, since onDraw just reads them.
        postInvalidate();
    }


    /**
     * Only stores the colour; nothing is redrawn and no paint changes until setCurrentProgress
     * runs again.
     */
    public void setColor(int color) {
        colorStart = color;
        color2 = color;
        color3 = color;
        color4 = color;
    }

    private void updateInnerDots() {
        // Fast growth to 80% of innerMaxOrbitRadius by 0.3, then slow growth to 100% at 1; e.g. at
        // 0.65 the radius is 90%.
        if (progress < 0.3f) {
            innerOrbitRadius = (float) mapValueFromRangeToRange(
                    progress, 0, 0.3f, 0, innerMaxOrbitRadius * 0.8f);
        } else {
            innerOrbitRadius = (float) mapValueFromRangeToRange(
                    progress, 0.3f, 1f, innerMaxOrbitRadius * 0.8f, innerMaxOrbitRadius);
        }
        // Exactly zero at rest, so nothing shows before the animation starts.
        if (progress == 0) {
            innerDotRadius = 0;
        } else if (progress < 0.7) {
            innerDotRadius = dotRadius * 0.75f;
        } else {
            // From three quarters of dotRadius at 0.7 down to 0 at 1, with no jump at 0.7.
            innerDotRadius = (float) mapValueFromRangeToRange(progress, 0.7f, 1, dotRadius * 0.75f, 0);
        }
    }

    private void updateOuterDots() {
        // The outer ring follows the same two-stage curve, measured against maxOrbitRadius.
        if (progress < 0.3f) {
            outerOrbitRadius = (float) mapValueFromRangeToRange(
                    progress, 0, 0.3f, 0, maxOrbitRadius * 0.8f);
        } else {
            outerOrbitRadius = (float) mapValueFromRangeToRange(
                    progress, 0.3f, 1f, maxOrbitRadius * 0.8f, maxOrbitRadius);
        }
        // Outer dots keep the full dotRadius below 0.7 and then shrink to 0; at 0.9 the radius is
        // a third of dotRadius.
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
        // Over each half every paint blends toward the next colour in the cycle colorStart,
        // color2, color3, color4. The second half resumes where the first ended, since at 0.5 its
        // blend value is 0.
        if (progress < 0.5f) {
            colorProgress = (float) mapValueFromRangeToRange(
                    progress, 0, 0.5, 0, 1);
            paints[0].setColor((Integer) argbEvaluator.evaluate(colorProgress, colorStart, color2));
            paints[1].setColor((Integer) argbEvaluator.evaluate(colorProgress, color2, color3));
            paints[2].setColor((Integer) argbEvaluator.evaluate(colorProgress, color3, color4));
            paints[3].setColor((Integer) argbEvaluator.evaluate(colorProgress, color4, colorStart));
        } else {
            colorProgress = (float) mapValueFromRangeToRange(
                    progress, 0.5, 1, 0, 1);
            paints[0].setColor((Integer) argbEvaluator.evaluate(colorProgress, color2, color3));
            paints[1].setColor((Integer) argbEvaluator.evaluate(colorProgress, color3, color4));
            paints[2].setColor((Integer) argbEvaluator.evaluate(colorProgress, color4, colorStart));
            paints[3].setColor((Integer) argbEvaluator.evaluate(colorProgress, colorStart, color2));
        }
    }

    private void updateAlpha() {
        // Fades only in the last 40% of progress: 255 up to 0.6, then e.g. 0.7 gives 191.25,
        // truncated to 191.
        int alpha = (int) mapValueFromRangeToRange(
                clamp(progress, 0.6f, 1), 0.6f, 1, 255, 0);
        // All four paints get the same alpha, so inner and outer dots fade together.
        paints[0].setAlpha(alpha);
        paints[1].setAlpha(alpha);
        paints[2].setAlpha(alpha);
        paints[3].setAlpha(alpha);
    }

    public float getCurrentProgress() {
        return progress;
    }

    /**
     * Property wrapper so an animator can set progress through setCurrentProgress and read it
     * back.
     */
    public static final Property<DotsView, Float> DOTS_PROGRESS = new Property<DotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(DotsView object) {
            return object.getCurrentProgress();
        }

        @Override
        public void set(DotsView object, Float value) {
            object.setCurrentProgress(value);
        }
    };

    /**
     * Bounds value to low..high; updateAlpha uses it so progress below 0.6 keeps full opacity.
     */
    public static double clamp(double value, double low, double high) {
        return Math.min(Math.max(value, low), high);
    }

    /**
     * Plain linear interpolation without clamping; e.g. 0.25 mapped from 0..0.5 onto 0..1 gives
     * 0.5. The code divides by fromHigh − fromLow, so the two must differ.
     */
    public static double mapValueFromRangeToRange(
            double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        double fromRangeSize = fromHigh - fromLow;
        double toRangeSize = toHigh - toLow;
        double valueScale = (value - fromLow) / fromRangeSize;
        return toLow + (valueScale * toRangeSize);
    }
}
