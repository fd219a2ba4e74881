/*
 * Binds one Audio to a playlist row, marking the track whose id matches the player's current audio
 * id as the active row. The first row gets extra top spacing, and each row stores its Audio as a
 * view tag before the shared click listener is attached.
 */
package com.ixratia.app.module.flashaudio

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

class FlashAudioPlaylistViewHolder: BaseViewHolder<Audio>{

    private val ivPlay by lazy {
        itemView.findViewById<AudioPlayImg>(R.id.iv_play)
    }

    private val tvTitle by lazy {
        itemView.findViewById<TextView>(R.id.title)
    }

    private val tvDesc by lazy {
        itemView.findViewById<TextView>(R.id.desc)
    }

    constructor(layoutId: Int, parent: ViewGroup, listener: View.OnClickListener?) : super(layoutId, parent, listener)

    override fun bind(data: Audio, position: Int) {
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Both branches set the margin because recycled holders keep the previous row's layout
        // params.
        if (position == 0) {
            layoutParams.topMargin = ResourceUtils.dp(12)
        } else {
            layoutParams.topMargin = 0
        }

        with(data) {
            // The current track shows the play icon and a plain title; other rows hide the icon
            // and get a one-based number, so position 2 reads "3." before the title.
            if(data.id ==KrAudioPlayer.getAudioId()) {
                getTitleView().isActivated =true
                getPlayImg().visibility = View.VISIBLE
                getTitleView().text = data.title
                getPlayImg().changePlayingStyle()
            } else {
                getTitleView().isActivated =false
                getPlayImg().visibility = View.GONE
                getTitleView().text = "${position + 1}." + data.title
                getPlayImg().changeStopStyle()
            }
        }

        getDescView().text = CommonUtils.stringForTime(data.duration)
        // Keyed by R.id.item, so a listener that receives this view can fetch the bound Audio.
        itemView.setTag(R.id.item, data)
        itemView.setOnClickListener(clickListener)
    }

    private fun getPlayImg(): AudioPlayImg {
        return ivPlay
    }

    private fun getTitleView(): TextView {
        return tvTitle
    }

    private fun getDescView(): TextView {
        return tvDesc
    }

}
