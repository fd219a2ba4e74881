/*
 * Marker view type for the flash audio playlist, adding nothing to AliveView.
 */
package com.ixratia.app.module.flashaudio

import com.ixratia.app.base.presenter.AliveView as MvpView

interface IFlashAudioPlaylistView : MvpView
