/*
 * Pages through the user's collection folders and can also move collected items into a chosen
 * folder. start only shows the loading indicator. The list itself loads through onRefresh and
 * onLoadingMore, which share the mPageCallback cursor and mHasNextPage stored from each response.
 * A successful move posts a finish event on the default EventBus and then tells the view.
 */
package com.ixratia.app.module.collect.folderlist

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import com.ixratia.app.utils.StringUtils
import org.greenrobot.eventbus.EventBus

class CollectFolderListPresenter : IRefreshPresenter<List<CollectFolder.ItemBean>>() {

    /**
     * Null before attachView and after detachView, so a request that ends late reaches no view.
     */
    override fun getMvpView(): ICollectListView? {
        return super.getMvpView() as? ICollectListView
    }

    override fun start() {
        getMvpView()?.showLoadingIndicator(true)
    }

    override fun onRefresh() {
        getFolderList(true)
    }

    override fun onLoadingMore() {
        getFolderList(false)
    }

    private fun getFolderList(isRefresh: Boolean) {
        // Load-more sends status 1 with the stored cursor. Refresh clears the cursor to an empty
        // string and sends status 0.
        var pageStatus = 1
        if (isRefresh) {
            mPageCallback = ""
            pageStatus = 0
        }

        ApiFactory.getCollectApi().getCollectFolderList(1, 1, 20, pageStatus, mPageCallback).map(ResponseFilters.filterData<CollectFolder>())
            .map {
                mPageCallback = it.pageCallback
                mHasNextPage = it.hasNextPage
                it.itemBeanList.forEach {
                    it.isSelectFolder = it.itemType == 0
                }
                it.itemBeanList
            }
            .compose(RxSchedulers.switchSchedulers<List<CollectFolder.ItemBean>>())
            .subscribe(object : ApiSubscriber<List<CollectFolder.ItemBean>>() {
                override fun onHandleSuccess(folders: List<CollectFolder.ItemBean>) {
                    super.onHandleSuccess(folders)
                    getMvpView()?.showLoadingIndicator(false)

                    // An empty result shows the empty page only on refresh. On load-more the empty
                    // list still goes to showContent, with isRefresh false.
                    if (StringUtils.isEmpty(folders)) {
                        if (isRefresh) {
                            getMvpView()?.showEmptyPage("暂无数据")
                        } else {
                            getMvpView()?.showContent(folders, isRefresh)
                        }
                    } else {
                        getMvpView()?.showContent(folders, isRefresh)
                    }
                }

                override fun onHandleError(e: Throwable?, isNetWorkError: Boolean) {
                    super.onHandleError(e, isNetWorkError)
                    getMvpView()?.showLoadingIndicator(false)
                    // The indicator is hidden first. The message passed on is null when e or its
                    // message is null, and isRefresh goes along with it.
                    getMvpView()?.showErrorPage(e?.message, isRefresh)
                }
            })
    }

    fun changeCollectFolder(favouritesId: Long, entityListJsonString: String) {
        // An empty JSON string sends no request and triggers no callback.
        if (entityListJsonString.isEmpty()) return
        ApiFactory.getCollectApi().changeCollectFolder(1, 1, favouritesId, entityListJsonString).map(ResponseFilters.filterCode())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(object : ApiSubscriber<Any>() {
                override fun onHandleSuccess(any: Any) {
                    super.onHandleSuccess(any)
                    // The event is posted only on success and before the view callback. No error
                    // handler is overridden for this request.
                    EventBus.getDefault().post(MessageEvent<Any>(MessageEventCode.MY_COLLECT_MOVE_TO_FINISH))
                    getMvpView()?.changeCollectFolderSuccess()
                }
            })
    }
}
