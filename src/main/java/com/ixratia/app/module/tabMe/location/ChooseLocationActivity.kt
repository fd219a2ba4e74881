/*
 * Screen that lists the cities of one province and saves the picked city as the user's location.
 * The province id and name come from the launching intent, and the city list is requested from the
 * presenter as soon as the views are set up. The presenter answers through the IChooseLocationView
 * callbacks. The list result fills the adapter, and a list failure shows a retryable error view.
 * Tapping a city shows a progress dialog and asks the presenter to save it. A successful save
 * returns RESULT_OK and closes the screen.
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
import com.ixratia.app.login.ui.dialog.KRProgressDialog
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.NetworkUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ChooseLocationActivity : SwipeBackActivity<ChooseLocationPresenter>(), View.OnClickListener, IChooseLocationView {

    private val rvLocation by lazy { findViewById<RecyclerView>(R.id.rv_location) }
    private val loadFrameLayout by lazy { findViewById<LoadFrameLayout>(R.id.load_frame_layout) }
    /**
     * The adapter gets this activity as its click listener, so taps on city rows arrive in
     * onClick.
     */
    private val mAdapter = ChooseLocationAdapter(this)
    private val mProgressDialog by lazy { KRProgressDialog(this) }

    /**
     * Empty until the intent extras supply them, and then sent unchanged with both the list
     * request and the save.
     */
    private var provinceId = ""
    private var provinceName = ""

    override fun providePresenter(): ChooseLocationPresenter {
        return ChooseLocationPresenter()
    }

    override fun provideLayoutId() = R.layout.activity_choose_location

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the dark-mode setup is in place before the base class
        // builds the layout.
        DarkModeUtils.startActivityDarkMode(this)
        super.onCreate(savedInstanceState)
    }

    override fun initData2(savedInstanceState: Bundle?) {
        setTitle(ResourceUtils.getString(R.string.choose_your_location))
        rvLocation.layoutManager = LinearLayoutManager(this)
        rvLocation.adapter = mAdapter

        val bundle = intent.extras
        bundle?.let {
            // A missing key leaves the value as an empty string rather than null.
            provinceId = bundle.getString("bundle_key_province_id") ?: ""
            provinceName = bundle.getString("bundle_key_province_name") ?: ""
        }

        loadFrameLayout.visibility = View.VISIBLE
        loadFrameLayout.setBackgroundResource(R.color.C_FFFFFF_262626)
        loadFrameLayout.bind(0)

        // The same call, with the same arguments, is repeated by the error view's retry listener.
        presenter.getCityList(provinceId, 2)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_location) {
            // Each city row stores its CityList.City under the tv_location id; other tags are
            // ignored.
            val tag = v.getTag(R.id.tv_location)
            if (tag is CityList.City) {
                // The check keeps repeated taps from calling show on a dialog that is already
                // visible, but each tap still sends a save.
                if (!mProgressDialog.isShowing) {
                    mProgressDialog.show()
                }
                presenter.saveLocation(provinceId, provinceName, tag.id, tag.name)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getCityListSuccess(data: Any?, code: Int, msg: String?) {
        // The loading layout is hidden even when data is not a CityList, in which case the list
        // stays as it was.
        loadFrameLayout.visibility = View.GONE
        if (data is CityList) {
            val cityList = data.cityList
            mAdapter.setData(cityList)
        }
    }

    override fun getCityListError(message: String?) {
        ToastUtils.showMessage(message)
        loadFrameLayout.visibility = View.VISIBLE

        // With a network available the server's message is shown; otherwise a fixed
        // network-failure text and image are used.
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(message, R.drawable.img_list_default)
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载",
                R.drawable.img_nonetwork_default)
        }
        loadFrameLayout.bind(1)
        // Tapping the error view requests the list again, and its result comes back through these
        // same callbacks.
        loadFrameLayout.setOnErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.getCityList(provinceId, 2)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    override fun onSaveLocationSuccess(data: Any?, code: Int, msg: String?) {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }

        ToastUtils.showMessage(msg)

        // RESULT_OK tells the caller of startForResult that a location was saved.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSaveLocationError(msg: String?) {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }

        ToastUtils.showMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        DarkModeUtils.endActivityDarkMode(this)
        // Dismisses a dialog still showing when the activity is destroyed, such as while a save is
        // pending.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun startForResult(context: Activity, bundle: Bundle?) {
            val intent = Intent(context, ChooseLocationActivity::class.java)
            bundle?.let {
                intent.putExtras(bundle)
            }
            // The result arrives in the calling activity's onActivityResult with request code 100.
            context.startActivityForResult(intent, 100)
        }
    }
}
