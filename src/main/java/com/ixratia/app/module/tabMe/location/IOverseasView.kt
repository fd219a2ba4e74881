/*
 * Callbacks a presenter uses to hand back a request's result or error message.
 */
package com.ixratia.app.module.tabMe.location

import com.ixratia.app.base.presenter.AliveView as MvpView

interface IOverseasView : MvpView {

    fun onSuccess(data: Any?, code: Int, msg: String?)

    fun onFailure(msg: String?)
}
