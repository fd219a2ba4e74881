/*
 * SeekBar with a maximum of 66 that draws evenly spaced tick marks over the normal track drawing.
 * Each constructor stores the context and calls initPaint, which sets the tick color, the range
 * and the thumb offset. onDraw divides the width inside the padding into rulerCount + 1 equal gaps
 * and draws a rulerWidth-wide tick at each inner boundary. A tick is skipped while it lies within
 * 10dp of the thumb's edges, unless showTopOfThumb is set.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * The type Ruler seekbar.
 */
public class FontSizeSeekBar extends AppCompatSeekBar {
    private int     rulerCount     = 2;
    private int     rulerWidth     = 2;
    private Paint   paint;
    private boolean showTopOfThumb = false;
    private Context context;

    /**
     * Instantiates a new Ruler seekbar.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public FontSizeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    /**
     * Instantiates a new Ruler seekbar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public FontSizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public FontSizeSeekBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ResourceUtils.getColor(context, R.color.C_F0F0F0_3C3C3C));
        paint.setAntiAlias(true);
        setMax(66);
        setThumbOffset(0);

        // With split track off, the track is drawn continuously under the thumb instead of leaving
        // a gap; this setter exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setSplitTrack(false);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || rulerCount <= 0) {
            return;
        }
        // Example: width 300, no padding, 2 ticks of width 2 → space 296, dis 98, so ticks cover x
        // 98–100 and 196–198. Integer division can leave a few pixels unused at the right end.
        int space    = getWidth() - getPaddingLeft() - getPaddingRight() - rulerCount * rulerWidth;
        int dis      = space / (rulerCount + 1);
        // Ticks are centered vertically and are as tall as the view's minimum height.
        int top      = getHeight() / 2 - getMinimumHeight() / 2;
        int bottom   = top + getMinimumHeight();
        Rect thumbuMarginRect = null;
        if (getThumb() != null) {
            // Thumb bounds are used to hide the ticks it covers; without a thumb every tick is
            // drawn.
            thumbuMarginRect = getThumb().getBounds();
        }

        int leftT = 0;
        int rightT = 0;
        for (int i = 1; i <= rulerCount; i++) {
            leftT = getPaddingLeft() + i * dis;
            rightT = leftT +  rulerWidth ;

            // Thumb edges are shifted by paddingLeft so they can be compared with the tick x
            // positions, which start at the padding.
            if (showTopOfThumb
                    || thumbuMarginRect == null
                    || leftT <= getPaddingLeft() + thumbuMarginRect.left - ResourceUtils.dp(10)
                    || rightT >= getPaddingLeft() + thumbuMarginRect.right + ResourceUtils.dp(10)) {
                canvas.drawRect(leftT, top, rightT, bottom, paint);
            }
        }
    }

    /**
     * @param rulerCount 分隔线条的数量
     */
    public void setRulerCount(int rulerCount) {
        this.rulerCount = rulerCount;
        requestLayout();
    }

    /**
     * @param rulerWidth 分隔线条的宽度
     */
    public void setRulerWidth(int rulerWidth) {
        this.rulerWidth = rulerWidth;
        requestLayout();
    }

    public void setShowTopOfThumb(boolean showTopOfThumb) {
        this.showTopOfThumb = showTopOfThumb;
        requestLayout();
    }

    public BitmapDrawable getNewDrawable(Context context,int resId,int width,int height){
        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), resId);
        bitmap=Bitmap.createScaledBitmap(bitmap,width,height,true);//width和height的组合决定着滑块的形状

        // A density is set only when the decoded bitmap carries none; otherwise the bitmap's own
        // density is kept.
        BitmapDrawable bm = new BitmapDrawable(bitmap);
        if (bm.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            bm.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return bm;
    }
}
