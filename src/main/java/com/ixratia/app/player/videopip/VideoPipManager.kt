/*
 * Controls the floating video window as a singleton. openVideoPip picks a host Context and gets
 * the overlay permission if it is missing. show then builds the EasyFloat window, and its layout
 * callback stores the KrVideoPipFloatLayout in floatLayout, wires the buttons, hands over the list
 * source and starts playback at the given speed. dismiss clears floatLayout first and closes
 * through the layout when one is held, otherwise by tag.
 */
package com.ixratia.app.player.videopip

import android.app.Activity
import android.content.Context
import android.view.View
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.app.R
import com.ixratia.app.app.ActivityManager
import com.ixratia.app.entity.VideoInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionUtils

/**
 * 视频小窗（画中画）：以 EasyFloat 浮窗（tag "video_pip_float_window_tag"）承载 KrVideoPipFloatLayout，
 * 接着详情页或视频集的进度和倍速继续播放，播完自动播下一条（from == 2 时从接口拉取视频集，否则用传入的列表）。
 * 浮窗上可播放/暂停、快退/快进 15 秒和关闭。同一时间只有一个小窗。
 */
object VideoPipManager {

    /**
     * isShow, dismiss and setTag all use this one tag, so they always refer to the same window.
     */
    const val FLOAT_TAG = "video_pip_float_window_tag"

    /** Java 调用方以 VideoPipManager.instance 取得单例 */
    @JvmField
    val instance: VideoPipManager = this

    /**
     * Assigned inside the setLayout callback, so it is null until the window inflates; dismiss
     * falls back to closing by tag in that gap.
     */
    private var floatLayout: KrVideoPipFloatLayout? = null

    fun isShow(): Boolean {
        return EasyFloat.isShow(FLOAT_TAG)
    }

    fun dismiss() {
        // The field is cleared before dismissing, so a repeated call takes the tag path instead of
        // reusing the old layout.
        val layout = floatLayout
        floatLayout = null
        if (layout != null) {
            layout.dismiss()
        } else {
            EasyFloat.dismiss(FLOAT_TAG, true)
        }
    }

    /**
     * @param from 1 视频集（listData/pageCallback 给出后续列表），2 视频详情（后续列表从接口拉取）
     */
    fun openVideoPip(from: Int, videoInfo: VideoInfo?, pageCallback: String?, listData: List<CommonItem>?,
                     speed: Float, sensorInfo: MediaEventBuilder?) {
        // A null video opens nothing and requests no permission.
        if (videoInfo == null) {
            return
        }
        // 小窗的播放器（VideoPlayerManager）要挂在一个界面上：取最上面一个没有在关闭的界面（详情页打开小窗时已 finish）
        val context: Context = ActivityManager.get().findFirstNonFinishOrDestroyedActivity() ?: return
        // With permission already granted, the window opens at once on the context found above.
        if (PermissionUtils.checkPermission(context)) {
            show(context, from, videoInfo, pageCallback, listData, speed, sensorInfo)
            return
        }
        // 没有悬浮窗权限时先申请，授权后再打开
        val activity: Activity = ActivityManager.get().topActivity ?: return
        // The callback reuses the context found before the request, not the activity that asked.
        // If permission is refused, nothing opens.
        PermissionUtils.requestPermission(activity) { isOpen ->
            if (isOpen) {
                show(context, from, videoInfo, pageCallback, listData, speed, sensorInfo)
            }
        }
    }

    private fun show(context: Context, from: Int, videoInfo: VideoInfo, pageCallback: String?, listData: List<CommonItem>?,
                     speed: Float, sensorInfo: MediaEventBuilder?) {
        // For example, on a screen 1080 px wide where dp(212) is 636 px, the window's left edge
        // lands at x = 444. y puts its top at 60% of the screen height.
        val x = ScreenUtils.getScreenWidth() - ResourceUtils.dp(212)
        val y = (ScreenUtils.getScreenHeight() * 0.6f).toInt()
        EasyFloat.with(context)
            .setLayout(R.layout.float_video_pip) { view ->
                val layout = view.findViewById<KrVideoPipFloatLayout>(R.id.video_pip_float_layout)
                floatLayout = layout
                bindControls(view, layout)
                layout.setSourceSensorBean(sensorInfo, from)
                // A null itemId is passed as an empty string. The source, the list and the current
                // video are all handed over before speed is set.
                layout.pullData(from, videoInfo.itemId ?: "", pageCallback, listData)
                layout.play(videoInfo)
                layout.setVideoSpeed(speed)
            }
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setTag(FLOAT_TAG)
            .setDragEnable(true)
            .hasEditText(false)
            .setLocation(x, y)
            .setMatchParent(false, false)
            .show()
    }

    private fun bindControls(root: View, layout: KrVideoPipFloatLayout) {
        // Tapping the video area only reveals the controller.
        root.findViewById<View>(R.id.video_content).setOnClickListener { layout.showController() }
        root.findViewById<View>(R.id.iv_play).setOnClickListener { v ->
            // 选中态表示已暂停（见 KrVideoPipFloatLayout 的播放回调）
            if (v.isSelected) layout.play() else layout.pause()
            // Every control tap also re-shows the controller, so the buttons stay visible while in
            // use.
            layout.showController()
        }
        root.findViewById<View>(R.id.iv_backward).setOnClickListener {
            layout.backward()
            layout.showController()
        }
        root.findViewById<View>(R.id.iv_forward).setOnClickListener {
            layout.forward()
            layout.showController()
        }
        // Close goes through dismiss, which also clears floatLayout.
        root.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
