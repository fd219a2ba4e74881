/*
 * Hosts the hot-list pages in a ViewPager with a tab indicator, a date picker for the first tab,
 * and share and subscribe buttons. initOnCreate wires the adapter, indicator and header, schedules
 * the starting tab and, for a logged-in user, asks the presenter for the subscribe state, which
 * comes back through onSubscribeHotState. The isSubscribeHot flag is shared by
 * onSubscribeHotState, onSubscribeSuccess and cancelSubscribeHotSuccess, and it decides what a tap
 * on the subscribe button does. Date choices return through onSelected and are broadcast on
 * EventBus so the list can reload.
 */
package com.ixratia.app.module.tabHome.hotlist

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixratia.analytics.SensorTracker
import com.ixratia.analytics.sensor.SensorBean
import com.ixratia.app.R
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.list.IRefreshVerticalOffset
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity
import com.ixratia.app.base.widget.KrPagerIndicator
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.login.LoginHelper
import com.ixratia.app.login.ui.dialog.DatePickerDialogFragment
import com.ixratia.app.module.common.share.ShareHandlerActivity
import com.ixratia.app.module.common.share.helper.ShareEntityHelper
import com.ixratia.app.module.tabHome.subscribehot.SubscribeHotDialog
import com.ixratia.app.module.userBusiness.user.CustomSpacingTab
import com.ixratia.app.player.view.AudioBarHelper
import com.ixratia.app.player.view.KRAudioBarView
import com.ixratia.app.ui.callback.MyDataCallBack
import com.ixratia.app.ui.dialog.KrDialog
import com.ixratia.app.ui.widget.FakeBoldTextView
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ThemeUtils
import com.ixratia.app.utils.TimeFormatUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 全部热榜页
 */
class AllHotListActivity : BaseLoadWithHeaderActivity<AllHotListPresenter>(), View.OnClickListener, IRefreshVerticalOffset,
    MyDataCallBack, SubscribeHotDialog.SubscribeListener, IAllHotListView {

    companion object {
        /**
         * Intent extra key for the starting page, written by start and read back in onCreate.
         */
        private const val TAB_INDEX = "TAB_INDEX"
        /**
         * Origin tags are passed to the presenter and come back unchanged in onSubscribeHotState;
         * only the login origin can open the subscribe dialog.
         */
        const val GET_SUBSCRIBE_HOT_RANK_STATE_FROM_CREATE = "get_subscribe_hot_rank_state_from_create"
        const val GET_SUBSCRIBE_HOT_RANK_STATE_FROM_LOGIN = "get_subscribe_hot_rank_state_from_login"

        const val COLLECT_INDEX = 0
        const val COMMENT_INDEX = 1
        const val POPULAR_INDEX = 2
        const val VIDEO_INDEX = 3

        /**
         * Lives in the companion, so there is one value for all instances; onCreate and
         * onPageSelected write it, and updateCalendarUI and the delayed page selection read it.
         */
        var tabIndex = 0

        @JvmStatic
        fun start(context: Context) {
            // Opens the first page.
            start(context, 0)
        }

        @JvmStatic
        fun start(context: Context, tab: Int) {
            val intent = Intent(context, AllHotListActivity::class.java)
            intent.putExtra(TAB_INDEX, tab)
            context.startActivity(intent)
        }
    }

    /**
     * Each view is looked up with findViewById on first access, so it must not be touched before
     * the layout is inflated.
     */
    private val indicator by lazy {
        findViewById<KrPagerIndicator>(R.id.indicator)
    }
    private val mAudioBarView by lazy {
        findViewById<KRAudioBarView>(R.id.audio_bar)
    }
    private val allHotListHeader by lazy {
        findViewById<AllHotListHeader>(R.id.app_bar_layout)
    }
    private val tvCalendar by lazy {
        findViewById<TextView>(R.id.tv_calendar)
    }
    private val viewPager by lazy {
        findViewById<ViewPager>(R.id.viewpager)
    }
    private val tvSubscribeHot by lazy {
        findViewById<FakeBoldTextView>(R.id.tv_subscribe_hot)
    }

    /**
     * Selected date as a yyyyMMdd string; it is empty until initOnCreate sets it to today.
     */
    private var curTime = ""

    /**
     * Kept so that a day/night switch can restyle a dialog that is already open.
     */
    private var subscribeHotDialog: SubscribeHotDialog? = null

    // 是否订阅热榜
    private var isSubscribeHot = false

    override fun provideLayoutId(): Int {
        return R.layout.activity_all_hot_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and paired with endActivityDarkMode in onDestroy.
        ThemeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
        super.setShadeView(false, false)
        // Falls back to page 0 when the extra is missing.
        tabIndex = intent.getIntExtra(TAB_INDEX, 0)
    }

    override fun providePresenter(): AllHotListPresenter {
        return AllHotListPresenter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(messageEvent: MessageEvent<*>?) {
        super.onEvent(messageEvent)
        // A null event matches no branch and is ignored.
        when (messageEvent?.MessageEventCode) {
            MessageEventCode.DAY_NIGHT_CHANGED -> {
                // Theme colours change, so the header is redrawn and the tab styles are applied
                // again for the current page.
                allHotListHeader.updateOffsetChange()
                allHotListHeader.updateTopImgBg()
                setTabSelectedStatusView(viewPager.currentItem)
                subscribeHotDialog?.changeDarkMode()
            }
            MessageEventCode.SUBSCRIBE_HOT_LOGIN -> {
                // 订阅热榜引导浮层：在「全部热榜」右上角新增文字按钮，未登录且未订阅时，点击“订阅热榜”
                //   先弹出登录注册页，登录成功后立即弹出「订阅栏目浮层」
                val data = messageEvent.values
                // Acts only when the event carries a View tagged with this class's simple name, as
                // subscribeHot sets it; login events from other screens fall through.
                if (data is View && data.getTag(R.id.tv_tag) is String && AllHotListActivity::class.java.simpleName == data.getTag(
                        R.id.tv_tag)
                ) {
                    // presenter 弹出相应的dialog
                    mPresenter.getSubscribeHotRankState(GET_SUBSCRIBE_HOT_RANK_STATE_FROM_LOGIN)
                }
            }
        }

    }

    // MyDataCallBack
    override fun onSelected(type: Int, value: String) {
        // The label is updated on every call, but a reload is posted only when the date actually
        // changed.
        tvCalendar.text = TimeFormatUtils.yyyyMMddToMMdd(value)
        if (!TextUtils.equals(curTime, value)) {
            curTime = value
            // If the chosen date equals today's yyyyMMdd string, null is posted instead of the
            // date; any other day is sent as its string.
            val date = if (TimeFormatUtils.toyyyyMMdd(System.currentTimeMillis()) == curTime) null else curTime
            EventBus.getDefault().post(MessageEvent<Any>(MessageEventCode.LOAD_HOT_POPULAR_LIST, date))
        }
    }

    fun initTabView(indicator: KrPagerIndicator, titleList: SparseArray<String>) {
        indicator.setStyleListener(object : KrPagerIndicator.StyleListener {
            // Each tab is a CustomSpacingTab that gets the full title list together with its own
            // position.
            override fun getTabView(position: Int, title: String, normalColor: Int, selectColor: Int): View {
                return CustomSpacingTab(this@AllHotListActivity, 38, 12).getStationTab(position,
                    title,
                    normalColor,
                    selectColor,
                    titleList)
            }

            override fun updateTabView(tabParent: ViewGroup, formIndex: Int, toIndex: Int, offsetFraction: Float,
                                       color: Int) {
                // The tab at toIndex becomes bold and dark only once the colour equals the
                // selected colour; before that, the tab at formIndex is switched to the faded
                // style.
                val toTab = tabParent.getChildAt(toIndex)
                val fromTab = tabParent.getChildAt(formIndex)
                if (toTab is CustomSpacingTab && fromTab is CustomSpacingTab) {
                    if (color == indicator.tabSelectedColor) { //ColorEvaluator evaluate 当到达长点时color即为EndValue
                        toTab.setTextStyle(true, ResourceUtils.getColor(this@AllHotListActivity, R.color.C_030303_FFFFFF))
                    } else {
                        fromTab.setTextStyle(false, ResourceUtils.getColor(this@AllHotListActivity, R.color.C_40030303_40FFFFFF))
                    }
                }
                // The indicator's background is forced back to transparent on every update.
                indicator.setBackgroundColor(ResourceUtils.getColor(this@AllHotListActivity, R.color.transparent))
            }
        })
        indicator.setTabGravity(1)
    }

    /**
     * Expects the indicator's first child to be a LinearLayout of CustomSpacingTab views; it fades
     * every tab, then highlights the one at index, and does nothing while the indicator has no
     * children.
     */
    fun setTabSelectedStatusView(index: Int) {
        if (indicator.childCount > 0) {
            val linear = indicator.getChildAt(0) as LinearLayout
            for (i in 0 until linear.childCount) {
                val tab = linear.getChildAt(i) as CustomSpacingTab
                tab.setTextStyle(false, ResourceUtils.getColor(this, R.color.C_40030303_40FFFFFF))
            }
            (linear.getChildAt(index) as CustomSpacingTab).setTextStyle(true, ResourceUtils.getColor(this, R.color.C_030303_FFFFFF))
        }
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        allHotListHeader.setOnClickListener(this)
        // Tab titles come from the adapter's sparseArray, so the tabs and the pages share one
        // source.
        val adapter = AllHotListFragmentAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        initTabView(indicator, adapter.sparseArray)
        indicator.setViewPager(viewPager)

        // ViewPager keeps up to three pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 3
        allHotListHeader.setIndicator(indicator)

        // Today is the default date shown by the calendar label.
        curTime = TimeFormatUtils.toyyyyMMdd(System.currentTimeMillis())

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // tabIndex must be set first, because updateCalendarUI reads it.
                tabIndex = position
                updateCalendarUI()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The page at tabIndex is selected after 200 ms, while updateCalendarUI below runs at once
        // with the current value.
        ResourceUtils.postDelayed(Runnable {
            viewPager.setCurrentItem(tabIndex)
        }, 200)
        updateCalendarUI()
        AudioBarHelper().showBarView(mAudioBarView, this)

        tvSubscribeHot.setOnClickListener(this)

        val userManager = UserManager.getInstance()
        // Without login, no state is fetched, so isSubscribeHot stays false and a tap takes the
        // subscribe path.
        if (userManager.isLogin) {
            mPresenter.getSubscribeHotRankState(GET_SUBSCRIBE_HOT_RANK_STATE_FROM_CREATE)
        }
    }

    fun updateCalendarUI() {
        // The calendar shows only on page 0, and its click listener is attached only while it is
        // visible.
        val visibility = if (tabIndex == 0) View.VISIBLE else View.GONE
        tvCalendar.visibility = visibility
        if (tvCalendar.visibility == View.VISIBLE) {
            tvCalendar.text = TimeFormatUtils.yyyyMMddToMMdd(curTime)
            tvCalendar.setOnClickListener(this)
        }
    }

    override fun getVerticalOffset(): Int {
        return allHotListHeader.verticalOffset
    }


    override fun onClick(v: View?) {
        // A fast double click is still reported to the tracker, but it triggers no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v?.id) {
            R.id.tv_calendar -> {
                // '日历'点击事件
                SensorTracker.trackClick(SensorBean.ofBean().setMedia_event_value("click_all_hot_list_calendar"))
                // The picker is seeded with curTime, and its result comes back through onSelected.
                DatePickerDialogFragment.instance(curTime).show(this)
            }
            R.id.iv_share -> {
                // '分享'点击事件
                ShareHandlerActivity.start(this, ShareEntityHelper.getShareEntity("-1", 61))
                // 分享热榜详情
                SensorTracker.trackMediaShareClickWithEventValue("",
                    "contentdetails_top",
                    "",
                    "全部热榜页")
            }
            // The current flag decides whether the tap cancels or starts a subscription.
            R.id.tv_subscribe_hot ->
                if (isSubscribeHot) {
                    // 取消「订阅热榜」
                    cancelSubscribeHot()
                } else {
                    // 「订阅热榜」
                    subscribeHot(v!!)
                }
        }
        // Every handled or unmatched click is reported to the tracker after the when block.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun updateSubscribeStatus(isSubscribe: Boolean) {
        // The activated state drives the button's look, and fake bold is used only in the
        // unsubscribed state.
        tvSubscribeHot.isActivated = isSubscribe
        tvSubscribeHot.text = ResourceUtils.getString(if (isSubscribe) R.string.subscribed else R.string.subscribe)
        tvSubscribeHot.setFakeBoldText(!isSubscribe)
    }


    // 「订阅热榜」状态
    override fun onSubscribeHotState(from: String, status: Long) {
        // A status of 0 means subscribed, and any other value means not subscribed.
        isSubscribeHot = status == 0L
        if (isSubscribeHot) {
            updateSubscribeStatus(true)
        } else {
            updateSubscribeStatus(false)
            // A check from create only updates the button; only a check after login opens the
            // dialog.
            if (GET_SUBSCRIBE_HOT_RANK_STATE_FROM_LOGIN == from) {
                // 弹出「订阅热榜」弹框
                subscribeHotDialog = SubscribeHotDialog(this, SensorBean.ofBean().setPopupbox_type("all_hot_list_subscription"))
                subscribeHotDialog?.show(supportFragmentManager)
            }
        }
    }

    fun cancelSubscribeHot() {
        val dialog = KrDialog.Builder().content(
            getString(R.string.cancel_subscribe_alert_content))
            .positiveText(getString(R.string.close))
            .negativeText(getString(R.string.cancel_subscribe))
            .titleMarginTop(ResourceUtils.dp(35))
            .contentMarginBottom(ResourceUtils.dp(25))
            .bottomActionSpaceHeight(ResourceUtils.dp(42))
            .build()
        // The negative button is the one labelled cancel subscribe, so only it asks the presenter
        // to cancel; the close button is just tracked.
        dialog.setListener(DialogInterface.OnClickListener { dialogInterface, which: Int ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    mPresenter.cancelSubscribeHot()
                    SensorTracker.trackClick(SensorBean.ofBean().setMedia_event_value("click_homepopupbox").setPopupbox_type("all_hot_list_subscription_cancel").setMedia_status("subscription_cancel"))
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    SensorTracker.trackClick(SensorBean.ofBean().setMedia_event_value("click_homepopupbox").setPopupbox_type("all_hot_list_subscription_cancel").setMedia_status("close"))
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        })
        // The popup page view is tracked each time the confirm dialog is shown.
        dialog.showDialog(supportFragmentManager)
        SensorTracker.mediaPageView(SensorBean.ofBean().setMedia_event_value("page_homepopupbox").setPopupbox_type("all_hot_list_subscription_cancel"))
    }

    fun subscribeHot(v: View) {
        // The tag is what onEvent checks to recognise the login event as coming from this screen.
        v.setTag(R.id.tv_tag, AllHotListActivity::class.java.simpleName)
        // The click is handed to LoginHelper.wrapAction along with the tagged view.
        LoginHelper.wrapAction(v.id, this, v, intArrayOf(7020))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This ends the dark-mode setup started in onCreate.
        ThemeUtils.endActivityDarkMode(this)
    }

    // SubscribeListener
    override fun onSubscribeSuccess() {
        // Called after a subscription through the dialog; the flag, a toast and the button are
        // updated.
        isSubscribeHot = true
        ToastUtils.showMessage(ResourceUtils.getString(R.string.subscribe_success))
        updateSubscribeStatus(true)
    }

    // IAllHotListView
    override fun cancelSubscribeHotSuccess() {
        // Called by the presenter after a successful cancel; it resets the flag and the button.
        isSubscribeHot = false
        updateSubscribeStatus(false)
    }
}
