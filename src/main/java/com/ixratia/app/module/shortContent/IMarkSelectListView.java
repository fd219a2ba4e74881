/*
 * Receives the list of #topics# to choose from when posting, or an error message when loading it
 * fails.
 */
package com.ixratia.app.module.shortContent;

import com.ixratia.app.base.mvp.MvpView;
import com.ixratia.app.entity.TagBeanList;

import java.util.List;

/**
 * 发布动态时选择 #话题# 的列表页：话题列表到达或请求失败。
 */
public interface IMarkSelectListView extends MvpView {

    void showContent(List<TagBeanList.TagBean> list);

    void showError(String message);
}
