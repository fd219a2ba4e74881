/*
 * Shows one child fragment in fl_container and swaps it over time: the subscribed flash list or
 * the interest picker, picked first by the isSubscribe argument and later by EventBus events.
 * newInstance packs tabId, tabName and that flag into the arguments, and onViewCreated reads them
 * back and hands tabId and tabName to whichever child it creates. The fragment is registered on
 * the default EventBus from view creation until onDestroyView, so swaps happen only while its view
 * exists. Lifecycle and visibility callbacks are forwarded to the analytics helper.
 */
package com.ixratia.app.module.tabHome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixratia.app.R
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述:订阅
 */
class FlashSubscribeContainerFragment : Fragment() {

    companion object {
        const val KEY_IS_SUBSCRIBE = "key_is_subscribe"

        @JvmStatic
        fun newInstance(tabId: Int, tabName: String?, isSubscribe: Boolean): FlashSubscribeContainerFragment {
            val bundle = Bundle()
            bundle.putInt(FlashPagerFragment.tabIdKey, tabId)
            bundle.putString(FlashPagerFragment.tabNameKey, tabName)
            bundle.putBoolean(KEY_IS_SUBSCRIBE, isSubscribe)
            val fragment = FlashSubscribeContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mView: View? = null

    private var isSubscribe = false
    private var tabId: Int = 0
    private var tabName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_flash_container, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the view is rebuilt on the same instance, and
        // EventBus throws if one subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // With no arguments the defaults are false, 0 and null, so the interest picker is shown.
        isSubscribe = arguments?.getBoolean(KEY_IS_SUBSCRIBE, false) ?: false
        tabId = arguments?.getInt(FlashPagerFragment.tabIdKey, 0) ?: 0
        tabName = arguments?.getString(FlashPagerFragment.tabNameKey)

        // replace keeps a single child in fl_container, and allowing state loss avoids a crash if
        // state was already saved.
        // A view made again (the pager swiped away and back) gets its child back from childFragmentManager.
        if (childFragmentManager.findFragmentById(R.id.fl_container) != null) {
        } else if (isSubscribe) {
            childFragmentManager.beginTransaction().replace(R.id.fl_container, FlashSubscribeFragment.newInstance(tabId, tabName)).commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction().replace(R.id.fl_container, FlashSubscribeInterestFragment.newInstance(tabId, tabName)).commitAllowingStateLoss()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    /**
     * MAIN delivery makes the fragment transaction run on the main thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        // Codes not listed here are ignored and the current child stays.
        when (event.MessageEventCode) {
            // show the subscribed flash list
            MessageEventCode.FLASH_SUBSCRIBE_SUCCESS_AND_REPLACE_PAGE -> {
                childFragmentManager.beginTransaction().replace(R.id.fl_container, FlashSubscribeFragment.newInstance(tabId, tabName)).commitAllowingStateLoss()
            }
            // fall back to the interest picker
            MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL, MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL, MessageEventCode.REFRESH_NO_SUBSCRIBE_INTEREST -> {
                // Each of these three events builds a new picker instance, even when a picker is
                // already showing.
                childFragmentManager.beginTransaction().replace(R.id.fl_container, FlashSubscribeInterestFragment.newInstance(tabId, tabName)).commitAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated; once the view is gone no event can try to
        // replace into a missing container.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
