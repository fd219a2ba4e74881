/*
 * View callbacks for province-list loading: a success carrying data, code and message, and an
 * error message.
 */
package com.ixratia.app.module.tabMe.location

import com.ixratia.app.base.presenter.AliveView

interface ILocationSelectView : AliveView {
    fun getProvinceListSuccess(data: Any?, code: Int, msg: String?)

    fun getProvinceListError(message: String?)
}
