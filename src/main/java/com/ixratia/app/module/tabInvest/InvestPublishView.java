package com.ixratia.app.module.tabInvest;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.PublishInvestInfo;

/**
 * 发布投资快讯页
 */
public interface InvestPublishView extends AliveView {

    /** 发布页头部（作者信息、标题、填写建议），失败时为 null */
    void publishInit(PublishInvestInfo info);

    /** 发布结果 */
    void publishSuccess(boolean success);
}
