/*
 * Loads a city list and saves the user's province and city through the account API, reporting each
 * outcome to the attached IChooseLocationView. Both calls build the same chain: the API call, then
 * ResponseFilters.filterCode, then RxSchedulers.switchSchedulers, then an ApiSubscriber. That
 * subscriber hands a successful response to the view with its data, code and msg, and an error as
 * the throwable's message only.
 */
package com.ixratia.app.module.tabMe.location

import com.ixratia.api.ApiFactory
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.entity.CityList
import com.ixratia.app.entity.base.ApiResponse
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers

class ChooseLocationPresenter : BasePresenter<IChooseLocationView>() {

    override fun start() {}

    /**
     * Passes id and range straight to getCityList; the view receives the CityList data with the
     * response's code and msg, or only e.message when the request or filter fails.
     */
    fun getCityList(id: String, range: Int) {
        ApiFactory.getAccountAPI().getCityList(id, range)
                .map(ResponseFilters.filterCode<ApiResponse<CityList>>())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<ApiResponse<CityList>>() {

                    override fun onHandleSuccess(apiResponse: ApiResponse<CityList>) {
                        handleResponse(apiResponse)
                    }

                    protected fun handleResponse(apiResponse: ApiResponse<CityList>) {
                        mvpView.getCityListSuccess(apiResponse.data, apiResponse.code, apiResponse.msg)
                    }

                    // isNetWorkError is ignored, so the view cannot tell a network failure from
                    // any other error.
                    override fun onHandleError(e: Throwable, isNetWorkError: Boolean) {
                        mvpView.getCityListError(e.message)
                    }
                })
    }

    /**
     * Sends the current user's id from UserManager with the four location values; every other
     * updateUserInfo argument is passed as null.
     */
    fun saveLocation(provinceId: String, provinceName: String, cityId: String, cityName: String) {
        ApiFactory.getAccountAPI()
                .updateUserInfo(UserManager.getInstance().userId, null, null, null, null, null, null, null, null, null, provinceId, provinceName, cityId, cityName, null)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<ApiResponse<*>>() {
                    override fun onHandleSuccess(apiResponse: ApiResponse<*>) {
                        handleResponse(apiResponse)
                    }

                    protected fun handleResponse(apiResponse: ApiResponse<*>) {
                        // The view gets the raw response data untyped, along with the code and
                        // msg, so it must cast the data itself if it needs it.
                        mvpView.onSaveLocationSuccess(apiResponse.data, apiResponse.code, apiResponse.msg)
                    }

                    override fun onHandleError(e: Throwable, isNetWorkError: Boolean) {
                        mvpView.onSaveLocationError(e.message)
                    }
                })
    }
}
