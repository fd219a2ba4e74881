/*
 * Text view drawn in synthetic bold. After each global layout pass, it tells a listener whether
 * its last line was ellipsized and by how many characters. The view itself is the layout listener.
 * On attach, any earlier registration is removed before it is added again.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ixratia.lib.skinhelper.view.SkinTextView;

/**
 * Ellipsis 省略号
 */
public class EllipsisFakeBoldTextView extends SkinTextView implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "EllipsizeTextView";
    private OnEllipsisListener ellipsisListener;

    public EllipsisFakeBoldTextView(Context context) {
        super(context);
        // The listener is added in constructors and again each time the view is attached to a
        // window; onDetachedFromWindow removes it.
        registerLayoutListener();
        setFakeBoldText(true);
    }

    public EllipsisFakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
        setFakeBoldText(true);
    }

    public EllipsisFakeBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
        setFakeBoldText(true);
    }


    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyEllipsis() {
        // Nothing is computed until a listener is set.
        if (ellipsisListener == null) return;
        Layout layout = getLayout();
        int lineCount = getLineCount();
        // getLineCount is 0 while there is no layout, so getLayout is not null past this check.
        if (lineCount > 0) {
            // Only the last line is checked. getEllipsisCount counts the characters hidden there
            // by the view's ellipsize setting, and a count of 0 is reported as false.
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            ellipsisListener.onEllipsis(ellipsisCount > 0, ellipsisCount);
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
     * Changes the paint without invalidating, so a call made after the view is shown takes effect
     * at the next redraw.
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
        // Removed before being added, so it is registered only once on the current observer.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        registerLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface OnEllipsisListener {
        void onEllipsis(boolean hasEllipsis, int ellipsisCount);
    }
}
