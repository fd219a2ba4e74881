/*
 * Callbacks through which a share view receives share info, short-content detail and hot-list
 * results or failures. Only onShareInfo must be implemented; the others default to doing nothing,
 * so an implementer overrides only what it handles.
 */
package com.ixratia.app.module.common.share;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;

public interface ShareInfoView extends AliveView {

    /**
     * 分享信息
     *
     * @param data        分享
     * @param channelType 渠道
     */
    void onShareInfo(KrShareInfo data, int channelType);

    /**
     * 短内容详情回调
     */
    default void getShortContentInfo(ShortContentDetailBean data, int channelType){}

    /**
     * 短内容详情请求失败
     */
    default void getShortContentInfoFailed(){}

    /**
     * 热点榜单
     */
    default void getPopularList(HomeHotList data, int channelType){}

    /**
     * 热点榜单
     */
    default void getPopularListFailed(){}

}
