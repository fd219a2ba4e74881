/*
 * Declares the all-audio screen's MVP view contract, adding no methods.
 */
package com.ixratia.app.module.tabLive.allaudio

import com.ixratia.app.base.mvp.MvpView

interface IAllAudioView : MvpView
