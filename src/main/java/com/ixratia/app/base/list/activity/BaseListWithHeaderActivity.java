/*
 * Provides a base activity for a paged list under a header: subclasses supply the adapter and
 * presenter, and the presenter drives the screen through the view callbacks. onCreate obtains the
 * presenter first, because configureSwipeBackLayout hands it to the load-more scroll listener. It
 * then wires the views, installs the header, attaches the view and starts loading. Results arrive
 * in showContent, showEmptyPage and showErrorPage, and each of them ends by calling loadingFinish
 * on the scroll listener. A retry from the error view or the list restarts the presenter, while a
 * footer retry asks only for the next page.
 */
package com.ixratia.app.base.list.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.LoadingMoreScrollListenerM;
import com.ixratia.app.module.common.view.sh.AbstractHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 列表基类，有header和分页功能
 */
public abstract class BaseListWithHeaderActivity<E, P extends BaseListWithHeaderContract.IListWithHeaderPresenter<List<E>>> extends SwipeBackActivity
        implements View.OnClickListener, BaseListWithHeaderContract.ListWithHeaderView<List<E>>, BaseRefreshLoadMoreAdapter.RetryListener {

    /**
     * Created in onCreate by providePresenter before any view wiring, then attached, started and,
     * in onDestroy, detached by this class.
     */
    protected P presenter2;
    /**
     * 头部
     */
    protected AbstractHeader header;
    protected RecyclerView recyclerView;
    /**
     * 公共进度
     */
    protected View loadingView;
    /**
     * 错误页面
     */
    protected View errorView;
    @BindView(R.id.error_text)
    public TextView mErrorText;

    protected View backView;
    /**
     * 列表适配器
     */
    protected BaseRefreshLoadMoreAdapter<E> adapter;
    /**
     * 加载更多显示器
     */
    protected LoadingMoreScrollListenerM loadMoreListener;
    /**
     * Replaces the default error text in setShadeView; it is set through setErrorText and read
     * only on the next setShadeView call.
     */
    public String errorMessage;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_base_list_with_header;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter2 = providePresenter();
        configureSwipeBackLayout();
        header = updatePopActivation();
        // A custom header replaces the layout's app_bar at index 0 of header_container. Without
        // one, app_bar stays and is cast to AbstractHeader below, so that layout view must be one.
        if (header != null) {
            ViewGroup headerContainer = (ViewGroup) findViewById(R.id.header_container);
            headerContainer.removeView(findViewById(R.id.app_bar));
            headerContainer.addView(header, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header == null) header = (AbstractHeader) findViewById(R.id.app_bar);
        // Header clicks go to onClick, which acts only on layout_error and c_back ids.
        if (header != null) header.setOnClickListener(this);
        // Attaching must come before start so that the first request can report to this view.
        presenter2.attachView(this);
        // Shows the loading view and hides the error and back views until a later call changes
        // them.
        setShadeView(true, false);
        presenter2.start();
    }

    protected void configureSwipeBackLayout() {
        loadingView = findViewById(R.id.layout_loading);
        errorView = findViewById(R.id.layout_error);
        backView = findViewById(R.id.ll_back);
        // Sets a string resource as the error text; setShadeView later overwrites mErrorText with
        // errorMessage or the default text.
        TextView errorText = errorView.findViewById(R.id.error_text);
        errorText.setText(R.string.empty_view_error);
        errorView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Built around presenter2, so onCreate must assign the presenter before calling this
        // method.
        loadMoreListener = new LoadingMoreScrollListenerM(presenter2);
        recyclerView.addOnScrollListener(loadMoreListener);
        adapter = provideAdapter();
        recyclerView.setAdapter(adapter);
        // Adapter retries come back through onRetryListener and onFooterRetryListener.
        adapter.setOnErrorListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                presenter2.start();
                break;
            case R.id.c_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // recyclerView can be null if a subclass overrides configureSwipeBackLayout without
        // setting it.
        if (recyclerView != null) recyclerView.setAdapter(null);
        presenter2.detachView();
        super.onDestroy();
    }

    protected abstract BaseRefreshLoadMoreAdapter<E> provideAdapter();

    @Override
    public abstract P providePresenter();

    /**
     * 提供自定义头部，默认为空，使用布局中的头部
     */
    protected AbstractHeader updatePopActivation() {
        return null;
    }

    @Override
    public void setShadeView(boolean hasData, boolean isShow) {
        // The first argument switches the loading view and the second switches the error and back
        // views: (true, false) shows loading only, and (false, true) shows error and back.
        if (loadingView != null) loadingView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (errorView != null) {
            errorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // A null or empty errorMessage falls back to the default network-failure text.
            mErrorText.setText(StringUtils.isEmpty(errorMessage) ? "网络请求失败，点击屏幕重新加载" : errorMessage);
        }
        if (backView != null) {
            backView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setErrorText(String msg) {
        errorMessage = msg;
    }

    @Override
    public void showLoadingIndicator(boolean flag) {

    }

    @Override
    public void setHeaderView(ShareCardInfo info) {
        if (header != null) {
            header.setHeaderData(info);
        }
    }

    @Override
    public void setExtraView(String info) {

    }

    @Override
    public void updateHeaderView(ShareCardInfo info) {

    }

    @Override
    public boolean isAlive() {
        // Reports alive until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void showContent(List<E> list, boolean isRefresh) {
        // A refresh replaces the whole list; any other call appends the page.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addToLast(list);
        }
        // With nextStatus 1, hasNext is true and the footer gets 0. With -1, a non-empty page also
        // gives 0 but an empty page gives 1. Any other status gives 1.
        boolean hasNext = presenter2.hasNext() || (presenter2.hasNextNoValue() && StringUtils.notEmpty(list));
        adapter.bindFooter(hasNext ? 0 : 1);
        loadMoreListener.loadingFinish();
    }

    @Override
    public void showEmptyPage(String msg) {
        showEmptyPage(msg, 0);
    }

    /**
     * 显示空页面，msg为空时使用默认文案
     */
    public void showEmptyPage(String msg, int type) {
        if (adapter == null) return;
        // A null or empty msg becomes the default no-data text; the one-argument overload passes
        // type 0.
        msg = TextUtils.isEmpty(msg) ? "暂无数据" : msg;
        adapter.onShowEmpty(msg, type);
        loadMoreListener.loadingFinish();
    }

    @Override
    public void showErrorPage(String msg, boolean isRefresh) {
        if (adapter == null) return;
        // A refresh failure shows an error page in the adapter, while a load-more failure only
        // sets the footer to code 2.
        if (isRefresh) {
            msg = StringUtils.isEmpty(msg) ? "网络请求失败，点击屏幕重新加载" : msg;
            adapter.onShowError(msg);
        } else {
            adapter.bindFooter(2);
        }
        // Releases the load-more listener in both branches, as showContent and showEmptyPage also
        // do.
        loadMoreListener.loadingFinish();
    }

    @Override
    public void onRetryListener() {
        //普通列表view的重试
        presenter2.start();
    }

    @Override
    public void onFooterRetryListener() {
        //普通列表footerview的重试
        presenter2.onLoadingMore();
    }
}
