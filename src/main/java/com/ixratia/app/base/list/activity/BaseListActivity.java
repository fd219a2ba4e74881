/*
 * Sets up a list screen when initData2 runs: the status bar hook, then the adapter, then initView,
 * so initView can already use the adapter.
 */
package com.ixratia.app.base.list.activity;

import android.os.Bundle;

import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;

import java.util.List;

/**
 * 列表页面的基类：transparent() 处理状态栏，createAdapter() 提供列表的 adapter，之后交给 initView 建立页面；
 * 内容、空页面、错误页面都交给 adapter 显示。
 */
public abstract class BaseListActivity<E> extends BaseActivity {

    protected BaseRefreshLoadMoreAdapter<E> adapter;

    protected abstract BaseRefreshLoadMoreAdapter<E> createAdapter();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        transparent();
        adapter = createAdapter();
        initView(savedInstanceState);
    }

    /**
     * 状态栏样式，子类按需覆盖
     */
    public void transparent() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * isRefresh replaces the list with data and otherwise appends it; calls made before the
     * adapter exists are ignored.
     */
    public void showContent(List<E> data, boolean isRefresh) {
        if (adapter == null) return;
        if (isRefresh) adapter.setList(data);
        else adapter.addToLast(data);
    }

    public void showEmptyPage(String message) {
        if (adapter != null) adapter.onShowEmpty(message);
    }

    /**
     * With showPage false the message is dropped and the current content stays.
     */
    public void showErrorPage(String message, boolean showPage) {
        if (adapter != null && showPage) adapter.onShowError(message);
    }

    public void showLoadingIndicator(boolean active) {
    }
}
