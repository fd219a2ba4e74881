/*
 * Draws a row of page indicators for a banner in one of two forms: circles or diamonds with the
 * current one styled apart (optionally a bitmap), or rounded bars where the current bar is wider.
 * Sizes, colors and shape switches are read once from XML attributes into fields and paints.
 * Callers set the page count with setIndicatorSize, which remeasures and redraws, then move the
 * highlight with setIndicatorPosition. onMeasure and onDraw derive the row width from the same
 * count, radii, stroke widths and spacing. applyDayNight reloads the theme-dependent unselected
 * color and the bitmap.
 */
package com.ixratia.app.ui.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;

/**
 * 首页指示器
 */
public class SimpleCircleIndicator extends View implements DayNightAware {

    /**
     * Gap in pixels between indicators; it stays 30 only when the view is built without
     * attributes, otherwise the attribute value or 40 replaces it.
     */
    private int spacing = 30;
    /**选中的圆角半径*/
    private int selectedRadius;
    /**其他指示器的圆角半径*/
    private int unselectedRadius;
    private int maxRadius;
    /**选中是否是线条*/
    private boolean selectedStroke;
    private boolean unselectedStroke;
    /**选中的画笔*/
    private Paint selectedPaint;
    /**未选中的画笔*/
    private Paint unselectedPaint;

    private int selectedColor;
    private int unselectedColor;

    /**选中边框的大小*/
    private int selectedStrokeWidth;
    /**未选中指示器的边框大小*/
    private int unselectedStrokeWidth;

    /**选中和未选中指示器边框大小的最大值*/
    private int maxStrokeWidth;

    /**
     * Reused for every diamond; it is created only when attributes turn usePath on, and
     * drawDiamond is reached only while usePath is true.
     */
    private Path roundPath;
    /**菱形指示*/
    private boolean usePath;
    /** 颜色，与主题相关*/
    private int unselectedColorRes;
    /**选中时使用图片指示*/
    private boolean useBitmap;
    /**转播图指示器选择指示 - 图片的id*/
    private int bitmapRes;
    /**转播图指示器选中时的图片 - 图片*/
    private Bitmap indicatorBitmap;
    /**
     * 转播图指示器是否是滑动的横条,
     * true则为横条,背景是矩形
     * false则为普通圆点指示器
     * */
    private boolean isSlide;
    /**指示器数量*/
    private int indicatorCount;
    private int currentPosition;
    private Paint slidePaint;

    private int slideSelectedWidth;
    private int slideUnselectedWidth;
    private int slideHeight;
    private RectF indicatorRect;
    /**圆角*/
    private float cornerRadius;

    public SimpleCircleIndicator(Context context) {
        this(context, null);
    }

    public SimpleCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SimpleCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads each attribute by its index in the SimpleCircleIndicator styleable, falling back to
     * the given default. In edit mode it returns before any paint exists. With null attributes the
     * fields keep their Java defaults (radii and strokes zero, usePath false), but the paints are
     * still built.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (isInEditMode()) {
            return;
        }
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleCircleIndicator);
            spacing = a.getDimensionPixelSize(0, 40);
            selectedRadius = a.getDimensionPixelSize(8, 10);
            unselectedRadius = a.getDimensionPixelSize(13, 10);
            selectedColor = a.getColor(7, Color.RED);
            unselectedColor = a.getColor(12, Color.WHITE);
            selectedStrokeWidth = a.getDimensionPixelSize(9, 1);
            unselectedStrokeWidth = a.getDimensionPixelSize(14, 1);
            selectedStroke = a.getBoolean(6, false);
            unselectedStroke = a.getBoolean(11, false);
            usePath = a.getBoolean(3, true);
            useBitmap = a.getBoolean(2, false);
            isSlide = a.getBoolean(4, false);
            slideSelectedWidth = a.getDimensionPixelSize(10,
                    ResourceUtils.dp(13));
            slideUnselectedWidth = a.getDimensionPixelSize(15,
                    ResourceUtils.dp(4));
            slideHeight = a.getDimensionPixelSize(1,
                    ResourceUtils.dp(3));
            cornerRadius = a.getFloat(5, ResourceUtils.dp(0.2f));
            if (usePath) {
                roundPath = new Path();
            }
            a.recycle();
        }
        // Computed after the attributes are read so that measuring can reserve room for the larger
        // dot and the thicker border, e.g. radii 10 and 12 with strokes 1 and 2 give a height of
        // 12*2+2 = 26.
        maxRadius = Math.max(selectedRadius, unselectedRadius);
        maxStrokeWidth = Math.max(selectedStrokeWidth, unselectedStrokeWidth);
        selectedPaint = new Paint();
        selectedPaint.setStyle(selectedStroke ? Paint.Style.STROKE : Paint.Style.FILL);
        selectedPaint.setStrokeWidth(selectedStrokeWidth);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);

        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setStyle(unselectedStroke ? Paint.Style.STROKE : Paint.Style.FILL);
        unselectedPaint.setStrokeWidth(unselectedStrokeWidth);
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(unselectedColor);

        slidePaint = new Paint();
        // slidePaint gets its color per bar in drawSlideIndicators, so only its style and width
        // are fixed here.
        slidePaint.setStrokeWidth(selectedStrokeWidth);
        slidePaint.setStyle(Paint.Style.FILL);
        slidePaint.setAntiAlias(true);
        indicatorRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量模式
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth = width; //需要测量的宽度
        int measuredHeight = height; //需要测量的高度
        // A wrap-content width is one selected item plus count-1 unselected ones, e.g. 3 items,
        // spacing 40, radii 10 and strokes 1: 2*(1+40+20)+1+20 = 143.
        if (widthMode != MeasureSpec.EXACTLY) {
            int indicatorWidth = (indicatorCount - 1) * (unselectedStrokeWidth + spacing + unselectedRadius * 2) +
                    selectedStrokeWidth + selectedRadius * 2;
            measuredWidth = indicatorWidth;
            if (heightMode != MeasureSpec.EXACTLY) {
                measuredHeight = maxRadius * 2 + maxStrokeWidth;
            }
        } else if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = maxRadius * 2 + maxStrokeWidth;
        }

        // Slide mode ignores the measure specs and the values above. Its width is one selected bar
        // plus count-1 gaps and unselected bars, e.g. 39 + (40+12)*2 = 143 for 3 bars, and its
        // height is the bar height.
        if (isSlide) {
            setMeasuredDimension(slideSelectedWidth + (spacing + slideUnselectedWidth) * (indicatorCount - 1), slideHeight);
        } else {
            setMeasuredDimension(measuredWidth, measuredHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Nothing is drawn for zero or one page, though the view keeps its measured size.
        if (indicatorCount <= 1) {
            return;
        }

        //总共需要画的宽度
        int indicatorsWidth = (indicatorCount - 1) * (unselectedStrokeWidth + spacing + unselectedRadius * 2) +
                selectedStrokeWidth + selectedRadius * 2;

        int startX;
        // The first center sits half the leftover width in from the left edge, plus the radius and
        // half stroke of whichever item comes first, e.g. width 300, row 143, radius 10, stroke 1:
        // 78.5+10+0.5+0.5 = 89.
        if (currentPosition == 0) {
            startX = (int) ((width - indicatorsWidth) / 2.0f + selectedRadius + selectedStrokeWidth / 2.0f + 0.5);
        } else {
            startX = (int) ((width - indicatorsWidth) / 2.0f + unselectedRadius + unselectedStrokeWidth / 2.0f + 0.5);
        }

        //中心点y坐标
        int centerY = (int) (getHeight() / 2.0f + 0.5);

        // Slide bars are laid out from x 0, not from startX; the slide measurement gives exactly
        // their total width.
        if (isSlide) {
            drawSlideIndicators(canvas, indicatorCount, currentPosition, slidePaint);
        } else {
            drawCircleIndicators(indicatorCount, startX, centerY, canvas);
        }
    }

    /**
     * Builds a rhombus whose corners lie radius pixels above, left of, below and right of the
     * center, resetting and reusing the shared path.
     */
    private void drawDiamond(Canvas canvas, int radius, int startX, int startY, Paint paint) {
        roundPath.reset();
        //originPoint
        roundPath.moveTo(startX, startY - radius);
        roundPath.lineTo(startX - radius, startY);
        roundPath.lineTo(startX, startY + radius);
        roundPath.lineTo(startX + radius, startY);
        roundPath.close();
        canvas.drawPath(roundPath, paint);
    }

    /**
     * 更新 - 指示器情况
     *
     * @param indicatorCount   bannerView的数量
     * @param currentPosition  bannerView的当前位置
     */
    public void setIndicatorSize(int indicatorCount, int currentPosition) {
        // State changes only when the count differs. With an unchanged count the position argument
        // is ignored, so position changes must go through setIndicatorPosition. A zero count or a
        // position past the end is dropped.
        if (indicatorCount > 0 && currentPosition < indicatorCount) {
            if (this.indicatorCount != indicatorCount) {
                this.indicatorCount = indicatorCount;
                this.currentPosition = currentPosition;
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * 更新 - 指示器位置
     * @param currentPosition bannerView当前的位置
     */
    public void setIndicatorPosition(int currentPosition) {
        // Only the upper bound is checked against the stored count, so a position of 0 or more is
        // ignored until setIndicatorSize has set a count.
        if (currentPosition < indicatorCount) {
            this.currentPosition = currentPosition;
            invalidate();
        }
    }


    @Override
    public void applyDayNight(boolean isDay) {
        // Starts from the theme color on each call, then a resource set through
        // setUnSelectedColorRes overrides it; that setter has no effect on drawing until this
        // method runs.
        unselectedColor = ContextCompat.getColor(getContext(), R.color.home_pager_indicator_line_color_unselect);
        if (unselectedColorRes > 0) {
            unselectedColor = getResources().getColor(unselectedColorRes);
        }
        unselectedPaint.setColor(unselectedColor);
        if (useBitmap && bitmapRes > 0) {
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), bitmapRes);
        }
        invalidate();
    }
    public void setSelectedColor(int color) {
        // selectedPaint is null only when construction returned early in edit mode. The new color
        // shows at the next redraw, since this method does not call invalidate.
        if (selectedPaint == null) {
            return;
        }
        selectedColor = color;
        selectedPaint.setColor(selectedColor);
    }

    private void drawSlideIndicators(Canvas canvas, int indicatorCount, int currentPosition, Paint paint) {
        float left = 0;
        float top = 0;
        float height = slideHeight;
        // Each bar starts where the previous one ended plus spacing, so with selected width 39,
        // unselected 12, spacing 40 and current index 0 the lefts are 0, 79, 131.
        for (int position = 0; position < indicatorCount; position++) {
            boolean isCurrent = currentPosition == position;
            //当前显示的滑块与普通指示的颜色和宽度不同
            paint.setColor(isCurrent ? selectedColor : unselectedColor);
            float width = isCurrent ? slideSelectedWidth : slideUnselectedWidth;
            //left与top两个参数确定矩形左上角位置，bottom-top实际为矩形高,right-left为矩形宽
            //设置矩形的宽高
            indicatorRect.set(left, top, left + width, top + height);
            //画圆角矩形,后两个参数为圆角的横纵半径
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, paint);
            //下一个滑块的起始位置
            left += width + spacing;
        }

    }

    /**
     * 绘制圆点指示器的下标
     *
     * @param indicatorCount bannerView的数量
     * @param startX         首个指示器绘制x坐标
     * @param centerY        绘制的y坐标
     * @param canvas         bannerView画笔画布
     */
    private void drawCircleIndicators(int indicatorCount, int startX, int centerY, Canvas canvas) {
        // Walks the centers left to right; each step adds spacing, the two neighbouring radii and
        // half of the two strokes (integer division), so the gaps on both sides of the selected
        // item match.
        int offset = startX;
        for (int position = 0; position < indicatorCount; ++position) {
            if (position == currentPosition) {
                //原点中心x
                int centerX = offset;
                if (usePath) {
                    drawDiamond(canvas, selectedRadius, centerX, centerY, selectedPaint);
                } else if (useBitmap) {
                    // The bitmap form needs usePath off, since the diamond branch is checked
                    // first; without a decoded bitmap the selected circle is drawn instead.
                    if (indicatorBitmap != null) {
                        //选中的指示器绘制点需往左移动半径
                        canvas.drawBitmap(indicatorBitmap, centerX - selectedRadius, centerY - selectedRadius, selectedPaint);
                    } else {
                        canvas.drawCircle(centerX, centerY, selectedRadius, selectedPaint);
                    }
                } else {
                    canvas.drawCircle(centerX, centerY, selectedRadius, selectedPaint);
                }
                // Step from the selected center to the next one, e.g. spacing 40, radii 10 and 12,
                // strokes 3 and 1: 40+10+12+(3+1)/2 = 64.
                offset += spacing + unselectedRadius + selectedRadius + (unselectedStrokeWidth + selectedStrokeWidth) / 2;
            } else {
                if (usePath) {
                    int curX = offset;
                    drawDiamond(canvas, unselectedRadius, curX, centerY, unselectedPaint);
                } else {
                    canvas.drawCircle(offset, centerY, unselectedRadius, unselectedPaint);
                }
                //计算下一个绘制的x坐标
                if (position + 1 == currentPosition) {
                    offset += spacing + unselectedRadius + selectedRadius + (unselectedStrokeWidth + selectedStrokeWidth) / 2;
                } else {
                    // Between two unselected items the step is spacing plus diameter plus one
                    // stroke, e.g. 40+20+1 = 61.
                    offset += spacing + unselectedRadius * 2 + unselectedStrokeWidth;
                }
            }
        }
    }

    /**
     * 独立的设置转播图指示器的背景图
     * @param bitmapRes 图片的id
     */
    public void setBitmap(int bitmapRes) {
        // Decodes at once and keeps the id so applyDayNight can decode it again; the bitmap is
        // drawn only when useBitmap is on and usePath is off.
        this.bitmapRes = bitmapRes;
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), bitmapRes);
    }

    /**
     * 独立的设置转播图指示器的默认颜色 - 作用于转播图中除恰好显示的指示器以外的指示器
     * @param unSelectedColor 颜色资源的id
     */
    public void setUnSelectedColorRes(int unSelectedColor) {
        // Only stored here; applyDayNight reads it, and only ids above zero override the theme
        // color.
        unselectedColorRes = unSelectedColor;
    }
}
