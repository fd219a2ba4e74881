/*
 * Draws a filled background path, with an optional set of stroked outline paths on top. Colors are
 * ColorStateLists resolved against the drawable state. For the fill, a shader replaces the solid
 * color and also turns off color, alpha, filter and tint handling. Tints become PorterDuff color
 * filters that draw attaches only for its own call. The stroke layer exists only when strokeWidth
 * is positive; otherwise strokePaint and socketPaths stay null and every stroke branch is skipped.
 */
package com.ixratia.app.module.topictag.radius;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持背景色、圆角、渐变色、镂空、自定义实线size，虚线自定义虚线/实线size、自定义虚线/实线gap
 */

public class RadiusDrawable extends Drawable {

    /**
     * 当前路径
     */
    private Path path;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 背景颜色
     */
    private ColorStateList backgroundColor;

    /**
     * 背景颜色过滤器
     */
    private PorterDuffColorFilter backgroundFilter;

    /**
     * Kept so that setTintMode and state changes can rebuild backgroundFilter.
     */
    private PorterDuff.Mode tintMode;

    /**
     * Last fill tint; it is stored only while the fill has no shader.
     */
    private ColorStateList tintList;

    /**
     * 背景渐变器
     */
    private Shader shader;

    /**
     * 是否镂空，（镂空宽度>0）
     */
    private boolean hasStroke;

    /**
     * 镂空颜色
     */
    private ColorStateList solidColor;

    /**
     * 镂空边框
     */
    private Paint strokePaint;

    /**
     * 镂空颜色过滤器
     */
    private PorterDuffColorFilter strokeFilter;

    /**
     * Stroke counterpart of tintMode; it is set only when the stroke exists.
     */
    private PorterDuff.Mode strokeTintMode;

    /**
     * Stored by setTintList even with a strokeShader, but draw ignores strokeFilter in that case.
     */
    private ColorStateList strokeTintList;

    /**
     * When non-null, this paints the outline in place of solidColor.
     */
    private Shader strokeShader;

    /**
     * Each path is stroked separately with strokePaint in draw.
     */
    private List<Path> socketPaths;

    /**
     * strokeWidth 0 means this drawable never has a stroke layer.
     */
    public RadiusDrawable(ColorStateList backgroundColor, Shader shader, Path path) {
        this(backgroundColor, shader, path, 0, null, null, null, null);
    }

    public RadiusDrawable(ColorStateList backgroundColor, Shader shader, Path path,
                          int strokeWidth, ColorStateList solidColor,
                          Shader solidShader, List<Path> socketPaths,
                          DashPathEffect dashPathEffect) {
        this.path = path;
        // With SRC_IN, a tint's color replaces the paint color while the drawn pixels keep their
        // alpha.
        this.tintMode = PorterDuff.Mode.SRC_IN;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        this.shader = shader;

        hasStroke = strokeWidth > 0;
        if (hasStroke) {
            // A null list becomes empty, so draw's stroke loop simply runs zero times.
            this.socketPaths = socketPaths == null ? new ArrayList<>() : socketPaths;
            this.strokeTintMode = PorterDuff.Mode.SRC_IN;
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            // A null effect leaves a solid line.
            strokePaint.setPathEffect(dashPathEffect);
            strokeShader = solidShader;
        }
        // This must run after strokePaint is created, because updateColors sets its color whenever
        // hasStroke is true.
        updateColors(backgroundColor, solidColor);
    }

    /**
     * A null shader is ignored, so the current one stays; there is no way to remove a shader.
     */
    void updateShader(Shader shader) {
        if (shader != null) {
            this.shader = shader;
            invalidateSelf();
        }
    }

    void updateColors(ColorStateList backgroundColor, ColorStateList solidColor) {
        // With a shader the color is never stored, so getBackGroundColor can return null.
        if (shader == null) {
            this.backgroundColor = backgroundColor == null ? ColorStateList.valueOf(Color.TRANSPARENT) : backgroundColor;
            // Resolves the color for the current state and falls back to the list's default color.
            paint.setColor(this.backgroundColor.getColorForState(getState(), this.backgroundColor.getDefaultColor()));
        }
        if (hasStroke) {
            if (strokeShader == null) {
                this.solidColor = solidColor == null ? ColorStateList.valueOf(Color.TRANSPARENT) : solidColor;
                strokePaint.setColor(this.solidColor.getColorForState(getState(), this.solidColor.getDefaultColor()));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        boolean useBackgroundFilter = false;
        // Saved so the tint filter can be removed again after this draw call.
        ColorFilter previousFilter = paint.getColorFilter();
        if (shader != null) {
            // The shader stays attached to paint after drawing.
            paint.setShader(shader);
        } else {
            if (backgroundFilter != null) {
                paint.setColorFilter(backgroundFilter);
                useBackgroundFilter = true;
            }
        }
        // The draw filter turns on anti-aliasing and bitmap filtering for every paint on this
        // canvas, and it stays set after this call.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawPath(path, paint);
        // The tint filters are attached only for this draw call; the previous filters are restored
        // afterwards.
        if (useBackgroundFilter) {
            paint.setColorFilter(previousFilter);
        }
        if (hasStroke) {
            final Paint strokePaint = this.strokePaint;
            boolean useStrokeFilter = false;
            ColorFilter previousStrokeFilter = strokePaint.getColorFilter();
            if (strokeShader != null) {
                strokePaint.setShader(strokeShader);
            } else {
                if (strokeFilter != null) {
                    strokePaint.setColorFilter(strokeFilter);
                    useStrokeFilter = true;
                }
            }
            // All outline paths share one paint, so they get the same width, color and dash
            // pattern.
            for (Path strokePath : socketPaths) {
                canvas.drawPath(strokePath, strokePaint);
            }
            if (useStrokeFilter) {
                strokePaint.setColorFilter(previousStrokeFilter);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied to the fill only without a shader; the stroke gets it whenever it
        // exists.
        if (shader == null) {
            paint.setAlpha(alpha);
        }
        if (hasStroke) {
            strokePaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Same gating as setAlpha, so a shaded fill ignores external color filters.
        if (shader == null) {
            paint.setColorFilter(colorFilter);
        }
        if (hasStroke) {
            strokePaint.setColorFilter(colorFilter);
        }
    }

    /**
     * Unlike updateColors, this also redraws.
     */
    public void setColor(ColorStateList fillColor, ColorStateList solidColor) {
        updateColors(fillColor, solidColor);
        invalidateSelf();
    }

    public ColorStateList getBackGroundColor() {
        return backgroundColor;
    }

    public ColorStateList getSolidColor() {
        return solidColor;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // Filters are built from the current state right away and rebuilt in onStateChange.
        if (shader == null) {
            tintList = tint;
            backgroundFilter = createColorFilter(tintList, tintMode);
        }
        if (hasStroke) {
            strokeTintList = tint;
            strokeFilter = createColorFilter(strokeTintList, strokeTintMode);
        }
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        // The fill tint mode changes only without a fill shader, and the stroke mode only without
        // a stroke shader.
        if (shader == null) {
            this.tintMode = tintMode;
            backgroundFilter = createColorFilter(tintList, this.tintMode);
        }
        if (hasStroke) {
            if (strokeShader == null) {
                strokeTintMode = tintMode;
                strokeFilter = createColorFilter(strokeTintList, strokeTintMode);
            }
        }
        invalidateSelf();
    }

    /**
     * Returns true when a resolved color changed or when a tint list exists, since filters are
     * rebuilt for every new state. For example, a fill that is white by default and gray when
     * pressed turns gray on a pressed state and returns true.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        boolean invalidateSelf = false;
        if (shader == null) {
            // backgroundColor is non-null here because updateColors set it while no shader
            // existed.
            int newColor = backgroundColor.getColorForState(state, backgroundColor.getDefaultColor());
            invalidateSelf = newColor != paint.getColor();
            if (invalidateSelf) {
                paint.setColor(newColor);
            }
        }
        if (hasStroke) {
            if (strokeShader == null) {
                int newColor = solidColor.getColorForState(state, solidColor.getDefaultColor());
                invalidateSelf = invalidateSelf || newColor != strokePaint.getColor();
                if (newColor != strokePaint.getColor()) {
                    strokePaint.setColor(newColor);
                }
            }
        }
        if (shader == null) {
            if (tintList != null && tintMode != null) {
                this.backgroundFilter = createColorFilter(tintList, tintMode);
                // Redraws directly as well as reporting true.
                invalidateSelf();
                invalidateSelf = true;
            }
        }
        if (strokeShader == null) {
            if (strokeTintList != null && strokeTintMode != null) {
                strokeFilter = createColorFilter(strokeTintList, strokeTintMode);
                // Returns early, so any fill change found above is still covered by this true.
                return true;
            }
        }
        return invalidateSelf;
    }

    @Override
    public boolean isStateful() {
        // Reports stateful when any color or tint list varies by state, so the framework delivers
        // state changes to onStateChange.
        if (hasStroke) {
            return (tintList != null && tintList.isStateful()) ||
                    (backgroundColor != null && backgroundColor.isStateful()) ||
                    (strokeTintList != null && strokeTintList.isStateful()) ||
                    (solidColor != null && solidColor.isStateful()) || super.isStateful();
        } else {
            return (tintList != null && tintList.isStateful()) ||
                    (backgroundColor != null && backgroundColor.isStateful()) || super.isStateful();
        }
    }

    private PorterDuffColorFilter createColorFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) return null;
        // Uses the color for the current state, or transparent when the list has no match and no
        // default.
        int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, so whatever lies behind is still drawn.
        return PixelFormat.TRANSLUCENT;
    }

}
