/*
 * Adds one callback to the folder list page view: moving items into the chosen folder succeeded.
 */
package com.ixratia.app.module.collect.folderlist

import com.ixratia.app.base.list.fragment.ListPageView
import com.ixratia.app.entity.CollectFolder

/**
 * 收藏夹列表弹窗：列表回调 + 移动到所选收藏夹成功
 */
interface ICollectListView : ListPageView<List<CollectFolder.ItemBean>> {
    fun changeCollectFolderSuccess()
}
