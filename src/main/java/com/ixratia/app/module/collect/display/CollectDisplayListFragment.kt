/*
 * Lists the items of one collection folder in a CollectListAdapter that sends item clicks back to
 * this fragment. The folder id comes from the arguments CollectDisplayActivity sets.
 * Pull-to-refresh is off, and the first load starts when the view is created. An item click marks
 * the item as read, then either shows an offline toast or routes to the item with analytics
 * attached.
 */
package com.ixratia.app.module.collect.display

import android.view.View
import com.ixratia.analytics.MediaEventBuilder as SensorBean
import com.ixratia.app.module.common.ContentHelper
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseListFragment2
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.app.entity.base.ItemList
import com.ixratia.app.module.collect.mycollect.CollectListAdapter
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.ReadRecordUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.ixratia.app.utils.UriRouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CollectDisplayListFragment : BaseListFragment2<CommonItem, CollectDisplayListPresenter>(), View.OnClickListener {

    override fun provideAdapter(): CollectListAdapter {
        return createAdapter()
    }

    override fun providePresenter(): CollectDisplayListPresenter {
        // Defaults to -1 when the arguments or the key are missing, the same default the activity
        // uses.
        return CollectDisplayListPresenter(arguments?.getLong(CollectDisplayActivity.EXTRA_COLLECT_FOLDER_ID, -1L) ?: -1L)
    }

    protected fun createAdapter(): CollectListAdapter {
        // This fragment is the adapter's click listener, so item taps arrive in onClick below.
        return CollectListAdapter(requireContext(), this, null)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        // With the refresh gesture disabled, the onRefresh call below is what loads the list.
        smartRefresh.setEnableRefresh(false)
        presenter.onRefresh()
    }

    override fun onClick(v: View) {
        if (ClickUtils.isFastDoubleClick()) {
            // A fast repeat tap is still reported to auto-tracking, and then the handler exits.
            return SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        if (v.id == R.id.item) {
            val tag = v.tag
            // If the tag is not a CommonItem, data ends up null, the ItemList check fails and the
            // tap does nothing.
            val commonItem = tag as? CommonItem
            val data = commonItem?.`object`
            if (data is ItemList) {
                val itemId = data.itemId
                // The read record is saved before the offline check, so offline items are also
                // marked as read.
                ReadRecordUtils.readRecordStore.saveOrUpdate(itemId)
                if (data.getTemplateMaterial().hasOffline()) {
                    ToastUtils.showMessage(ResourceUtils.getString(R.string.content_offline))
                } else {
                    UriRouter.router(context, data.route, SensorBean.ofBean()
                            .setMedia_source("search_favourite_result")
                            .setMedia_content_type(ContentHelper.convertSensorsContentType(data.itemType))
                            .setMedia_content_id(itemId))
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
