/*
 * Adds one callback to the CommonItem list page view: cancelling a single collection failed.
 */
package com.ixratia.app.module.collect.mycollect;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

/**
 * 收藏夹内容列表：列表回调 + 单条取消收藏失败（列表重新加载）
 */
public interface MyCollectView extends ListPageView<List<CommonItem>> {

    void cancelCollectFail();
}
