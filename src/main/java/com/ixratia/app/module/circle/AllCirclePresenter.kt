/*
 * Fetches the full circle list and hands it to the view. The response is passed through filterData
 * and switchSchedulers, then delivered to loadDataSuccess, or any failure's message goes to
 * loadDataError. start does nothing, so a load happens only when loadData is called.
 */
package com.ixratia.app.module.circle

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.entity.shortContent.AllCircleList

class AllCirclePresenter : MVPPresenter<IAllCircleView>() {

    override fun start() {
    }

    fun loadData() {
        ApiFactory.circleApi().getAllCircleList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<AllCircleList>() {
                    override fun onHandleSuccess(data: AllCircleList) {
                        mvpView.loadDataSuccess(data)
                    }

                    override fun onHandleError(e: Throwable, isNetError: Boolean) {
                        // A null message becomes an empty string, and the isNetError flag is
                        // ignored.
                        mvpView.loadDataError(e.message ?: "")
                    }
                })
    }
}
