/*
 * Draws a vertical scroll bar thumb as a rounded rectangle whose size and position follow the
 * content range, extent and offset passed to setScrollBar. Updates take effect only after
 * setTouched(true) and once the view has been measured. Each accepted update shows the bar,
 * redraws it and restarts a 300 ms timer whose message sets the view to GONE. Each visible draw
 * also restarts that timer, so the bar stays up until scrolling and drawing pause.
 */
package com.ixratia.app.ui.widget.article;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;

import java.lang.ref.WeakReference;

public class ScrollBarView extends View {
    /**
     * Set on the canvas before drawing to add anti-aliasing and bitmap filtering.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint paint = new Paint();
    private RectF thumbRect = new RectF();
    private float cornerRadius = 0;

    private int thumbTop;
    private int thumbHeight;
    private int viewHeight;

    private static final int HIDE_MESSAGE = 1314;
    private static final int HIDE_DELAY_MILLIS = 300;
    /**
     * Rounded to the nearest pixel using the system display density, so at density 2.0 this is 10
     * px; being static, it is computed once when the class loads.
     */
    private static final int MIN_THUMB_HEIGHT = dpToPx(5);

    private HideHandler handler;

    private boolean touched = false;

    public ScrollBarView(Context context) {
        this(context, null);
    }

    public ScrollBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.article_scrollbar));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        handler = new HideHandler(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        thumbRect.left = 0;
        thumbRect.right = getMeasuredWidth();
        // Half the width makes both ends of the thumb fully rounded.
        cornerRadius = getMeasuredWidth() / 2f;
    }

    public void setScrollBar(int computeVerticalScrollRange, int computeVerticalScrollExtent, int computeVerticalScrollOffset) {
        // Updates are dropped until the view has a measured height and the touched flag is set.
        if (computeVerticalScrollExtent != 0 && viewHeight != 0 && touched) {
            // The thumb takes the share of the bar that viewHeight is of the range, so a 1000 px
            // bar and a range of 5000 give 200 px.
            thumbHeight = viewHeight * viewHeight / computeVerticalScrollRange;
            thumbHeight = Math.max(MIN_THUMB_HEIGHT, thumbHeight);
            // The 1f forces float division; integer division would truncate any offset below the
            // scrollable distance to 0. Example: offset 2000, range 5000, extent 1000, 1000 px bar
            // and 200 px thumb give a top of 0.5 × 800 = 400.
            thumbTop = (int) (1f * computeVerticalScrollOffset / (computeVerticalScrollRange - computeVerticalScrollExtent) * (viewHeight - thumbHeight));
            thumbRect.top = thumbTop;
            thumbRect.bottom = thumbRect.top + thumbHeight;
            setVisibility(View.VISIBLE);
            postInvalidate();
            scheduleHide();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == GONE || getVisibility() == INVISIBLE) {
            // Resets the height while hidden; the next accepted update recomputes it.
            thumbHeight = 0;
        } else {
            canvas.setDrawFilter(drawFilter);
            canvas.drawRoundRect(thumbRect, cornerRadius,
                    cornerRadius, paint);
            scheduleHide();
        }
    }

    // Hides the scroll bar once no scrolling or drawing happened for the delay
    private void scheduleHide() {
        handler.removeMessages(HIDE_MESSAGE);
        handler.sendEmptyMessageDelayed(HIDE_MESSAGE, HIDE_DELAY_MILLIS);
    }

    private static class HideHandler extends Handler {

        /**
         * Held weakly so a pending hide message does not keep the view reachable; if the view has
         * been collected, the message does nothing.
         */
        private WeakReference<ScrollBarView> viewRef;

        HideHandler(ScrollBarView ScrollBarView) {
            this.viewRef = new WeakReference<>(ScrollBarView);
        }

        @Override
        public void handleMessage(Message msg) {
            ScrollBarView view = this.viewRef.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops the pending hide message so it does not run after detachment.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Gates setScrollBar; while false, scroll updates leave the bar unchanged.
     */
    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
