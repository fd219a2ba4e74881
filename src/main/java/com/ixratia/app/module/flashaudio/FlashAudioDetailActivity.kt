/*
 * Shows and controls the flash audio that the shared KrAudioPlayer is playing. providePresenter
 * reads the id from the intent before the presenter is built. initData2 registers the error
 * receiver and player callbacks, restores the timer and speed labels, fills the playlist and
 * starts the presenter, whose updateAudioDetail fills the title, cover and origin link. Player
 * callbacks refresh the controls only while audioType is TYPE_FLASH, and refreshAudioInfo reloads
 * details when the player moves to another id. onDestroy undoes the receiver, the callbacks and
 * the presenter binding.
 */
package com.ixratia.app.module.flashaudio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.module.immersive.StatusBarUtils
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio
import com.ixratia.app.player.AudioPlayListener
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.player.model.Audio
import com.ixratia.app.player.view.KRAudioPlayerView
import com.ixratia.app.ui.MainActivity
import com.ixratia.app.ui.dialog.AudioCountDownDialog
import com.ixratia.app.ui.dialog.AudioSpeedDialog
import com.ixratia.app.utils.AppInfoUtils
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.app.utils.UriRouter
import com.ixratia.app.utils.ValidateUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * 快讯音频播放页：播放器当前的快讯音频（KrAudioPlayer.audioType == 3）的标题、封面、原文入口、
 * 播放控制、定时与倍速，以及当前播放列表（点击切换）。id 通过 "_ID" 传入，缺失时页面关闭。
 */
class FlashAudioDetailActivity : SwipeBackActivity<FlashAudioDetailPresenter>(), View.OnClickListener,
    AudioDetailContract.AudioDetailView, AudioPlayListener, KRAudioPlayerView.PlayControllerListener {

    companion object {
        @JvmStatic
        fun start(context: Context?, itemId: Long) {
            // A null context does nothing. The id travels as a Long extra under "_ID", which
            // handleIntent reads back.
            context?.startActivity(Intent(context, FlashAudioDetailActivity::class.java).putExtra("_ID", itemId))
        }
    }

    /**
     * 播放出错时刷新播放按钮。
     */
    private var mAudioReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        // Registered in initData2 for the com.ixratia.app.error action. Unlike the player
        // callbacks, it updates the button whatever the audioType is.
        override fun onReceive(context: Context?, intent: Intent?) {
            mPlayerView.updatePlayPauseButton()
        }
    }

    /**
     * -1 means no id; handleIntent finishes the page when the extra is missing.
     */
    private var mItemId: Long = -1
    /**
     * Each view is looked up on first access and then cached, so it must not be touched before the
     * layout from provideLayoutId is in place.
     */
    private val ivCover by lazy { findViewById<ImageView>(R.id.iv_cover) }
    private val audioTitle by lazy { findViewById<AudioTitle>(R.id.audio_title) }
    private val mPlayerView by lazy { findViewById<KRAudioPlayerView>(R.id.player_view) }
    private val ivAudioTiming by lazy { findViewById<View>(R.id.iv_audio_timing) }
    private val tvAudioTiming by lazy { findViewById<TextView>(R.id.tv_audio_timing) }
    private val ivAudioSpeed by lazy { findViewById<View>(R.id.iv_audio_speed) }
    private val tvAudioSpeed by lazy { findViewById<TextView>(R.id.tv_audio_speed) }
    private val rvPlaylist by lazy { findViewById<RecyclerView>(R.id.rv_playlist) }
    private var playlistAdapter: FlashAudioPlaylistAdapter? = null

    override fun provideLayoutId(): Int {
        return R.layout.activity_flash_audio_detail
    }

    override fun providePresenter(): FlashAudioDetailPresenter {
        // handleIntent runs here so that mItemId is set before the presenter is constructed with
        // it.
        handleIntent()
        return FlashAudioDetailPresenter(mItemId)
    }

    /**
     * 没有 "_ID" 时关闭页面；需要回到首页时把 "start_main" 写回 intent，finish() 时读取。
     */
    private fun handleIntent() {
        if (intent != null) {
            if (AppInfoUtils.shouldStartMain()) {
                // The flag is written into the intent itself so that finish, which may run much
                // later, can read it.
                intent.putExtra("start_main", true)
            }
            mItemId = intent.getLongExtra("_ID", -1)
            if (mItemId == -1L) {
                // The page finishes without an id, but the presenter is still built, with -1.
                finish()
            }
        }
    }

    override fun shouldSkipSetup(): Boolean {
        // Sets the slide-in enter animation, then leaves the setup decision to the base class.
        overridePendingTransition(R.anim.slide_right_in, 0)
        return super.shouldSkipSetup()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.enableAdjustment(findViewById(R.id.toolbar), this, true)
    }

    override fun initData2(savedInstanceState: Bundle?) {
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mAudioReceiver, IntentFilter("com.ixratia.app.error"))
        mPlayerView.setAudioPlayControllerListener(this)

        playlistAdapter = FlashAudioPlaylistAdapter(this, this)
        rvPlaylist.layoutManager = LinearLayoutManager(this)
        rvPlaylist.adapter = playlistAdapter
        // Fills the playlist from the player's current list before the player callbacks are
        // attached.
        refreshPlaylist()

        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this)
        KrAudioPlayer.recoveryAudioInfo()
        // The timer and speed labels come from the player's current settings, so reopening the
        // page shows values chosen earlier.
        refreshCountDown(KrAudioPlayer.getAudioCountDown())
        showSpeed(KrAudioPlayer.getAudioPlaySpeed())

        ivAudioTiming.setOnClickListener(this)
        tvAudioTiming.setOnClickListener(this)
        ivAudioSpeed.setOnClickListener(this)
        tvAudioSpeed.setOnClickListener(this)
        // Loads the detail for mItemId; the result arrives in updateAudioDetail.
        presenter?.start()
    }

    private fun refreshPlaylist() {
        val list = KrAudioPlayer.getAudioList()
        // Passes a new ArrayList to the adapter, so it never holds the player's own list; a null
        // list becomes an empty one.
        playlistAdapter?.setList(if (list == null) ArrayList() else ArrayList(list))
    }

    private fun showSpeed(speed: Float) {
        // Only a speed of exactly 1 shows the default label. Any other speed shows "x" followed by
        // ValidateUtil.subZeroAndDot applied to speed.toString().
        tvAudioSpeed.text = if (speed == 1F) {
            ResourceUtils.getString(R.string.audio_play_count_speed)
        } else {
            String.format("x%s", ValidateUtil.subZeroAndDot(speed.toString()))
        }
    }

    override fun updateAudioDetail(rawAudio: RawAudio?, from: Int) {
        if (rawAudio == null) {
            return
        }
        // 有原文（快讯文章）时标题后显示原文入口，点击按路由打开。
        val route = rawAudio.article?.route ?: rawAudio.route
        audioTitle.setShowOriginLink(StringUtils.notEmpty(route))
        audioTitle.setTitle(rawAudio.title ?: "")
        audioTitle.setOriginBtnClickListener(View.OnClickListener { view ->
            if (!ClickUtils.isFastDoubleClick()) {
                UriRouter.router(this, route)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        ImageLoader.instance().displayImage(this, rawAudio.cover, ivCover)
    }

    /**
     * 播放器切换到另一条快讯音频时，按新 id 重新加载详情并刷新列表的高亮。
     */
    private fun updateAudioInfo(audio: Audio?) {
        // Does nothing unless the player holds flash audio and audio is non-null.
        if (KrAudioPlayer.audioType == KrAudioPlayer.TYPE_FLASH && audio != null) {
            audioTitle.setTitle(audio.title ?: "")
            // Reloads only when the id changed, so repeated callbacks for the same audio just
            // update the title and the list. The presenter's itemId is set before start so that
            // the request uses the new id.
            if (audio.id != mItemId) {
                mItemId = audio.id
                presenter?.itemId = mItemId
                presenter?.start()
            }
            refreshPlaylist()
        }
    }

    /**
     * These contract callbacks do nothing on this page.
     */
    override fun updateAudioCommentCount(commentCount: Long) {
    }

    override fun updateCollectStatus(hasCollect: Int) {
    }

    override fun isCommentShield(hasCommentShield: Int) {
    }

    override fun doShareForKK(url: String?) {
    }

    override fun updateCommentCount(count: String?) {
    }

    override fun onClickPlayOrPauseBtn(isPlay: Boolean) {
    }

    override fun refreshPlayPauseButton() {
        if (KrAudioPlayer.audioType == KrAudioPlayer.TYPE_FLASH) {
            mPlayerView.updatePlayPauseButton()
        }
    }

    override fun refreshNavigation() {
        if (KrAudioPlayer.audioType == KrAudioPlayer.TYPE_FLASH) {
            mPlayerView.updateNavigation()
        }
    }

    override fun refreshProgress() {
        if (KrAudioPlayer.audioType == KrAudioPlayer.TYPE_FLASH) {
            mPlayerView.updateProgress()
        }
    }

    override fun refreshAudioInfo(audio: Audio?) {
        if (KrAudioPlayer.audioType == KrAudioPlayer.TYPE_FLASH) {
            // Posts the event first so that an open playlist dialog refreshes, then updates this
            // page.
            EventBus.getDefault().post(MessageEvent<Any>(MessageEventCode.UPDATE_DIALOG_AUDIO_LIST))
            updateAudioInfo(audio)
        }
    }

    override fun refreshControllerButton() {
        if (KrAudioPlayer.audioType == KrAudioPlayer.TYPE_FLASH) {
            mPlayerView.updateControllerButton()
        }
    }

    override fun refreshCountDown(millis: Long) {
        if (millis > 0) {
            // For example, 125000 ms gives min 2 and a remainder of 5000 ms, so the label shows
            // "02:05". -1 shows the over label, and 0 or any other value shows the default label.
            val min = millis / (1000 * 60)
            val sec = millis % (1000 * 60)
            tvAudioTiming.text = String.format(Locale.CHINA, "%02d:%02d", min, sec / 1000)
        } else if (millis == -1L) {
            tvAudioTiming.text = ResourceUtils.getString(R.string.audio_play_count_down_over)
        } else {
            tvAudioTiming.text = ResourceUtils.getString(R.string.audio_play_count_down)
        }
    }

    override fun onClick(v: View) {
        // A fast double click is tracked and otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.iv_audio_timing, R.id.tv_audio_timing -> {
                val dialog = AudioCountDownDialog.instance()
                dialog.setCountDownListener(AudioCountDownDialog.CountDownListener { minute ->
                    KrAudioPlayer.setAudioCountDownTimer(minute)
                })
                dialog.show(supportFragmentManager)
            }
            R.id.iv_audio_speed, R.id.tv_audio_speed -> {
                val dialog = AudioSpeedDialog.instance()
                // Unlike the timer callback, the speed callback also updates the label here
                // directly.
                dialog.setSpeedListener(AudioSpeedDialog.SpeedListener { speed ->
                    KrAudioPlayer.setAudioPlaySpeed(speed)
                    showSpeed(speed)
                })
                dialog.show(supportFragmentManager)
            }
            else -> {
                // 播放列表的一行：Audio 存在 R.id.item 的 tag 里，点击不是当前播放的那条时切换过去。
                val tag = v.getTag(R.id.item)
                // Tapping the row already playing does nothing; any other row asks the player to
                // open that id, and the player callbacks then refresh the page.
                if (tag is Audio && tag.id != KrAudioPlayer.getAudioId()) {
                    KrAudioPlayer.openAudio(tag.id)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_right_out)
        // When start_main was set by handleIntent, MainActivity is started as this page finishes.
        val intent = intent
        if (intent != null && intent.getBooleanExtra("start_main", false)) {
            MainActivity.start(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback added in initData2.
        KrAudioPlayer.removeKRAudioCallback(this)
        mPlayerView.removeAudioPlayControllerListener()
        // Nulling the receiver after unregistering keeps a repeated call from unregistering it
        // twice.
        if (mAudioReceiver != null) {
            unregisterReceiver(mAudioReceiver)
            mAudioReceiver = null
        }
        presenter?.detachView()
    }
}
