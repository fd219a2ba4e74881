/*
 * Callbacks the forward edit screen must provide: four result handlers, for the ring list, circle
 * list, link white list and publish tip, plus publish-button enablement.
 */
package com.ixratia.app.module.shortContent;

import com.ixratia.app.entity.shortContent.CircleList;
import com.ixratia.app.entity.shortContent.ShortContentInitData;
import com.ixratia.app.entity.shortContent.ShortContentLinkWhiteList;
import com.ixratia.app.entity.shortContent.ShortContentPublishTipInfo;

import java.util.List;

public interface TransmitEditView {

    void onInitData(List<ShortContentInitData.HotMomentsRingListBean> ringList);

    void onCircleListResult(CircleList circleList);

    void onWhiteListResult(ShortContentLinkWhiteList whiteList);

    /**
     * In TransmitEditActivity this is the only callback with a body; it enables or disables
     * publish when the button is still bound.
     */
    void enablePublishBtn(boolean enable);

    void showPublishTipDialog(ShortContentPublishTipInfo publishTipInfo);
}
