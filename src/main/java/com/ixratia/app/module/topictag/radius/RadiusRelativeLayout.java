/*
 * Adds a custom rounded background to the ratio-sizing layout. XML attributes or setters store
 * corner radii, fill and outline colors, gradient settings and an optional dash pattern, and each
 * setter marks the view dirty and requests layout. On the next onLayout after a size change or
 * such a request, buildBackgroundPath builds the path and any gradient shaders for the current
 * size. It wraps them in a new RadiusDrawable and installs that as the background. When the view
 * has elevation or translationZ, the same path also becomes its clipping outline.
 */
package com.ixratia.app.module.topictag.radius;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ixratia.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * 支持背景色、圆角、渐变色、镂空、自定义虚线/实线size、自定义虚线/实线gap
 */
public class RadiusRelativeLayout extends AutoRelativeLayout implements RadiusView {

    private DashPathEffect dashPathEffect = null;

    /**
     * 背景颜色
     */
    private ColorStateList backgroundColor;

    /**
     * 镂空颜色
     */
    private ColorStateList solidColor;

    /**
     * 背景左上角半径
     */
    private int topLeftRadius;

    /**
     * 背景右上角半径
     */
    private int topRightRadius;

    /**
     * 背景右下角半径
     */
    private int bottomRightRadius;

    /**
     * 背景左下角半径
     */
    private int bottomLeftRadius;

    /**
     * Set by markDirty and cleared in onLayout. It forces a rebuild when the bounds did not
     * change.
     */
    private boolean needsUpdate;

    /**
     * 渐变色
     */
    private int[] shaderColors;
    /**
     * shaderType -1 means no fill gradient, and the angle defaults to 110.
     */
    private int shaderAngle;
    private int shaderType;

    /**
     * 镂空色
     */
    private int [] solidShaderColors;
    /**
     * Outline gradient settings, used only when socketWidth is positive; -1 type means none.
     */
    private int solidShaderAngle;
    private int solidShaderType;

    /**
     * 视图宽度
     */
    private int width;
    /**
     * 视图高度
     */
    private int height;

    /**
     * 镂空尺寸
     */
    private int socketWidth;

    /**
     * Replaced on every rebuild. It is null before the first layout, so setters only store values
     * until then.
     */
    private RadiusDrawable backgroundDrawable;

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling again here is needed: the super constructor already dispatched to this override,
        // but field initializers such as dashPathEffect = null run after super returns and wipe
        // what that first call set.
        applyAttributes(context, attrs);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);
        // Clears the ViewGroup's default skip-drawing flag.
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        int defaultRadius = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        // The shared radius is applied below to any corner left at 0 or less.
        defaultRadius = a.getDimensionPixelSize(1, defaultRadius);
        topLeftRadius = a.getDimensionPixelSize(3, 0);
        topRightRadius = a.getDimensionPixelSize(5, 0);
        bottomRightRadius = a.getDimensionPixelSize(4, 0);
        bottomLeftRadius = a.getDimensionPixelSize(2, 0);

        backgroundColor = a.getColorStateList(0);
        // Unset gradient colors default to 1. The five values go to
        // GradientUtils.createColorsArray in start, center-start, center, center-end, end order.
        int shaderStart = a.getColor(11, 1);
        int shaderCenter = a.getColor(9, 1);
        int shaderCenterEnd = a.getColor(10, 1);
        int shaderCenterStart = a.getColor(8, 1);
        int shaderEnd = a.getColor(6, 1);
        shaderType = a.getInt(12, -1);
        shaderAngle = a.getInt(7, 110);
        shaderColors = GradientUtils.createColorsArray(shaderStart, shaderCenterStart, shaderCenter, shaderCenterEnd, shaderEnd);
        // A null color array disables the gradient by resetting its type.
        if (shaderColors == null){
            shaderType = -1;
        }

        socketWidth = a.getDimensionPixelSize(24, 0);
        solidColor = a.getColorStateList(13);

        int dashGap = a.getDimensionPixelSize(14, 0);
        int dashWidth = a.getDimensionPixelSize(15, 0);
        int dashLineType = a.getInt(23, 0);

        int shaderSolidStart = a.getColor(21, 1);
        int shaderSolidCenter = a.getColor(19, 1);
        int shaderSolidCenterEnd = a.getColor(20, 1);
        int shaderSolidCenterStart = a.getColor(18, 1);
        int shaderSolidEnd = a.getColor(16, 1);

        solidShaderType = a.getInt(22, -1);
        solidShaderAngle = a.getInt(17, 110);
        solidShaderColors = GradientUtils.createColorsArray(shaderSolidStart, shaderSolidCenterStart, shaderSolidCenter, shaderSolidCenterEnd, shaderSolidEnd);
        if (solidShaderColors == null){
            solidShaderType = -1;
        }

        a.recycle();

        // For example, radius 8 with top-left 12 gives top-left 12 and every other corner 8.
        if (defaultRadius <= 0) defaultRadius = 0;
        if (topLeftRadius <= 0) topLeftRadius = defaultRadius;
        if (topRightRadius <= 0) topRightRadius = defaultRadius;
        if (bottomRightRadius <= 0) bottomRightRadius = defaultRadius;
        if (bottomLeftRadius <= 0) bottomLeftRadius = defaultRadius;

        // Transparent defaults keep both colors non-null for the drawable and the setters.
        if (backgroundColor == null) {
            backgroundColor = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        if (solidColor == null){
            solidColor = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        // Dashes are used only when dashLineType is 1. For example, width 6 and gap 3 give 6 px
        // dashes with 3 px gaps; any other type draws a solid outline.
        if (dashLineType == 1) {
            dashPathEffect = new android.graphics.DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        } else {
            dashPathEffect = null;
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // This overrides View's version, so the rounded drawable is kept and only its color
        // changes.
        this.backgroundColor = ColorStateList.valueOf(backgroundColor);
        // Reset shader as explicit user has set background color.
        this.shaderType = -1;
        if (backgroundDrawable != null) {
            backgroundDrawable.updateColors(this.backgroundColor, this.solidColor);
        }

        markDirty();
    }

    @Override
    public void setBackgroundColor(ColorStateList backgroundColor) {
        // A null list is stored as is, and the drawable turns it into transparent.
        this.backgroundColor = backgroundColor;
        // Reset shader as explicit user has set background color.
        this.shaderType = -1;
        if (backgroundDrawable != null) {
            backgroundDrawable.updateColors(this.backgroundColor, this.solidColor);
        }
        markDirty();
    }

    @Override
    public void setSolidDashPathEffect(DashPathEffect dashPathEffect) {
        // Null is ignored, so an outline cannot be switched back to solid through this method.
        if (dashPathEffect != null) {
            this.dashPathEffect = dashPathEffect;
            markDirty();
        }
    }

    @Override
    public void setSolidColor(int solidColor) {
        this.solidColor = ColorStateList.valueOf(solidColor);
        if (backgroundDrawable != null) {
            backgroundDrawable.updateColors(this.backgroundColor, this.solidColor);
        }
        markDirty();
    }

    @Override
    public void setSolidColor(ColorStateList solidColor) {
        this.solidColor = solidColor;
        if (backgroundDrawable != null) {
            backgroundDrawable.updateColors(this.backgroundColor, this.solidColor);
        }
        markDirty();
    }

    @Override
    public void setRadius(int radius) {
        // Negative values are ignored here, while the four-value and per-corner setters store any
        // value.
        if (radius < 0) return;
        this.topLeftRadius = this.topRightRadius = this.bottomRightRadius = this.bottomLeftRadius = radius;
        markDirty();
    }

    @Override
    public void setRadius(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        markDirty();
    }

    @Override
    public void setLeftTopRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        markDirty();
    }

    @Override
    public void setRightTopRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
        markDirty();
    }

    @Override
    public void setRightBottomRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        markDirty();
    }

    @Override
    public void setLeftBottomRadius(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        markDirty();
    }

    @Override
    public void setShaderInfo(int type, int[] colors) {
        // 110 matches the XML default angle.
        setShaderInfo(type, colors, 110);
    }

    @Override
    public void setShaderInfo(int type, int[] colors, int angle) {
        // A null or empty color array leaves the gradient settings untouched.
        if (colors == null || colors.length <= 0) return;
        shaderType = type;
        shaderColors = colors;
        shaderAngle = angle;
        markDirty();
    }

    @Override
    public void setSolidShaderInfo(int type, int[] colors) {
        setSolidShaderInfo(type, colors, 110);
    }

    @Override
    public void setSolidShaderInfo(int type, int[] colors, int angle) {
        if (colors == null || colors.length <= 0) return;
        solidShaderType = type;
        solidShaderColors = colors;
        solidShaderAngle = angle;
        markDirty();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skips the rebuild unless the bounds changed or a setter marked the view dirty.
        if (!changed && !needsUpdate) {
            return;
        }
        needsUpdate = false;
        // These cached sizes feed buildBackgroundPath and the outline provider, so they must be
        // updated before the path is built.
        width = getWidth();
        height = getHeight();
        final Path path = buildBackgroundPath();
        // The outline is set only on API 21 and above, and only when the view is raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = getElevation();
            if (elevation > 0 || getTranslationZ() > 0) {
                setElevation(elevation);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // setConvexPath needs a convex path; otherwise it falls back to a path
                        // from calculateBgPath with an extra false argument.
                        if (path.isConvex()) {
                            outline.setConvexPath(path);
                        } else {
                            outline.setConvexPath(RadiusPathUtils.calculateBgPath(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, width, height, false));
                        }
                    }
                });
                // Clips the view's drawing to that outline.
                setClipToOutline(true);
            }
        }
    }

    private void markDirty() {
        needsUpdate = true;
        // requestLayout gets onLayout to run, and needsUpdate makes it rebuild even when changed
        // is false.
        requestLayout();
    }

    private Path buildBackgroundPath() {
        // RadiusPathUtils takes the corners in top-left, top-right, bottom-left, bottom-right
        // order, not the setRadius order.
        Path backgroundPath = RadiusPathUtils.calculateBgPath(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, width, height);
        // 渐变色
        Shader shader = null;
        if (shaderType != -1) {
            // Gradients are sized to the current bounds, which is why every resize rebuilds them.
            shader = GradientUtils.createShader(shaderType, width, height, shaderColors, shaderAngle);
        }

        Shader solidShader = null;
        List<Path> socketPaths;
        if(socketWidth > 0 ){
            if (solidShaderType != -1){
                solidShader = GradientUtils.createShader(solidShaderType, width, height, solidShaderColors, solidShaderAngle);
            }
            // The outline paths depend on the same radii, the size and the stroke width.
            socketPaths = Arrays.asList(RadiusPathUtils.calculateSocketPath(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, width, height, socketWidth));
            backgroundDrawable = new RadiusDrawable(backgroundColor, shader, backgroundPath, socketWidth, solidColor, solidShader, socketPaths, dashPathEffect);
        } else {
            backgroundDrawable = new RadiusDrawable(backgroundColor, shader, backgroundPath);
        }
        // Each rebuild installs a brand-new drawable as the background.
        setBackground(backgroundDrawable);
        // The returned path is what the outline provider clips to.
        return backgroundPath;
    }
}
