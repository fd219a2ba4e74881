/*
 * Builds a filled shape whose paint carries a shadow layer and sets it as a view's background. The
 * setters store values and return the builder for chaining. into builds the drawable, inset on
 * every side by the shadow radius, turns off child and padding clipping on the parent, and gives
 * the view a software layer. After layout, a posted task sizes the inner shape to the view's
 * measured size.
 */
package com.ixratia.app.ui.widget

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.ixratia.app.utils.ResourceUtils
import kotlin.math.ceil

class SimpleShadowBuilder {

    /**
     * 阴影半径
     */
    private var shadowRadius: Float = ResourceUtils.dp(2f)

    /**
     * 阴影偏移量
     * x方向
     */
    private var shadowDx: Float = 0f

    /**
     * 阴影偏移量
     * y方向
     */
    private var shadowDy: Float = 0f

    /**
     * 圆角
     */
    private var cornerRadii: FloatArray? = null

    /**
     * 背景色
     */
    private var solidColor: Int = Color.WHITE

    /**
     * 阴影颜色
     */
    private var shadowColor: Int = Color.DKGRAY

    /**
     * 自定义宽度
     */
    private var width: Int = -1
    /**
     * 自定义高度
     */
    private var height: Int = -1

    /**
     * 形状
     * 默认椭圆
     */
    private var shape: Shape = OvalShape()

    fun setShadowRadius(shadowRadius: Float): SimpleShadowBuilder {
        // A negative radius is clamped to 0.
        this.shadowRadius = if (shadowRadius < 0) 0f else shadowRadius
        return this
    }

    fun setShadowColor(color: Int): SimpleShadowBuilder {
        shadowColor = color
        return this
    }

    fun setSolidColor(color: Int): SimpleShadowBuilder {
        solidColor = color
        return this
    }

    fun setShadowDx(dx: Float): SimpleShadowBuilder {
        shadowDx = dx
        return this
    }

    fun setShadowDy(dy: Float): SimpleShadowBuilder {
        shadowDy = dy
        return this
    }

    fun width(width: Int): SimpleShadowBuilder {
        this.width = width
        return this
    }

    fun height(height: Int): SimpleShadowBuilder {
        this.height = height
        return this
    }

    fun setShape(shape: Shape): SimpleShadowBuilder {
        this.shape = shape
        return this
    }

    fun roundShape(cornerRadius: Float): SimpleShadowBuilder {
        // Eight values give one x and one y radius per corner, so all four corners get the same
        // rounding.
        cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        shape = RoundRectShape(cornerRadii, null, null)
        return this
    }

    private fun build(): Drawable {
        val userBackground = ShapeDrawable().apply {
            paint.style = Paint.Style.FILL
            paint.color = solidColor
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.isDither = true
            // Offsets are capped only from above at the radius: with radius 4, dx 10 becomes 4,
            // while -10 stays -10.
            paint.setShadowLayer(shadowRadius, shadowDx.coerceAtMost(shadowRadius), shadowDy.coerceAtMost(shadowRadius), shadowColor)
            setShape(this@SimpleShadowBuilder.shape)
        }
        val drawable: Drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            InsetDrawable(userBackground, shadowRadius.toInt())
        } else {
            InsetDrawable(userBackground, shadowRadius.toInt())
        }
        return drawable
    }

    /**
     * Needs the view's parent to be set already, or the parent clipping steps are skipped.
     */
    fun into(view: View) {
        // 阴影画在视图之外，父布局不能裁剪
        val parent = view.parent as? ViewGroup
        parent?.setClipChildren(false)
        parent?.setClipToPadding(false)
        val insetDrawable = build()
        // A software layer is used so the paint's shadow layer is drawn for this shape.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.background = insetDrawable
        // Posted so that the measured width and height are known when the bounds are set.
        view.post {
            // The cast holds because build returns an InsetDrawable on both branches.
            val drawable = (insetDrawable as InsetDrawable).drawable
            // Example: radius 2.5, dx 1.8 and dy 0 give r 3, dx 1 and dy 0; in a 100x50 view the
            // bounds are (2, 3, 96, 47). The shape is shifted against the offset so the offset
            // shadow stays inside the view.
            val r = ceil(shadowRadius).toInt()
            val dx = shadowDx.toInt().coerceAtMost(r)
            val dy = shadowDy.toInt().coerceAtMost(r)
            drawable?.setBounds(r - dx, r - dy, view.measuredWidth - r - dx, view.measuredHeight - r - dy)
        }
    }

}
