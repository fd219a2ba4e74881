/*
 * Lets the user pick a province as the first step of a location choice, then reports success back
 * to whoever started it. The presenter loads the province list; on success the list is shown with
 * an overseas entry put first, and on failure an error view offers a tap to retry. Tapping a row
 * opens either the overseas picker or the next location step. When that child screen returns
 * RESULT_OK, this screen also ends with RESULT_OK and closes.
 */
package com.ixratia.app.module.tabMe.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.base.LoadFrameLayout
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.entity.CityList
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.NetworkUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LocationSelectActivity: SwipeBackActivity<LocationSelectPresenter>(), View.OnClickListener, ILocationSelectView {

    companion object {
        const val BUNDLE_KEY_PROVINCE_ID = "bundle_key_province_id"
        const val BUNDLE_KEY_PROVINCE_NAME = "bundle_key_province_name"
        const val REQUEST_CODE_CHOOSE_LOCATION = 100
        const val REQUEST_CODE_OVERSEAS = 101

        /**
         * Extras in the optional bundle are copied into the launch intent, and the outcome comes
         * back to the caller's onActivityResult under the given request code.
         */
        @JvmStatic
        fun startForResult(context: Activity, bundle: Bundle?, requestCode: Int) {
            val intent = Intent(context, LocationSelectActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Resolved lazily on first read, so it must not be read before the layout is set, because a
     * null lookup would throw on this non-null type.
     */
    private val rvLocation: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_location)
    }

    private val loadFrameLayout: LoadFrameLayout by lazy {
        findViewById<LoadFrameLayout>(R.id.load_frame_layout)
    }

    private val mAdapter = LocationSelectAdapter(this)

    override fun providePresenter() = LocationSelectPresenter()

    override fun provideLayoutId(): Int = R.layout.activity_location_select

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and undone after super.onDestroy, so the mode wraps the
        // base class's whole lifecycle.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun initData2(savedInstanceState: Bundle?) {
        title = ResourceUtils.getString(R.string.location)
        rvLocation.layoutManager = LinearLayoutManager(this)
        rvLocation.adapter = mAdapter
        loadFrameLayout.visibility = View.VISIBLE
        loadFrameLayout.setBackgroundResource(R.color.C_FFFFFF_262626)
        loadFrameLayout.bind(0)
        presenter.getProvinceList()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_location) {
            // Only a CityList.City stored under this key is acted on; any other tag just falls
            // through to click tracking.
            val data = v.getTag(R.id.tv_location)
            if (data is CityList.City) {
                // The overseas entry has no id and opens its own picker
                if (data.id == null && data.name == ResourceUtils.getString(R.string.overseas)) {
                    // This screen's own launch extras are passed on unchanged, and tracking runs
                    // here because the early return skips the call at the end.
                    OverseasActivity.startForResult(this,intent?.extras)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val extras = Bundle().apply {
                    putString(BUNDLE_KEY_PROVINCE_ID, data.id)
                    putString(BUNDLE_KEY_PROVINCE_NAME, data.name)
                }
                ChooseLocationActivity.startForResult(this, extras)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    override fun getProvinceListSuccess(data: Any?, code: Int, msg: String?) {
        loadFrameLayout.visibility = View.GONE
        if (data is CityList) {
            val overseaCity = CityList.City().apply {
                this.id = null
                this.name = ResourceUtils.getString(R.string.overseas)
            }
            // The overseas entry is inserted at index 0 of the received list itself, so it shows
            // first: 12 provinces become 13 rows.
            mAdapter.setData(data.cityList.apply {
                add(0, overseaCity)
            })
        }
    }

    override fun getProvinceListError(message: String?) {
        ToastUtils.showMessage(message)
        loadFrameLayout.visibility = View.VISIBLE
        // With a connection the given message is shown; without one a fixed retry prompt and a
        // no-network image are used.
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(message, R.drawable.img_list_default)
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载",
                                         R.drawable.img_nonetwork_default)
        }
        loadFrameLayout.bind(1)
        // Tapping the error view repeats the same request, whose success hides this layout again.
        loadFrameLayout.setOnErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.getProvinceList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes close this screen with RESULT_OK and no data, so the caller only
        // learns that a choice was made; other results leave it open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_LOCATION) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (requestCode == REQUEST_CODE_OVERSEAS) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DarkModeUtils.endActivityDarkMode(this)
    }
}
