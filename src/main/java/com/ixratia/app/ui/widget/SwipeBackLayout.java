/*
 * Swipe-back container that extends the parent SwipeBackLayout with two additions.
 * attachToActivity reparents the window's content view into this layout. A touch guard stops
 * interception while a registered RecyclerView is scrolling.
 */
package com.ixratia.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 整个页面的滑动返回：attachToActivity 把窗口的内容包进来，从左边缘拖开（过半或快速甩出）关闭页面；
 * setRecyclerView 交进来的列表正在滚动时不拦截触摸。
 */
public class SwipeBackLayout extends com.ixratia.app.base.widget.SwipeBackLayout {

    private RecyclerView recyclerView;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(InnerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 把窗口的内容移进本容器，再把本容器放回窗口
     */
    public void attachToActivity(Activity activity) {
        TypedArray ta = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // Gives 0 when the theme's windowBackground is not a resource, and
        // setBackgroundResource(0) then clears the content's background.
        int background = ta.getResourceId(0, 0);
        ta.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved, not copied. It leaves the decor, goes into this
        // layout, and this layout takes its place as a decor child.
        ViewGroup content = (ViewGroup) decor.getChildAt(0);
        // 内容带上窗口背景，拖动时不透明
        content.setBackgroundResource(background);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the list is dragging or settling, no swipe gesture starts, so the list keeps the
        // touch stream.
        if (recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
