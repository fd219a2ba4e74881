/*
 * Shows one flash-audio row's title and formatted publish time, and styles the title by the read
 * state held in ReadRecordUtils. The holder stores itself on the item view under
 * R.id.holder_title_read, so outside code can later call setTextViewRead on it. That call restyles
 * the title and saves the item as read. It only does something after bind has set mData.
 */
package com.ixratia.app.module.tabLive.allaudio.flash

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.AudioFlowInfo2
import com.ixratia.app.module.tabHome.holder.TextViewReadListener
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ReadRecordUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.TimeFormatUtils

/**
 * desc: 全部音频--快讯列表viewHolder
 */
class AllFlashAudioViewHolder(layoutId: Int, parent: ViewGroup, listener: View.OnClickListener) :
        BaseViewHolder<AudioFlowInfo2.AudioInfo>(layoutId, parent, listener), TextViewReadListener {
    init {

        itemView.setOnClickListener(listener)
        // Lets code holding only the clicked view find this holder and call setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this)
    }

    /**
     * Set only by bind with non-null data; setTextViewRead checks isInitialized so it does nothing
     * before then.
     */
    lateinit var mData: AudioFlowInfo2.AudioInfo

    private val tvTitle by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
    private val tvTime by lazy { itemView.findViewById<TextView>(R.id.tv_time) }

    override fun setTextViewRead() {
        if (::mData.isInitialized) {
            // The style uses the read record as it stood before this call; the save comes after.
            ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.isRead(mData.widgetId.toString()))
            ReadRecordUtils.saveOrUpdate(mData.widgetId.toString())
        }
    }

    override fun bind(data: AudioFlowInfo2.AudioInfo?, position: Int) {
        // A null item leaves the row showing whatever it was last bound to.
        if (data == null) return
        mData = data
        // The shared click listener can read the item and its position from the clicked view.
        itemView.tag = data
        itemView.setTag(R.id.item_position, position)
        tvTitle.text = data.widgetTitle
        tvTime.text = TimeFormatUtils.getPublishedTime(data.publishTime)
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.isRead(mData.widgetId.toString())
                || ReadRecordUtils.isRead(mData.widgetId.toString()))
    }
}
