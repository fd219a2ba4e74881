/*
 * Contract through which SubscribeHotPresenter reports a completed subscription to its view.
 */
package com.ixratia.app.module.tabHome.subscribehot

import com.ixratia.app.base.presenter.AliveView

interface ISubscribeHotView : AliveView {
    fun onSubscribeSuccess()
}
