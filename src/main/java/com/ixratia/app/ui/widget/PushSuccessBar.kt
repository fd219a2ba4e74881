/*
 * A bar showing a shortened text and a status line: show fades and widens it in, and after about
 * 15 seconds slides it up and hides it. One AnimationSet and one ObjectAnimator are reused on
 * every call. The entrance set's end listener starts the hide animator, and the hide animator's
 * listeners set the bar to GONE. Tapping the bar opens UserHomeActivity for the current user id
 * with "moments" and the media source from the latest show call. release cancels both animations
 * and drops their listeners.
 */
package com.ixratia.app.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.module.userBusiness.user.UserHomeActivity
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils

class PushSuccessBar(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var tvContent: TextView
    var tvStatus: TextView
    var ll_push_success: LinearLayout

    private val animationSet = AnimationSet(true)
    private val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
    /**
     * Scales width only, from 80% to full, about a pivot at half the screen width and half of
     * 32dp; on a 1080px-wide screen the pivot x is 540.
     */
    private val scaleAnimation =
        ScaleAnimation(
            0.8f,
            1.0f,
            1.0f,
            1.0f,
            (ScreenUtils.getScreenWidth() / 2).toFloat(),
            (ResourceUtils.dp(32) / 2).toFloat()
        )
    /**
     * Moves the bar up by 32dp from its resting offset of 0.
     */
    private var hideAnimator: Animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -ResourceUtils.dp(32f))
    var mediaSource: String? = null

    init {
        // Inflated without attaching so that the addView call below is the only attach.
        val view = LayoutInflater.from(context).inflate(R.layout.push_success_bar, this, false)
        tvContent = view.findViewById<TextView>(R.id.tv_content)!!
        tvStatus = view.findViewById<TextView>(R.id.tv_status)!!
        ll_push_success = view.findViewById<LinearLayout>(R.id.ll_push_success)!!

        // mediaSource is read when the click happens, so the tap uses the value from the most
        // recent show.
        ll_push_success.setOnClickListener {
            UserHomeActivity.start(context, "" + UserManager.getInstance().userId, "moments", MediaEventBuilder.ofBean().setMedia_source(this.mediaSource))
        }
        addView(view)
    }


    fun setContent(content: String) {
        var text = content.replace("\n", " ")
        // Newlines become spaces first, so they count toward the limit; a 20-character text
        // becomes its first 15 characters plus "...", 18 in all.
        if (text.length > 15) {
            text = text.substring(0, 15) + "..."
        }
        tvContent.text = text
    }

    fun setStatus(status: String) {
        tvStatus.text = status
    }

    fun show(mediaSourceV: String?) {
        // Stops any running entrance and undoes a slide left by an earlier hide, so each show
        // starts from the resting position.
        clearAnimation()
        translationY = 0f
        this.mediaSource = mediaSourceV
        animationSet.setAnimationListener(null)
        // Cancelling before removing listeners lets the previous cycle's cancel listener hide the
        // bar and reset its offset; removing them afterwards keeps listeners from piling up over
        // repeated calls.
        hideAnimator.let {
            it.cancel()
            it.removeAllListeners()
        }
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visibility = VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                hideAnimator.start()
            }
        })
        // The set is reused, so its two animations are added only on the first show.
        if (animationSet.animations.isEmpty()) {
            animationSet.addAnimation(alphaAnimation)
            animationSet.addAnimation(scaleAnimation)
        }
        animationSet.duration = 200
        startAnimation(animationSet)
        // The hide animator is started only from the entrance end, about 200 ms later, so this
        // listener and the delay below are in place before it runs.
        hideAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                visibility = GONE
            }

            override fun onAnimationCancel(animator: Animator) {
                visibility = GONE
                translationY = 0f
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        hideAnimator.duration = 200
        // The slide waits 15 s after the entrance ends, then takes 200 ms.
        hideAnimator.startDelay = 15 * 1000L
    }

    /**
     * Call when the bar is discarded, so a pending delayed hide cannot fire on it.
     */
    fun release() {
        animationSet.cancel()
        hideAnimator.let {
            it.cancel()
            it.removeAllListeners()
        }
        animationSet.setAnimationListener(null)
        visibility = View.GONE
    }
}
