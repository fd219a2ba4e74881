/*
 * Renders a list footer whose "more" row forwards clicks to an optional listener and reports them
 * to Sensors Data click tracking, without reading the bound item.
 */
package com.ixratia.app.module.tabHome.listAudio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixratia.app.R
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.FontSizeUtils
import com.ixratia.app.utils.ResourceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The listener may be null, in which case a click is still tracked but triggers nothing else.
 */
class AudioFooterMoreHolder(parent: ViewGroup, private val mOnAudioFooterClickListener: OnAudioFooterClickListener?) : BaseViewHolder<Any>(R.layout.auvi_audio_footer_layout, parent) {
    interface OnAudioFooterClickListener {
        fun onAudioFooterClick()
    }

    private val mDp8: Int = ResourceUtils.dp(8)
    /**
     * Both views are looked up on first access and cached afterwards, so later binds reuse them.
     */
    private val mMoreLayout: LinearLayout by lazy { itemView.findViewById<View>(R.id.auvi_audio_footer_more_layout) as LinearLayout }
    private val mMoreArrowIv: ImageView by lazy { itemView.findViewById<View>(R.id.auvi_audio_footer_more_arrow_iv) as ImageView }
    override fun bind(data: Any?, position: Int) {
        // Runs on every bind, sizing the arrow from a 12dp square base.
        FontSizeUtils.changeViewWithScale(mMoreArrowIv, ResourceUtils.dp(12), ResourceUtils.dp(12))
        // Reassigned on each bind, replacing any earlier click listener on the row.
        mMoreLayout.setOnClickListener { v ->
            mOnAudioFooterClickListener?.onAudioFooterClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}
