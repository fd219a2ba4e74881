/*
 * Loads the province list for an ILocationSelectView. The response goes through the code filter
 * and the scheduler switch. The subscriber then forwards its data, code and message to
 * getProvinceListSuccess, or the exception message to getProvinceListError.
 */
package com.ixratia.app.module.tabMe.location

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.presenter.BasePresenter as MVPPresenter
import com.ixratia.app.entity.CityList
import com.ixratia.app.entity.base.ApiResponse

class LocationSelectPresenter : MVPPresenter<ILocationSelectView>() {
	/**
	 * Empty, so the list loads only when getProvinceList is called.
	 */
	override fun start() {

	}

	fun getProvinceList() {
		ApiFactory.getAccountAPI().getCityList(null, 3)
				.map(ResponseFilters.filterCode())
				.compose(RxSchedulers.switchSchedulers<ApiResponse<CityList?>>())
				.subscribe(object : ApiSubscriber<ApiResponse<CityList?>>() {
					override fun onHandleSuccess(apiResponse: ApiResponse<CityList?>) {
						onProvinceListSuccess(apiResponse)
					}

					protected fun onProvinceListSuccess(apiResponse: ApiResponse<CityList?>) {
						mvpView.getProvinceListSuccess(apiResponse.data, apiResponse.code, apiResponse.msg)
					}

					override fun onHandleError(e: Throwable, isFromNetWork: Boolean) {
						mvpView.getProvinceListError(e.message)
					}
				})
	}
}
