/*
 * Screen listing all audio columns, opened through start() with an analytics event builder carried
 * as a serializable extra. Creation applies dark mode before super.onCreate. initData2 sets the
 * title, makes the status bar immersive and sizes a placeholder image to the status bar height. It
 * then builds a page-view event whose value and source default to fixed strings, replaces them
 * with any non-empty values from the passed builder, and reports it once.
 */
package com.ixratia.app.module.detail.column

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.module.immersive.StatusBarUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import java.io.Serializable
import kotlin.jvm.JvmStatic

class AllAudioColumnActivity : SwipeBackActivity<AllAudioColumnPresenter>() {

    companion object {
        private const val BUNDLE_SENSOR_INFO = "SENSOR_INFO"
        @JvmStatic
        fun start(context: Context, sensorBean: MediaEventBuilder) {
            val intent = Intent(context, AllAudioColumnActivity::class.java)
                .putExtra(BUNDLE_SENSOR_INFO, sensorBean as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * Looked up lazily on first use, which happens in initData2 after the layout is set.
     */
    private val ivStatus: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_status)
    }

    override fun providePresenter(): AllAudioColumnPresenter {
        return configureSwipeBackLayout()
    }

    protected fun configureSwipeBackLayout(): AllAudioColumnPresenter {
        return AllAudioColumnPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so whatever it sets is in place before the base class sets
        // up the activity.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun initData2(bundle: Bundle?) {
        setTitle(ResourceUtils.getString(R.string.live_column_all_title))
        StatusBarUtils.setStatusBar(this, true)
        //全面屏沉浸式状态栏上添加 statusBar 高度
        val lp = ivStatus.layoutParams
        val statusBarHeight: Int = ResourceUtils.getStatusHeight()
        lp.height = statusBarHeight
        ivStatus.layoutParams = lp

        // The safe cast turns a missing or differently typed extra into null, which skips the
        // page-view event entirely.
        val sensorBean = intent.getSerializableExtra(BUNDLE_SENSOR_INFO) as? MediaEventBuilder
        sensorBean?.let {
            val sensorBuilder = MediaEventBuilder.ofBean()
            sensorBuilder.setMedia_event_value("page_all_audiocolumn")
            sensorBuilder.setMedia_source("page_audio")
            // Example: a bean with an empty mediaEventValue and a set mediaSource keeps the
            // default event value but reports the bean's source.
            if (!sensorBean.mediaEventValue.isNullOrEmpty()) {
                sensorBuilder.setMedia_event_value(sensorBean.mediaEventValue)
            }

            if (!sensorBean.mediaSource.isNullOrEmpty()) {
                sensorBuilder.setMedia_source(sensorBean.mediaSource)
            }
            // The value name has no default and is set only when the bean supplies one.
            if(!sensorBean.mediaValueName.isNullOrEmpty()){
                sensorBuilder.setMedia_value_name(sensorBean.mediaValueName)
            }
            SensorTracker.mediaPageView(sensorBuilder)
        }

    }

    override fun provideLayoutId(): Int {
        return R.layout.activity_all_audio_column
    }

}
