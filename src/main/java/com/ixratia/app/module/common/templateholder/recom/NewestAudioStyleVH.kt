/*
 * Binds a WidgetAudioInfo to an audio-style row that shows the title, the category name and the
 * cover. It differs from the article holder in two ways: it matches the playing state against
 * audio type 1, and it makes the cover clickable on its own. The cover carries its item under the
 * iv_audio_cover tag and uses the holder's clickListener. The row view carries the item and its
 * position as tags.
 */
package com.ixratia.app.module.common.templateholder.recom

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.app.R
import com.ixratia.app.entity.WidgetAudioInfo
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.utils.ImageLoader
import com.ixratia.app.utils.ResourceUtils

class NewestAudioStyleVH(parent: ViewGroup, listener: View.OnClickListener?)
    : BaseViewHolder<WidgetAudioInfo>(R.layout.item_newest_audio_style, parent, listener) {

    private val tvTitle: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_title)!!
    }

    private val tvColumnName: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_column_name)!!
    }

    private val ivPlay: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_play)!!
    }

    private val ivCover: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_audio_cover)!!
    }

    override fun bind(item: WidgetAudioInfo?, position: Int) {
        if (null == item) return

        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The first row has no top margin and every other row has 24dp.
        layoutParams.topMargin = if (0 == position) 0 else ResourceUtils.dp(24)
        itemView.layoutParams = layoutParams

        tvTitle.text = item.widgetTitle
        tvColumnName.text = item.categoryName
        ImageLoader.instance().disImage(ivCover.context, item.widgetImage, ivCover)
        // The tag and the listener are both set again on each bind, so a recycled cover never
        // keeps the previous item. A click on the cover can then be traced back to this item.
        ivCover.setTag(R.id.iv_audio_cover, item)
        ivCover.setOnClickListener(clickListener)
        // Only audioType 1 counts here, so an item playing as type 2 shows as not playing in this
        // row. The title below uses the same test.
        ivPlay.isSelected = KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == item.widgetId && KrAudioPlayer.audioType == 1
        tvTitle.isSelected = KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == item.widgetId && KrAudioPlayer.audioType == 1
        itemView.tag = item
        itemView.setTag(R.id.item_latest_index, position)
    }
}
