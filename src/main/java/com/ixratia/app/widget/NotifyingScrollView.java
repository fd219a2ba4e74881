/*
 * Scroll view that reports scroll changes and arrival at the top or bottom to listeners, and gives
 * its single child an elastic over-drag. onFinishInflate captures the first child as contentView;
 * while it is set, each touch passes through commOnTouchEvent before the normal ScrollView
 * handling. At either end of the scroll range, moves shift the child's layout by a quarter of the
 * finger travel, with its resting bounds kept in originalRect, and on release animation slides it
 * back. onScrollChanged forwards every change to the scroll listener and then runs the border
 * check.
 */
package com.ixratia.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class NotifyingScrollView extends ScrollView {

    public NotifyingScrollView(Context context) {
        this(context, null);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 移除Scrollview在整页滑动完成后，滑动边缘出现的GlowDrawable
     */
    private void clearEdgeGlow() {
        try {
            // Reflection reaches private edge-effect fields declared on ScrollView itself, so any
            // lookup or access failure is caught and only printed.
            Class<?> scrollViewClass = Class.forName(ScrollView.class.getName());
            Field mEdgeGlowTopField = scrollViewClass.getDeclaredField("mEdgeGlowTop");
            Field mEdgeGlowBottomField = scrollViewClass.getDeclaredField("mEdgeGlowBottom");
            mEdgeGlowTopField.setAccessible(true);
            mEdgeGlowBottomField.setAccessible(true);
            Object mEdgeGlowTop = mEdgeGlowTopField.get(this);
            Object mEdgeGlowBottom = mEdgeGlowBottomField.get(this);
            // The glow class is taken from the runtime top object, and its glow and edge fields
            // are then replaced on both top and bottom objects with transparent drawables.
            Class<?> edgeGlowClass = Class.forName(mEdgeGlowTop.getClass().getName());
            Field mGlowField = edgeGlowClass.getDeclaredField("mGlow");
            mGlowField.setAccessible(true);
            mGlowField.set(mEdgeGlowTop, new ColorDrawable(Color.TRANSPARENT));
            mGlowField.set(mEdgeGlowBottom, new ColorDrawable(Color.TRANSPARENT));
            Field mEdgeField = edgeGlowClass.getDeclaredField("mEdge");
            mEdgeField.setAccessible(true);
            mEdgeField.set(mEdgeGlowTop, new ColorDrawable(Color.TRANSPARENT));
            mEdgeField.set(mEdgeGlowBottom, new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnScrollChangedListener onScrollChangedListener;
    private OnBorderListener borderListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }

        if (borderListener != null) {
            notifyBorder();
        }
    }

    private int contentHeight;
    private int viewportHeight;

    private void notifyBorder() {
        // Heights are re-read on every notification while a child is present.
        if (contentView != null) {
            contentHeight = contentView.getMeasuredHeight();
            viewportHeight = getHeight();
        }
        // Top wins: at scrollY 0 only onTop fires, even when the content is shorter than the
        // viewport. Otherwise onBottom fires once the viewport's lower edge reaches the content
        // height, e.g. content 1000, viewport 600, scrollY 400.
        if (getScrollY() == 0 && borderListener != null) {
            borderListener.onTop();
        } else if (borderListener != null && contentView != null && contentHeight <= getScrollY() + viewportHeight) {
            borderListener.onBottom();
        }
    }

    private View contentView;

    @Override
    protected void onFinishInflate() {
        // Only the first child is kept; commOnTouchEvent, isNeedMove and animation all read it.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean b;
        if (contentView == null) {
            b = super.onTouchEvent(ev);
        } else {
            commOnTouchEvent(ev);
            b = super.onTouchEvent(ev);
        }
        return b;
    }

    private int lastY;


    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastY = (int) ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int newY = (int) ev.getY();
                // Finger travel is inverted and divided by SCROLL_DIVISOR, e.g. dragging down 40
                // px gives -40 / 4 = -10, and subtracting that below moves the child down 10 px.
                // Integer division makes moves under 4 px give 0.
                int offset = (lastY - newY) / SCROLL_DIVISOR;
                lastY = newY;
                if (isNeedMove()) {
                    // The first qualifying move only records the resting bounds and does not shift
                    // the child; later moves offset it, and the non-empty rectangle marks that a
                    // release must animate back.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    } else {
                        // 改变布局，实现滚动效果
                        int top = contentView.getTop() - offset;
                        int bottom = contentView.getBottom() - offset;
                        contentView.layout(contentView.getLeft(), top, contentView.getRight(), bottom);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL share this path, so an interrupted drag also snaps back.
                if (isNeedAnimation()) {
                    animation();
                }
                break;
        }
    }

    private Rect originalRect = new Rect();
    /**
     * Damping factor: the child moves a quarter of the finger's travel.
     */
    private static final int SCROLL_DIVISOR = 4;

    public void animation() {
        // Read before the layout is restored below. The start is the drag offset from the
        // resting top, and the animation ends with no offset.
        float top = contentView.getTop() - originalRect.top;
        float end = 0;
        // The layout is reset just after start, and translationY running from the old offset to 0
        // makes the child seem to slide back over 200 ms; e.g. a child dragged 30 px below rest
        // starts at translation 30.
        Animator translation = ObjectAnimator.ofFloat(contentView, "translationY", top, end);
        translation.setDuration(200);
        translation.start();
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Emptying the rectangle ends the drag state, so isNeedAnimation is false until the next
        // over-drag records it again.
        originalRect.setEmpty();
    }

    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断是否需要移动
     * 在滑动到顶部，滑动到尾部的时候，可以移动
     * @return true 需要移动 false 不需要移动
     */
    public boolean isNeedMove() {
        // 计算ScrolView中的唯一子视图距离高度
        int offset = contentView.getMeasuredHeight() - getHeight();
        // ScrollView的滚动位置
        int scrollY = getScrollY();
        // True only at the exact ends: for content 1000 and height 600 that is scrollY 0 or 400.
        // When the content is no taller than the view, offset is zero or negative and scrollY 0
        // still matches.
        if (scrollY == 0 || scrollY == offset) {
            return true;
        } else {
            return false;
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public void setOnBorderListener(OnBorderListener listener) {
        borderListener = listener;
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    public interface OnBorderListener {
        public void onTop();
        public void onBottom();
    }
}
