/*
 * Binds a WidgetAudioInfo to a row that shows the title, author and cover image. The play icon and
 * the title are marked selected when KrAudioPlayer is playing this widget with audio type 2. Views
 * are looked up lazily on first use and then cached. The item and its position are stored as tags
 * on the row view so that code holding the view can read them back.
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

class NewestArticleStyleVH(parent: ViewGroup, listener: View.OnClickListener?)
    : BaseViewHolder<WidgetAudioInfo>(R.layout.item_newest_article_style, parent, listener) {

    private val tvTitle: TextView by lazy {
        // The !! makes a missing id in the layout fail with a NullPointerException on first
        // access.
        itemView.findViewById<TextView>(R.id.tv_title)!!
    }

    private val tvAuthorName: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_author_name)!!
    }

    private val ivPlay: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_play)!!
    }

    private val ivCover: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.iv_cover)!!
    }

    override fun bind(item: WidgetAudioInfo?, position: Int) {
        // A null item changes no view, so the row keeps whatever it showed before.
        if (null == item) return

        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The first row gets no top margin and every later row gets 24dp, for example position 0
        // gives 0 and position 3 gives dp(24). Reassigning the params applies the change.
        layoutParams.topMargin = if (0 == position) 0 else ResourceUtils.dp(24)
        itemView.layoutParams = layoutParams

        tvTitle.text = item.widgetTitle
        tvAuthorName.text = item.authorName
        ImageLoader.instance().disImage(ivCover.context, item.widgetImage, ivCover)
        // This is true only when the player is playing, its audio id equals widgetId and audioType
        // is 2. The title uses the same test, so both views switch together.
        ivPlay.isSelected = KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == item.widgetId && KrAudioPlayer.audioType == 2
        tvTitle.isSelected = KrAudioPlayer.isPlaying() && KrAudioPlayer.getAudioId() == item.widgetId && KrAudioPlayer.audioType == 2
        itemView.tag = item
        itemView.setTag(R.id.item_latest_index, position)
    }
}
