/*
 * Resizes an activity's content view so the soft keyboard does not cover it. The constructor hooks
 * a global-layout listener onto the first child of the content frame. On each layout pass, the
 * visible window height plus the status bar height is compared with the last stored value. When it
 * changes, the child's height is set to that usable height if the keyboard is judged open, or back
 * to the full root height if it is not.
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardFixer {
    private View contentView;
    private int usableHeight;
    private FrameLayout.LayoutParams contentParams;

    /**
     * 解决键盘遮挡内容问题
     *
     * @param activity the activity
     */
    public static void assistActivity(Activity activity) {
        // The instance stays alive through the listener it registers, so callers need not keep it.
        // The activity's content view must already be set, or there is no child to hook.
        new SoftKeyboardFixer(activity);
    }

    private SoftKeyboardFixer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The cast relies on the child being a direct child of the FrameLayout content frame.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int usableHeightNow = computeVisibleHeight() + ResourceUtils.getStatusHeight();
        // Only a change since the last pass resizes the view, which also stops the requestLayout
        // below from retriggering the listener without end.
        if (usableHeightNow != usableHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            // Example: with a root of 2000 and a usable height of 1200, the offset is 800, which
            // exceeds 2000 / 4 = 500, so the height becomes 1200. An offset of 300 would restore
            // 2000.
            int offset = rootHeight - usableHeightNow;
            // 键盘弹出
            if (offset > rootHeight / 4) {
                contentParams.height = rootHeight - offset;
            } else {
                // 键盘收起
                contentParams.height = rootHeight;
            }
            contentView.requestLayout();
            usableHeight = usableHeightNow;
        }
    }

    /**
     * The visible frame leaves out the status bar and the keyboard, which is why
     * adjustContentHeight adds the status height back.
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
