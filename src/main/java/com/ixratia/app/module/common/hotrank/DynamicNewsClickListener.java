/*
 * A news click passes one ItemList, while the more click passes the whole DynamicModuleListInfo.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;

public interface DynamicNewsClickListener {

    void onDynamicNewsClick(ItemList itemList);

    void onDynamicNewsMoreClick(DynamicModuleListInfo info);
}
