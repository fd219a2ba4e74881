/*
 * Hosts a ViewPager with a KrPagerIndicator and opens it on a page chosen by the integer extra
 * passed to start. onCreate applies dark mode and the status bar style, then registers with the
 * default EventBus. onDestroy ends dark mode and unregisters. While registered, a day/night change
 * event recolors the status and navigation bars on the main thread. initData2 sizes a status-bar
 * spacer view, attaches the adapter and selects the starting page.
 */
package com.ixratia.app.module.tabLive.allaudio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.base.widget.KrPagerIndicator
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.module.immersive.StatusBarUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllAudioActivity : SwipeBackActivity<AllAudioPresenter>() {
    private val indicator: KrPagerIndicator by lazy { findViewById<KrPagerIndicator>(R.id.indicator) }
    private val viewpager: ViewPager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val ivStatus: ImageView by lazy { findViewById<ImageView>(R.id.iv_status) }
    override fun provideLayoutId(): Int {
        return R.layout.activity_all_audio
    }

    /**
     * Built when the activity is constructed, using supportFragmentManager; initData2 later
     * attaches it to the pager.
     */
    private val viewPagerAdapter = AllAudioViewPagerAdapter(supportFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; onDestroy pairs it with endActivityDarkMode.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true)
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initData2(savedInstanceState: Bundle?) {
        // Sets the spacer view's height to the status bar height, then reassigns the params so the
        // new height is applied.
        val lp = ivStatus.layoutParams
        lp.height = ResourceUtils.getStatusHeight()
        ivStatus.layoutParams = lp
        // Keeps up to three pages on each side of the current one instead of recreating them.
        viewpager.offscreenPageLimit = 3
        viewpager.adapter = viewPagerAdapter
        // Maps audio type 1, 2 or 3 to page 0, 1 or 2. A missing extra defaults to 1, and any
        // other value falls back to page 0. Example: start(ctx, 3) opens page 2.
        val type = intent.getIntExtra(AUDIO_TYPE, 1)
        var index = 0
        when (type) {
            1 -> index = 0
            2 -> index = 1
            3 -> index = 2
        }
        indicator.setViewPager(viewpager, index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: MessageEvent<*>?) {
        // Re-apply status bar and navigation bar colors for the current theme
        if (event?.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBarMode(this, !DarkModeUtils.isAppDarkMode())
            window?.let {
                it.navigationBarColor = ResourceUtils.getColor(this, R.color.C_FFFFFF_262626)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DarkModeUtils.endActivityDarkMode(this)
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val AUDIO_TYPE = "audio_type"

        @JvmStatic
        fun start(context: Context?, audioType: Int) {
            context?.startActivity(Intent(
                    context,
                    AllAudioActivity::class.java
            ).putExtra(AUDIO_TYPE, audioType)
            )
        }
    }

}
