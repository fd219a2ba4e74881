/*
 * Lists all circles. initData2 sets up the list, shows the loading frame and asks
 * AllCirclePresenter to load, and the presenter answers through loadDataSuccess or loadDataError.
 * onClick handles taps on views with id cl_all_circle_root: it reads the CircleInfo tag, logs a
 * read event and routes to that circle. Dark mode starts before super.onCreate and ends after
 * super.onDestroy. An optional MediaEventBuilder passed to start is sent as the page-view event.
 */
package com.ixratia.app.module.circle

import android.content.Context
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
import com.ixratia.app.entity.shortContent.AllCircleList
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.NetworkUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.UriRouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 全部圈子
 */
class AllCircleActivity : SwipeBackActivity<AllCirclePresenter>(), View.OnClickListener, IAllCircleView {

    private val rvCircleList: RecyclerView by lazy {
        findViewById(R.id.rv_circle_list)
    }

    private val loadFrameLayout: LoadFrameLayout by lazy {
        findViewById<LoadFrameLayout>(R.id.load_frame_layout)
    }

    /**
     * onClick expects clicked rows to carry id cl_all_circle_root and a CircleInfo tag stored
     * under that same id.
     */
    private val mAdapter = AllCircleAdapter(this)

    companion object {
        @JvmStatic
        fun start(context: Context, sensorBean: MediaEventBuilder?) {
            val intent = Intent(context, AllCircleActivity::class.java)
            // Stored as a Serializable under SENSOR_INFO, the key initData2 reads back; null is
            // accepted.
            intent.putExtra("SENSOR_INFO", sensorBean)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of the base class's own setup.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun providePresenter(): AllCirclePresenter {
        return AllCirclePresenter()
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setTitle(ResourceUtils.getString(R.string.circle_list))
        rvCircleList.apply {
            layoutManager = LinearLayoutManager(this@AllCircleActivity)
            adapter = mAdapter
        }
        loadFrameLayout.visibility = View.VISIBLE
        loadFrameLayout.setBackgroundResource(R.color.C_FFFFFF_262626)
        // bind(0) shows the loading state; loadDataError switches the frame to bind(1) for the
        // error state.
        loadFrameLayout.bind(0)
        presenter.loadData()
        val intent = this.getIntent()
        if (intent != null) {
            val serializableExtra = intent.getSerializableExtra("SENSOR_INFO")
            // A missing extra, or one that isn't a MediaEventBuilder, is reported as null.
            SensorTracker.mediaPageView(if (serializableExtra is MediaEventBuilder) serializableExtra else null)
        }
    }

    override fun loadDataSuccess(data: AllCircleList?) {
        // A null result leaves the loading frame visible and the list unchanged.
        data?.let {
            loadFrameLayout.visibility = View.GONE
            mAdapter.setData(it.itemList)
        }
    }

    override fun loadDataError(error: String?) {
        loadFrameLayout.visibility = View.VISIBLE
        // With a network, the presenter's message is shown, possibly empty; without one, a fixed
        // reload prompt and the no-network image are used.
        if (NetworkUtils.isAvailable())
            loadFrameLayout.setErrorView(error, R.drawable.img_list_default)
        else
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default)
        loadFrameLayout.bind(1)
        // Tapping the error view reloads, and the frame stays in the error state until
        // loadDataSuccess hides it.
        loadFrameLayout.setOnErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.loadData()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_all_circle_root -> {
                val tag = v.getTag(R.id.cl_all_circle_root)
                if (tag is AllCircleList.CircleInfo) {
                    // Each tap builds a new event with a fixed source and content type plus the
                    // circle's itemId, and logs it before routing to tag.route.
                    val sensorBean: MediaEventBuilder = MediaEventBuilder.ofBean()
                    sensorBean.mediaSource = "page_momentsring_list"
                    sensorBean.mediaContentType = "momentsring"
                    sensorBean.mediaContentId = tag.itemId
                    SensorTracker.trackMediaRead(sensorBean)
                    UriRouter.router(this, tag.route)
                }
            }
        }
        // Every click is reported here, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        DarkModeUtils.endActivityDarkMode(this)
    }

    override fun provideLayoutId(): Int = R.layout.activity_all_circle
}
