/*
 * Callbacks through which AllCirclePresenter reports the loaded circle list or an error message.
 */
package com.ixratia.app.module.circle

import com.ixratia.app.base.mvp.MvpView
import com.ixratia.app.entity.shortContent.AllCircleList

interface IAllCircleView : MvpView {
    fun loadDataSuccess(data: AllCircleList?)

    fun loadDataError(error: String?)
}
