package com.ixratia.app.module.tabInvest;

import com.ixratia.app.entity.InvestFeedInfo;

/**
 * 投资快讯列表页：评论发送结果
 */
public interface InvestFeedView {

    /** 对 feedInfo 的评论是否发送成功 */
    void showComment(InvestFeedInfo feedInfo, boolean isSuccess);
}
