/*
 * Image view that chooses between two configured images based on a boolean condition. The two
 * image ids are read from XML attributes when the view is built and are applied again after every
 * day/night skin change. setConditionImage records the choice and applies the matching image at
 * once.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixratia.app.R;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.SkinImageView;

/**
 * 在 SkinImageView 上扩展根据条件显示相应图片的功能
 * <p>
 * 但是仍然需要在 xml 中配置两个图片 id
 * <p>
 */
public class ExtendSkinImageView extends SkinImageView {

    private SkinAttrHolder attrHelper;

    public ExtendSkinImageView(Context context) {
        this(context, null);
    }

    public ExtendSkinImageView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute on to the three-argument constructor.
        this(context, attrs, -1);
    }

    public ExtendSkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtendSkinImageView, defStyleAttr, 0);
        // The holder is built from the styled attributes before the TypedArray is recycled, and
        // the array is not used after that.
        attrHelper = SkinAttrHolder.getInstance(a);
        a.recycle();
    }

    /**
     * Defaults to false, so the second configured image is used until setConditionImage(true) is
     * called.
     */
    boolean conditionFlag;

    @Override
    public void applyDayNight(boolean isDayNight) {
        super.applyDayNight(isDayNight);
        // Runs after the base skin update, so the image chosen by the condition is not replaced by
        // the skin's default image.
        updateImageResource();
    }

    /**
     * 设置使用哪个图片
     *
     * @param conditionFlag true 使用数组第一个图片；false 使用数组第二个图片
     */
    public void setConditionImage(boolean conditionFlag) {
        this.conditionFlag = conditionFlag;
        updateImageResource();
    }

    /**
     * 根据 conditionFlag 来自定义资源更新
     */
    private void updateImageResource() {
        if (attrHelper == null) return;
        int idx1 = attrHelper.getAttrId(0);
        int idx2 = attrHelper.getAttrId(1);
        // A value of -1 is treated as not configured. The image changes only when both ids are
        // present; otherwise the current image is left as is.
        if (idx1 != -1 && idx2 != -1) {
            final int attrId = conditionFlag ? idx1 : idx2;
            setImageResource(attrId);
        }
    }
}
