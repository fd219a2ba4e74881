/*
 * Binds one Audio to a playlist row. It compares the audio's id with the id KrAudioPlayer reports,
 * which marks the current track. It gives only the first row a top margin and shows the duration
 * as formatted time. It stores the Audio on the item view under the R.id.item tag before attaching
 * the shared click listener.
 */
package com.ixratia.app.module.detail.article

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.player.model.Audio
import com.ixratia.app.ui.holder.BaseViewHolder
import com.ixratia.app.ui.widget.AudioPlayImg
import com.ixratia.app.utils.CommonUtils
import com.ixratia.app.utils.ResourceUtils

class ArticleAudioPlaylistViewHolder(layoutId: Int, parent: ViewGroup, listener: View.OnClickListener?) :
        BaseViewHolder<Audio>(layoutId, parent, listener) {
    private val ivPlay: AudioPlayImg by lazy { itemView.findViewById(R.id.iv_play) }

    private val tvDesc: TextView by lazy { itemView.findViewById(R.id.desc) }
    private val tvTitle: TextView by lazy { itemView.findViewById(R.id.title) }
    override fun bind(data: Audio, position: Int) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Only position 0 gets a 12dp top margin. The else branch resets the margin because a
        // recycled view keeps whatever margin it had at its previous position.
        if (position == 0) {
            layoutParams.topMargin = ResourceUtils.dp(12)
        } else {
            layoutParams.topMargin = 0
        }
        // The current track shows its bare title, activated, with the play icon visible in playing
        // style. Other rows hide the icon, set the stop style and prefix a 1-based index: position
        // 2 with title "X" becomes "3.X".
        if (data.id == KrAudioPlayer.getAudioId()) {
            tvTitle.isActivated = true
            ivPlay.setVisibility(View.VISIBLE)
            tvTitle.text = data.title
            ivPlay.changePlayingStyle()
        } else {
            tvTitle.isActivated = false
            ivPlay.setVisibility(View.GONE)
            tvTitle.text = "${position + 1}.${data.title}"
            ivPlay.changeStopStyle()
        }
        tvDesc.text = CommonUtils.stringForTime(data.duration)
        itemView.setTag(R.id.item, data)
        itemView.setOnClickListener(clickListener)
    }
}
