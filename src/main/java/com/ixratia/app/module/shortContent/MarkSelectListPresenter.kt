/*
 * Loads the discussion mark list when start is called and hands the result to the view. The
 * request result passes through the response data filter and scheduler switch before reaching the
 * subscriber. An error is shown as its message text, or null when there is no throwable. On
 * success the inner tag list is displayed.
 */
package com.ixratia.app.module.shortContent

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.entity.TagBeanList

class MarkSelectListPresenter : MVPPresenter<IMarkSelectListView>() {

    public override fun start() {
        // The two integer arguments are fixed, so each start issues the same request.
        ApiFactory.getDiscussionAPI().getDiscussionMarksList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<TagBeanList>() {
                    protected override fun onHandleError(message: Throwable?, fromCache: Boolean) {
                        mvpView.showError(message?.message)
                    }

                    protected override fun onHandleSuccess(tagBeanList: TagBeanList) {
                        showTagList(tagBeanList)
                    }

                    // Runs the base success handling first, then passes only the tagBeanList field
                    // to the view.
                    protected open fun showTagList(list: TagBeanList) {
                        super.onHandleSuccess(list)
                        mvpView.showContent(list.tagBeanList)
                    }
                })
    }
}
