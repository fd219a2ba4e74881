/*
 * An image badge that marks a target view as new. show switches it between visible and hidden, and
 * setTargetView attaches it beside a target. Attaching waits for the target's next global layout
 * so that measured sizes are known. It then places the badge in the top-end corner of a
 * FrameLayout around the target. That FrameLayout is the target's own parent if the parent is one;
 * otherwise a new FrameLayout takes the target's place in its ViewGroup. If the target's
 * FrameLayout parent already holds a HotNewView, that badge is only hidden.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.app.R;

/**
 * 头条热度角标
 */

public class HotNewView extends AppCompatImageView {

    public HotNewView(Context context) {
        this(context, null);
    }

    public HotNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
    }

    /**
     * 显示/隐藏头角标
     *
     * @param isShow
     */
    public void show(boolean isShow) {
        if (isShow) {
            setImageResource(R.drawable.tag_new);
            setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, so hiding it does not shift the
            // views around it.
            setVisibility(INVISIBLE);
        }
        postInvalidate();
    }

    /**
     * 给外面调用，进行热门和新消息标示。内部包装为FrameLayout
     */
    public void setTargetView(final View target, final int offsetX, final int offsetY) {
        // With no target, the badge stays detached.
        if (target == null) {
            return;
        }
        // 如果设置了，隐藏
        if (target.getParent() instanceof FrameLayout) {
            ViewGroup frameLayout = (ViewGroup) target.getParent();
            int count = frameLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = frameLayout.getChildAt(i);
                if (child instanceof HotNewView) {
                    HotNewView view = (HotNewView) frameLayout.getChildAt(i);
                    // Only the first HotNewView found is hidden, and this badge is neither
                    // attached nor scheduled for layout.
                    view.show(false);
                    return;
                }
            }
        }

        // The badge is placed after layout because the TextView adjustment below needs measured
        // sizes.
        ViewTreeObserver vto = target.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener on its first callback means the badge is added only
                    // once; the method name differs before and after JELLY_BEAN.
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // A target that has no parent at layout time gets no badge.
                if (target.getParent() == null) {
                    return;
                }

                int hotNewOffsetX = offsetX;
                int hotNewOffsetY = offsetY;

                // 如果是 textView , 要考虑文字四周预留的空白像素
                if (target instanceof TextView) {
                    TextView textView = (TextView) target;
                    String contentText = textView.getText().toString();
                    int contentWidth = (int) textView.getPaint().measureText(contentText);
                    Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
                    int contentHeight = (int) (metrics.descent - metrics.ascent);
                    // Moves the badge in by half the space the text leaves empty. For example, a
                    // 200 px wide view with 120 px of text adds (80/2 + 0.5) = 40 to offsetX,
                    // where the 0.5 rounds to the nearest pixel. The vertical offset uses the
                    // ascent-to-descent height in the same way.
                    hotNewOffsetX = hotNewOffsetX + (int) ((target.getMeasuredWidth() - contentWidth) / 2F + 0.5);
                    hotNewOffsetY = hotNewOffsetY + (int) ((target.getMeasuredHeight() - contentHeight) / 2F + 0.5);
                }

                if (target.getParent() instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // With END gravity, rightMargin measures the offset in from the trailing edge.
                    layoutParam.gravity = Gravity.END | Gravity.TOP;
                    layoutParam.rightMargin = hotNewOffsetX;
                    layoutParam.topMargin = hotNewOffsetY;
                    ((FrameLayout) target.getParent()).addView(HotNewView.this, layoutParam);
                } else if (target.getParent() instanceof ViewGroup) {
                    ViewGroup vgParent = (ViewGroup) target.getParent();
                    // The index is kept so the wrapper takes the target's old place among its
                    // siblings.
                    int index = vgParent.indexOfChild(target);
                    vgParent.removeView(target);
                    FrameLayout mFrameLayout = new FrameLayout(target.getContext());
                    // The wrapper inherits the target's original layout params, so the parent lays
                    // it out as it did the target, while the target fills the wrapper.
                    mFrameLayout.setLayoutParams(target.getLayoutParams());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    mFrameLayout.addView(target, params);
                    FrameLayout.LayoutParams hotNewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    hotNewParam.gravity = Gravity.END | Gravity.TOP;
                    hotNewParam.rightMargin = hotNewOffsetX;
                    hotNewParam.topMargin = hotNewOffsetY;
                    mFrameLayout.addView(HotNewView.this, hotNewParam);
                    vgParent.addView(mFrameLayout, index);
                }
            }
        });
    }
}
