/*
 * Relative layout that paints a blur of another view, set with setBlurredView, before its children
 * draw. On each draw, the source is rendered into a downsampled bitmap through a canvas scaled by
 * 1/factor. RenderScript blurs it, and the result is drawn scaled back up at the source's offset
 * from this view. The image is clipped to optional per-corner radii and covered with the overlay
 * colour. Bitmaps and allocations are rebuilt only after a size or downsample-factor change or a
 * detach.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.player.helper.RoundRectOutlineProvider;

public class BlurIconLayout extends RelativeLayout {
    private View blurredView;
    private ColorDrawable blurredDrawable;

    private int downsampleFactor;
    private int overlayColor;
    private float cornerRadius;// 圆角
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Bitmap blurredBitmap;
    private Bitmap downsampledBitmap;
    private Canvas bitmapCanvas;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    private int lastWidth;
    private int lastHeight;
    private boolean needsReset;
    private Path clipPath;
    private RectF clipRect;
    private Context context;

    public BlurIconLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public BlurIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // ViewGroups skip onDraw by default; clearing this flag is what lets the blur be painted.
        setWillNotDraw(false);

        Resources res = getResources();
        int blurRadius = res.getInteger(R.integer.default_blur_radius);
        int downsampleFactor = res.getInteger(R.integer.default_downsample_factor);
        int overlayColor = res.getColor(R.color.default_overlay_color);

        // Must run before setBlurRadius below, which calls the blur script obtained here.
        initRenderScript(context);

        // Styleable entries are read by raw index, so their order in the generated array decides
        // which attribute each index maps to. The resource defaults apply when an attribute is
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        setBlurRadius(a.getInt(5, blurRadius));
        // A downsample factor of zero or less in the attributes makes the constructor throw.
        setDownsampleFactor(a.getInt(6, downsampleFactor));
        setOverlayColor(a.getColor(7, overlayColor));
        // cornerRadius only drives the outline set in onSizeChanged; the four corner radii drive
        // clipRoundRect.
        cornerRadius = a.getDimension(2, 0);
        topLeftRadius = a.getDimension(1, 0);
        topRightRadius = a.getDimension(4, 0);
        bottomRightRadius = a.getDimension(0, 0);
        bottomLeftRadius = a.getDimension(3, 0);
        a.recycle();
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    public void setBlurredDrawable(ColorDrawable blurredDrawable) {
        this.blurredDrawable = blurredDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // With no source view nothing is drawn, not even the overlay; if preparation fails,
            // the overlay is still filled.
            if (blurredView != null) {
                if (prepareBlur()) {
                    // The reused bitmap is cleared before each redraw so the previous frame does
                    // not show through. It is cleared to the source's solid background colour when
                    // it has one, otherwise to transparent.
                    if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
                        downsampledBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                    } else {
                        downsampledBitmap.eraseColor(Color.TRANSPARENT);
                    }
                    // bitmapCanvas is pre-scaled by 1/factor, so the full-size view lands in the
                    // small bitmap.
                    blurredView.draw(bitmapCanvas);
                    blurBitmap();

                    // The clip is set before save(), so restore() does not undo it and it also
                    // bounds the overlay fill below.
                    clipRoundRect(canvas, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
                    canvas.save();
                    // Moves to the source's position relative to this view's getX/getY. It then
                    // scales up by the factor so the small blurred bitmap covers the source at
                    // full size.
                    canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
                    canvas.scale(downsampleFactor, downsampleFactor);
                    canvas.drawBitmap(blurredBitmap, 0, 0, null);
                    canvas.restore();
                }
                canvas.drawColor(overlayColor);
            }
        } catch (Exception e) {
        }
    }

    // 四个参数可以分别设值
    private void clipRoundRect(Canvas canvas, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // If all four radii are zero or negative, no clip is applied.
        if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomRightRadius <= 0 && bottomLeftRadius <= 0) {
            return;
        }
        // The path is built once and cached until the view's size changes.
        if (clipPath == null) {
            clipPath = new Path();
            if (clipRect == null) {
                clipRect = new RectF(0, 0, getWidth(), getHeight());
            }
            // The radii array holds an x and y pair per corner, clockwise from top-left.
            clipPath.addRoundRect(clipRect, new float[]{
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CW);
        }
        canvas.clipPath(clipPath);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing both forces clipRoundRect to rebuild the path at the new size on the next draw.
        clipPath = null;
        clipRect = null;
        // The uniform radius is applied as an outline clip, which needs API 21. This is
        // independent of the per-corner path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && cornerRadius > 0) {
            setClipToOutline(true);
            setOutlineProvider(new RoundRectOutlineProvider(cornerRadius, new Rect(0, 0, w, h)));
        }
    }

    public void setBlurRadius(int radius) {
        try {
            // ScriptIntrinsicBlur accepts radii above 0 up to 25. An out-of-range value throws,
            // the exception is caught here, and the previous radius stays.
            blurScript.setRadius(radius);
        } catch (Exception e) {


        }
    }

    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater" +
                " than 0.");
        }

        // Only an actual change marks the bitmaps for rebuilding on the next draw.
        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            needsReset = true;
        }
    }


    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    private void initRenderScript(Context context) {
        renderScript = RenderScriptHelper.getSingletonRenderScriptWithContext(context);
        blurScript = RenderScriptHelper.getSingletonScriptIntrinsicBlur(context);
    }

    protected boolean prepareBlur() {
        int width = blurredView.getWidth();
        int height = blurredView.getHeight();
        // Rebuilding happens on the first draw, after a factor change or detach, or when the
        // source's size changes.
        if (bitmapCanvas == null || needsReset || lastWidth != width || lastHeight != height) {
            needsReset = false;
            lastWidth = width;
            lastHeight = height;
            //创建适合大小的bitming
            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;

            // Rounds down to a multiple of 4 and then adds 4. For example, width 1080 with factor
            // 8 gives 135, then 135 - 3 + 4 = 136; an exact 132 also becomes 136. A zero-sized
            // source still yields a 4 px bitmap.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;
            // Bitmaps are reallocated only when the rounded size differs from the current ones;
            // otherwise they are reused.
            if (blurredBitmap == null
                || blurredBitmap.getWidth() != scaledWidth
                || blurredBitmap.getHeight() != scaledHeight) {
                downsampledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                    Bitmap.Config.ARGB_8888);
                if (downsampledBitmap == null) {
                    return false;
                }
                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }
            // The canvas and allocations are rebuilt even when the bitmaps are kept, because a new
            // factor changes the scale.
            bitmapCanvas = new Canvas(downsampledBitmap);
            bitmapCanvas.scale(1 / (float) downsampleFactor, 1 / (float) downsampleFactor);

            // The old allocations are destroyed before new ones are created over the current
            // downsampled bitmap.
            releaseAllocations();
            inputAllocation = Allocation.createFromBitmap(renderScript, downsampledBitmap,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output takes the input's type, so it matches blurredBitmap's size and format for
            // the copy back.
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
        }
        return true;
    }

    protected void blurBitmap() {
        // The freshly drawn pixels are copied in on every draw before the blur runs; the result is
        // then copied out to blurredBitmap.
        inputAllocation.copyFrom(downsampledBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);

        outputAllocation.copyTo(blurredBitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Allocations are freed when the view leaves the window.
        releaseAllocations();
        // Setting needsReset makes the next prepareBlur recreate the allocations, so a reattached
        // view does not reach blurBitmap with null allocations.
        needsReset = true;
    }

    private void releaseAllocations() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
    }
}
