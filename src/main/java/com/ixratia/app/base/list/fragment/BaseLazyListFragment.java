/*
 * Lazily loaded list page with pull-to-refresh, a load-more footer, and empty and error pages, all
 * driven by a presenter. onCreate builds and attaches the presenter. initView2 wires the recycler,
 * a scroll listener built on the presenter and, when the layout has one, the refresh frame;
 * loadData2 starts the presenter. The presenter reports back through showLoadingIndicator,
 * showContent, showEmptyPage and showErrorPage, which change the adapter and then call
 * scrollListener.loadingFinish. Child attach and detach callbacks keep exposureSensorList in step
 * with the tags of the rows now attached to the recycler.
 */
package com.ixratia.app.base.list.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.LazyFragment;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ArticlePreloader;
import com.ixratia.app.utils.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 一般的列表fragment 包含下拉刷新 上拉加载 空页面 错误页面的情况 Viewpager + fragment + list 的形式 使用懒加载
 */
public abstract class BaseLazyListFragment<E, P extends IRefreshPresenter<List<E>>> extends LazyFragment implements
        RecyclerView.OnChildAttachStateChangeListener, BaseRefreshLoadMoreAdapter.RetryListener, ListPageView<List<E>>, PtrHandler {

    /**
     * Bound as optional, so it is null in a layout without it; each use in this class checks it
     * first.
     */
    @BindView(R.id.ptr) protected PtrClassicFrameLayout mPtr;
    @BindView(R.id.recyclerView) protected RecyclerView mRecyclerView;
    /**
     * Made anew in each initView2 by provideAdapter; most show methods return early while it is
     * still null.
     */
    protected BaseRefreshLoadMoreAdapter<E> adapter;
    protected LinearLayoutManager layoutManager;
    protected LoadingMoreScrollListenerM scrollListener;
    protected P presenter3;
    protected ArticlePreloader exposureTracker;
    /**
     * Holds the exposure tag of each attached row view, in attach order;
     * Collections.synchronizedList makes single calls thread safe, but iterating it still needs
     * the list's own lock.
     */
    protected final List exposureSensorList = Collections.synchronizedList(new ArrayList());//线程安全 曝光
    protected PtrUIHandler headerView;

    protected abstract BaseRefreshLoadMoreAdapter<E> provideAdapter();

    protected void onPreCreate() {
    }

    protected void onListReady() {
    }

    protected void onSetupExtra() {
    }

    /**
     * The presenter is made once per fragment, before any view exists; onPreCreate runs before
     * providePresenter, so it can prepare what the presenter needs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate();
        presenter3 = providePresenter();
        presenter3.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // A view built again after onDestroyView (a pager page detached and re-attached) gets the
        // presenter back, which onDestroyView detached.
        if (presenter3.getMvpView() == null) {
            presenter3.attachView(this);
        }
        // Rows of an earlier view are gone, so tags counted for them are dropped before rows of
        // the new view attach.
        resetSensorExposureList();
        return inflate;
    }

    /**
     * The view goes but the fragment stays, so the presenter is detached here and onCreateView
     * attaches it again; viewCreated is cleared before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        viewCreated = false;
        presenter3.detachView();
        super.onDestroyView();
    }

    public PtrClassicFrameLayout getPtr() {
        return mPtr;
    }

    /**
     * Builds the list for each new view: a fresh adapter that reports retries to this fragment, a
     * layout manager, and a load-more scroll listener built on the presenter. onListReady and
     * onSetupExtra run after the recycler and refresh frame are set, so overrides find them ready;
     * the exposure tracker is made last, on the finished recycler.
     */
    @Override
    protected void initView2() {
        adapter = provideAdapter();
        adapter.setOnErrorListener(this);
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // An earlier listener is removed before the new one is added, so one recycler never
        // carries two of them.
        if (scrollListener != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new LoadingMoreScrollListenerM(presenter3);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        headerView = provideRefreshHeader();
        if (mPtr != null) {
            // The header must be a View as well as a PtrUIHandler because of this cast; an
            // override of provideRefreshHeader has to keep both.
            mPtr.setHeaderView((View) headerView);
            mPtr.addPtrUIHandler(headerView);
            mPtr.setPtrHandler(this);
            mPtr.setDurationToCloseHeader(1000);//头部消失时间
            mPtr.setDurationToClose(200);//回弹动画时间
            mPtr.setLoadingMinTime(1000);//最小加载时间
            mPtr.setEnabledNextPtrAtOnce(true);//快速刷新
        }
        onListReady();
        onSetupExtra();
        exposureTracker = new ArticlePreloader();
        exposureTracker.setRecyclerView(mRecyclerView);
    }

    public PtrUIHandler provideRefreshHeader() {
        return new KrHeader(context);
    }

    @Override
    public void preLoadData(boolean isLazyLoad) {
        super.preLoadData(isLazyLoad);
    }

    /**
     * Override hook of the lazy base class; here it only starts the presenter.
     */
    @Override
    protected void loadData2() {
        presenter3.start();
    }

    //mPtr
    @Override
    public void showLoadingIndicator(boolean active) {
        // With no refresh frame in the layout the call does nothing; true starts a frame refresh
        // and false ends the running one.
        if (mPtr != null) {
            if (active) mPtr.autoRefresh();//此处无toast
            else {
                mPtr.refreshComplete();
            }
        }
    }

    @Override
    public void showEmptyPage(String message) {
        showEmptyPage(message, 0);
    }

    /**
     * A null or empty message falls back to a fixed default text; the one-argument form passes
     * resId 0.
     */
    public void showEmptyPage(String message, int resId) {
        if (adapter == null) return;
        adapter.onShowEmpty(StringUtils.isEmpty(message) ? "暂无数据" : message, resId);
        scrollListener.loadingFinish();
    }

    public void showEmptyPage(String message, int height, int resId, int subResId, Drawable background) {
        if (adapter == null) return;
        adapter.onShowEmpty(TextUtils.isEmpty(message) ? "暂无数据" : message, height, resId, subResId, background);
        scrollListener.loadingFinish();
    }

    public void showNewEmptyPage(String tip, int height, int resId, int subResId, Drawable background) {
        if (adapter == null) return;
        adapter.onShowNewEmpty(TextUtils.isEmpty(tip) ? "暂无数据" : tip, height, resId, subResId, background);
        scrollListener.loadingFinish();
    }

    @Override
    public void showErrorPage(String message, boolean showPage) {
        // With showPage the whole list becomes an error page, with a default text for an empty
        // message; without it only the footer is set to state 2 and loaded rows stay.
        if (adapter == null) return;
        if (showPage) adapter.onShowError(StringUtils.isEmpty(message) ? "网络异常，点击屏幕重新加载" : message);
        else adapter.bindFooter(2);
        scrollListener.loadingFinish();
    }

    @Override
    public void showContent(List<E> data, boolean isRefresh) {
        if (isRefresh) adapter.setList(data);
        else adapter.addToLast(data);
        // && binds tighter than ||: more pages follow if the presenter reports hasNext, or if
        // hasNextNoValue holds and this batch is non-empty. E.g. hasNext false, hasNextNoValue
        // true and an empty batch give false and footer state 1; the same with one item gives true
        // and state 0.
        boolean hasNext = presenter3.hasNext() || presenter3.hasNextNoValue() && StringUtils.notEmpty(data);
        adapter.bindFooter(hasNext ? 0 : 1);
        scrollListener.loadingFinish();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        Fragment parentFragment = getParentFragment();
        // topSpace is 0 with no parent fragment, the parent's vertical offset if it is a
        // VerticalOffsetProvider, and -1 for any other parent, so a page under such a parent can
        // never be pulled. E.g. a parent offset of 12 blocks the pull until it is back to 0.
        int topSpace = parentFragment == null ? 0 : parentFragment instanceof VerticalOffsetProvider ? ((VerticalOffsetProvider) parentFragment).getVerticalOffset() : -1;
        return topSpace == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter3.onRefresh();
    }

    /**
     * Scrolls to the top first, then starts a frame refresh; each step is skipped when its view is
     * absent.
     */
    public void tabTriggerRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mPtr != null) mPtr.autoRefresh();
    }

    /**
     * 重新加载
     */
    @Override
    public void onRetryListener() {
        // Retry on the full-page error asks the presenter to refresh, while the footer retry below
        // asks it to load more.
        presenter3.onRefresh();
    }

    /**
     * 重新加载更多
     */
    @Override
    public void onFooterRetryListener() {
        presenter3.onLoadingMore();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public BaseRefreshLoadMoreAdapter getAdapter() {
        return adapter;
    }

    public void resetSensorExposureList() {
        exposureSensorList.clear();
    }

    /**
     * Prefers the tag stored under R.id.exposure_sensor and falls back to the view's plain tag; a
     * view with neither is not tracked. Equal entries may sit in the list twice.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        Object data = view.getTag(R.id.exposure_sensor);
        if (data != null) exposureSensorList.add(data);
        else {
            Object data1 = view.getTag();
            if (data1 != null) exposureSensorList.add(data1);
        }
    }

    /**
     * Looks up the same two tags in the same order as on attach, so an entry leaves with its row
     * as long as the tags did not change in between; remove drops only the first equal entry.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Object data = view.getTag(R.id.exposure_sensor);
        if (data != null) exposureSensorList.remove(data);
        else {
            Object data1 = view.getTag();
            if (data1 != null) exposureSensorList.remove(data1);
        }
    }

    /**
     * The layout must hold a view with id recyclerView, which the binding requires; the ptr frame
     * may be left out.
     */
    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_refresh_white;
    }

    @Override
    public abstract P providePresenter();

}
