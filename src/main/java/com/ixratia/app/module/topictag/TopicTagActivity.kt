/*
 * Shows the page for one discussion tag: the tag name comes from the launch intent with any
 * surrounding '#' removed, and it is handed to the presenter. When nav data arrives through
 * onNavDataChange, the page fills the header, tints the background from the tag image and builds 2
 * to 5 tabs from the nav flags. Tab styling goes through KrPagerIndicator, and EventBus events
 * drive the publish status bar, day/night recoloring and the post-login jump to the editor. Page
 * views, tab switches and share clicks are reported to SensorTracker.
 */
package com.ixratia.app.module.topictag

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity
import com.ixratia.app.base.widget.KrPagerIndicator
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.entity.shortContent.ShortContentPublishingResult
import com.ixratia.app.entity.topictag.TopicTagNav
import com.ixratia.app.module.common.share.ShareHandlerActivity
import com.ixratia.app.module.common.share.bean.ShareEntity
import com.ixratia.app.module.shortContent.ShortContentEditActivity
import com.ixratia.app.module.userBusiness.user.CustomSpacingTab
import com.ixratia.app.ui.widget.PushSuccessBar
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicTagActivity : BaseLoadWithHeaderActivity<TopicTagPresenter>(), ITopicTagView {
    companion object {
        const val KEY_TAG_NAME = "key_tag_name"
        const val KEY_NAV_DATA = "key_nav_data"

        @JvmStatic
        fun start(context: Context, tagName: String, sensorBean: MediaEventBuilder?) {
            // The builder is stored under "SENSOR_INFO", the same key onCreate reads back with
            // getSerializableExtra.
            context.startActivity(Intent(context, TopicTagActivity::class.java).putExtra(KEY_TAG_NAME, tagName).putExtra("SENSOR_INFO", sensorBean))
        }
    }

    /**
     * Null until onNavDataChange runs; the share click reads tagId from it.
     */
    private var nav: TopicTagNav? = null

    private val indicator by lazy { findViewById<KrPagerIndicator>(R.id.indicator) }
    private val header by lazy { findViewById<TopicTagHeader>(R.id.app_bar_layout) }
    private val viewPager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val ivBg by lazy { findViewById<ImageView>(R.id.iv_bg) }
    private val pushSuccessBar by lazy { findViewById<PushSuccessBar>(R.id.push_success_bar) }
    private val viewObscuration by lazy { findViewById<View>(R.id.view_obscuration) }


    /**
     * Computed on first access, so the intent must already be set by then. For example, "#AI#"
     * becomes "AI", while "#" alone (length 1) is kept as is, and a missing extra gives "".
     */
    private val tagName: String by lazy {
        var tagName = intent.getStringExtra(KEY_TAG_NAME)
        var tag = tagName
        if (tag != null && tag.length >= 2 && tag.startsWith("#") && tag.endsWith("#")) {
            tag = tag.substring(1, tag.length - 1)
        }
        tag ?: ""
    }

    override fun providePresenter(): TopicTagPresenter {
        return createPresenter()
    }

    override fun provideLayoutId(): Int {
        return R.layout.activity_topic_tag
    }

    protected fun createPresenter(): TopicTagPresenter {
        return TopicTagPresenter(tagName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the dark mode setup is in place before the base class
        // builds the page; onDestroy calls the matching endActivityDarkMode.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
        mBackView.visibility = View.VISIBLE
        // A missing extra, or one of another type, falls back to a fresh builder, so the page view
        // is still reported, tagged with this tag name.
        val sensorBean = intent.getSerializableExtra("SENSOR_INFO") as? MediaEventBuilder
                ?: MediaEventBuilder.ofBean()
        sensorBean?.run {
            setMedia_event_value("page_discussion_tag")
            setMedia_event_name(tagName)
        }
        SensorTracker.mediaPageView(sensorBean)
    }

    override fun initData2(savedInstanceState: Bundle?) {
        val layoutParams = ivBg.layoutParams
        // The background is made taller than it is wide: screen width plus 100 dp as converted by
        // ResourceUtils.dp.
        layoutParams.height = ScreenUtils.getScreenWidth() + ResourceUtils.dp(100)
        ivBg.layoutParams = layoutParams

        val params = pushSuccessBar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the status bar down below a 44 dp band plus the system status bar height.
        params.setMargins(0, ResourceUtils.dp(44) + ResourceUtils.getStatusHeight(), 0, 0)
        pushSuccessBar.layoutParams = params
    }

    override fun onStartRequest() {
        mBackView.visibility = View.VISIBLE
    }

    override fun onNavDataChange(nav: TopicTagNav?) {
        this.nav = nav
        setHeader(nav)

        // Tab order is fixed: comprehensive, article, newsflash, dynamic, video. The first and
        // fourth are always present, and the others need their flag to equal 1. A null nav or a
        // null flag defaults to 2, which hides the tab, so all flags set to 1 gives 5 tabs.
        val titles = mutableListOf<String>()
        titles.add(ResourceUtils.getString(R.string.topic_tag_comprehensive))
        if (nav?.articleFlag ?: 2 == 1) {
            titles.add(ResourceUtils.getString(R.string.topic_tag_article))
        }
        if (nav?.newsflashFlag ?: 2 == 1) {
            titles.add(ResourceUtils.getString(R.string.topic_tag_newsflash))
        }
        titles.add(ResourceUtils.getString(R.string.topic_tag_dynamic))
        if (nav?.videoFlag ?: 2 == 1) {
            titles.add(ResourceUtils.getString(R.string.topic_tag_video))
        }
        // The adapter gets the same titles list and nav that drive the tabs.
        val adapter = TopicTagFragmentAdapter(tagName, titles, nav, supportFragmentManager)
        viewPager.adapter = adapter

        // Maps tab position to title; the tab spacing rule and the click reports look titles up by
        // position.
        val titleList = SparseArray<String>()
        titles.forEachIndexed { index, title ->
            titleList.put(index, title)
        }
        initTabView(indicator, titleList)
        // 切换tab时上报点击
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_discussion_tag_tab").setMedia_value_name(titleList.get(position)))
            }
        })
        indicator.setViewPager(viewPager)
        // The first tab is reported here directly, because it is already shown when the listener
        // is attached.
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_discussion_tag_tab").setMedia_value_name(titleList.get(0)))
        // Keeps up to 3 pages on each side alive, so with 5 tabs the middle one holds every page.
        viewPager.offscreenPageLimit = 3
    }

    override fun onError() {
        setShadeView(false, true)
    }

    // 设置tab样式
    fun initTabView(indicator: KrPagerIndicator, titleList: SparseArray<String>) {
        indicator.setStyleListener(object : KrPagerIndicator.TabStyleListener {
            override fun getTabView(tabIndex: Int, title: String, startSpace: Int, endSpace: Int): View? {
                // Only a 3-tab layout gets wide spacing (60). Every other count, from 2 to 5 tabs,
                // uses 16.
                val space = when (titleList.size()) {
                    2, 5 -> 16
                    3 -> 60
                    4 -> 16
                    else -> 16
                }
                return CustomSpacingTab(this@TopicTagActivity, space, 12).getStationTab(tabIndex, title, startSpace, endSpace, resources.getDimensionPixelSize(R.dimen.c_font_18), titleList)
            }

            override fun updateTabView(tabParent: ViewGroup, oldPosition: Int, newPosition: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Restyles a tab only when both the old and the new child are CustomSpacingTab.
                // The old tab is set to regular weight at size 15, the new one to bold at size 18.
                if (tabParent.getChildAt(oldPosition) is CustomSpacingTab && tabParent.getChildAt(newPosition) is CustomSpacingTab) {
                    val informationTab = tabParent.getChildAt(newPosition) as? CustomSpacingTab
                    val informationTab1 = tabParent.getChildAt(oldPosition) as? CustomSpacingTab
                    if (informationTab == null || informationTab1 == null) return
                    informationTab1.setTextStyle(false, ResourceUtils.getColor(this@TopicTagActivity, R.color.C_111111_FFFFFF))
                    informationTab1.setTextSize(15F)
                    informationTab.setTextStyle(true, ResourceUtils.getColor(this@TopicTagActivity, R.color.C_111111_FFFFFF))
                    informationTab.setTextSize(18F)
                }
            }
        })
        indicator.setTabGravity(1)
    }

    // 设置Tab选中状态
    fun setTabSelectedStatusView(index: Int) {
        // Used after a day/night switch to apply the theme colors again. It expects the
        // indicator's first child to be a LinearLayout of CustomSpacingTab views, then bolds only
        // the tab at index. Text sizes are left as they are.
        if (indicator.childCount > 0) {
            val viewGroup = indicator.getChildAt(0) as LinearLayout
            for (i in 0 until viewGroup.childCount) {
                (viewGroup.getChildAt(i) as CustomSpacingTab).setTextStyle(false, ResourceUtils.getColor(this, R.color.C_111111_FFFFFF))
            }
            (viewGroup.getChildAt(index) as CustomSpacingTab).setTextStyle(true, ResourceUtils.getColor(this, R.color.C_111111_FFFFFF))
            indicator.setIndicatorColor(ResourceUtils.getColor(this, R.color.C_111111_FFFFFF))
            indicator.setBackgroundColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626))
        }
    }

    fun setHeader(nav: TopicTagNav?) {
        header.setMClickListener(this)
        viewObscuration.visibility = View.VISIBLE
        header.setHeader(nav)
        // Covers both a null and an empty image URL. In that case the fallback is a solid color
        // with a translucent color layered on top.
        if (TextUtils.isEmpty(nav?.widgetImage)) {
            val array = arrayOfNulls<Drawable>(2)
            array[0] = ResourceUtils.getDrawable(this, R.color.C_206CFF)
            array[1] = ResourceUtils.getDrawable(this, R.color.C_50000000)
            val drawable = LayerDrawable(array)
            ivBg.background = drawable
        } else {
            // The bitmap is loaded center-cropped, and Palette then extracts colors from it on a
            // background task; the background is set only once that finishes.
            Glide.with(this).asBitmap().load(nav?.widgetImage).centerCrop().into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(drawable: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Palette.from(resource).generate(object : Palette.PaletteAsyncListener {
                        override fun onGenerated(palette: Palette?) {
                            var swatch: Palette.Swatch? = null
                            // Picks the swatch with the largest population. Because the test is a
                            // strict greater-than, the first of equal swatches wins: with
                            // populations 120, 300, 300 the first 300 is kept. If there are no
                            // swatches, the background is left unchanged.
                            palette!!.swatches.forEach {
                                if (it.population > (swatch?.population ?: 0)) {
                                    swatch = it
                                }
                            }
                            swatch?.let { mainSwatch ->
                                val array = arrayOf<Drawable>(
                                        ColorDrawable(mainSwatch.rgb), ResourceUtils.getDrawable(ivBg.context, R.color.C_50000000))
                                ivBg.background = LayerDrawable(array)
                            }
                        }
                    })
                }
            })
        }
        setShadeView(false, false)
    }

    override fun onClick(v: View) {
        // A fast second click is still reported to the tracking helper, but it skips super.onClick
        // and the share action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        super.onClick(v)
        when (v.id) {
            R.id.iv_share -> {
                // The share id comes from nav's tagId, and the item name and event name both use
                // the stripped tag name.
                ShareHandlerActivity.start(this@TopicTagActivity,
                        ShareEntity.ShareBuilder()
                                .id(nav?.tagId.toString())
                                .itemName(tagName)
                                .from(63)
                                .mediaEventName(tagName)
                                .entityType(13000)
                                .build())
                SensorTracker.trackMediaShareClickForSensorBean(MediaEventBuilder.ofBean().setMedia_event_value("page_discussion_tag").setMedia_event_name(tagName).setMedia_source("contentdetails_top").setMedia_event_click("click_share"))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: MessageEvent<*>) {
        super.onEvent(event)
        when (event.MessageEventCode) {
            MessageEventCode.SHORT_CONTENT_PUBLISHING -> {
                if (event.values is ShortContentPublishingResult) {
                    val pushStatusPay = event.values as ShortContentPublishingResult
                    // Only results whose fromPage is 3 show the bar here; others are ignored. The
                    // status text is a fixed literal.
                    if (3 == pushStatusPay.fromPage) {
                        val shortContent = pushStatusPay.shortContent
                        showPushSuccessStatusBar(shortContent, "审核中")
                    }
                }
            }

            MessageEventCode.DAY_NIGHT_CHANGED -> {
                // Resource colors resolve per mode, so the navigation bar and the current tab's
                // styling are applied again after a mode switch.
                window.navigationBarColor = ResourceUtils.getColor(this, if (DarkModeUtils.isAppDarkMode()) R.color.C_262626 else R.color.C_FFFFFFFF)
                setTabSelectedStatusView(viewPager.currentItem)
            }

            MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL -> {
                // Acts only when the login was started with request code 7021. It then opens the
                // editor with the tag wrapped back in '#', e.g. "AI" becomes "#AI#".
                if (UserManager.getInstance().loginRequestCode == 7021) {
                    ShortContentEditActivity.checkCanEnter(this@TopicTagActivity, "#$tagName#")
                    SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_release_dynamics").setMedia_source("page_discussion_tag"))
                }
            }
        }
    }

    /**
     * 发布动态后显示发布状态条
     */
    private fun showPushSuccessStatusBar(content: String, status: String) {
        // Content and status are set before show so the bar shows the new text.
        pushSuccessBar.setContent(content)
        pushSuccessBar.setStatus(status)
        pushSuccessBar.show("momentsring")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dark mode is ended after super.onDestroy, pairing with the call in onCreate, and then
        // the bar is released.
        DarkModeUtils.endActivityDarkMode(this)
        pushSuccessBar.release()
    }
}
