/*
 * Paints its own background as one filled path, a rounded rectangle with an optional triangular
 * pointer on one side, and lays children out on top as a FrameLayout. The constructor reads the
 * pointer side, depth, base width, position along the side, corner radius, a corner bit mask and
 * the fill colour, and widens the padding on the pointer side by the pointer depth. onSizeChanged
 * clamps the pointer position away from the rounded corners, and onDraw rebuilds the path on each
 * draw. The chained setters only store values, so update() is needed to redraw; padding and the
 * clamp are not recomputed by them.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixratia.app.R;

/**
 * 说明 尖尖的角
 */
public class SharpCornerViewGroup extends FrameLayout {

  /**
   * Pointer sides are matched by equality, not combined as flags; a value outside 0 to 4 leaves
   * the path empty, so nothing is painted.
   */
  public static final int SHARP_NONE = 0;
  public static final int SHARP_LEFT = 1;
  public static final int SHARP_TOP = 2;
  public static final int SHARP_RIGHT = 3;
  public static final int SHARP_BOTTOM = 4;
  /**
   * All four corner bits set: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right, as read by
   * getCorner.
   */
  private static final int ALL_CORNERS = 15;
  private RectF rect = new RectF();
  private Paint paint = new Paint();
  private Path path = new Path();

  private float sharpSize;
  private float sharpWidth;
  private float sharpOffset;
  private float cornerRadius;
  private int sharpPosition;
  private int cornerPosition;
  private int cornerColor;

  public SharpCornerViewGroup(Context context) {
    super(context);
    applyAttributes(null, 0);
  }

  public SharpCornerViewGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs, 0);
  }

  public SharpCornerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyAttributes(attrs, defStyleAttr);
  }

  private void applyAttributes(AttributeSet attrs, int defStyle) {
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SharpCornerViewGroup, defStyle, 0);
    sharpPosition = ta.getInteger(5, SHARP_NONE);
    // getDimension returns these defaults as raw pixels, unscaled by density.
    sharpSize = ta.getDimension(3, 35.0F);
    sharpOffset = ta.getDimension(4, 0.0F);
    sharpWidth = ta.getDimension(6, 50.0F);
    cornerRadius = ta.getDimension(1, 30.0F);
    cornerColor = ta.getColor(2, Color.LTGRAY);
    cornerPosition = ta.getInt(0, ALL_CORNERS);
    ta.recycle();
    //启用onDraw方法
    setWillNotDraw(false);
    paint.setAntiAlias(true);
    paint.setColor(cornerColor);

    //按尖角方向增加 Padding，防止内容覆盖尖角
    int left = getPaddingLeft();
    int top = getPaddingTop();
    int right = getPaddingRight();
    int bottom = getPaddingBottom();
    // The pointer depth is added on top of whatever padding the view already has.
    if (sharpPosition == SHARP_LEFT) {
      setPadding((int) sharpSize + left, top, right, bottom);
    } else if (sharpPosition == SHARP_TOP) {
      setPadding(left, (int) sharpSize + top, right, bottom);
    } else if (sharpPosition == SHARP_RIGHT) {
      setPadding(left, top, (int) sharpSize + right, bottom);
    } else if (sharpPosition == SHARP_BOTTOM) {
      setPadding(left, top, right, (int) sharpSize + bottom);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    float min;
    // min actually holds the upper bound, the side length minus the corner radius and half the
    // base. The lower bound is applied first, so on a side too short for both, the upper bound
    // wins. Example: width 400, radius 30, base 50 gives 55 to 345, so the default offset 0
    // becomes 55.
    if (sharpPosition == SHARP_LEFT || sharpPosition == SHARP_RIGHT) {
      min = getHeight() - cornerRadius - sharpWidth / 2;
    } else {
      min = getWidth() - cornerRadius - sharpWidth / 2;
    }
    if (sharpOffset < cornerRadius + sharpWidth / 2) {
      sharpOffset = cornerRadius + sharpWidth / 2;
    }
    if (sharpOffset > min) {
      sharpOffset = min;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getWidth();
    int h = getHeight();

    // The path object is reused, so it must be cleared before each rebuild.
    path.reset();
    switch (sharpPosition) {
      case SHARP_LEFT:
        // The rectangle is inset by the pointer depth and the triangle fills that strip: with
        // depth 35, offset 55 and base 50 it runs from (35,30) to the tip (0,55) to (35,80).
        rect.set(sharpSize, 0, w, h);
        path.addRoundRect(rect, getCorner(), Path.Direction.CW);
        path.moveTo(sharpSize, sharpOffset - sharpWidth / 2);
        path.lineTo(0F, sharpOffset);
        path.lineTo(sharpSize, sharpOffset + sharpWidth / 2);
        break;
      case SHARP_TOP:
        rect.set(0, sharpSize, w, h);
        path.addRoundRect(rect, getCorner(), Path.Direction.CW);
        path.moveTo(sharpOffset - sharpWidth / 2, sharpSize);
        path.lineTo(sharpOffset, 0F);
        path.lineTo(sharpOffset + sharpWidth / 2, sharpSize);
        break;
      case SHARP_RIGHT:
        rect.set(0, 0, w - sharpSize, h);
        path.addRoundRect(rect, getCorner(), Path.Direction.CW);
        path.moveTo(w - sharpSize, sharpOffset - sharpWidth / 2);
        path.lineTo(w, sharpOffset);
        path.lineTo(w - sharpSize, sharpOffset + sharpWidth / 2);
        break;
      case SHARP_BOTTOM:
        rect.set(0, 0, w, h - sharpSize);
        path.addRoundRect(rect, getCorner(), Path.Direction.CW);
        path.moveTo(sharpOffset - sharpWidth / 2, h - sharpSize);
        path.lineTo(sharpOffset, h);
        path.lineTo(sharpOffset + sharpWidth / 2, h - sharpSize);
        break;
      case SHARP_NONE:
        rect.set(0, 0, w, h);
        path.addRoundRect(rect, getCorner(), Path.Direction.CW);
        break;
    }
    // Closing joins the triangle back to its first base point, and both contours are filled with
    // the paint's default fill style.
    path.close();
    canvas.drawPath(path, paint);
  }

  private float[] getCorner() {
    // Each bit of cornerPosition turns one corner's radius on. addRoundRect takes x/y pairs for
    // top-left, top-right, bottom-right, bottom-left, so bit 4 (r3) lands bottom-left and bit 8
    // (r4) bottom-right; mask 3 rounds only the top corners.
    float r1 = (cornerPosition & 1) == 1 ? cornerRadius : 0F;
    float r2 = (cornerPosition & 2) >> 1 == 1 ? cornerRadius : 0F;
    float r3 = (cornerPosition & 4) >> 2 == 1 ? cornerRadius : 0F;
    float r4 = (cornerPosition & 8) >> 3 == 1 ? cornerRadius : 0F;
    return new float[]{r1, r1, r2, r2, r4, r4, r3, r3};
  }

  public SharpCornerViewGroup setSharpPosition(int position) {
    sharpPosition = position;
    return this;
  }

  public SharpCornerViewGroup setCornerPosition(int cornerPosition) {
    this.cornerPosition = cornerPosition;
    return this;
  }

  /**
   * The radius is taken as pixels and does not re-run the offset clamp from onSizeChanged.
   */
  public SharpCornerViewGroup setCorner(int i) {
    this.cornerRadius = i;
    return this;
  }

  public SharpCornerViewGroup setCornerColor(int color) {
    this.cornerColor = color;
    paint.setColor(color);
    return this;
  }

  public void update() {
    invalidate();
  }

}
