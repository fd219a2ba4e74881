/*
 * Shows the detail screen for an article played as audio. It reads an article id from the
 * launching intent, hands that id to ArticleAudioDetailPresenter, and renders the RawAudio the
 * presenter returns through updateAudioDetail. Playback state comes from KrAudioPlayer, which
 * calls back into this activity as an AudioPlayListener; most refresh callbacks act only when
 * KrAudioPlayer.audioType is 2. When a new track of that type arrives, the stored id is swapped
 * and the presenter is restarted. A single onClick handles the countdown, speed, share, playlist
 * and link actions, and onDestroy releases the player callback and receiver that initData2
 * registers.
 */
package com.ixratia.app.module.detail.article

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.palette.graphics.Palette
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.app.KrApplication
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.module.common.share.ShareHandlerActivity
import com.ixratia.app.module.common.share.factory.ShareUtils
import com.ixratia.app.module.flashaudio.AudioNote
import com.ixratia.app.module.flashaudio.AudioTitle
import com.ixratia.app.module.immersive.StatusBarUtils
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio
import com.ixratia.app.player.AudioPlayListener
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.player.model.Audio
import com.ixratia.app.player.view.KRAudioPlayerView
import com.ixratia.app.ui.MainActivity
import com.ixratia.app.ui.SpecialWebActivity
import com.ixratia.app.ui.dialog.AudioCountDownDialog
import com.ixratia.app.ui.dialog.AudioSpeedDialog
import com.ixratia.app.utils.AppInfoUtils
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import com.ixratia.app.utils.UriRouter
import com.ixratia.app.utils.ValidateUtil
import com.ixratia.app.utils.longPressCopy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class ArticleAudioDetailActivity : SwipeBackActivity<ArticleAudioDetailPresenter>(), View.OnClickListener,
    AudioDetailContract.AudioDetailView, AudioPlayListener,
    KRAudioPlayerView.PlayControllerListener {

    companion object {
        @JvmStatic
        fun start(context: Context?,articleId : Long){
            context?.startActivity(Intent(context,ArticleAudioDetailActivity::class.java).putExtra("_ID", articleId))
        }
    }

    private val IMAGE_W_H = 220
    /**
     * Refreshes the play/pause button when the "com.ixratia.app.error" broadcast arrives. It
     * is registered in initOnCreate and unregistered in onDestroy.
     */
    private var mAudioReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            mPlayerView.updatePlayPauseButton()
        }
    }
    /**
     * -1 means no id was supplied. updateAudioInfo replaces it when the player moves to another
     * track.
     */
    private var mArticleId: Long = -1
    private var audioImg: String? = null
    private var detailInfo: RawAudio? = null
    /**
     * Each view is found on first access, so none of these may be touched before the layout from
     * provideLayoutId is in place.
     */
    private val mCoverColorIv by lazy { findViewById<ImageView>(R.id.audio_detail_cover_color_iv) }
    private val ivShare by lazy { findViewById<ImageView>(R.id.iv_share) }
    private val ivCover by lazy { findViewById<ImageView>(R.id.iv_cover) }
    private val audioTitle by lazy { findViewById<AudioTitle>(R.id.audio_title) }
    private val ivViewPlayList by lazy { findViewById<View>(R.id.iv_view_play_list) }
    private val tvAuthorName by lazy { findViewById<TextView>(R.id.tv_author_name) }
    private val tvViewPlayList by lazy { findViewById<View>(R.id.tv_view_play_list) }
    private val ivAudioTiming by lazy { findViewById<View>(R.id.iv_audio_timing) }
    private val ivAudioSpeed by lazy { findViewById<View>(R.id.iv_audio_speed) }
    private val tvAudioSpeed by lazy { findViewById<TextView>(R.id.tv_audio_speed) }
    private val tvAudioTiming by lazy { findViewById<TextView>(R.id.tv_audio_timing) }
    private val mPlayerView by lazy { findViewById<KRAudioPlayerView>(R.id.player_view) }
    private val tvShowNotes by lazy { findViewById<AudioNote>(R.id.tv_show_notes) }

    private val ivPin by lazy { findViewById<ImageView>(R.id.audio_detail_pin_iv) }

    override fun doShareForKK(url: String?) {
    }

    override fun onClickPlayOrPauseBtn(isToPlay: Boolean) {

    }

    override fun provideLayoutId(): Int {
        return R.layout.activity_article_audio_detail
    }

    override fun providePresenter(): ArticleAudioDetailPresenter {
        return createPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 10001 that carries data is examined, and the player
        // state is recovered only for channel 11 with status 3.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001 && null != data) {
            val channel = data.getIntExtra("extra_channel", -1)
            val status = data.getIntExtra("extra_status", -1)
            if (channel == 11 && status == 3) {
                // The recovery runs after a 300 ms delay rather than inline inside the result
                // callback.
                ResourceUtils.postDelayed({ KrAudioPlayer.recoveryAudioInfo() }, 300)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.enableAdjustment(findViewById(R.id.toolbar), this, true)
    }

    /**
     * handleIntent runs before the presenter is built, so the presenter receives the id taken from
     * the intent. If the id is missing, the presenter is still constructed with -1 while finish()
     * is pending.
     */
    protected fun createPresenter(): ArticleAudioDetailPresenter {
        handleIntent()
        return ArticleAudioDetailPresenter(mArticleId)
    }

    private fun handleIntent() {
        if (intent != null) {
            // This marks the intent with "start_main", which finish() reads later to open
            // MainActivity on exit.
            if (AppInfoUtils.shouldStartMain()) {
                intent.putExtra("start_main", true)
            }
            mArticleId = intent.getLongExtra("_ID", -1)
            if (mArticleId == -1L) {
                finish()
            }
        }
    }

    override fun shouldSkipSetup(): Boolean {
        // The slide-in enter animation is applied here, and the setup decision itself is left to
        // the superclass.
        overridePendingTransition(R.anim.slide_right_in, 0)
        return super.shouldSkipSetup()
    }

    override fun initData2(savedInstanceState: Bundle?) {
        audioTitle.setShowOriginLink(true)
        val filter = IntentFilter()
        filter.addAction("com.ixratia.app.error")
        // This is paired with unregisterReceiver in onDestroy, which also nulls the field so the
        // receiver is unregistered only once.
        registerReceiver(mAudioReceiver, filter)

        // After the callback is registered, this activity gets playback refreshes.
        // recoveryAudioInfo then restores the player's current state so the view can reflect it.
        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this)
        KrAudioPlayer.recoveryAudioInfo()
        val audioCountDown = KrAudioPlayer.getAudioCountDown()
        // A countdown of 0 shows the default label and -1 shows the finished label. Any other
        // value leaves the text as laid out until refreshCountDown updates it.
        if (audioCountDown == 0L) {
            tvAudioTiming.text = ResourceUtils.getString(R.string.audio_play_count_down)
        } else {
            if (audioCountDown == -1L) {
                tvAudioTiming.text = ResourceUtils.getString(R.string.audio_play_count_down_over)
            }
        }

        val audioPlaySpeed = KrAudioPlayer.getAudioPlaySpeed()
        val speed = ValidateUtil.subZeroAndDot(audioPlaySpeed.toString())
        // Normal speed (1F) shows the default label. Any other speed shows "x" followed by the
        // text ValidateUtil.subZeroAndDot derives from the float.
        tvAudioSpeed.text = if (audioPlaySpeed == 1F) ResourceUtils.getString(R.string.audio_play_count_speed) else String.format(
            "x%s", speed
        )
        /**神策 begin**/
        SensorTracker.trackTimeBeginMediaRead()
        // Analytics info from the launcher is reused when it is a MediaEventBuilder; otherwise a
        // fresh builder is created. In both cases the fields below are overwritten with this
        // page's values.
        var sensorInfo = intent.getSerializableExtra("SENSOR_INFO") as? MediaEventBuilder
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean()
        }
        sensorInfo?.run {
            setMedia_source("page_allnewaudio")
            setMedia_content_id(mArticleId.toString())
            setMedia_content_type("article")
            setMedia_columnname_type(KrApplication.currentSCButtomNav)
            setMedia_event_value("音频")
            setMedia_value_name("听文章")
        }
        SensorTracker.addReadValueFromPush(sensorInfo)
        SensorTracker.trackDetailMediaRead(sensorInfo)
        /**神策 end**/
        ivShare.setOnClickListener(this)
        ivViewPlayList.setOnClickListener(this)
        tvViewPlayList.setOnClickListener(this)
        ivAudioTiming.setOnClickListener(this)
        tvAudioTiming.setOnClickListener(this)
        ivAudioSpeed.setOnClickListener(this)
        tvAudioSpeed.setOnClickListener(this)
        // baseBack may be null, in which case no back listener is set here.
        baseBack?.setOnClickListener(this)
    }

    /**
     * The cover is loaded into ivCover, and the same bitmap is then used to pick a theme colour
     * for the backdrop and the player. Any exception thrown while starting the load is logged and
     * the screen keeps its default colours.
     */
    private fun multilayerBackGround(url: String) {
        try {
            Glide.with(this).asBitmap().load(url)
                .transform(CenterCrop())
                .into(object : BitmapImageViewTarget(ivCover) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        super.onResourceReady(resource, transition)
                        //调色板
                        Palette.from(resource).generate { palette ->
                            var resultSwatch: Palette.Swatch? = null
                            // This picks the swatch with the largest population; on a tie, the
                            // first one found wins. For populations 120, 300 and 300, the first
                            // 300 swatch is chosen. Because maxPop starts at 0, a palette with no
                            // swatches leaves resultSwatch null and nothing is recoloured.
                            var maxPop = 0
                            for (swatch in palette!!.swatches) {
                                if (swatch.population > maxPop) {
                                    maxPop = swatch.population
                                    resultSwatch = swatch
                                }
                            }

                            if (resultSwatch != null) {
                                mCoverColorIv.setBackgroundColor(resultSwatch.rgb)

                                mPlayerView.setAudioThemeColor(resultSwatch.rgb)
                            }
                        }
                    }
                })

        } catch (e: Exception) {
            com.ixratia.app.widget.Logger.e(e)
        }

    }

    override fun updateAudioDetail(raw: RawAudio?, from: Int) {
        // A null result is ignored, so whatever was shown before stays on screen.
        if (raw == null){
            return
        }
        detailInfo = raw
        // The origin link is shown, with the RawAudio kept as its tag, only when the id passes
        // StringUtils.isNumberNotLt0. Otherwise both are cleared so a previous item's link does
        // not linger.
        if (raw.id != null && StringUtils.isNumberNotLt0(raw.id)) {
            audioTitle.setShowOriginLink(true)
            audioTitle.setTag(raw)
        } else {
            audioTitle.setShowOriginLink(false)
            audioTitle.setTag(null)
        }
        audioTitle.setTitle(raw.title)
        audioImg = raw.cover
        val detailTitle = raw.widgetContent
        tvAuthorName.setText(detailTitle)
        tvAuthorName.setOnClickListener(this)
        // The author view's tag is detailTitle, which onClick later passes to UriRouter as the
        // route.
        tvAuthorName.setTag(raw.detailTitle)
        // Colour extraction starts 100 ms later instead of within this update.
        ResourceUtils.postDelayed({ multilayerBackGround(raw.cover)}, 100)
        // 长按复制

        longPressCopy(audioTitle, raw.title)
        audioTitle.setOriginBtnClickListener(View.OnClickListener { view ->
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@OnClickListener
            }
            UriRouter.router(this, raw.route)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        ivShare.tag = raw
        val showNotes = raw.showNotes
        // Show notes are hidden when empty. When present, the click listener is chosen after
        // layout, via post, so that isShowComplete reflects the rendered text; fully shown notes
        // get no click handler.
        tvShowNotes.visibility = if (TextUtils.isEmpty(showNotes)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(showNotes)) {
            tvShowNotes.setText(showNotes)
            tvShowNotes.post {
                tvShowNotes.apply {
                    setOnClickListener(if (isShowComplete) null else this@ArticleAudioDetailActivity)
                }
            }
        }
        // The pin is offset from the cover's measured left edge, which is known only after layout.
        // A cover at left 300 px with 28 dp equal to 84 px gives a 216 px margin.
        ivCover.post{
            (ivPin.layoutParams as ConstraintLayout.LayoutParams).leftMargin  = ivCover.left - ResourceUtils.dp(28)
        }
    }

    private fun updateAudioInfo(audio: Audio?) {
        // Only type-2 audio updates this screen. The title and copy text switch to the new track,
        // and the presenter is pointed at the new id and restarted so the details reload.
        if (KrAudioPlayer.audioType == 2 && audio != null) {
            audioTitle.setTitle(audio.title)
            longPressCopy(audioTitle, audio.title)
            this.mArticleId = audio.id
            presenter.mArticleId = mArticleId
            presenter.start()
        }
    }

    override fun refreshLoading(loading: Boolean) {

    }

    override fun refreshPlayPauseButton() {
        if (KrAudioPlayer.audioType == 2) {
            mPlayerView.updatePlayPauseButton()
        }
    }

    override fun refreshNavigation() {
        if (KrAudioPlayer.audioType == 2) {
            mPlayerView.updateNavigation()
        }
    }

    override fun refreshProgress() {
        if (KrAudioPlayer.audioType == 2) {
            mPlayerView.updateProgress()
        }
    }

    override fun refreshAudioInfo(audio: Audio?) {
        if (KrAudioPlayer.audioType == 2) {
            // The event is posted before the local update so that subscribers for
            // UPDATE_DIALOG_AUDIO_LIST refresh their lists at the same moment.
            EventBus.getDefault().post(MessageEvent<Any>(MessageEventCode.UPDATE_DIALOG_AUDIO_LIST))
            updateAudioInfo(audio)
        }
    }

    override fun onPlayOrResume(audio: Audio?) {
        // If the activity is paused 200 ms after playback starts or resumes, it closes itself.
        ResourceUtils.postDelayed(object : Runnable {
            override fun run() {
                if (isPaused) {
                    finish()
                }
            }
        }, 200)
    }

    override fun refreshControllerButton() {
        if (KrAudioPlayer.audioType == 2) {
            mPlayerView?.updateControllerButton()
        }
    }

    override fun refreshCountDown(time: Long) {
        // Time is in milliseconds. For 125000, min is 2 and the remainder 5000 gives 5 seconds, so
        // the label reads "02:05". -1 shows the finished label; 0 or any other non-positive value
        // shows the default label.
        if (time > 0) {
            val min = time / (1000 * 60)
            val sec = time % (1000 * 60)
            tvAudioTiming.text = String.format(Locale.CHINA, "%02d:%02d", min, sec / 1000)
        } else {
            if (time == -1L) {
                tvAudioTiming.text = ResourceUtils.getString(R.string.audio_play_count_down_over)
            } else {
                tvAudioTiming.text = ResourceUtils.getString(R.string.audio_play_count_down)
            }
        }
    }

    override fun updateCommentCount(count: String?) {

    }

    override fun updateAudioCommentCount(count: Long) {

    }

    override fun updateCollectStatus(status: Int) {
    }

    override fun isCommentShield(isCommentShield: Int) {

    }

    override fun onClick(v: View) {
        // A fast repeat tap is still tracked but runs none of the actions below.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.c_back -> {
                SensorTracker.trackClick(
                    MediaEventBuilder.ofBean().setMedia_event_value("click_audio_player_retract"))
                finish()
            }
            R.id.iv_audio_timing, R.id.tv_audio_timing -> {
                val dialog = AudioCountDownDialog.instance()
                // The chosen time goes to the player, which reports the remaining time back
                // through refreshCountDown.
                dialog.setCountDownListener(AudioCountDownDialog.CountDownListener { time ->
                    KrAudioPlayer.setAudioCountDownTimer(time)
                })
                dialog.show(supportFragmentManager)
            }
            R.id.iv_audio_speed, R.id.tv_audio_speed -> {
                val dialog = AudioSpeedDialog.instance()
                dialog.setSpeedListener(object : AudioSpeedDialog.SpeedListener {
                    // The speed is applied to the player first, then the label is updated using
                    // the same rule initData2 uses.
                    override fun speed(speed: Float) {
                        KrAudioPlayer.setAudioPlaySpeed(speed)
                        if (speed == 1F) {
                            tvAudioSpeed.text =
                                ResourceUtils.getString(R.string.audio_play_count_speed)
                        } else {
                            val speedStr = ValidateUtil.subZeroAndDot(speed.toString())
                            tvAudioSpeed.text = String.format("x%s", speedStr)
                        }
                    }
                })
                dialog.show(supportFragmentManager)
            }
            R.id.iv_share -> {
                // The share entity is built from the current mArticleId, which may have changed
                // through updateAudioInfo, rather than from the ivShare tag.
                val shareInfo = ShareUtils.getShareEntity(mArticleId.toString(), 57)
                shareInfo.setReportType(10)
                shareInfo.setReportId(mArticleId.toString())
                ShareHandlerActivity.start(this, shareInfo)
            }
            R.id.iv_view_play_list, R.id.tv_view_play_list -> ArticleAudioPlaylistDialogFragment().show(supportFragmentManager)
            R.id.tv_author_name ->{
                // This routes to the tag set in updateAudioDetail, so it does nothing useful until
                // details have loaded.
                UriRouter.router(this, v.tag as String?)
            }
            R.id.tv_show_notes -> {
                // When details have not loaded yet, a null route is passed on.
                SpecialWebActivity.startWithoutShareIcon(this, detailInfo?.showNotesRoute)
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_audioplayer_more"))
            }
        }
        // Every click that passes the double-click check is tracked once at the end, whatever
        // branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish(). An intent marked "start_main" in
        // handleIntent also opens MainActivity, so closing this screen does not leave the user
        // without the main screen.
        overridePendingTransition(0, R.anim.slide_right_out)
        val intent = intent
        if (intent != null && intent.getBooleanExtra("start_main", false)) {
            MainActivity.start(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops the player from calling into a destroyed activity.
        KrAudioPlayer.removeKRAudioCallback(this)
        if (mAudioReceiver != null) {
            unregisterReceiver(mAudioReceiver)
            mAudioReceiver = null
        }
        // The presenter is detached last, after the player and broadcast sources have been
        // released.
        if (null != presenter) {
            presenter.detachView()
        }
    }
}
