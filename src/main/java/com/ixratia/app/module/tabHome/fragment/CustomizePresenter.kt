/*
 * Drives the interest-customization screen by sending home API requests and passing each
 * successful result to the ICustomizeView held in mvpView. Each method builds an Rx chain: call
 * ApiFactory.homeApi(), pass the response through a ResponseFilters step, apply
 * RxSchedulers.switchSchedulers with this presenter, and subscribe an ApiSubscriber. That
 * subscriber's onHandleSuccess calls exactly one view callback, so only the success path reaches
 * the view from here. The methods share no state besides mvpView.
 */
package com.ixratia.app.module.tabHome.fragment

import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.entity.FlashInterest
import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import rx.functions.Func1

class CustomizePresenter : MVPPresenter<ICustomizeView>() {

    /**
     * start does no work, so nothing is requested until one of the methods below is called.
     */
    override fun start() {}

    /**
     * Pulls interestList out of the unwrapped FlashInterest so the subscriber gets the list
     * itself; it holds no state, so one shared object serves every call.
     */
    private object InterestListMapper : Func1<FlashInterest, List<FlashInterest.Interest>> {

        override fun call(interest: FlashInterest): List<FlashInterest.Interest> {
            return interest.interestList
        }
    }

    fun getFlashSubscribeInterestList() {
        // The response is unwrapped with filterData first and then narrowed by InterestListMapper,
        // so the view gets only the list.
        ApiFactory.homeApi().getFlashSubscribeInterestList(1, 1)
                .map(ResponseFilters.filterData())
                .map(InterestListMapper)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(object : ApiSubscriber<List<FlashInterest.Interest>>() {
                    override fun onHandleSuccess(interestList: List<FlashInterest.Interest>) {
                        mvpView.getInterestListSuccess(interestList)
                    }
                })
    }

    /**
     * flashSubscribeInterest 订阅兴趣
     *
     * @param interestId 兴趣 Id
     * @param pushFlag   推送标识
     */
    fun flashSubscribeInterest(interestId: Long, pushFlag: Int) {
        // filterCode is used here rather than filterData because only the outcome matters; the
        // success value is ignored.
        ApiFactory.homeApi().flashSingleSubscribeInterest(1, 1, interestId, pushFlag)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(object : ApiSubscriber<Any>() {
                    override fun onHandleSuccess(activityResult: Any) {
                        mvpView.subscribeSuccess()
                    }
                })
    }

    /**
     * flashUnsubscribeInterest 取消订阅兴趣
     *
     * @param interestId 兴趣 Id
     */
    fun flashUnsubscribeInterest(interestId: Long) {
        ApiFactory.homeApi().flashUnsubscribeInterest(1, 1, interestId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(object : ApiSubscriber<Any>() {
                    override fun onHandleSuccess(activityResult: Any) {
                        mvpView.unsubscribeSuccess()
                    }
                })
    }

    /**
     * flashPushInterest 添加兴趣快讯推送
     *
     * @param interestId 兴趣 Id
     */
    fun flashPushInterest(interestId: Long, showToast: Boolean) {
        ApiFactory.homeApi().flashPushInterest(1, 1, interestId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(object : ApiSubscriber<Any>() {
                    override fun onHandleSuccess(activityResult: Any) {
                        // showToast is captured from the caller and passed back unchanged, so
                        // whoever starts the push decides whether its success shows a toast.
                        mvpView.pushSuccess(showToast)
                    }
                })
    }

    /**
     * flashUnpushInterest 删除兴趣快讯推送
     *
     * @param interestId 兴趣 Id
     */
    fun flashUnpushInterest(interestId: Long) {
        ApiFactory.homeApi().flashUnpushInterest(1, 1, interestId)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(object : ApiSubscriber<Any>() {
                    override fun onHandleSuccess(activityResult: Any) {
                        // Always reports true, unlike flashPushInterest, which forwards its
                        // caller's flag.
                        mvpView.unpushSuccess(true)
                    }
                })
    }
}
