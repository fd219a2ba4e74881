/*
 * One fragment class serves three lists, chosen by the audio type in its arguments. The type picks
 * the presenter and the row holder. A click on a row takes the AudioInfo from the view tag, marks
 * its title read and sets the player's audio type. It then opens the presenter's whole Audio list
 * starting at the clicked item's index.
 */
package com.ixratia.app.module.tabLive.allaudio

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseListFragment2
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2
import com.ixratia.app.entity.AudioFlowInfo2
import com.ixratia.app.module.tabHome.holder.TextViewReadListener
import com.ixratia.app.module.tabLive.allaudio.article.AllArticleListPresenter
import com.ixratia.app.module.tabLive.allaudio.article.AllArticleListViewHolder
import com.ixratia.app.module.tabLive.allaudio.flash.AllFlashAudioViewHolder
import com.ixratia.app.module.tabLive.allaudio.flash.AllFlashListPresenter
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.ui.holder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 全部音频页里的一个列表：type 1 音频、2 文章音频、3 快讯音频。点一条即从这一条开始播放整页列表
 */
class AllAudioListFragment : BaseListFragment2<AudioFlowInfo2.AudioInfo, IPageRefreshPresenter2<*, AudioFlowInfo2.AudioInfo>>(),
    View.OnClickListener {

    /**
     * Lazy, so arguments are read on first use. A missing bundle or key falls back to 1, the plain
     * audio list.
     */
    private val audioType: Int by lazy { arguments?.getInt(AllAudioActivity.AUDIO_TYPE, 1) ?: 1 }

    override fun providePresenter(): IPageRefreshPresenter2<*, AudioFlowInfo2.AudioInfo> {
        // 2 maps to articles and 3 to news flashes. Any other value, including 1, uses the plain
        // audio list.
        return when (audioType) {
            2 -> AllArticleListPresenter()
            3 -> AllFlashListPresenter()
            else -> AllAudioListPresenter()
        }
    }

    override fun provideAdapter(): BaseRefreshLoadMoreAdapter<AudioFlowInfo2.AudioInfo> {
        return ListAdapter()
    }

    override fun onClick(v: View) {
        // Clicks whose tag is not an AudioInfo do nothing except analytics tracking.
        val data = v.tag
        if (data is AudioFlowInfo2.AudioInfo) {
            (v.getTag(R.id.holder_title_read) as? TextViewReadListener)?.setTextViewRead()
            // Set before openAudioList so the player knows which list the audio came from.
            KrAudioPlayer.audioType = audioType
            // The index comes from the presenter's own lookup. For AllAudioListPresenter, an
            // unknown id falls back to 0, so playback starts at the first item.
            when (val p = presenter) {
                is AllArticleListPresenter -> KrAudioPlayer.openAudioList(p.articleAudioList, p.indexOf(data.widgetId), true)
                is AllFlashListPresenter -> {
                    // Only the flash list also sets a source on the player.
                    KrAudioPlayer.currentSource = KrAudioPlayer.SOURCE_FLASH_NEWEST_OR_ALL
                    KrAudioPlayer.openAudioList(p.flashAudioList, p.indexOf(data.widgetId), true)
                }
                is AllAudioListPresenter -> KrAudioPlayer.openAudioList(p.audioList, p.indexOf(data.widgetId), true)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private inner class ListAdapter : BaseRefreshLoadMoreAdapter<AudioFlowInfo2.AudioInfo>(activity) {
        override fun onCreateViewHolderInner(parent: ViewGroup, viewType: Int): BaseViewHolder<AudioFlowInfo2.AudioInfo> {
            // Types 1 and 2 share the article holder layout, and only type 3 uses the flash
            // layout.
            return if (audioType == 3) {
                AllFlashAudioViewHolder(R.layout.holder_all_audio_flash, parent, this@AllAudioListFragment)
            } else {
                AllArticleListViewHolder(R.layout.holder_all_audio_article, parent, this@AllAudioListFragment)
            }
        }
    }

    companion object {
        /**
         * The type is stored in the fragment arguments, so the system can restore it when it
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(audioType: Int): AllAudioListFragment {
            val fragment = AllAudioListFragment()
            val args = Bundle()
            args.putInt(AllAudioActivity.AUDIO_TYPE, audioType)
            fragment.arguments = args
            return fragment
        }
    }
}
