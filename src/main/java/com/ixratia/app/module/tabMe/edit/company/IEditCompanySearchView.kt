package com.ixratia.app.module.tabMe.edit.company

import com.ixratia.app.base.presenter.AliveView

/**
 * Company search and save callbacks; the success ones pass on the response's data, code and msg.
 */
interface IEditCompanySearchView : AliveView {
    fun onSearchSuccess(data: Any?, code: Int, msg: String?)
    fun onSearchFailure(msg: String?)
    fun onSaveSuccess(data: Any?, code: Int, msg: String?)
    fun onSaveFailure(msg: String?)
}
