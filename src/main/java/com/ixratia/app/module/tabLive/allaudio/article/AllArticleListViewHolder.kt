/*
 * Binds one article audio item into a list row, filling in the title, the formatted publish time
 * and the cover image, and styling the title by its read state. The holder stores itself as a tag
 * under holder_title_read, so code that holds only the row view can reach it and call
 * setTextViewRead. The item and its position are also stored as tags on the view, which the shared
 * click listener can read.
 */
package com.ixratia.app.module.tabLive.allaudio.article

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.AudioFlowInfo2
import com.ixratia.app.module.tabHome.holder.TextViewReadListener
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ReadRecordUtils
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.TimeFormatUtils

class AllArticleListViewHolder(layoutId: Int, parent: ViewGroup, listener: View.OnClickListener) : BaseViewHolder<AudioFlowInfo2.AudioInfo>(layoutId, parent, listener), TextViewReadListener {

    lateinit var mData: AudioFlowInfo2.AudioInfo

    private val tvTitle: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_title)
    }

    private val tvTime: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_time)
    }

    private val ivCover: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_cover)
    }

    init {
        itemView.setOnClickListener(listener)
        itemView.setTag(R.id.holder_title_read, this)
    }

    /**
     * The title is styled from the read state found before the save, so the first call still shows
     * it unread; the guard skips everything if bind has not yet set mData.
     */
    override fun setTextViewRead() {
        if (this::mData.isInitialized) {
            ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(mData.widgetId.toString()))
            ReadRecordUtils.readRecordStore.saveOrUpdate(mData.widgetId.toString())
        }
    }

    override fun bind(data: AudioFlowInfo2.AudioInfo?, position: Int) {
        // A null item leaves the row showing whatever the previous bind set.
        if (data == null) return

        mData = data

        // This sets the view's plain tag, which is separate from the keyed tags set under
        // holder_title_read and item_position.
        itemView.setTag(data)
        itemView.setTag(R.id.item_position, position)
        tvTitle.text = data.widgetTitle
        tvTime.text = TimeFormatUtils.getPublishedTime(data.publishTime)
        ImageLoader.instance().disImage(ivCover.context, data.widgetImage, ivCover)
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(data.widgetId.toString()) || ReadRecordUtils.readRecordStore.isRead(data.widgetId.toString()))
    }
}
