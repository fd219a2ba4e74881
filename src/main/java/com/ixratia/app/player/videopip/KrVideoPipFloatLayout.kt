/*
 * A floating picture-in-picture view that inflates its own layout and, on the first
 * setSourceSensorBean call, builds one player that its control methods (play, pause, seek, speed)
 * all go through. Player callbacks flip the play button's selected state and open or close a media
 * timing span. When a video ends, the span is reported and the next item from iPullData is played
 * at the last chosen speed. pullData fills that source, and dismiss releases the player and closes
 * the float window, so setSourceSensorBean must run again before the controls act.
 */
package com.ixratia.app.player.videopip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ixratia.app.R
import com.ixratia.app.entity.VideoInfo
import com.ixratia.app.entity.VideoSetInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.player.control.ControlListener
import com.ixratia.app.player.control.VideoPlayerManager
import com.ixratia.app.player.view.AudioFocusChangePauseListener
import com.ixratia.app.player.view.VideoPipVideoView
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.analytics.MediaEventBuilder as SensorBean
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.widget.Logger as Logger2
import com.lzf.easyfloat.EasyFloat

class KrVideoPipFloatLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), VideoPlayerManager.VideoStatusListener {

    /**
     * Null until initPlayer and again after dismiss; every caller uses safe calls, so controls do
     * nothing in those states.
     */
    private var player: VideoPlayerManager<VideoPipVideoView>? = null
    /**
     * Holds the key from trackTimeBeginMediaVideo while a timing span is open; trackTimeEnd clears
     * it, so each play-to-pause or play-to-end stretch is reported once.
     */
    private var videoDruationEventKey: String? = null
    private var mSensorBean: SensorBean? = null

    /**
     * Last speed from setVideoSpeed, reapplied to each auto-advanced video in videoPlayEnd.
     */
    private var mSpeed = 1f

    private val container: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.video_content)
    }

    private val mGroup: Group by lazy {
        findViewById<Group>(R.id.group)
    }

    private val ivPlay: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_play)
    }

    private val iPullData: IVideoPipPullData = VideoPipPullDataImpl()

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_video_pip, this, true)
    }


    /**
     * Later calls replace the bean but keep the first player, so the `from` captured by the
     * listener stays the one from the first call.
     */
    fun setSourceSensorBean(sensorBean: SensorBean?, from: Int) {
        this.mSensorBean = sensorBean
        initPlayer(context, from)
    }

    private fun initPlayer(mContext: Context, from: Int) {
        if (player != null) {
            return
        }
        player = VideoPlayerManager<VideoPipVideoView>(mContext, VideoPipVideoView(mContext))
        player?.setOnVideoStatusChangedListener(this)
        player?.setNoGestureModel(true, true)
        player?.getmVideoView()?.setControlListener(object : ControlListener {
            override fun onVideoPlay() {
                // Starts a new span only when none is open; because pause ends and clears the
                // span, resuming after a pause opens a fresh one.
                if (videoDruationEventKey.isNullOrEmpty()) {
                    videoDruationEventKey = SensorTracker.trackTimeBeginMediaVideo()
                }
                ivPlay.isSelected = false
            }

            override fun onVideoPause() {
                // Selected marks the paused or ended look; onVideoPlay clears it.
                ivPlay.isSelected = true
                trackTimeEnd()
            }

            // Reports the watched duration of the last video and resets the timing key
            private fun trackTimeEnd() {
                val videoInfo = player?.lastVideoInfo
                if (videoInfo != null && StringUtils.notEmpty(videoDruationEventKey)) {
                    val mediaEvent: SensorBean = SensorBean.ofBean()
                        .setMedia_content_type("video")
                        .setMedia_source(if (from == 2) "video" else "page_chainbroadcast")
                        .setMedia_content_id(videoInfo.itemId)
                        .setMedia_content_totaltime(videoInfo.duration)
                    SensorTracker.trackTimeEndMediaVideo(
                        mediaEvent.setMedia_event_value(mSensorBean?.mediaEventValue).setMedia_play_type("fenestrule"),
                        videoDruationEventKey
                    )
                    videoDruationEventKey = null
                }
            }

            override fun videoPlayEnd() {
                ivPlay.isSelected = true
                trackTimeEnd()
                val data = getNextData()
                // A null item or one of another type leaves playback stopped after the end.
                if (data != null && data.`object` is VideoSetInfo.VideoSetItemList) {
                    val obj = (data.`object` as VideoSetInfo.VideoSetItemList)
                    play(obj.templateMaterial)
                    setVideoSpeed(mSpeed)
                }
            }

        })
    }

    fun play(videoInfo: VideoInfo) {
        container.setTag(R.id.video_content, KrVideoPipFloatLayout::class.java.simpleName)
        player?.play(container, videoInfo)
    }

    fun dismiss() {
        player?.release()
        player = null
        EasyFloat.dismiss("video_pip_float_window_tag", true)
    }

    fun showController() {
        mGroup.visibility = View.VISIBLE
        ResourceUtils.removeCallbacks(mRunnable)
        // Each call restarts the 2000 ms timer, so the controls hide 2 s after the last call.
        ResourceUtils.postDelayed(mRunnable, 2000)
    }

    private val mRunnable = Runnable {
        mGroup.visibility = View.GONE
    }

    fun recordPosition() {
        player?.getmVideoView()?.recodeVideoPosition()
    }

    fun getCurrentVideoId(): String {
        // Returns "" when there is no player or no video has played yet.
        return player?.lastVideoInfo?.itemId ?: ""
    }

    fun play() {
        player?.resumePlayOnly()
    }

    fun pause() {
        player?.onlyPause()
    }

    fun backward() {
        player?.getmVideoView()?.let {
            // Seeks 15000 ms back from the current position, e.g. 40000 becomes 25000.
            it.seek(it.position - 15000)
        }
    }

    fun forward() {
        player?.getmVideoView()?.let {
            it.seek(it.position + 15000)
        }
    }

    // from == 2 loads the list remotely, otherwise the given list is used
    fun pullData(from: Int, itemId: String, pageCallback: String?, listData: List<CommonItem>?) {
        // Parameters are set first so the following load or append uses them.
        iPullData.setInitParameter(from, itemId, pageCallback)
        // With from == 2 the source loads its own list and listData is ignored; otherwise listData
        // is appended.
        if (from == 2) {
            iPullData.pullData()
        } else {
            iPullData.addListData(listData)
        }
    }

    private fun getNextData(): CommonItem? {
        Logger2.e("VideoPip", "iPullData: ${iPullData.hashCode()}")
        return iPullData.getNextData()
    }

    fun setVideoSpeed(speed: Float) {
        this.mSpeed = speed
        // The speed is stored even when no player exists, so the next auto-advance still applies
        // it.
        player?.getmVideoView()?.setVideoPlaySpeed(speed)
    }

    fun setAudioFocusChangePauseListener(listener: AudioFocusChangePauseListener) {
        // Calls made before setSourceSensorBean or after dismiss are dropped.
        player?.getmVideoView()?.setAudioFocusChangePauseListener(listener)
    }

}
