/*
 * Creates and renames collect folders through the collect API. Each request unwraps its response
 * with ResponseFilters.filterData, switches schedulers and reports success to the attached
 * INewCollectFolderView. A rename also posts a MessageEvent on the default EventBus carrying the
 * folder's id and new name. Only onHandleSuccess is overridden, so failures are left to
 * ApiSubscriber's own handling and the view is not told about them here.
 */
package com.ixratia.app.module.collect.newfolder

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.api.ApiFactory
import com.ixratia.app.base.mvp.MVPPresenter
import com.ixratia.app.entity.CollectFolder
import com.ixratia.app.entity.MessageEvent
import com.ixratia.app.entity.MessageEventCode
import org.greenrobot.eventbus.EventBus

class NewCollectFolderPresenter : MVPPresenter<INewCollectFolderView>() {

    /**
     * The view receives the folder item returned by the server, not just the name that was passed
     * in.
     */
    fun newCollectFolder(folderName:String){
        ApiFactory.getCollectApi().newCollectFolder(1, 1, folderName)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<CollectFolder.ItemBean>() {
                    override fun onHandleSuccess(folder: CollectFolder.ItemBean) {
                        super.onHandleSuccess(folder)
                        mvpView.newCollectFolderSuccess(folder)
                    }
                })
    }

    fun modifyFoldName(folderId: Long, folderName: String) {
        ApiFactory.getCollectApi().modifyFoldName(1, 1, folderId, folderName)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<Any>() {
                    override fun onHandleSuccess(any: Any) {
                        super.onHandleSuccess(any)
                        // Reports the id and name the caller passed in; the response payload is
                        // typed Any and is not read.
                        mvpView.modifyFolderNameSuccess(folderId, folderName)
                        // 9664: event code announcing the renamed folder
                        EventBus.getDefault().post(MessageEvent(MessageEventCode.REFRESH_UI_BY_MODIFY_FOLD_NAME, CollectFolder.ItemBean(folderId, folderName)))
                    }
                })
    }

    /**
     * Nothing runs at start, so these requests are made only when the two methods above are
     * called.
     */
    override fun start() {
        
    }
}
