/*
 * Queues achievement and identity-level popups and shows them as stacked item views inside this
 * frame. Incoming beans are appended to popList, and popAchievementInner then adds a new
 * ItemPopAchievement, fills it from the head of the queue and notifies every registered view,
 * unless isShowAnimator is true. Both conversion methods report to their helper, set a helper
 * flag, queue beans and log a page view. closeAllPopAchievement notifies the views, then removes
 * them, clears the listeners and hides the frame.
 */
package com.ixratia.app.module.tabHome

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.entity.AchieveDetaiInfo
import com.ixratia.app.entity.IdentityLevelDetailInfo
import com.ixratia.app.entity.PopAchievementBean
import com.ixratia.app.module.achieve.AchievePopupHelper
import com.ixratia.app.module.identity.IdentityLevelHelper
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.StringUtils
import java.util.LinkedList

/**
 * desc   : 用来弹出成就/等级
 */
class WidgetPopAchievement : FrameLayout {

    /**
     * While true, popAchievementInner adds no view; it is public and only read in this class.
     */
    var isShowAnimator = false
    private val mView: View =
        LayoutInflater.from(context).inflate(R.layout.widget_pop_achievement, this, true)
    /**
     * FIFO queue: offer appends at the tail, and popAchievementInner reads the head with peek,
     * which leaves that bean in the queue.
     */
    val popList = LinkedList<PopAchievementBean>()
    /**
     * Holds every item view added since the last close, so each new popup notifies all of them;
     * for example, the third popup calls notifyNewAchievement on three views.
     */
    val notifyListeners = mutableListOf<INotifyNewAchievement>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun popAchievement(popAchievement: PopAchievementBean) {
        // A closed widget is GONE, so it is made visible again before the bean is queued.
        if (visibility == View.GONE) visibility = View.VISIBLE
        popList.offer(popAchievement)
        popAchievementInner()
    }

    /**
     * 弹出数据
     */
    fun popAchievementInner() {
        if (!isShowAnimator && !StringUtils.isEmpty(popList)) {
            val popView = getAndAddPopAchievementView()
            // The new view is registered before the loop below, so it receives
            // notifyNewAchievement along with the earlier views.
            notifyListeners.add(popView)
            popView.setData(popList.peek())
            popView.showPop()
            notifyListeners.forEach { it.notifyNewAchievement() }
        }
    }

    private fun getAndAddPopAchievementView(): ItemPopAchievement {
        val item = ItemPopAchievement(context)
        // Every item is full width and 80 dp tall, and FrameLayout places all of them at its
        // top-left.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dp(80))
        addView(item, params)
        return item
    }

    /**
     * 隐藏所有的弹出列表
     */
    fun closeAllPopAchievement(immediately: Boolean) {
        notifyListeners.forEach { it.notifyCloseAllAchievement() }
        // Views are told to close first; removal follows after DURATION_300 (300 ms), or after 0
        // ms when immediately is true.
        ResourceUtils.postDelayed({
            removeAllViews()
            notifyListeners.clear()
            visibility = View.GONE
        }, if (immediately) 0 else DURATION_300)
    }

    /**
     * 处理成就实体
     */
    fun coverAchievementDataAndShow(achieveDetaiInfos: List<AchieveDetaiInfo>) {
        // The whole list is reported before anything is queued; an empty list queues nothing but
        // is still reported and logged.
        AchievePopupHelper.reportShowedAchieveList(achieveDetaiInfos)
        AchievePopupHelper.canShowPopup = true
        // Each entry becomes one queued bean, so three entries make three popAchievement calls and
        // add up to three views.
        achieveDetaiInfos.forEach {
            val bean = PopAchievementBean()
            bean.title = it.achievementName
            bean.content = it.auxiliaryLanguage
            bean.achievementImgUrl = it.achievementUrl
            popAchievement(bean)
        }
        //埋点
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source("popupbox")
            .setMedia_value_name("普通成就").setMedia_event_value("page_achievement"))
    }

    //region 用户身份
    /**
     * 处理成就等级
     */
    fun covertIdentityAchievementDataAndShow(identityLevelDetailInfo: IdentityLevelDetailInfo) {
        // The identity level is reported by its id, and exactly one bean is queued for it.
        IdentityLevelHelper.report(identityLevelDetailInfo.identityLevelId)
        IdentityLevelHelper.canFetchLevel = true
        val bean = PopAchievementBean()
        bean.title = identityLevelDetailInfo.identityLevelName
        bean.content = identityLevelDetailInfo.auxiliaryLanguage
        bean.achievementImgUrl = identityLevelDetailInfo.identityLevelImage
        popAchievement(bean)
        //埋点
        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_source("popupbox")
            .setMedia_value_name("身份等级").setMedia_event_value("page_identity"))
    }
    //endregion

    companion object {
        const val DURATION_300 = 300L
        const val DURATION_100 = 100L
        const val DURATION_3000 = 3000L
    }

}
