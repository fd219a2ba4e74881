/*
 * Draws the hot-list page header: it inflates its layout, loads a light or dark header background
 * into a blurred-icon layout, and reacts to AppBarLayout scrolling. onOffsetChanged turns the raw
 * offset into a 0–1 scroll fraction, and updateOffsetChange uses that fraction to set the
 * status-bar mode, swap the icons and fade in the toolbar. The same fraction pushes the
 * background, the blur layout and an outside pager indicator downward. setIndicator must be called
 * before the first offset change.
 */
package com.ixratia.app.module.tabHome.hotlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixratia.app.R
import com.ixratia.app.base.widget.BlurIconLayout
import com.ixratia.app.base.widget.KrPagerIndicator
import com.ixratia.app.module.common.view.sh.AbstractHeaderBase
import com.ixratia.app.module.common.view.sh.ShareCardInfo
import com.ixratia.app.module.immersive.StatusBarUtils
import com.ixratia.app.module.immersive.ToolBarHasPadding
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class AllHotListHeader(context: Context, attrs: AttributeSet) : AbstractHeaderBase(context, attrs) {
    private val cBack: ImageView by lazy {
        findViewById<ImageView>(R.id.c_back)
    }
    private val ivShare: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_share)
    }
    private val toolbar: ToolBarHasPadding by lazy {
        findViewById<ToolBarHasPadding>(R.id.toolbar)
    }
    private val toolbarTitle: TextView by lazy {
        findViewById<TextView>(R.id.toolbar_name)
    }
    private var clickListener: OnClickListener? = null
    var verticalOffset = 0
    private var scrollPercentage = 0f
    /**
     * Below this fraction the header keeps its white icons and transparent toolbar. Above it, the
     * toolbar fades in.
     */
    private val offsetThreshold = 0.1f
    private val ivHeadBg: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_head_bg)
    }
    @Suppress("UNUSED")
    private val tvSubscribeHot: TextView by lazy {
        findViewById<TextView>(R.id.tv_subscribe_hot)
    }
    private val blurIconLayout: BlurIconLayout by lazy {
        findViewById<BlurIconLayout>(R.id.blurIconLayout_blurIconBg)
    }

    /**
     * The listener is not attached to the header view itself. Only the share icon receives it, so
     * taps elsewhere on the header do not reach it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
        ivShare.setOnClickListener(clickListener)
    }

    /**
     * Accessed in every updateOffsetChange. It throws if setIndicator has not run yet.
     */
    private lateinit var indicator: KrPagerIndicator
    /**
     * Cached once and changed in place on each scroll, not rebuilt.
     */
    private var indicatorParam: ConstraintLayout.LayoutParams? = null

    init {
        // Must run before any lazy lookup below, because those findViewById calls resolve against
        // the children added here.
        LayoutInflater.from(context)
            .inflate(R.layout.view_special_header_all_hot_list, this)
        toolbarTitle.text = ResourceUtils.getString(R.string.kr_hot)
        // top margin of the blur icon layout, proportional to the screen width
       val imgHeight =  (ScreenUtils.getScreenWidth() / 1.61f) * 0.4876033f
        val layoutParams = blurIconLayout.layoutParams
        // If the parent gives non-margin params, the cast yields null and the top margin is left
        // as inflated.
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.apply {
            topMargin = imgHeight.toInt()
            blurIconLayout.layoutParams = marginLayoutParams
        }

        // Chooses the drawable from the dark-mode flag at the time of the call. Calling again
        // reloads it for the current mode.
        updateTopImgBg()
    }

    /**
     * AppBarLayout reports 0 when expanded and down to -totalScrollRange when collapsed. For
     * example, offset -150 with range 300 gives 0.5.
     */
    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
        verticalOffset = offset
        scrollPercentage = abs(offset).toFloat() / layout!!.totalScrollRange
        updateOffsetChange()
    }


    override fun setHeaderData(data: ShareCardInfo?) {

    }

    fun setIndicator(indicator: KrPagerIndicator) {
        this.indicator = indicator
        // Assumes the indicator sits in a ConstraintLayout. Otherwise the cast throws.
        indicatorParam = this.indicator.layoutParams as ConstraintLayout.LayoutParams
    }

    fun updateTopImgBg() {
        if (DarkModeUtils.isAppDarkMode()) {
            ImageLoader.instance().disBlurIconBg(
                context,
                R.drawable.bg_hot_head_dark,
                ivHeadBg,
                blurIconLayout,
                intArrayOf()
            )
        } else {
            ImageLoader.instance().disBlurIconBg(
                context,
                R.drawable.bg_hot_head,
                ivHeadBg,
                blurIconLayout,
                intArrayOf()
            )
        }
    }
    fun updateOffsetChange() {
        // Flips together with the icon swap below, at the same threshold.
        StatusBarUtils.setHeaderStatusBarMode(context, scrollPercentage > offsetThreshold)
        if (scrollPercentage > offsetThreshold) {
            // Remaps (0.1, 1] onto (0, 1]. For example, a fraction of 0.55 gives (0.55 − 0.1) /
            // 0.9 = 0.5 alpha.
            val mAlpha = (scrollPercentage - offsetThreshold) / (1 - offsetThreshold)
            cBack.setImageResource(R.drawable.ic_nav_back)
            ivShare.setImageResource(R.drawable.ic_nav_share)
            toolbar.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626))
            toolbarTitle.setTextColor(
                ResourceUtils.getColor(
                    context, R.color.C_262626_FFFFFF
                )
            )
            toolbar.alpha = mAlpha
            toolbarTitle.alpha = mAlpha
        } else {
            cBack.setImageResource(R.drawable.ic_nav_back_white)
            ivShare.setImageResource(R.drawable.ic_nav_share_white)
            // Reset to 1 so no partial fade carries over from an earlier scroll. The bar is hidden
            // by its transparent background and title color instead.
            toolbar.alpha = 1f
            toolbar.setBackgroundColor(0)
            toolbarTitle.setTextColor(ResourceUtils.getColor(context, R.color.transparent))
        }

        // Scales 86 dp by the fraction: 0 when expanded, 43 dp at half scroll, 86 dp when fully
        // collapsed.
        val topViewMargin = ResourceUtils.dp(86 * scrollPercentage)
        indicatorParam?.topMargin = topViewMargin.toInt()
        // Reassigning the params makes the indicator take the new top margin on its next layout.
        indicator.setLayoutParams(indicatorParam)
        ivHeadBg.translationY = topViewMargin
        blurIconLayout.translationY = topViewMargin

    }

}
