/*
 * Shows a centered dialog that collects an email address and subscribes it to the hot list. Each
 * press of the subscribe button checks the trimmed text with ValidateUtil. A valid address goes to
 * SubscribeHotPresenter, and an invalid one only reveals the error tip. When the presenter calls
 * onSubscribeSuccess, the dialog notifies the optional listener and then dismisses itself.
 * Tracking sends one page view from initView and one click event on every press, valid or not,
 * both tagged with sensorBean's popupbox type.
 */
package com.ixratia.app.module.tabHome.subscribehot

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseDialogFragment
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils
import com.ixratia.app.utils.ValidateUtil

/**
 * Email-subscription dialog. sensorBean supplies only the popupbox type for tracking, and
 * subscribeListener may be null. Both have defaults so the system can re-create the dialog; a
 * re-created one has no listener and no popupbox type.
 */
class SubscribeHotDialog(
    val subscribeListener: SubscribeListener? = null,
    val sensorBean: MediaEventBuilder = MediaEventBuilder.ofBean()
) : BaseDialogFragment<SubscribeHotPresenter>(), ISubscribeHotView {

    /**
     * Each view is looked up on first access and then cached, and !! turns a missing id into an
     * exception. So these fields must not be read before the layout has been inflated into
     * contentView.
     */
    private val clRoot by lazy { contentView.findViewById<ConstraintLayout>(R.id.cl_root)!! }
    private val tvSubscribeHot by lazy { contentView.findViewById<TextView>(R.id.tv_subscribe_hot)!! }
    private val tvContent by lazy { contentView.findViewById<TextView>(R.id.tv_content)!! }
    private val etInputEmail by lazy { contentView.findViewById<EditText>(R.id.et_input_email)!! }
    private val line by lazy { contentView.findViewById<View>(R.id.line)!! }
    private val tvSubscribe by lazy { contentView.findViewById<TextView>(R.id.tv_subscribe)!! }
    private val tvEmailErrorTips by lazy { contentView.findViewById<TextView>(R.id.tv_email_error_tips)!! }

    override fun providePresenter(): SubscribeHotPresenter {
        return SubscribeHotPresenter()
    }

    override fun provideLayoutId(): Int {
        return R.layout.dialog_fragment_subscribe_hot
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Centered, full screen width minus a 45dp margin on each side
        dialog?.window?.let {
            val window: Window = it
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            lp.width = ScreenUtils.getScreenWidth() - (ResourceUtils.dp(45) * 2)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
    }

    override fun initView() {
        super.initView()
        tvSubscribe.setOnClickListener {
            val inputEmail = etInputEmail.text.toString()
            if (ValidateUtil.isLegalEmail(inputEmail.trim())) {
                // INVISIBLE rather than GONE keeps the tip's space reserved, so the layout does
                // not jump when the tip toggles.
                tvEmailErrorTips.visibility = View.INVISIBLE
                // The text is read and trimmed again here, so it is the same value that passed
                // validation.
                presenter.subscribeHot(etInputEmail.text.toString().trim())
            } else {
                tvEmailErrorTips.visibility = View.VISIBLE
            }
            // This click event is sent after validation whatever its outcome, so invalid attempts
            // are tracked too.
            SensorTracker.trackClick(
                MediaEventBuilder.ofBean().setMedia_event_value("click_homepopupbox")
                    .setPopupbox_type(sensorBean.popupboxType)
                    .setMedia_status("subscription")
            )
        }
        SensorTracker.mediaPageView(
            MediaEventBuilder.ofBean().setMedia_event_value("page_homepopupbox")
                .setPopupbox_type(sensorBean.popupboxType)
        )
    }

    override fun onSubscribeSuccess() {
        // A re-created dialog has a null listener, so it only dismisses. The state-loss variant
        // avoids the exception a normal dismiss throws after the host has saved its state.
        subscribeListener?.onSubscribeSuccess()
        dismissAllowingStateLoss()
    }

    /**
     * Swaps the background and text colours of every visible element to theme-dependent resources.
     * It reads the lazy view fields, so the layout must already be inflated when this is called.
     */
    fun changeDarkMode() {
        clRoot.background =
            ResourceUtils.getDrawable(activity, R.drawable.rect_solid_ffffff_3c3c3c_4)
        tvSubscribeHot.setTextColor(
            ResourceUtils.getColor(
                activity,
                R.color.C_262626_FFFFFF
            )
        )
        tvContent.setTextColor(
            ResourceUtils.getColor(
                activity,
                R.color.C_40262626_40FFFFFF
            )
        )
        etInputEmail.background =
            ResourceUtils.getDrawable(activity, R.drawable.rect_solid_f8f9fa_10ffffff_2)
        etInputEmail.setTextColor(
            ResourceUtils.getColor(
                activity,
                R.color.C_262626_FFFFFF
            )
        )
        etInputEmail.setHintTextColor(
            ResourceUtils.getColor(
                activity,
                R.color.C_40262626_40FFFFFF
            )
        )
        line.setBackgroundColor(
            ResourceUtils.getColor(
                activity,
                R.color.C_F0F0F0_12FFFFFF
            )
        )
        tvSubscribe.setTextColor(
            ResourceUtils.getColor(
                activity,
                R.color.C_262626_FFFFFF
            )
        )
    }

    /**
     * Implemented by the host to react to a successful subscription; it is invoked before the
     * dialog dismisses.
     */
    interface SubscribeListener {
        fun onSubscribeSuccess()
    }
}
