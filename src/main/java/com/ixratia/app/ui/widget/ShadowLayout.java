/*
 * Draws a blurred shadow around its children by painting a fully transparent rectangle whose paint
 * carries a shadow layer, so only the shadow shows. The constructor switches the view to a
 * software layer and reads colour, blur radius, x/y offsets and a side mask into both the fields
 * and the paint. onLayout then insets the rectangle on each chosen side and sets matching padding,
 * and onDraw paints it before the children are drawn on top.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixratia.app.R;

public class ShadowLayout extends RelativeLayout {

    /**
     * Each side flag sits in its own 4-bit group, so ALL_SIDES is 1 + 16 + 256 + 4096 = 4369 and
     * any mix of sides can be tested with a mask.
     */
    public static final int LEFT = 1;
    public static final int TOP = 1 << 4;
    public static final int RIGHT = 1 << 8;
    public static final int BOTTOM = 1 << 12;
    public static final int ALL_SIDES = LEFT | TOP | RIGHT | BOTTOM;

    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF shadowRect = new RectF();
    private int shadowColor = 0;               //阴影颜色
    private float shadowRadius = 0;              //阴影宽度
    private float shadowDx = 0.0f;              //水平方向偏移
    private float shadowDy = 0.0f;              //垂直方向偏移
    private int shadowSides = ALL_SIDES;               //显示哪些边的阴影

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //计算shadowRect的边界，相对于ShadowLayout
        float shadowSpace = shadowRadius + dpToPx(5);
        // The rectangle starts at the full view bounds, and only sides whose flag is set are
        // pulled in by shadowSpace (blur radius plus 5 dp). Example: radius 10 px at density 2
        // gives 10 + 10.5 = 20.5, so that edge moves 20.5 in and the padding becomes (int) 20.
        float left = 0;
        float top = 0;
        float right = getWidth();
        float bottom = getHeight();


        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;


        if ((shadowSides & LEFT) == LEFT) {
            left = shadowSpace;
            paddingLeft = (int) shadowSpace;
        }

        if ((shadowSides & TOP) == TOP) {
            top = shadowSpace;
            paddingTop = (int) shadowSpace;
        }

        if ((shadowSides & RIGHT) == RIGHT) {
            right = getWidth() - shadowSpace;
            paddingRight = (int) shadowSpace;
        }


        if ((shadowSides & BOTTOM) == BOTTOM) {
            bottom = getHeight() - shadowSpace;
            paddingBottom = (int) shadowSpace;
        }

        //设置垂直方向上的偏移，计算矩形的边界
        if (shadowDy != 0) {
            // Pulling the bottom edge up by the vertical offset keeps the shifted shadow inside
            // the view, and the same amount goes into the bottom padding; a negative offset moves
            // the edge outward and lowers the padding.
            bottom = bottom - shadowDy;
            paddingBottom += (int) shadowDy;
        }

        //设置水平方向上的偏移，计算矩形的边界
        if (shadowDx != 0) {
            right = right - shadowDx;
            paddingRight += (int) shadowDx;
        }

        shadowRect.left = left;
        shadowRect.top = top;
        shadowRect.right = right;
        shadowRect.bottom = bottom;


        // Padding is rebuilt from zero on every layout, so any padding set elsewhere on this view
        // is replaced.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(shadowRect, shadowPaint);
    }

    private void applyAttributes(AttributeSet attrs) {
        //设置软件来达到阴影效果
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; without this the shadow rectangle would never be
        // painted.
        setWillNotDraw(false);
        //获取属性
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (null != attributes) {
            shadowColor = attributes.getColor(34,
                    ContextCompat.getColor(getContext(), android.R.color.black));
            // The indices are fixed positions in the ShadowLayout styleable array; the dimension
            // defaults come from dpToPx(0), which yields 0.5 px because of its rounding term.
            shadowRadius = attributes.getDimension(37, dpToPx(0));
            shadowDx = attributes.getDimension(35, dpToPx(0));
            shadowDy = attributes.getDimension(36, dpToPx(0));
            shadowSides = attributes.getInt(38, ALL_SIDES);
            attributes.recycle();
        }
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.TRANSPARENT);
        //设置阴影的宽度，颜色，水平和垂直方向上的偏移
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * The 0.5 rounding term is added but the result is not truncated, so 5 dp at density 3 returns
     * 15.5.
     */
    private float dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (dp * density + 0.5f);
    }


}
