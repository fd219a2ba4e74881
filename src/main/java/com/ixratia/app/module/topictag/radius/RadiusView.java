/*
 * Setters for styling a view with a rounded background. They cover the fill colour as a plain int
 * or a ColorStateList, the stroke colour and its dash effect, and corner radii set all at once or
 * one corner at a time. Gradient shaders can be set for the fill and for the stroke, with or
 * without an angle.
 */
package com.ixratia.app.module.topictag.radius;

import android.content.res.ColorStateList;
import android.graphics.DashPathEffect;

/**
 * 圆角背景控件的样式设置：背景色、描边色与虚线、四个角的圆角、背景与描边的渐变。
 */
public interface RadiusView {

    void setBackgroundColor(int backgroundColor);

    void setBackgroundColor(ColorStateList backgroundColor);

    void setSolidDashPathEffect(DashPathEffect dashPathEffect);

    void setSolidColor(int solidColor);

    void setSolidColor(ColorStateList solidColor);

    void setRadius(int radius);

    /**
     * Corners run clockwise from the top-left here, unlike RadiusPathUtils, which takes the
     * bottom-left radius before the bottom-right.
     */
    void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius);

    void setLeftTopRadius(int topLeftRadius);

    void setRightTopRadius(int topRightRadius);

    void setRightBottomRadius(int bottomRightRadius);

    void setLeftBottomRadius(int bottomLeftRadius);

    void setShaderInfo(int type, int[] colors);

    void setShaderInfo(int type, int[] colors, int angle);

    void setSolidShaderInfo(int type, int[] colors);

    void setSolidShaderInfo(int type, int[] colors, int angle);
}
