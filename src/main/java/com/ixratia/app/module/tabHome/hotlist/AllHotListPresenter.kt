/*
 * Presenter for the hot-list page that fetches the user's hot-ranking subscription status and
 * cancels it. Each call maps the response through a filter, switches schedulers, and on success
 * stores the status in AppSettings, then reports it to the IAllHotListView.
 */
package com.ixratia.app.module.tabHome.hotlist

import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.cache.AppSettings
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.entity.SubscribeHotStatus

class AllHotListPresenter : BasePresenter<IAllHotListView>() {
    override fun start() {

    }

    fun getSubscribeHotRankState(from: String) {
        ApiFactory.homeApi().getSubscribeHotRankStatus(1, 1).map(
            ResponseFilters.filterData()
        ).compose(RxSchedulers.switchSchedulers()).subscribe(object : ApiSubscriber<Any>() {
            override fun onHandleSuccess(any: Any?) {
                handleSubscribeHotStatus(any as SubscribeHotStatus?)
            }

            private fun handleSubscribeHotStatus(status: SubscribeHotStatus?) {
                super.onHandleSuccess(status)
                // A subStatus of 0 counts as subscribed. A null response or field falls back to 1,
                // meaning not subscribed. For example, 0 stores true and sends 0 to the view.
                AppSettings.setSubscribeHotStatus((status?.subStatus ?: 1L) == 0L)
                // The caller's tag is passed through unchanged.
                mvpView.onSubscribeHotState(from, status?.subStatus ?: 1L)
            }
        })
    }

    fun cancelSubscribeHot() {
        ApiFactory.homeApi().unSubscribeHotRank(1, 1).map(
            ResponseFilters.filterCode()
        ).compose(RxSchedulers.switchSchedulers()).subscribe(object : ApiSubscriber<Any>() {
            override fun onHandleSuccess(any: Any?) {
                super.onHandleSuccess(any)
                // The local flag is cleared only after the server call succeeds.
                AppSettings.setSubscribeHotStatus(false)
                mvpView.cancelSubscribeHotSuccess()
            }
        })
    }
}
