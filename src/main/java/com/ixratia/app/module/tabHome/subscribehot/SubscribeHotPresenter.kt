/*
 * Sends the email to the home API's subscribe endpoint and filters the response code on switched
 * schedulers. On success it records the subscribed status in AppSettings and then notifies the
 * view.
 */
package com.ixratia.app.module.tabHome.subscribehot

import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ResponseFilter
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.cache.AppSettings

class SubscribeHotPresenter : BasePresenter<ISubscribeHotView>() {

    fun subscribeHot(email: String) {
        ApiFactory.homeApi().subscribeHotRank(1, 1, email)
            .map(ResponseFilter.filterCode())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<Any>() {
                override fun onHandleSuccess(`object`: Any) {
                    super.onHandleSuccess(`object`)
                    // Only this success path sets the flag, because no failure callback is
                    // overridden here.
                    AppSettings.setSubscribeHotStatus(true)
                    mvpView.onSubscribeSuccess()
                }
            }
            )
    }


    override fun start() {
    }
}
