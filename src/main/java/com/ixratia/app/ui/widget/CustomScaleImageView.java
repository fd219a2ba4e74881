/*
 * Scales the image through the image matrix so it fills one side of the view and lines up with an
 * edge. The source size comes from the drawable, or from setIntrinsicWidthAndHeight when there is
 * none. The matrix is rebuilt each time the frame is set, but only while the scale type is MATRIX.
 * LEFT and RIGHT scale by the height ratio and pin the left or right edge. BOTTOM scales by the
 * width ratio and pins the bottom; TOP and an unset type scale by the width ratio from the
 * top-left corner.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * des: 图片的伸缩处理
 */
public class CustomScaleImageView extends ImageView {

    public enum AlignType {
        /**
         * 以左边为基准,所有元素以此为参照物
         */
        LEFT(0),
        /**
         * 以顶部边为基准
         */
        TOP(1),
        /**
         * 以右边为基准
         */
        RIGHT(2),
        /**
         * 以底边为基准
         */
        BOTTOM(3);

        final int value;

        AlignType(int value) {
            this.value = value;
        }
    }

    private AlignType alignType;
    /**
     * Used only when no drawable is set.
     */
    private int intrinsicWidth, intrinsicHeight;

    public CustomScaleImageView(Context context) {
        super(context);
    }

    public CustomScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntrinsicWidthAndHeight(int width, int height) {
        intrinsicWidth = width;
        intrinsicHeight = height;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The frame is applied first, so getWidth and getHeight below give the new size.
        boolean changed = super.setFrame(l, t, r, b);
        if (getScaleType() == ScaleType.MATRIX) {
            applyScaleMatrix();
        }
        return changed;
    }

    private void applyScaleMatrix() {
        // Stops only when there is neither an intrinsic size nor a drawable.
        if (intrinsicWidth <= 0 && intrinsicHeight <= 0) {
            if (getDrawable() == null) {
                //if there is no intrinsic width and height, and no drawable set
                return;
            }
        }
        Matrix m = getImageMatrix();
        // The view's own matrix is cleared, rebuilt from scratch, then set back.
        m.reset();

        float availableHeight = getHeight();
        float availableWidth = getWidth();
        float sourceHeight;
        float sourceWidth;

        if (getDrawable() != null) {
            sourceHeight = getDrawable().getIntrinsicHeight();
            sourceWidth = getDrawable().getIntrinsicWidth();
        } else {
            //if we have a intrisic width or height, use that
            sourceHeight = intrinsicHeight;
            sourceWidth = intrinsicWidth;
        }

        // For example, a 1000x500 source in a 300x300 view gives scaleX 0.3 and scaleY 0.6.
        float scaleX = availableWidth / sourceWidth;
        float scaleY = availableHeight / sourceHeight;

        if (alignType == AlignType.LEFT) {
            // 竖直的铺震
            m.postScale(scaleY, scaleY, 0, 0);
        } else if (alignType == AlignType.RIGHT) {
            // 先平移
            m.postTranslate(availableWidth - sourceWidth, 0);
            // 竖直的铺震
            m.postScale(scaleY, scaleY, availableWidth, 0);
        } else if (alignType == AlignType.BOTTOM) {
            // Moves the source bottom onto the view bottom; scaling about (0, availableHeight)
            // then keeps that edge in place.
            m.postTranslate(0, availableHeight - sourceHeight);
            m.postScale(scaleX, scaleX, 0, availableHeight);
        } else {
            // Both TOP and an unset alignType reach this branch.
            m.postScale(scaleX, scaleX, 0, 0);
        }
        setImageMatrix(m);
    }

    public void setAlignType(AlignType type) {
        alignType = type;
    }
}
