/*
 * Draws a flat horizontal time bar in three layers: a full-width background, the played part from
 * the left edge, and the buffered part from the played end to the buffered position. Colours come
 * from styled attributes, with background and buffered colours derived from the played colour when
 * not given. If both gradient colours are set, the played part is drawn as a gradient.
 * `updateTimeBar` stores the values and invalidates, and `onDraw` paints from them.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.app.R;

public class SimpleTimeBar extends View {

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white. It serves both as the default
     * colour and as the marker meaning no gradient colour was given.
     */
    private static final int UNSET_COLOR = -1;

    private final Rect playedRect;
    private final Rect bufferedRect;
    private final Rect backgroundRect;
    private final Paint playedPaint;
    private final Paint bufferedPaint;
    private final Paint backgroundPaint;
    private int startColor = UNSET_COLOR;
    private int endColor = UNSET_COLOR;

    private long duration;
    private long position;
    private long bufferedPosition;

    public SimpleTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedRect = new Rect();
        bufferedRect = new Rect();
        backgroundRect = new Rect();
        playedPaint = new Paint();
        bufferedPaint = new Paint();
        backgroundPaint = new Paint();
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ply_ui_TimeBar, 0, 0);
            try {
                // Attributes are read by index within `ply_ui_TimeBar`. A missing background gets
                // the played colour at low alpha, and a missing buffered colour gets it at high
                // alpha.
                int playedColor = a.getInt(2, UNSET_COLOR);
                int backgroundColor = a.getInt(10, withTranslucentAlpha(playedColor));
                int bufferedColor = a.getInt(1, withHighAlpha(playedColor));
                // The gradient is used only when both of these are set.
                startColor = a.getInt(4, UNSET_COLOR);
                endColor = a.getInt(3, UNSET_COLOR);
                playedPaint.setColor(playedColor);
                backgroundPaint.setColor(backgroundColor);
                bufferedPaint.setColor(bufferedColor);
            } finally {
                a.recycle();
            }
        } else {
            // Without attributes, the bar is white, the background is white at low alpha and the
            // buffered part is white at high alpha.
            playedPaint.setColor(UNSET_COLOR);
            backgroundPaint.setColor(withTranslucentAlpha(UNSET_COLOR));
            bufferedPaint.setColor(withHighAlpha(UNSET_COLOR));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        drawBars(canvas);
        canvas.restore();
    }

    private void drawBars(Canvas canvas) {
        int barHeight = getHeight();
        int left = 0;
        int previousX = left;
        int top = 0;
        int right = getWidth();

        backgroundRect.set(previousX, top, right, barHeight);
        canvas.drawRect(backgroundRect, backgroundPaint);

        // With zero or negative duration, only the background is drawn. This also avoids dividing
        // by zero below.
        if (duration <= 0) {
            return;
        }

        int viewWidth = getWidth();
        // The product is computed as a long. For example, a width of 300, a position of 30000 and
        // a duration of 120000 give 300*30000/120000 = 75px.
        int playedBarEndX = previousX + (int) (viewWidth * position / duration);
        playedRect.set(previousX, top, playedBarEndX, barHeight);
        // A new gradient is built on each draw to span the current played width. Once set, the
        // shader stays on the paint.
        if (startColor != UNSET_COLOR && endColor != UNSET_COLOR) {
            LinearGradient mLinearGradient = new LinearGradient(playedRect.left, playedRect.height() / 2, playedRect.right, playedRect.height() / 2,
                    startColor, endColor,
                    Shader.TileMode.CLAMP);
            playedPaint.setShader(mLinearGradient);
        }
        canvas.drawRect(playedRect, playedPaint);

        // The buffered rectangle starts where the played one ends, so only the part buffered
        // beyond the play position gets the buffered colour.
        previousX = left + (int) (viewWidth * bufferedPosition / duration);
        bufferedRect.set(playedBarEndX, top, previousX, barHeight);
        canvas.drawRect(bufferedRect, bufferedPaint);
    }

    /**
     * 更新SimpleTimeBar
     *
     * @param totalTime    视频时长
     * @param playProgress 播放进度
     * @param bufferProgress 缓冲进度
     */
    public void updateTimeBar(long totalTime, long playProgress, long bufferProgress) {
        duration = totalTime;
        position = playProgress;
        bufferedPosition = bufferProgress;
        invalidate();
    }

    private static int withTranslucentAlpha(int color) {
        // The RGB bits are kept and the alpha is replaced with 0x33, about 20%. For example,
        // 0xFFFF0000 becomes 0x33FF0000.
        return (color & 0x00FFFFFF) | 0x33000000;
    }

    private static int withHighAlpha(int color) {
        // Same as above, but the alpha becomes 0xCC, about 80%. For example, 0xFFFF0000 becomes
        // 0xCCFF0000.
        return (color & 0x00FFFFFF) | 0xCC000000;
    }

}
