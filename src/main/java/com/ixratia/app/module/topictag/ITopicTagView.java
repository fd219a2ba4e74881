/*
 * Only onNavDataChange carries data: a TopicTagNav, which TopicTagHeader.setHeader displays.
 */
package com.ixratia.app.module.topictag;

import com.ixratia.app.base.mvp.MvpView;
import com.ixratia.app.entity.topictag.TopicTagNav;

/**
 * 话题页：开始请求、导航数据（话题信息与各 Tab 开关）到达、请求失败。
 */
public interface ITopicTagView extends MvpView {

    void onStartRequest();

    void onNavDataChange(TopicTagNav nav);

    void onError();
}
