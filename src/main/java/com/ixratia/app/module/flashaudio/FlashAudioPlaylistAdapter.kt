/*
 * Supplies playlist rows for Audio items on top of a refresh and load-more base adapter, creating
 * every row holder from the same layout and click listener and hiding the base class's footer.
 */
package com.ixratia.app.module.flashaudio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.base.list.fragment.FooterViewHolder
import com.ixratia.app.player.model.Audio

class FlashAudioPlaylistAdapter(context: Context?, val listener: View.OnClickListener)
    : BaseRefreshLoadMoreAdapter<Audio>(context) {

    override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): FlashAudioPlaylistViewHolder {
        return createPlaylistViewHolder(parent, viewType)

    }

    protected fun createPlaylistViewHolder(parent: ViewGroup, viewType: Int): FlashAudioPlaylistViewHolder {
        // viewType is ignored, so every row uses item_audio_list and shares the listener passed to
        // this adapter.
        return FlashAudioPlaylistViewHolder(R.layout.item_audio_list, parent, listener)
    }

    override fun getFooterHolder(): FooterViewHolder {
        val footerViewHolder = super.getFooterHolder()
        with(footerViewHolder.rootView) {
            // collapse the footer so it takes no space
            layoutParams = layoutParams.apply {
                height = 0
            }

            // Both the zero height and GONE are applied to the base footer each time it is
            // requested.
            visibility = View.GONE
        }
        return footerViewHolder
    }

}
