package com.ixratia.app.module.topictag.module.comprehensive;

/**
 * 话题综合 Tab 列表页的视图标记；列表数据经 ListPageView 回调，这里不另加方法。
 */
public interface TopicTagComprehensiveListView {
}
