/*
 * Gives the collection search home page the search page's topic title row unchanged, passing
 * parent, click listener and items straight to SearchTopicTitleHolder.
 */
package com.ixratia.app.module.collect.collectsearch.homepage;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.tabFound.holder.SearchTopicTitleHolder;

import java.util.List;

/**
 * 收藏搜索首页的“精选专题”标题行，样式同搜索页的专题标题
 */
public class CollectSearchTopicTitleHolder extends SearchTopicTitleHolder {

    public CollectSearchTopicTitleHolder(ViewGroup parent, View.OnClickListener clickListener, List<CommonItem> commonItems) {
        super(parent, clickListener, commonItems);
    }
}
