/*
 * Fetches the base info of one collection folder as soon as start is called. The result, which may
 * be null, goes straight to getCollectBaseInfoSuccess on the view. No error handler is overridden
 * here, so a failure never reaches the view through this presenter.
 */
package com.ixratia.app.module.collect.display

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.presenter.BasePresenter
import com.ixratia.app.entity.CollectBaseInfo

class CollectDisplayPresenter(val collectFolderId: Long) : BasePresenter<ICollectDisplayView>() {

    override fun start() {
        ApiFactory.getCollectApi().collectBaseInfo(1, 1, collectFolderId).map(ResponseFilters.filterData())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<CollectBaseInfo?>() {
                override fun onHandleSuccess(collect: CollectBaseInfo?) {
                    super.onHandleSuccess(collect)
                    mvpView.getCollectBaseInfoSuccess(collect)
            }
        })
    }
}
