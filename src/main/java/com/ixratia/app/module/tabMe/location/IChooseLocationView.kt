package com.ixratia.app.module.tabMe.location

import com.ixratia.app.base.presenter.AliveView

/**
 * City list and location save callbacks. data is untyped, and messages may be null.
 */
interface IChooseLocationView : AliveView {
    fun getCityListSuccess(data: Any?, code: Int, msg: String?)

    fun getCityListError(message: String?)

    fun onSaveLocationSuccess(data: Any?, code: Int, msg: String?)

    fun onSaveLocationError(msg: String?)
}
