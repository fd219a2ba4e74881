/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a preview image while pulling, a
 * Lottie animation while refreshing, and a completion text afterwards. onStateChanged and onFinish
 * drive three private show methods, each switching which of the three views is visible. While
 * showChatroomNoHistory is true, none of the show methods change anything. The header translates
 * with the content.
 */
package com.ixratia.app.base.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixratia.app.R
import com.ixratia.app.utils.ResourceUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 使用 lottie 处理动画
 */
class KrRefreshHeader @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : KrBaseRefreshHeader(context, attrs, defStyleAttr) {

    var header_kr: FrameLayout? = null
    var mNoHistoryView: View? = null
    /**
     * When true, every show method returns without touching any view.
     */
    var showChatroomNoHistory: Boolean = false
    var mPreView: ImageView? = null
    var mLoadingView: LottieAnimationView? = null
    var mCompleteView: TextView? = null
    /**
     * Must also be true for showCompleteView to reveal the text; otherwise the views keep their
     * previous state.
     */
    var showRefreshInfo: Boolean = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> showPreView()
            RefreshState.RefreshReleased -> showLoadingView()
            // The preview is reset first, so the animation is stopped even when the completion
            // text stays hidden.
            RefreshState.None -> {
                showPreView()
                showCompleteView()
            }
            else -> {}
        }
    }


    init {
        // The show methods use !! on these views, so the layout must contain all of these ids.
        val view = inflate(context, R.layout.header_kr, this)
        header_kr = view.findViewById(R.id.header_kr)
        mPreView = view.findViewById(R.id.pre)
        mNoHistoryView = view.findViewById(R.id.tv_chat_room_no_history)
        mLoadingView = view.findViewById(R.id.loading)
        mCompleteView = view.findViewById(R.id.tv_refresh_info)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        showCompleteView()
        // Returning 0 asks for no extra delay before the header retracts.
        return 0
    }

    private fun showPreView() {
        if (!showChatroomNoHistory) {
            mPreView!!.visibility = View.VISIBLE
            mLoadingView!!.visibility = View.GONE
            mCompleteView!!.visibility = View.GONE
            // Resetting progress before cancelling makes the next release play from the first
            // frame.
            mLoadingView!!.progress = 0f
            mLoadingView!!.cancelAnimation()
        }
    }

    private fun showLoadingView() {
        if (!showChatroomNoHistory) {
            mPreView!!.visibility = View.GONE
            mLoadingView!!.visibility = View.VISIBLE
            mCompleteView!!.visibility = View.GONE
            mLoadingView!!.playAnimation()
        }
    }

    private fun showCompleteView() {
        if (!showChatroomNoHistory && showRefreshInfo) {
            mPreView!!.visibility = View.GONE
            mLoadingView!!.visibility = View.GONE
            mCompleteView!!.visibility = View.VISIBLE
        }
    }

    /**
     * 设置 header 距离底部的 margin 值（dp）
     */
    fun setMarginBottom(dpBottom: Int) {
        // Nothing happens if the container was not found; the params are reassigned so the new
        // margin is applied.
        header_kr?.apply {
            (header_kr!!.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = ResourceUtils.dp(dpBottom)
                header_kr!!.layoutParams = this
            }
        }
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        // The header declines automatic opening.
        return false
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

}
