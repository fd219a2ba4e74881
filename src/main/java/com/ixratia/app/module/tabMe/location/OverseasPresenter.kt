/*
 * Saves a user's overseas address and reports the outcome to an IOverseasView. saveLocation sends
 * an update for the current user id and runs it through the code filter and the scheduler switch.
 * It then passes the response's data, code and message to onSuccess, or the error message to
 * onFailure.
 */
package com.ixratia.app.module.tabMe.location

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.presenter.BasePresenter as MVPPresenter
import com.ixratia.app.entity.base.ApiResponse

class OverseasPresenter : MVPPresenter<IOverseasView>() {

	fun saveLocation(overseasAddress: String) {
		// only the overseas address is updated, every other user field is left out
		ApiFactory.getAccountAPI().updateUserInfo(UserManager.getInstance().userId, null, null, null, null, null, null,
				null, null, null, null, null, null, null, overseasAddress)
				.map(ResponseFilters.filterCode())
				.compose(RxSchedulers.switchSchedulers<ApiResponse<Any?>>())
				.subscribe(object : ApiSubscriber<ApiResponse<Any?>>() {
					override fun onHandleSuccess(apiResponse: ApiResponse<Any?>) {
						onOverseasSaveSuccess(apiResponse)
					}

					protected fun onOverseasSaveSuccess(apiResponse: ApiResponse<Any?>) {
						mvpView.onSuccess(apiResponse.data, apiResponse.code, apiResponse.msg)
					}

					override fun onHandleError(e: Throwable, isFromNetWork: Boolean) {
						mvpView.onFailure(e.message)
					}
				})
	}

	/**
	 * Empty, so no request runs until saveLocation is called.
	 */
	override fun start() {

	}
}
