/*
 * Sends the edited job title to the account API and reports the outcome to an IEditJobTitleView.
 * saveJob builds an updateUserInfo call for the current user, filters the response by code,
 * switches schedulers, and forwards either the response's data, code and msg or the error message
 * to the view.
 */
package com.ixratia.app.module.tabMe.edit.jobtitle

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.entity.base.ApiResponse

class EditJobTitlePresenter : BasePresenter<IEditJobTitleView>() {

    override fun start() {

    }

    fun saveJob(title: String) {
        // Only the title argument is non-null, so the call carries the title alone.
        ApiFactory.getAccountAPI().updateUserInfo(UserManager.getInstance().userId, null, null,
            null, null, null, null, null,
            null, title, null, null, null,
            null, null)
            .map(ResponseFilters.filterCode())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<Any?>() {
                override fun onHandleSuccess(o: Any?) {
                    // The success value is cast to ApiResponse so its code and msg can reach the
                    // view along with the data.
                    handleResponse(o as ApiResponse<*>)
                }

                protected fun handleResponse(response: ApiResponse<*>) {
                    mvpView.onSuccess(response.data, response.code, response.msg)
                }

                override fun onHandleError(e: Throwable, showError: Boolean) {
                    mvpView.onFailure(e.message)
                }
            })
    }

}
