/*
 * Callbacks a presenter uses to deliver the hot playlist, possibly null, and to ask for a refresh
 * of subscription state.
 */
package com.ixratia.app.module.tabHome

import com.ixratia.app.base.mvp.MvpView
import com.ixratia.app.player.model.Audio

/**
 * 用于业务接口回调
 */
interface IHotView : MvpView {
    fun onLoadHotPlayList(audioList: MutableList<Audio>?)
    fun updateSubscribeHotButtonStatus()
}
