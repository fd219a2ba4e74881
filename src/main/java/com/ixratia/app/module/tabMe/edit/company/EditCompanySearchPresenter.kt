/*
 * Runs two account-API requests for the company editing screen: a keyword search for companies,
 * and a save of the chosen company into the user's profile. Both requests pass the response
 * through ResponseFilters.filterCode(), switch threads with RxSchedulers.switchSchedulers(), and
 * report to the attached IEditCompanySearchView through a success callback with data, code and
 * message, or through a failure callback with the error message. The presenter keeps no fields of
 * its own, so the two calls do not depend on each other or on call order.
 */
package com.ixratia.app.module.tabMe.edit.company

import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.app.UserManager
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.entity.CompanyListBean
import com.ixratia.app.entity.UserEditInfo
import com.ixratia.app.entity.base.ApiResponse
import org.json.JSONObject

class EditCompanySearchPresenter : BasePresenter<IEditCompanySearchView>() {
    override fun start() {}
    //搜索公司 --关键字
    fun searchCompany(search: String) {
        ApiFactory.getAccountAPI()
            .searchCompany(search)
            .map(ResponseFilters.filterCode())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<ApiResponse<CompanyListBean>>() {
                override fun onHandleSuccess(result: ApiResponse<CompanyListBean>) {
                    handleSearchResponse(result)
                }

                private fun handleSearchResponse(info: ApiResponse<CompanyListBean>) {
                    mvpView.onSearchSuccess(info.data, info.code, info.msg)
                }

                override fun onHandleError(throwable: Throwable, isNetWorkError: Boolean) {
                    // Network errors and other errors are reported in the same way, because
                    // isNetWorkError is not used and only the throwable's message reaches the
                    // view.
                    mvpView.onSearchFailure(throwable.message)
                }
            })
    }

    fun saveCompany(company: UserEditInfo.Company) {
        val json = JSONObject()
        // A company without an itemId is sent by name alone, while a known one also sends its id
        // and type.
        if (company.itemId == null) {
            json.put("itemName", company.itemName)
        } else {
            json.put("itemId", company.itemId)
            json.put("itemName", company.itemName)
            json.put("itemType", company.itemType)
        }
        // The company JSON is the only non-null argument after userId: it sits eighth among the
        // fourteen positional arguments, with seven nulls before it and six after.
        ApiFactory.getAccountAPI()
            .updateUserInfo(
                UserManager.getInstance().userId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                json.toString(),
                null,
                null,
                null,
                null,
                null,
                null
            )
            .map(ResponseFilters.filterCode())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<ApiResponse<*>>() {
                override fun onHandleSuccess(result: ApiResponse<*>) {
                    handleSaveResponse(result)
                }

                private fun handleSaveResponse(info: ApiResponse<*>) {
                    mvpView.onSaveSuccess(info.data, info.code, info.msg)
                }

                override fun onHandleError(throwable: Throwable, isNetWorkError: Boolean) {
                    mvpView.onSaveFailure(throwable.message)
                }
            })
    }
}
