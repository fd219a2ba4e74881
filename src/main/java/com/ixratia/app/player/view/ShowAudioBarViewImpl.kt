/*
 * Makes the audio bar visible when audio is playing or paused, the audio list is not empty and
 * PermissionUtils.checkPermission returns false, and always refreshes its navigation.
 */
package com.ixratia.app.player.view

import android.content.Context
import android.view.View
import com.ixratia.app.player.KrAudioPlayer
import com.ixratia.app.utils.StringUtils
import com.lzf.easyfloat.permission.PermissionUtils

class ShowAudioBarViewImpl : IShowAudioBarView {

    override fun showBarView(mAudioBarView: KRAudioBarView, context: Context) {
        val audioList = KrAudioPlayer.getAudioList()
        if (KrAudioPlayer.isPlaying() && StringUtils.notEmpty(audioList) && !PermissionUtils.checkPermission(context)) {
            mAudioBarView.visibility = View.VISIBLE
        }
        // When paused, the current audio and progress are refreshed even if the permission check
        // passes; the bar is never hidden here.
        if (KrAudioPlayer.isPause() && StringUtils.notEmpty(audioList)) {
            if (!PermissionUtils.checkPermission(context)) {
                mAudioBarView.visibility = View.VISIBLE
            }
            mAudioBarView.refreshAudioInfo(KrAudioPlayer.getCurrAudio())
            mAudioBarView.setProgress()
        }
        mAudioBarView.updateNavigation()
    }
}
