/*
 * A circle click passes only the circle id, while the more click passes the whole module info.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.found.DynamicModuleListInfo;

public interface DynamicCircleClickListener {

    void onDynamicCircleClick(String circleId);

    void onDynamicCircleMoreClick(DynamicModuleListInfo info);
}
