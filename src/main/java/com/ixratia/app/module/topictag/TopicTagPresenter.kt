/*
 * Loads the base info for one topic tag and passes it to an ITopicTagView. start tells the view
 * that a request began and asks the topic tag API for tagName. The response is filtered down to
 * its data and switched onto the app's schedulers, then delivered through onNavDataChange, or
 * onError is signalled.
 */
package com.ixratia.app.module.topictag

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.entity.topictag.TopicTagNav

class TopicTagPresenter(val tagName: String) : MVPPresenter<ITopicTagView>() {

    override fun start() {
        mvpView?.onStartRequest()
        ApiFactory.getTopicTagApi().getTopicTagBaseInfo(1, 1, tagName)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<TopicTagNav>() {

                    override fun onHandleSuccess(nav: TopicTagNav?) {
                        handleNavData(nav)
                    }

                    private fun handleNavData(nav: TopicTagNav?) {
                        // Runs the subscriber's base success handling before the view is notified.
                        super.onHandleSuccess(nav)
                        mvpView?.onNavDataChange(nav)
                    }

                    override fun onHandleError(e: Throwable?, isFromNetWork: Boolean) {
                        super.onHandleError(e, isFromNetWork)
                        mvpView?.onError()
                    }
                })
    }
}
