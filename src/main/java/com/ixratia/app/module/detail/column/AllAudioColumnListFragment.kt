/*
 * List fragment showing audio column entries. It supplies its adapter and presenter to the base
 * list class and acts as the click listener for the rows. On setup it shows the adapter's loading
 * state and disables pull-to-refresh. Clicking an audio column row opens AudioHomeActivity for
 * that row's item id with a fresh event builder.
 */
package com.ixratia.app.module.detail.column

import android.view.View
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseListFragment2
import com.ixratia.app.entity.FeedAudioInfo
import com.ixratia.app.entity.HomeVideoFlowInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AllAudioColumnListFragment : BaseListFragment2<HomeVideoFlowInfo<FeedAudioInfo>, AllAudioColumnListPresenter>(),
    View.OnClickListener {

    protected fun createAdapter(): AllAudioColumnListAdapter {
        // The fragment is passed in as the click listener, so row clicks land in onClick below.
        return AllAudioColumnListAdapter(activity, this)
    }

    override fun provideAdapter(): AllAudioColumnListAdapter {
        return createAdapter()
    }

    override fun providePresenter(): AllAudioColumnListPresenter {
        return AllAudioColumnListPresenter()
    }

    override fun initView2() {
        super.initView2()
        mAdapter.onShowLoading()
        smartRefresh.setEnableRefresh(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.holder_column_audio -> {
                val info = v.tag
                // The row's tag must be a flow info whose material is a FeedAudioInfo; any other
                // tag is ignored.
                if ((info is HomeVideoFlowInfo<*>) && info.templateMaterial != null && info.templateMaterial is FeedAudioInfo) {
                    AudioHomeActivity.start(
                        activity, (info.templateMaterial as FeedAudioInfo).itemId, MediaEventBuilder.ofBean()
                    )
                }
            }
        }
        // Tracking runs after the when block for every clicked view, whether or not it matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
