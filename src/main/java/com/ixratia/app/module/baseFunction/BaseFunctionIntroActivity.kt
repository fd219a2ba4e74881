/*
 * Shows an intro screen whose only button opens BaseFunctionActivity and then closes this screen.
 * Callers use start to choose whether that button appears; the choice travels as an intent extra
 * that initData2 reads. Clicks go through onClick, which drops rapid repeats.
 */
package com.ixratia.app.module.baseFunction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.base.presenter.AliveView
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ResourceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 基础功能介绍页面
 */
class BaseFunctionIntroActivity : SwipeBackActivity<BasePresenter<AliveView>>(), View.OnClickListener {

    /**
     * Resolved on first use, so it must not be read before the layout from provideLayoutId is in
     * place; the !! throws if the id is missing.
     */
    private val tvOpenBaseFunction: TextView by lazy {
        findViewById<TextView>(R.id.tv_open_base_function)!!
    }

    companion object {

        const val EXTRA_HIDE_BOTTOM_BTN = "extra_hide_bottom_btn"

        @JvmStatic
        fun start(context: Context, hideBottomBtn: Boolean) {
            val intent = Intent(context, BaseFunctionIntroActivity::class.java)
            intent.putExtra(EXTRA_HIDE_BOTTOM_BTN, hideBottomBtn)
            context.startActivity(intent)
        }
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setTitle(ResourceUtils.getString(R.string.base_function))
        // Defaults to false, so a launch without the extra shows the button.
        val hideBottomBtn = intent.getBooleanExtra(EXTRA_HIDE_BOTTOM_BTN, false)
        tvOpenBaseFunction.visibility = if (hideBottomBtn) View.GONE else View.VISIBLE
        tvOpenBaseFunction.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A fast repeat click is still reported to the click tracker but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.tv_open_base_function -> {
                BaseFunctionActivity.start(this)
                // Because this screen finishes, pressing back from BaseFunctionActivity skips the
                // intro.
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun provideLayoutId(): Int = R.layout.activity_base_function_introduce
}
