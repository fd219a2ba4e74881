/*
 * Draws and drives a seek bar. Playback, buffered and duration values come in through the TimeBar
 * setters, and updateBounds turns them into pixel rectangles inside barBounds. onDraw paints these
 * as the track, the buffered part, the played part and a round scrubber. Touch drags, D-pad keys
 * and accessibility scroll actions all move a scrub position and report it to the single
 * ScrubListener as start, move and stop. While scrubbing is true, the drawn position follows
 * scrubPosition instead of playbackPosition. Bounds are only meaningful once onLayout has set
 * barBounds, and day/night skin changes recolor the buffered and unplayed paints.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.SkinView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频进度条
 */
public class VideoTimeBar extends SkinView implements TimeBar {

    private static final int defaultBarHeightDp = 4;
    private static final int defaultTouchHeightDp = 30;
    private static final int defaultScrubberSizeDp = 12;
    /**
     * Default dragging scrubber diameter, 16 dp.
     */
    private static final int defaultScrubberPaddingDp = 16 + 0;
    private static final int defaultCornerRadiusDp = 2;
    private static final int defaultKeyCount = 20;
    private static final long keyRepeatDelayMs = 1000;
    /**
     * White doubles as the unset marker: a gradient color of exactly white counts as not set in
     * drawBar.
     */
    private static final int unsetColor = Color.WHITE;
    /**
     * Default disabled scrubber diameter, so by default a disabled bar shows no scrubber.
     */
    private static final int noPadding = 0;
    /**
     * Touches above this Y offset move the scrubber at a third of the finger's speed.
     */
    private static final int scrubberSlopDp = -50;
    private static final int bufferSpacingDp = 3;
    /**
     * Ends a key-driven scrub without cancelling it; onKeyDown reposts it after each step, so the
     * scrub stops one second after the last key press.
     */
    private final Runnable stopScrubRunnable;
    /**
     * In pixels and negative, measured from the view's top, so only touches more than 50 dp above
     * the view select the slow scrub mode.
     */
    private final int scrubberSlop;
    private final int barHeight;
    private final int touchHeight;
    private final int scrubberSize;
    /**
     * Half the largest of the three scrubber diameters, rounded up. The bar is inset by this on
     * both sides so the circle stays inside the touch area. At density 3: (max(0, 36, 48) + 1) / 2
     * = 24 px.
     */
    private final int scrubberHalfPadding;
    private final int disabledScrubberSize;
    private final int draggingScrubberSize;
    /**
     * These rectangles are reused across layouts and draws. bufferedBounds and playedBounds copy
     * barBounds, then have their right edges moved by updateBounds.
     */
    private final Rect touchBounds = new Rect();
    private final Rect barBounds = new Rect();
    private final Rect bufferedBounds = new Rect();
    private final Rect playedBounds = new Rect();
    private final Paint playedPaint;
    private final Paint scrubberPaint;
    private final Paint bufferedPaint;
    private final Paint unplayedPaint;
    private final StringBuilder timeBuilder;
    private final Formatter timeFormatter;
    private long duration;
    /**
     * Position in milliseconds shown while scrubbing, set from touch or scrubBy.
     */
    private long scrubPosition;
    private int scrubberSize1;
    private SkinAttrHolder skinAttributes;
    /**
     * Lazily allocated by getTouchPoint and reused for every touch event.
     */
    private int[] screenLocation;
    private Point touchPoint;
    private boolean scrubbing;
    /**
     * X of the last normal-speed move; slow moves scale their offset from it without updating it.
     */
    private int lastScrubX;
    private long bufferedPosition;
    private long playbackPosition;
    /**
     * keyTimeIncrement and keyCountIncrement are exclusive: each setter clears the other, and
     * getPositionIncrement uses the time when it is set.
     */
    private long keyTimeIncrement;
    private int keyCountIncrement;
    private ScrubListener listener;
    private int cornerRadius;
    /** 渐变色处理 */
    private RectF progressRect = new RectF();
    /**
     * Both must differ from white for drawBar to paint the played part with a gradient.
     */
    private int gradientStartColor = unsetColor, gradientEndColor = unsetColor;

    public VideoTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // dpToPx truncates toward zero for negative values: at density 3, -50 dp gives (int)
        // (-149.5) = -149 px.
        scrubberSlop = dpToPx(displayMetrics, scrubberSlopDp);
        int defaultBarHeight = dpToPx(displayMetrics, defaultBarHeightDp);
        int defaultTouchHeight = dpToPx(displayMetrics, defaultTouchHeightDp);
        int defaultScrubberSize = dpToPx(displayMetrics, defaultScrubberSizeDp);
        int defaultScrubberDisabledSize = dpToPx(displayMetrics, noPadding);
        int defaultScrubberDraggedSize = dpToPx(displayMetrics, defaultScrubberPaddingDp);
        cornerRadius = dpToPx(displayMetrics, defaultCornerRadiusDp);
        if (attrs != null) {
            // Attributes are read from R.styleable.ply_ui_TimeBar, and the array is recycled in
            // the finally block even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ply_ui_TimeBar, 0, 0);
            try {
                // 以下下标为 R.styleable.ply_ui_TimeBar 中各属性的位置
                barHeight = a.getDimensionPixelSize(0, defaultBarHeight);
                touchHeight = a.getDimensionPixelSize(9, defaultTouchHeight);
                scrubberSize = a.getDimensionPixelSize(8, defaultScrubberSize);
                disabledScrubberSize = a.getDimensionPixelSize(6, defaultScrubberDisabledSize);
                draggingScrubberSize = a.getDimensionPixelSize(7, defaultScrubberDraggedSize);
                int playedColor = a.getInt(2, unsetColor);
                // Defaults derive from the played color, which itself defaults to white. The
                // scrubber is opaque, buffered uses alpha 0xCC and unplayed uses alpha 0x33, so
                // white gives 0xFFFFFFFF, 0xCCFFFFFF and 0x33FFFFFF.
                int scrubberColor = a.getInt(5, toOpaque(playedColor));
                int bufferedColor = a.getInt(1, toUnplayedColor(playedColor));
                int unplayedColor = a.getInt(10, toBufferedColor(playedColor));
                // Both gradient colors default to white, so no gradient is drawn unless both
                // attributes are given.
                gradientStartColor = a.getInt(4, unsetColor);
                gradientEndColor = a.getInt(3, unsetColor);
                playedPaint = new Paint();
                playedPaint.setColor(playedColor);
                scrubberPaint = new Paint();
                scrubberPaint.setColor(scrubberColor);
                bufferedPaint = new Paint();
                bufferedPaint.setColor(bufferedColor);
                unplayedPaint = new Paint();
                unplayedPaint.setColor(unplayedColor);
                // Kept only when attributes exist; applyDayNight does nothing without it.
                skinAttributes = SkinAttrHolder.getInstance(a);
            } finally {
                a.recycle();
            }
        } else {
            // Without attributes, sizes use the dp defaults and the paints use the same
            // white-derived colors.
            barHeight = defaultBarHeight;
            touchHeight = defaultTouchHeight;
            scrubberSize = defaultScrubberSize;
            disabledScrubberSize = defaultScrubberDisabledSize;
            draggingScrubberSize = defaultScrubberDraggedSize;
            playedPaint = new Paint();
            playedPaint.setColor(unsetColor);
            scrubberPaint = new Paint();
            scrubberPaint.setColor(toOpaque(unsetColor));
            bufferedPaint = new Paint();
            bufferedPaint.setColor(toUnplayedColor(unsetColor));
            unplayedPaint = new Paint();
            unplayedPaint.setColor(toBufferedColor(unsetColor));
        }
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        stopScrubRunnable = new Runnable() {
            @Override
            public void run() {
                stopScrub(false);
            }
        };
        scrubberSize1 = scrubberSize;
        scrubberHalfPadding = (Math.max(disabledScrubberSize, Math.max(scrubberSize1, draggingScrubberSize)) + 1) / 2;
        // Duration and key time start unset, so until setDuration runs there is no scrubber, no
        // touch handling and a zero key step. Afterwards keys step by duration / 20, which is 5 %.
        duration = C.TIME_UNSET;
        keyTimeIncrement = C.TIME_UNSET;
        keyCountIncrement = defaultKeyCount;
        // Focusable so the bar can receive the D-pad and Enter keys handled in onKeyDown.
        setFocusable(true);
        ensureAccessibility();
    }

    /**
     * Turns automatic accessibility importance into an explicit yes, leaving an explicit no
     * unchanged.
     */
    private void ensureAccessibility() {
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean performAccessibilityAction(int action, Bundle args) {
        // Actions handled by the base view take precedence; scroll actions need a positive
        // duration.
        if (super.performAccessibilityAction(action, args)) {
            return true;
        }
        if (duration <= 0) {
            return false;
        }
        // A scroll moves one key step and ends the scrub at once, so the listener sees start, move
        // and stop together. If the position cannot move, no scrub happens, but the action still
        // returns true.
        if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            if (scrubBy(-getPositionIncrement())) {
                stopScrub(false);
            }
        } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            if (scrubBy(getPositionIncrement())) {
                stopScrub(false);
            }
        } else {
            return false;
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports itself under ExoPlayer's DefaultTimeBar class name and describes itself by the
        // formatted playback position.
        info.setClassName(DefaultTimeBar.class.getCanonicalName());
        info.setContentDescription(getProgressText());
        if (duration <= 0) {
            return;
        }
        // API 21 and up take AccessibilityAction objects and 16 to 20 take the int constants;
        // below 16 no scroll actions are added.
        if (Util.SDK_INT >= 21) {
            info.addAction(AccessibilityAction.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityAction.ACTION_SCROLL_BACKWARD);
        } else if (Util.SDK_INT >= 16) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    private static int dpToPx(DisplayMetrics displayMetrics, int dps) {
        // Adding 0.5 rounds positive values: 4 dp at density 2.625 is 10.5 + 0.5 = 11 px.
        return (int) (dps * displayMetrics.density + 0.5f);
    }

    @Override
    public void setListener(ScrubListener listener) {
        this.listener = listener;
    }

    @Override
    public void setKeyTimeIncrement(long time) {
        // Throws IllegalArgumentException for a non-positive time; a fixed time step replaces the
        // count-based one.
        Assertions.checkArgument(time > 0);
        this.keyCountIncrement = -1;
        this.keyTimeIncrement = time;
    }

    @Override
    public void setKeyCountIncrement(int count) {
        // Throws IllegalArgumentException for a non-positive count; clearing keyTimeIncrement
        // makes getPositionIncrement divide the duration by this count.
        Assertions.checkArgument(count > 0);
        this.keyCountIncrement = count;
        this.keyTimeIncrement = C.TIME_UNSET;
    }

    @Override
    public void setPosition(long position) {
        playbackPosition = position;
        // Refreshed on every position update so accessibility reads the current time.
        setContentDescription(getProgressText());
        updateBounds();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        updateBounds();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        // Losing the duration mid-scrub cancels the scrub. updateBounds is not called here, so
        // pixel bounds catch up on the next position, buffer or layout update.
        if (scrubbing && duration == C.TIME_UNSET) {
            stopScrub(true);
        } else {
            updateScrubberSize();
        }
    }

    @Override
    public void setAdBreakTimesMs(@Nullable long[] adBreakTimesMs, int adGroupCount) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled runs first so updateScrubberSize sees the new state; disabling during a
        // scrub cancels it.
        super.setEnabled(enabled);
        updateScrubberSize();
        if (scrubbing && !enabled) {
            stopScrub(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the touch height when unconstrained, the exact size when fixed, and the
        // smaller of the two under AT_MOST: a 90 px touch height with a 60 px limit gives 60. The
        // width always takes the spec size.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = touchHeight;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = maxHeight;
        } else { // heightMode == MeasureSpec.AT_MOST
            height = Math.min(touchHeight, maxHeight);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The touch area is centered vertically and starts above the view when the view is shorter
        // than touchHeight: height 60, touch 90 and bar 12 give barY -15, a touch area of -15..75
        // and a bar of 24..36.
        int barY = (bottom - top - touchHeight) / 2;
        int barLeft = getPaddingLeft();
        int barRight = right - left - getPaddingRight();
        int barTop = barY + (touchHeight - barHeight) / 2;
        int barBottom = barTop + barHeight;

        touchBounds.set(barLeft, barY, barRight, barY + touchHeight);
        barBounds.set(touchBounds.left + scrubberHalfPadding,
                barTop,
                touchBounds.right - scrubberHalfPadding,
                barBottom);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        drawBar(canvas);
        drawScrubber(canvas);
        canvas.restore();
    }

    /**
     * 绘制底部条
     *
     * @param canvas canvas
     */
    private void drawBar(Canvas canvas) {
        int barHeight = barBounds.height();
        int baseBarTop = barBounds.centerY() - barHeight / 2;
        int baseBarBottom = baseBarTop + barHeight;
        progressRect.setEmpty();
        progressRect.set(barBounds.left, baseBarTop, barBounds.right, baseBarBottom);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, unplayedPaint);

        int startX = bufferedBounds. left;
        int endX = bufferedBounds.right;
        // Only the buffered part to the right of the played edge is painted, so the two colors
        // never overlap; nothing is drawn when playback is ahead of the buffer.
        startX = Math.max(startX, playedBounds.right);
        if (endX > startX) {
            progressRect.setEmpty();
            progressRect.set(startX, baseBarTop, endX, baseBarBottom);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, bufferedPaint);
        }
        if (playedBounds.width() > 0) {
            progressRect.setEmpty();
            progressRect.set(playedBounds.left, baseBarTop, playedBounds.right, baseBarBottom);
            // The gradient shader is created on each draw and stays on playedPaint once set.
            if (gradientStartColor != unsetColor && gradientEndColor != unsetColor) {
                LinearGradient linearGradient = new LinearGradient(playedBounds.left, baseBarTop / 2, playedBounds
                        .right, baseBarBottom / 2, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                playedPaint.setShader(linearGradient);
            }
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, playedPaint);
        }
    }

    private void drawScrubber(Canvas canvas) {
        if (duration <= 0) {
            return;
        }
        int scrubberRadius = scrubberSize1 / 2;
        canvas.drawCircle(
                Util.constrainValue(playedBounds.right, playedBounds.left, barBounds.right),
                playedBounds.centerY(),
                scrubberRadius,
                scrubberPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through while the bar is disabled or before a positive
        // duration is known.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        // Raw screen coordinates minus this view's screen location keep positions relative to the
        // view, even after the finger leaves it.
        Point touchPosition = getTouchPoint(event);
        int x = touchPosition.x;
        int y = touchPosition.y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press inside the touch area starts a scrub and jumps the played edge to the
                // finger. A press outside returns false, so the rest of that gesture is not
                // delivered here.
                if (isTouchInBar(x, y)) {
                    startScrub();
                    setPlayedX(x);
                    scrubPosition = getScrubberPosition();
                    updateBounds();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    // Far above the bar, the scrubber moves at a third of the finger's speed from
                    // lastScrubX: lastScrubX 300 and x 390 give 330.
                    if (y < scrubberSlop) {
                        int relativeX = lastScrubX + (x - lastScrubX) / 3;
                        setPlayedX(relativeX);
                    } else {
                        lastScrubX = x;
                        setPlayedX(x);
                    }
                    // Read back from the pixel edge, so the position is quantized to the bar's
                    // pixel width.
                    scrubPosition = getScrubberPosition();
                    if (listener != null) {
                        listener.onScrubMove(this, scrubPosition);
                    }
                    updateBounds();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    // Only ACTION_CANCEL is reported as a cancelled scrub; ACTION_UP commits.
                    stopScrub(event.getAction() == MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isEnabled()) {
            return super.onKeyDown(keyCode, event);
        }
        long positionIncrement = getPositionIncrement();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left negates the step and falls through to share the right-key handling.
                positionIncrement = -positionIncrement;
                // fall through
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Each successful step reschedules the stop, so a run of presses forms one scrub
                // ending in one onScrubStop a second after the last press. A step that cannot move
                // goes to the base view.
                if (scrubBy(positionIncrement)) {
                    removeCallbacks(stopScrubRunnable);
                    postDelayed(stopScrubRunnable, keyRepeatDelayMs);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Center or Enter ends a pending key scrub at once instead of waiting for the
                // delay.
                if (scrubbing) {
                    removeCallbacks(stopScrubRunnable);
                    stopScrubRunnable.run();
                    return true;
                }
                break;
            default:
                break; // Do nothing.
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startScrub() {
        scrubbing = true;
        updateScrubberSize();
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            // Stops parents such as scrolling containers from intercepting the drag while
            // scrubbing.
            viewParent.requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            listener.onScrubStart(this);
        }
    }

    private void stopScrub(boolean canceled) {
        scrubbing = false;
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
        }
        updateScrubberSize();
        invalidate();
        if (listener != null) {
            // The reported position comes from the played pixel width, not scrubPosition: 450 px
            // of a 900 px bar over 180000 ms gives 90000 ms.
            listener.onScrubStop(this, getScrubberPosition(), canceled);
        }
    }

    private void updateScrubberSize() {
        // Dragging takes precedence. Otherwise the normal size needs the bar enabled and a
        // non-negative duration; C.TIME_UNSET is negative, so it selects the disabled size.
        scrubberSize1 = scrubbing ? draggingScrubberSize : isEnabled() && duration >= 0 ? scrubberSize : disabledScrubberSize;
    }

    private void updateBounds() {
        bufferedBounds.set(barBounds);
        playedBounds.set(barBounds);
        // While scrubbing, incoming playback positions are ignored for drawing, so they cannot
        // pull the scrubber away from the finger.
        long newPosition = scrubbing ? scrubPosition : playbackPosition;
        if (duration > 0) {
            // Positions map linearly onto the bar in long arithmetic and are capped at its right
            // edge: a 900 px bar, 180000 ms duration and 60000 ms buffered give 300 px.
            int bufferedPixelWidth = (int) ((barBounds.width() * bufferedPosition) / duration);
            bufferedBounds.right = Math.min(barBounds.left + bufferedPixelWidth, barBounds.right);
            int playedPixelWidth = (int) ((barBounds.width() * newPosition) / duration);
            playedBounds.right = Math.min(barBounds.left + playedPixelWidth, barBounds.right);
        } else {
            // With no positive duration, both parts collapse to the bar's left edge.
            bufferedBounds.right = barBounds.left;
            playedBounds.right = barBounds.left;
        }
        invalidate(touchBounds);
    }

    private void setPlayedX(float x) {
        // Clamped so a finger beyond either end pins the played edge to that end.
        playedBounds.right = Util.constrainValue((int) x, barBounds.left, barBounds.right);
    }

    private Point getTouchPoint(MotionEvent event) {
        // The returned Point is shared and overwritten by the next call.
        if (screenLocation == null) {
            screenLocation = new int[2];
            touchPoint = new Point();
        }
        getLocationOnScreen(screenLocation);
        touchPoint.set(((int) event.getRawX()) - screenLocation[0], ((int) event.getRawY()) - screenLocation[1]);
        return touchPoint;
    }

    private long getScrubberPosition() {
        // Zero when the bar has no width yet or the duration is unknown.
        if (barBounds.width() <= 0 || duration == C.TIME_UNSET) {
            return 0;
        }
        return (playedBounds.width() * duration) / barBounds.width();
    }

    private boolean isTouchInBar(float x, float y) {
        return touchBounds.contains((int) x, (int) y);
    }

    private static int toOpaque(int color) {
        return color | 0xFF000000;
    }

    private static int toBufferedColor(int color) {
        // Keeps the RGB part with alpha 0x33; used for the default unplayed color.
        return (color & 0x00FFFFFF) | 0x33000000;
    }

    private static int toUnplayedColor(int color) {
        // Keeps the RGB part with alpha 0xCC; used for the default buffered color.
        return (color & 0x00FFFFFF) | 0xCC000000;
    }

    private String getProgressText() {
        // Formats with the shared builder and formatter, e.g. 65000 ms as 1:05.
        return Util.getStringForTime(timeBuilder, timeFormatter, playbackPosition);
    }

    private long getPositionIncrement() {
        // A set time step takes precedence. Otherwise the duration is split into keyCountIncrement
        // steps, e.g. 200000 ms / 20 = 10000 ms; an unknown duration gives 0.
        return keyTimeIncrement == C.TIME_UNSET
                ? (duration == C.TIME_UNSET ? 0 : (duration / keyCountIncrement)) : keyTimeIncrement;
    }

    private boolean scrubBy(long offset) {
        if (duration <= 0) {
            return false;
        }
        // Starts from the drawn position and clamps to 0..duration: at 195000 of 200000 ms, +10000
        // gives 200000. A step that changes nothing returns false without starting a scrub.
        long previousPosition = getScrubberPosition();
        scrubPosition = Util.constrainValue(previousPosition + offset, 0, duration);
        if (scrubPosition == previousPosition) {
            return false;
        }
        if (!scrubbing) {
            startScrub();
        }
        if (listener != null) {
            listener.onScrubMove(this, scrubPosition);
        }
        updateBounds();
        return true;
    }

    @Override
    public void applyDayNight(boolean isDay) {
        super.applyDayNight(isDay);
        if (skinAttributes == null) {
            return;
        }
        // Re-resolves the constructor's buffered (1) and unplayed (10) attributes as color
        // resources; -1 leaves that paint unchanged. Played and scrubber colors are not touched.
        int bufferedColor = skinAttributes.getAttrId(1);
        if (bufferedColor != -1) {
            bufferedPaint.setColor(ContextCompat.getColor(getContext(), bufferedColor));
        }
        int unPlayedColor = skinAttributes.getAttrId(10);
        if (unPlayedColor != -1) {
            unplayedPaint.setColor(ContextCompat.getColor(getContext(), unPlayedColor));
        }
    }

    public void setThemeColor(int themeColor) {
        // With both gradient ends equal, drawBar applies a flat gradient whenever the color is not
        // white; postInvalidate allows calls from any thread.
        gradientStartColor = themeColor;
        gradientEndColor = themeColor;
        playedPaint.setColor(themeColor);
        scrubberPaint.setColor(themeColor);
        postInvalidate();
    }
}
