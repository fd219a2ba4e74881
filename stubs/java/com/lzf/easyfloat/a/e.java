// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): the enter animator, under the minified name
// com.lzf.easyfloat.a.e that the code uses: the window travels from a start to an end position while the tint of its
// background goes from a start to an end colour.
package com.lzf.easyfloat.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.interfaces.OnFloatAnimator;

public class e implements OnFloatAnimator {

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private boolean hasPosition;
    private int startColor;
    private int endColor;
    private boolean hasColor;
    private long duration = 400L;

    public void setAnimStartEndPosition(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.hasPosition = true;
    }

    public void setAnimStartColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.hasColor = true;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public Animator enterAnim(final View view, final WindowManager.LayoutParams params, final WindowManager windowManager) {
        if (!hasPosition && !hasColor) return null;
        final ArgbEvaluator argb = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                if (hasPosition) {
                    params.x = Math.round(startX + (endX - startX) * f);
                    params.y = Math.round(startY + (endY - startY) * f);
                    if (view.isAttachedToWindow()) windowManager.updateViewLayout(view, params);
                }
                if (hasColor) {
                    Drawable background = view.getBackground();
                    if (background != null) background.setTint((Integer) argb.evaluate(f, startColor, endColor));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hasColor && view.getBackground() != null) view.getBackground().setTintList(null);
            }
        });
        return animator;
    }
}
