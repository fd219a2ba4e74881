/*
 * Shows one collection folder. The folder id travels as a long extra and feeds both the presenter
 * that loads the folder's header info and the list fragment placed in R.id.container. initData2
 * starts the presenter and then commits the fragment, passing the same id. The presenter answers
 * through getCollectBaseInfoSuccess, which fills the avatar, label and nickname and only then arms
 * the share button. Tapping share opens the share screen for this folder id and records a
 * share-click analytics event.
 */
package com.ixratia.app.module.collect.display

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixratia.analytics.MediaEventBuilder as SensorBean
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.entity.CollectBaseInfo
import com.ixratia.app.module.common.share.ShareHandlerActivity
import com.ixratia.app.module.common.share.bean.ShareEntity
import com.ixratia.app.utils.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CollectDisplayActivity : SwipeBackActivity<CollectDisplayPresenter>(), View.OnClickListener, ICollectDisplayView {

    companion object {

        const val EXTRA_COLLECT_FOLDER_ID = "extra_collect_folder_id"

        @JvmStatic
        fun start(context: Context, collectFolderId: String, sensorBean: SensorBean?) {
            try {
                // A non-numeric collectFolderId makes toLong throw, and the catch below drops it,
                // so no screen opens and the caller is not told.
                val intent = Intent(context, CollectDisplayActivity::class.java).putExtra(EXTRA_COLLECT_FOLDER_ID, collectFolderId.toLong())
                context.startActivity(intent)
            } catch (e: Exception) {

            }
        }
    }

    private val ivShare: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_share)
    }
    private val ivAvatar: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_avatar)
    }
    private val tvLabel: TextView by lazy {
        findViewById<TextView>(R.id.tv_label)
    }
    private val tvNickName: TextView by lazy {
        findViewById<TextView>(R.id.tv_nick_name)
    }

    //收藏夹id
    private val mCollectFolderId: Long by lazy {
        // Falls back to -1 when the extra is absent; that value goes unchanged to both the
        // presenter and the fragment.
        intent?.getLongExtra(EXTRA_COLLECT_FOLDER_ID, -1L) ?: -1L
    }

    private var mInfo: CollectBaseInfo? = null

    override fun provideLayoutId(): Int {
        return R.layout.activity_collect_display
    }

    override fun providePresenter(): CollectDisplayPresenter = createPresenter()

    /**
     * Reading mCollectFolderId here runs the lazy lookup, so the intent must already be attached
     * when the presenter is created.
     */
    protected fun createPresenter(): CollectDisplayPresenter = CollectDisplayPresenter(mCollectFolderId)

    override fun initData2(savedInstanceState: Bundle?) {
        presenter.start()
        //fragment
        supportFragmentManager.beginTransaction()
                .replace(R.id.container,
                        Fragment.instantiate(this, CollectDisplayListFragment::class.java.name, Bundle().apply { putLong(EXTRA_COLLECT_FOLDER_ID, mCollectFolderId) }) as CollectDisplayListFragment)
                .commit()
    }

    override fun getCollectBaseInfoSuccess(info: CollectBaseInfo?) {
        this.mInfo = info
        // A null result still clears mInfo but leaves the views untouched and the share listener
        // unset, so the share icon does nothing.
        info ?: return
        ivShare.setOnClickListener(this)
        ImageLoader.instance().disImage(this@CollectDisplayActivity, info.authorFace, ivAvatar)
        tvLabel.text = info.favouritesName
        tvNickName.text = info.authorName
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_share) {
            val toEntity = ShareEntity.ShareBuilder()
                    .id(mCollectFolderId.toString())
                    .from(76)
                    .mediaEventValue("自定义收藏夹")
                    .build()
            ShareHandlerActivity.start(this, toEntity)
            val sensorBean = SensorBean.ofBean()
            sensorBean.setMedia_event_value("自定义收藏夹").setMedia_source("contentdetails_top").setMedia_event_click("click_share")
            SensorTracker.trackMediaShareClickForSensorBean(sensorBean)
        }
        // Runs for every click, whether or not it was the share icon.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
