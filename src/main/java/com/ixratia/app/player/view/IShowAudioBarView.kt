package com.ixratia.app.player.view

import android.content.Context

/**
 * Decides whether and how a KRAudioBarView is shown for a context.
 */
interface IShowAudioBarView {
    fun showBarView(audioBarView: KRAudioBarView, context: Context)
}
