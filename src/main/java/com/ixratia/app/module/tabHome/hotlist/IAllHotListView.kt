/*
 * Callbacks the hot-list presenter uses to report subscription status and successful cancellation.
 */
package com.ixratia.app.module.tabHome.hotlist

import com.ixratia.app.base.presenter.AliveView

interface IAllHotListView : AliveView {
    fun onSubscribeHotState(from: String, state: Long)

    fun cancelSubscribeHotSuccess()
}
