/*
 * Shows a user's audio items in a lazily loaded list with pull-to-refresh turned off, and starts
 * playback when an item is tapped. newInstance packs userId and userType into the arguments, and
 * onCreate reads them back so providePresenter can build UserHomeAudioPresenter for that user.
 * Each row's view holder receives this fragment. onClick uses the tapped row's tag and the
 * presenter's parallel Audio list to open the detail screen and load the player queue.
 */
package com.ixratia.app.module.userBusiness.user

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseLazyListFragment
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.entity.AudioFlowInfo
import com.ixratia.app.player.AudioDetailActivity
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ReadRecordUtils
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class UserHomeAudioFragment : BaseLazyListFragment<AudioFlowInfo.AudioFlowItemList, UserHomeAudioPresenter>(), View.OnClickListener {

    /**
     * Empty until onCreate reads the arguments, and the presenter is built with whatever value it
     * holds at that point.
     */
    private var userId: String = ""
    private var userType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate, which builds the presenter with userId.
        arguments?.let {
            userId = it.getString(UserHomeActivity.extraUserId, "")
            userType = it.getInt("extra_user_type")
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView2() {
        super.initView2()
        // 禁用下拉刷新
        mPtr?.isEnabled = false
    }

    override fun providePresenter(): UserHomeAudioPresenter {
        return UserHomeAudioPresenter(userId)
    }

    override fun provideAdapter(): BaseRefreshLoadMoreAdapter<AudioFlowInfo.AudioFlowItemList> {
        return object : BaseRefreshLoadMoreAdapter<AudioFlowInfo.AudioFlowItemList>(activity, true) {
            override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): BaseViewHolder<AudioFlowInfo.AudioFlowItemList> {
                // Every view type gets a MyAudioViewHolder, which receives this fragment, the
                // View.OnClickListener that handles taps.
                return MyAudioViewHolder(parent, this@UserHomeAudioFragment)
            }
        }
    }

    override fun onClick(v: View) {
        // A fast double click is still reported to the analytics helper, but nothing is opened.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.item_feed -> {
                val info = v.tag
                // The row's tag must be the item itself; a tag of any other type is ignored.
                if (info is AudioFlowInfo.AudioFlowItemList) {
                    AudioDetailActivity.start(activity, 1, info.itemId, MediaEventBuilder.onlySource("other"))
                    // Marks the item read in memory so the redraw below shows it, while
                    // ReadRecordUtils stores the same state by id.
                    info.isRead = true
                    KrAudioPlayer.audioType = 1
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat()
                    // presenter3.lists holds one Audio per loaded item in load order, so indexOf
                    // gives the tapped item's place in the queue. An id that is not found starts
                    // playback at index 0.
                    KrAudioPlayer.openAudioList(presenter3.lists, presenter3.indexOf(info.itemId))
                    ReadRecordUtils.saveOrUpdate(info.itemId.toString())
                    ReadRecordUtils.saveOrUpdate(info.itemId.toString())
                    // Redraws the whole list so the read state set above becomes visible.
                    mRecyclerView.adapter!!.notifyDataSetChanged()
                    SensorTracker.trackClick("click_allnewaudio_playone")
                }
            }
        }
        // Tracks each click that is not a fast double click once, after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String, userType: Int): UserHomeAudioFragment {
            val fragment = UserHomeAudioFragment()
            fragment.arguments = Bundle().apply {
                putString(UserHomeActivity.extraUserId, userId)
                putInt("extra_user_type", userType)
            }
            return fragment
        }
    }
}
