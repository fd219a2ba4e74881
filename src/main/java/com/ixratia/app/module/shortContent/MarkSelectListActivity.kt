/*
 * Shows a list of discussion tags and returns the one the user taps to the screen that launched
 * it. Callers start it through startForResult. initData2 wires the adapter, shows the load frame
 * and asks MarkSelectListPresenter to load, which answers through showContent or showError. A row
 * tap puts the tag name under REQUEST_RESULT_EXTRA_NAME in the result intent and finishes. On
 * error, tapping the load frame's error view reruns presenter.start().
 */
package com.ixratia.app.module.shortContent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.analytics.MediaEventBuilder
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.LoadFrameLayout
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.entity.TagBeanList
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.NetworkUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MarkSelectListActivity : SwipeBackActivity<MarkSelectListPresenter>(), View.OnClickListener, IMarkSelectListView {

    private val loadFrameLayout: LoadFrameLayout by lazy { findViewById<LoadFrameLayout>(R.id.load_frame_layout) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private lateinit var mAdapter: BaseRefreshLoadMoreAdapter<TagBeanList.TagBean>

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            val starter = Intent(activity, MarkSelectListActivity::class.java)
            activity.startActivityForResult(starter, requestCode)
        }

        // Extra key under which the chosen tag name is returned. Callers read the result with this
        // same key.
        const val REQUEST_RESULT_EXTRA_NAME = "tagName"
    }

    override fun provideLayoutId(): Int = R.layout.activity_mark_select_list

    override fun providePresenter(): MarkSelectListPresenter = MarkSelectListPresenter()

    override fun initData2(savedInstanceState: Bundle?) {
        title = ResourceUtils.getString(R.string.select_discussion)
        // The activity is both context and row click listener, so row taps arrive in onClick
        // below.
        mAdapter = MarkSelectListAdapter(this, this)
        // The apply block only sets up the RecyclerView. Its receiver is the load frame, which is
        // then made visible.
        loadFrameLayout.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@MarkSelectListActivity)
            recyclerView.adapter = mAdapter
        }.setVisibility(View.VISIBLE)

        loadFrameLayout.setBackgroundResource(R.color.C_FFFFFF_262626)
        loadFrameLayout.bind(0)

        // Called after mAdapter is assigned, because showContent writes into this lateinit
        // adapter.
        presenter.start()

        SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_discussion_tag_choice").setMedia_source("page_release_dynamics"))

    }

    override fun onClick(view: View?) {
        // Quick repeat taps are dropped but are still passed to the click tracker before
        // returning.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        when (view?.id) {
            R.id.item_mark_select -> {
                val i = intent
                // The tag is the name stored by MarkSelectItemHolder.bind. The launching intent
                // itself is reused as the result.
                i.putExtra(REQUEST_RESULT_EXTRA_NAME, view.tag as String)
                setResult(Activity.RESULT_OK, i)
                finish()

            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    override fun showContent(list: List<TagBeanList.TagBean>) {
        loadFrameLayout.visibility = View.GONE
        mAdapter.setList(list)
    }

    override fun showError(message: String?) {
        ToastUtils.showMessage(message)
        loadFrameLayout.visibility = View.VISIBLE
        // With a network the presenter's message is shown; otherwise a fixed offline message and
        // image are used.
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(message, R.drawable.img_list_default)
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default)
        }
        loadFrameLayout.bind(1)
        // Tapping the error view retries by calling presenter.start() again. The listener is
        // replaced each time an error is shown.
        loadFrameLayout.setOnErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.start()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

    }
}
