/*
 * Joins NewsDetailView and ReferenceView so one screen serves both contracts;
 * ReferenceDetailPresenter calls showWatermark, showLoadingDialog, showDetailPhone and
 * showDetailWeixin on it.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import com.ixratia.app.module.detail.referenceDetail.ReferenceView;
import com.ixratia.app.module.news.newsDetail.NewsDetailView;

/**
 * 内参详情页：文章各行之外，水印、加载中（页面与对话框）、BP 下载进度、联系人电话与微信
 */
public interface ReferenceDetailView extends NewsDetailView, ReferenceView {

    void showWatermark(String watermark);

    void showLoadingDialog(boolean show);

    void showDownLoadProgress(String progress);

    void showLoadingPage(boolean show);

    void showDetailPhone(String phone);

    void showDetailWeixin(String weixin);
}
