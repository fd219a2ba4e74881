/*
 * Skin-aware text view that, after each global layout pass, tells a listener its own id, whether
 * its last line was ellipsized, and by how many characters.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ixratia.lib.skinhelper.view.SkinTextView;

/**
 * 布局后通知最后一行是否被省略
 */
public class EllipsisTextView extends SkinTextView implements ViewTreeObserver.OnGlobalLayoutListener{

    private static final String TAG = "EllipsizeTextView";
    private OnEllipsisListener ellipsisListener;

    public EllipsisTextView(Context context) {
        super(context);
        registerLayoutListener();
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    /**
     * The listener is added in each constructor and again on attach, and removed on detach.
     */
    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyEllipsis() {
        // Nothing is computed until a listener is set.
        if (ellipsisListener == null) return;
        Layout layout = getLayout();
        int lineCount = getLineCount();
        // getLineCount is 0 while there is no layout, so the layout used below is not null.
        if (lineCount > 0) {
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            // Only the last line's ellipsis count is checked; a count of 0 is reported as false.
            ellipsisListener.onEllipsis(getId(), ellipsisCount > 0, ellipsisCount);
        }
    }

    public void setOnEllipsisListener(OnEllipsisListener listener) {
        this.ellipsisListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        notifyEllipsis();
    }

    /**
     * Changes the paint directly with no redraw request; the change shows at the next draw.
     */
    public void setFakeBoldText(boolean fakeBoldText) {
        Paint paint = getPaint();
        if (paint != null) {
            paint.setFakeBoldText(fakeBoldText);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first so a repeated attach leaves a single registration.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        registerLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface OnEllipsisListener {
        void onEllipsis(int resId, boolean hasEllipsis, int ellipsisCount);
    }
}
