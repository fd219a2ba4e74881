/*
 * Finds a "collect success" pop view in a view holder, fragment or activity, shows it and hides it
 * again five seconds later. Tapping it logs a click event and passes the entity list as JSON
 * either to a folder list dialog or to a login wrapper. The found view and activity are kept in
 * fields so the delayed runnable can act on them later.
 */
package com.ixratia.app.module.collect

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.entity.EntityBean
import com.ixratia.app.login.LoginActionWrapper
import com.ixratia.app.app.UserManager
import com.ixratia.app.module.collect.folderlist.CollectListFragmentDialog
import com.ixratia.app.module.collect.mycollect.CollectSuccessPopView
import com.ixratia.app.utils.JsonUtils
import com.ixratia.app.utils.ResourceUtils

class CollectSuccessPopHelper {

    private var successPopView: CollectSuccessPopView? = null
    /**
     * Set on every show call, even for a finishing activity, so the runnable uses the latest
     * activity.
     */
    private var mActivity: FragmentActivity? = null

    @JvmOverloads
    fun showCollectSuccessPopView(activity: FragmentActivity, entityList: List<EntityBean>, fragment: Fragment? = null,
                                  viewHolder: RecyclerView.ViewHolder? = null) {
        mActivity = activity
        if (activity.isFinishing || activity.isDestroyed) return
        // The view holder's item view wins, then the fragment's root view, then the activity; a
        // missing view or fragment view leaves null, and later calls on it do nothing.
        successPopView = when {
            viewHolder ==
                    null -> if (fragment == null) activity.findViewById(R.id.cl_collect_success_pop_view) else fragment.view?.findViewById(
                    R.id.cl_collect_success_pop_view)
            else -> viewHolder.itemView.findViewById(
                R.id.cl_collect_success_pop_view)
        }
        successPopView?.setBackgroundColor(ResourceUtils.getColor(mActivity, R.color.transparent))
        successPopView?.setOnClickListener {
            SensorTracker.trackClick(
                    MediaEventBuilder
                            .ofBean()
                            .setMedia_event_value("click_homepopupbox")
                            .setPopupbox_type("success_favourite")
            )
            val entityListJson = JsonUtils.toJson(entityList)
            // Logged-in users get the folder dialog; others go through the login wrapper with the
            // same JSON.
            if (UserManager.getInstance().isLogin) {
                val dialog = CollectListFragmentDialog()
                dialog.entityListJsonString = entityListJson
                dialog.show(activity.supportFragmentManager)
            } else {
                LoginActionWrapper.wrapAction(activity, R.id.cl_collect_success_pop_view, entityListJson, *intArrayOf(7022))
            }
        }

        successPopView?.visibility = View.VISIBLE
        // Hide the pop view automatically after five seconds
        ResourceUtils.removeCallbacks(runnable)
        ResourceUtils.postDelayed(runnable, 5000)
    }

    fun dismissCollectSuccessPopView(activity: FragmentActivity) {

        if (activity.isFinishing || activity.isDestroyed) return
        // Does nothing if no view was found yet.
        val successPopView = successPopView ?: return
        successPopView?.visibility = View.GONE
    }

    /**
     * Skips the dismiss when no show call has stored an activity.
     */
    private val runnable = Runnable {
        dismissCollectSuccessPopView(mActivity ?: return@Runnable)
    }
}
