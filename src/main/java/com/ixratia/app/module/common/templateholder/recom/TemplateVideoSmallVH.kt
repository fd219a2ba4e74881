/*
 * Shows a video feed item as a small card with a blurred cover, duration, title, author and
 * publish time, and a stats line, and tracks whether the title is styled as read. bind saves the
 * item in mData and fills the views only when both the item and its template material are present.
 * It also tags itemView with the item's route and with the holder itself, so a click handler can
 * reach it. The click handler can then call setTextViewRead through TextViewReadListener. That
 * call marks the saved item as read, restyles the title and saves the read record.
 */
package com.ixratia.app.module.common.templateholder.recom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.base.widget.BlurIconLayout
import com.ixratia.app.entity.FeedFlowInfo
import com.ixratia.app.module.tabHome.holder.TextViewReadListener
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.BlurImageLoader
import com.ixratia.app.utils.DateFormatter
import com.ixratia.app.utils.DurationFormatter
import com.ixratia.app.utils.ReadRecordManager
import com.ixratia.app.utils.ResourceUtils

/**
 * 首页 视频小图模板
 */
class TemplateVideoSmallVH(parent: ViewGroup, listener: View.OnClickListener?) : BaseViewHolder<FeedFlowInfo>(R.layout.holder_template_video_small, parent, listener), TextViewReadListener {
    /**
     * Set before the null checks in bind, so setTextViewRead always acts on the item bound last,
     * and does nothing when that item was null.
     */
    private var mData: FeedFlowInfo? = null

    private val ivCover: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_cover) }
    private val blurVideoTime: BlurIconLayout by lazy { itemView.findViewById<BlurIconLayout>(R.id.blur_video_time) }
    private val tvVideoTime: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_video_time) }
    private val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
    private val tvAuthorPublishTime: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_author_publish_time) }
    private val tvStateDescription: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_state_description) }

    override fun bind(data: FeedFlowInfo?, position: Int) {
        mData = data
        // On null data or null material, the method returns without touching the views, so they
        // keep whatever a previous item put in them.
        data ?: return
        val templateInfo = data.templateMaterial
        templateInfo ?: return
        BlurImageLoader.instance().disBlurIconBg(ivCover.context, templateInfo.widgetImage, ivCover, blurVideoTime)
        tvTitle.text = templateInfo.widgetTitle
        tvVideoTime.text = DurationFormatter.stringForTime(templateInfo.duration)
        val authorName = templateInfo.authorName
        // A non-empty author name is placed before the formatted time with two spaces between
        // them; a null or empty name gives the time alone.
        tvAuthorPublishTime.text = if (authorName != null && authorName.isNotEmpty()) {
            "${templateInfo.authorName}  ${DateFormatter.getTime926(templateInfo.publishTime)}"
        } else DateFormatter.getTime926(templateInfo.publishTime)
        tvStateDescription.text = templateInfo.statShowFormat
        itemView.setTag(R.id.cl_video_small, data.route)
        itemView.setTag(R.id.holder_title_read, this)
        // The read style comes from ReadRecordManager, looked up by itemId, not from the item's
        // isRead field.
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordManager.isRead(data.itemId))
    }

    override fun setTextViewRead() {
        mData?.run {
            this.isRead = true
            ResourceUtils.setTextViewRead(tvTitle, true)
            ReadRecordManager.saveOrUpdate(itemId)
        }

    }
}
