/*
 * Subscribed flash list page built on FlashPagerFragment, shown by the container when the user has
 * subscriptions. initView2 sets up a customize button that opens a dialog, then starts a refresh.
 * When the list turns out empty, it requests the interest list, and if no interest is subscribed
 * it posts REFRESH_NO_SUBSCRIBE_INTEREST, which the container answers by swapping this page for
 * the interest picker. Page views are reported both when the pager shows it and when it is
 * unhidden.
 */
package com.ixratia.app.module.tabHome.fragment

import android.os.Bundle
import android.widget.TextView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.entity.FeedNewsUpdateInfo
import com.ixratia.app.entity.FlashInterest
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.utils.FontSizeUtils
import com.ixratia.app.utils.ResourceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus

/**
 * 描述:订阅
 */
class FlashSubscribeFragment : FlashPagerFragment() {

    /**
     * lazy defers the lookup until rootView exists; the first access is in initView2.
     */
    private val tvCustomize: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_customize) }

    /**
     * If dp(18) gives 36 and the font scale is 1.5, the value is 54 and the icon bounds become 54
     * by 54 after toInt.
     */
    private val mScale18 = ResourceUtils.dp(18) * FontSizeUtils.getFontScale()

    companion object {

        @JvmStatic
        fun newInstance(tabId: Int, tabName: String?): FlashSubscribeFragment {
            val bundle = Bundle()
            bundle.putInt(FlashPagerFragment.tabIdKey, tabId)
            bundle.putString(FlashPagerFragment.tabNameKey, tabName)
            val fragment = FlashSubscribeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_subscribe_flash
    }

    override fun initView2() {
        super.initView2()
        val drawable = context?.resources?.getDrawable(R.drawable.ic_nav_customized_18, null)
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // before the call.
        drawable?.setBounds(0, 0, mScale18.toInt(), mScale18.toInt())
        tvCustomize.setCompoundDrawables(drawable, null, null, null)
        tvCustomize.setOnClickListener { view ->
            CustomizeDialogFragment().show(childFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Starts the first load through mPtr when it is set; the result arrives in showContent or
        // showEmptyPage.
        mPtr?.autoRefresh()
    }


    /**
     * Same page-view event as in onHiddenChanged, so both ways the page becomes visible are
     * counted.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_newsflash")
                    .setMedia_value_name("订阅"))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_newsflash")
                    .setMedia_value_name("订阅"))
        }
    }

    override fun showContent(data: MutableList<FeedNewsUpdateInfo>?, refresh: Boolean) {
        super.showContent(data, refresh)
    }

    override fun showEmptyPage(emptyInfo: String?) {
        super.showEmptyPage(emptyInfo)
        // The reply comes back in getInterestListSuccess, which decides whether to leave this
        // page.
        presenter3.getFlashSubscribeInterestList()
    }

    override fun getInterestListSuccess(interests: MutableList<FlashInterest.Interest>?) {
        super.getInterestListSuccess(interests)
        // Becomes true if at least one interest is subscribed; for a null or empty list it stays
        // false. Three interests, none subscribed, also leave it false and the event is posted.
        var flag = false
        interests?.forEach {
            if (it.isSubscribe) {
                flag = true
            }
        }
        if (!flag) {
            //虽然跳转到订阅tab，但是没有任何订阅条目，跳转到个性化订阅
            EventBus.getDefault().post(MessageEvent<Any>(MessageEventCode.REFRESH_NO_SUBSCRIBE_INTEREST))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
