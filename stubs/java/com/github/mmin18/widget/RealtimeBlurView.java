// Stand-in for RealtimeBlurView (com.github.mmin18.widget, not served by any registry): a view that shows a blurred
// copy of what lies behind it, under an overlay colour. Before each frame it draws the window's content behind its
// bounds into a downsampled bitmap (skipping itself), blurs that (glide-transformations' FastBlur) and draws it.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class RealtimeBlurView extends View {

    private static int renderingCount;

    private float blurRadius;
    private float downsampleFactor = 4f;
    private int overlayColor = 0xAAFFFFFF;
    private Bitmap blurredBitmap;
    private boolean isRendering;
    private View decorView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (getVisibility() == VISIBLE && isShown() && decorView != null && getWidth() > 0 && getHeight() > 0) {
                capture();
            }
            return true;
        }
    };

    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute set reaches only View, so blur radius, downsample factor and overlay
        // colour given in layout XML are ignored, unlike the library, which reads them; only the
        // defaults of 10 dp, 4 and 0xAAFFFFFF match.
        blurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public void setBlurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        this.downsampleFactor = factor;
        invalidate();
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        decorView = getRootView();
        if (decorView != null) decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decorView != null) decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        decorView = null;
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    private void capture() {
        int w = Math.max(1, (int) (getWidth() / downsampleFactor));
        int h = Math.max(1, (int) (getHeight() / downsampleFactor));
        if (blurredBitmap == null || blurredBitmap.getWidth() != w || blurredBitmap.getHeight() != h) {
            if (blurredBitmap != null) blurredBitmap.recycle();
            blurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        int[] own = new int[2];
        int[] root = new int[2];
        getLocationInWindow(own);
        decorView.getLocationInWindow(root);
        Canvas canvas = new Canvas(blurredBitmap);
        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.scale(1f * w / getWidth(), 1f * h / getHeight());
        canvas.translate(root[0] - own[0], root[1] - own[1]);
        isRendering = true;
        renderingCount++;
        try {
            decorView.draw(canvas);
        } catch (RuntimeException ignored) {
            // a view that cannot draw into a software canvas: keep the previous frame
        } finally {
            renderingCount--;
            isRendering = false;
            canvas.restore();
        }
        // A radius above 25 is cut to 25, so large radii blur less than asked; the library instead
        // raises the downsample factor. E.g. 160 px at factor 4 gives 40: here 25, there factor
        // 6.4 with radius 25.
        int radius = Math.max(1, Math.min(25, (int) (blurRadius / downsampleFactor)));
        Bitmap blurred = FastBlur.blur(blurredBitmap, radius, true);
        if (blurred != null) blurredBitmap = blurred;
        // The draw pass that follows this pre-draw shows the new frame; no extra invalidate, which would loop.
    }

    @Override
    public void draw(Canvas canvas) {
        if (renderingCount > 0) {
            // drawn into a capture (ours or another blur view's): leave itself out
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRendering) return;
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            src.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurredBitmap, src, dst, paint);
        }
        canvas.drawColor(overlayColor);
    }
}
