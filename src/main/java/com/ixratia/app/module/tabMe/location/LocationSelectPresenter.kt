package com.ixratia.app.module.tabMe.location

import com.ixratia.data.rx.ApiSubscriber
import com.ixratia.data.rx.ResponseFilters
import com.ixratia.data.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.entity.base.ApiResponse

class LocationSelectPresenter : MVPPresenter<ILocationSelectView>() {
	override fun start() {

	}

	fun getProvinceList() {
		ApiFactory.getAccountAPI().getCityList(null, 3)
				.map(ResponseFilters.filterCode())
				.compose(RxSchedulers.switchSchedulers<ApiResponse<ArrayList<EBCityItem?>?>>())
				.subscribe(object : ApiSubscriber<ApiResponse<ArrayList<EBCityItem?>?>>() {
					override fun onHandleSuccess(apiResponse: ApiResponse<ArrayList<EBCityItem?>?>) {
						onProvinceListSuccess(apiResponse)
					}

					protected fun onProvinceListSuccess(apiResponse: ApiResponse<ArrayList<EBCityItem?>?>) {
						// data, code and msg are forwarded as received; the list may be null or
						// contain null items.
						mvpView.getProvinceListSuccess(apiResponse.data, apiResponse.code, apiResponse.msg)
					}

					override fun onHandleError(e: Throwable, isFromNetWork: Boolean) {
						// Only the exception message reaches the view, and it may be null;
						// isFromNetWork is ignored.
						mvpView.getProvinceListError(e.message)
					}
				})
	}
}
