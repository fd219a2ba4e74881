/*
 * Declares the callbacks the presenter uses to report a created folder or a successful rename.
 */
package com.ixratia.app.module.collect.newfolder

import com.ixratia.app.base.presenter.AliveView
import com.ixratia.app.entity.CollectFolder

interface INewCollectFolderView : AliveView {
    fun newCollectFolderSuccess(folder : CollectFolder.ItemBean)
    fun modifyFolderNameSuccess(folderId : Long, folderName : String)
}
