/*
 * Shows one achievement card inside a WidgetPopAchievement parent and runs its life through
 * animations. showPop scales the card in and removes the head of the parent's pending queue. If no
 * cards are waiting, it schedules a fade after 3000 ms; otherwise translationPop shrinks the card
 * and moves it down. The state field records which of these two positions the card is in, so
 * notifyNewAchievement can cancel the pending fade and act on it. Every exit ends in
 * removeListenerAndChildView, which detaches the card from the parent's listener list and view
 * tree.
 */
package com.ixratia.app.module.tabHome

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.entity.PopAchievementBean
import com.ixratia.app.module.achieve.AchievementWallListActivity
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils

/**
 * 成就弹窗 - 单个view
 */
class ItemPopAchievement(context: Context) : ConstraintLayout(context), INotifyNewAchievement {

    companion object {
        const val STATE_TOP_SHOWING = 0
        const val STATE_BOTTOM_SHOWING = 1
    }
    /**
     * Set when the scale-in ends; translationPop uses it to keep the card's total time before
     * fading near 3000 ms.
     */
    private var showStartTime = 0L
    private lateinit var hideAnimator: Animator
    /**
     * Each runnable is assigned just before state takes the matching value, so
     * notifyNewAchievement only cancels a runnable that has already been set.
     */
    private lateinit var normalShowThenDelayHideRunnableTop: Runnable
    private lateinit var normalShowThenDelayHideRunnableBottom: Runnable

    val mView: View =
        LayoutInflater.from(context).inflate(R.layout.item_pop_achievement, this, true)
    val vMask: View = mView.findViewById<View>(R.id.v_mask)!!
    val ivClose: View = mView.findViewById<View>(R.id.iv_close)!!
    val ivCover: ImageView = mView.findViewById<ImageView>(R.id.iv_cover)!!
    val tvTitle: TextView = mView.findViewById<TextView>(R.id.tv_title)!!
    val tvContent: TextView = mView.findViewById<TextView>(R.id.tv_content)!!

    private var showAnimatorSet = AnimatorSet()
    private var translationAnimatorSet = AnimatorSet()

    /**
     * Stays -1 until an animation ends; while it is -1, notifyNewAchievement does nothing.
     */
    private var state: Int = -1

    init {
        // Closing is handed to the parent; if the card is not attached to a WidgetPopAchievement,
        // the tap has no effect.
        ivClose.setOnClickListener {
            (parent as? WidgetPopAchievement)?.closeAllPopAchievement(false)
        }
    }

    /**
     * A null bean leaves the card unchanged. After binding, a tap anywhere on the card opens the
     * achievement wall for the current user and then asks the parent to close the pops.
     */
    fun setData(bean: PopAchievementBean?) {
        bean ?: return
        tvTitle.text = bean.title
        tvContent.text = bean.content
        ImageLoader.instance()
            .disImage(ivCover.context, bean.achievementImgUrl, ivCover)
        setOnClickListener {
            AchievementWallListActivity.start(context, UserManager.getInstance().userId)
            (parent as? WidgetPopAchievement)?.closeAllPopAchievement(false)
        }
    }

    /**
     * 弹窗 - 显示并按照顺序处理动画
     */
    fun showPop() {
        val popAchievement = parent as? WidgetPopAchievement
        // Raised on the parent for the 300 ms scale-in and lowered again in onAnimationEnd.
        popAchievement?.isShowAnimator = true
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)
        showAnimatorSet = AnimatorSet().apply {
            duration = 300
            playTogether(scaleX, scaleY)
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    showStartTime = System.currentTimeMillis()

                    val parentView = popAchievement ?: return
                    parentView.isShowAnimator = false
                    // Drops the head of the parent's queue. If nothing else is waiting, the card
                    // stays on top and a fade is posted 3000 ms later; otherwise it moves down at
                    // once.
                    parentView.popList.poll()
                    if (StringUtils.isEmpty(parentView.popList)) {
                        normalShowThenDelayHideRunnableTop = Runnable {
                            clear()
                        }
                        ResourceUtils.postDelayed(normalShowThenDelayHideRunnableTop, 3000)
                        state = STATE_TOP_SHOWING
                    } else {
                        translationPop()
                    }
                    // Runs on both branches, after the delayed fade or the move down has been
                    // started.
                    parentView.popAchievementInner()
                }
            })
            start()
        }
    }

    /**
     * 缩小并下移动画
     */
    fun translationPop() {
        // The mask takes the same visibility value the card itself has.
        vMask.visibility = visibility
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.95f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.95f)
        val translationY =
            ObjectAnimator.ofFloat(this, "translationY", ResourceUtils.dp(10f))
        translationAnimatorSet.apply {
            duration = 300
            playTogether(
                scaleX,
                scaleY,
                translationY
            )
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The card fades when the rest of the 3000 ms window runs out. For example, if
                    // the scale-in ended 1200 ms ago, the fade is posted for 1800 ms; if 3000 ms
                    // or more have passed, it is posted with no delay.
                    val time = System.currentTimeMillis() - showStartTime
                    normalShowThenDelayHideRunnableBottom = Runnable {
                        clear()
                    }
                    ResourceUtils.postDelayed(
                        normalShowThenDelayHideRunnableBottom,
                        if (3000 - time > 0) 3000 - time else 0
                    )
                    state =
                        STATE_BOTTOM_SHOWING
                }
            })
            start()
        }
    }

    /**
     * 手动淡出隐藏动画
     */
    fun hidePop() {
        // 透明度动画
        hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            // A 100 ms fade, faster than clear's 300 ms. It runs when another achievement arrives
            // while this card is already at the bottom.
            duration = 100
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeListenerAndChildView()
                }
            })
            start()
        }
    }

    /**
     * 淡出动画 - 然后移除
     */
    fun clear() {
        // Only the end value is given, so the fade starts from whatever alpha the card has at that
        // moment.
        ObjectAnimator.ofFloat(this, "alpha", 0f).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    removeListenerAndChildView()
                }
            })
            start()
        }
    }

    /**
     * 清除自己以及父布局引用
     */
    private fun removeListenerAndChildView() {
        // A card with no WidgetPopAchievement parent is neither unregistered nor removed.
        val parent = (parent as? WidgetPopAchievement) ?: return
        // The listener is removed only when the parent's list exists and holds this card.
        if (parent.notifyListeners?.contains(this@ItemPopAchievement) == true) {
            parent.notifyListeners.remove(this@ItemPopAchievement)
        }
        parent.removeView(this@ItemPopAchievement)
    }

    /**
     * 新的成就，通知
     */
    override fun notifyNewAchievement() {
        // A top card loses its pending fade and moves down, which posts a new fade for the rest of
        // its 3000 ms window. A bottom card loses its pending fade and fades out quickly.
        when (state) {
            STATE_TOP_SHOWING -> {
                ResourceUtils.removeCallbacks(normalShowThenDelayHideRunnableTop)
                translationPop()
            }
            STATE_BOTTOM_SHOWING -> {
                ResourceUtils.removeCallbacks(normalShowThenDelayHideRunnableBottom)
                hidePop()
            }
        }
    }

    /**
     * Uses the normal 300 ms fade. Delayed fade runnables are not cancelled here.
     */
    override fun notifyCloseAllAchievement() {
        clear()
    }
}
