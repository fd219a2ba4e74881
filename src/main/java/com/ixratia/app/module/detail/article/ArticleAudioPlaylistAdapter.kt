/*
 * Supplies the list adapter for an article's audio playlist, building each Audio row from the
 * item_audio_list layout with the listener given at construction. The inherited load-more footer
 * is collapsed to zero height and hidden, so the list shows only audio rows.
 */
package com.ixratia.app.module.detail.article

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.base.list.fragment.FooterViewHolder
import com.ixratia.app.player.model.Audio
import com.ixratia.app.ui.holder.BaseViewHolder

class ArticleAudioPlaylistAdapter(context: Context?, val listener: View.OnClickListener) :
        BaseRefreshLoadMoreAdapter<Audio>(context) {
    override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): BaseViewHolder<Audio> {
        return createItemHolder(parent, viewType)
    }

    /**
     * Every row holder receives the same listener, so one listener handles clicks for all tracks.
     */
    protected fun createItemHolder(parent: ViewGroup, viewType: Int): ArticleAudioPlaylistViewHolder {
        return ArticleAudioPlaylistViewHolder(R.layout.item_audio_list, parent, listener)
    }

    override fun getFooterHolder(): FooterViewHolder {
        val holder = super.getFooterHolder()
        val footerView: FrameLayout = holder.rootView
        val layoutParams = footerView.layoutParams
        // The height is zeroed as well as the visibility set to GONE, so the footer reserves no
        // space in the list.
        layoutParams.height = 0
        footerView.layoutParams = layoutParams
        footerView.visibility = View.GONE
        return holder
    }
}
