/*
 * List page with pull-to-refresh, a load-more footer, and empty and error pages that loads as soon
 * as its view is built rather than lazily. initView2 reattaches the presenter, wires the recycler,
 * the scroll listener and the refresh frame, then posts a task that calls presenter start on a
 * later main-thread pass. firstAutoRefresh lets a caller skip that first load and swallow the next
 * frame refresh. An optional RefreshListener hears when a refresh starts and when a refresh result
 * or empty page arrives, and each show method ends with scrollListener.loadingFinish.
 */
package com.ixratia.app.base.list.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.widget.KrHeader;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.SkinRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 列表fragment 包含下拉刷新 上拉加载 空页面 错误页面的情况
 */
public abstract class BaseListFragment<E, P extends IRefreshPresenter<List<E>>> extends BaseFragment implements
        RecyclerView.OnChildAttachStateChangeListener, BaseRefreshLoadMoreAdapter.RetryListener, BaseListContract.IRefreshView<List<E>>, PtrHandler {
    /**
     * Bound as required, so this class uses it without null checks.
     */
    @BindView(R.id.ptr) protected PtrClassicFrameLayout mPtr;
    @BindView(R.id.recyclerView) protected RecyclerView mRecyclerView;
    protected BaseRefreshLoadMoreAdapter<E> adapter;
    protected LoadingMoreScrollListenerM scrollListener;
    protected P presenter4;
    // 第一次自动刷新
    private boolean firstAutoRefresh = true;
    protected final List exposureSensorList = Collections.synchronizedList(new ArrayList());//线程安全 曝光
    /**
     * Optional; told in onRefreshBegin that a refresh starts, and told it is complete when
     * showContent gets a refresh or the one-argument showEmptyPage runs.
     */
    private RefreshListener dataListener;

    protected abstract BaseRefreshLoadMoreAdapter<E> provideAdapter();

    protected void onPreCreate() {
    }

    protected void onPostStart() {
    }

    protected void onSetupExtra() {
    }

    /**
     * Must be set before the posted start task runs. False makes that task skip presenter start
     * and makes the next onRefreshBegin end at once and set the flag back to true. E.g. false then
     * a pull: nothing loads; a second pull refreshes.
     */
    public void setFirstAutoRefresh(boolean firstAutoRefresh) {
        this.firstAutoRefresh = firstAutoRefresh;
    }

    public void setFragmentDataListener(RefreshListener listener) {
        this.dataListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate();
        presenter4 = providePresenter();
        presenter4.attachView(this);
    }

    /**
     * The recycler drops its adapter and the frame its handler, so the old views no longer reach
     * the adapter or this fragment; the presenter is detached after the base teardown and
     * initView2 attaches it again.
     */
    @Override
    public void onDestroyView() {
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mPtr.setPtrHandler(null);
        }
        super.onDestroyView();
        if (presenter4 != null) presenter4.detachView();
    }

    /**
     * Runs for each new view; onSetupExtra comes after the frame is set up and before the first
     * load is posted.
     */
    @Override
    protected void initView2() {
        // onDestroyView detaches the presenter; a view made again for the same fragment takes it back
        presenter4.attachView(this);
        adapter = provideAdapter();
        adapter.setOnErrorListener(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        if (scrollListener != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new LoadingMoreScrollListenerM(presenter4);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(adapter);
        // Exposure entries of the old view are cleared before rows of the new recycler attach.
        resetSensorExposureList();
        mRecyclerView.addOnChildAttachStateChangeListener(this);

        // The header is fixed here and hides its refresh info; there is no hook to swap it.
        KrHeader header = new KrHeader(getActivity());
        header.setShowRefreshInfo(false);
        mPtr.setHeaderView(header);
        mPtr.addPtrUIHandler(header);
        mPtr.setPtrHandler(this);
        mPtr.setDurationToCloseHeader(1000);//头部消失时间
        mPtr.setDurationToClose(200);//回弹动画时间
        mPtr.setLoadingMinTime(1000);//最小加载时间
        mPtr.setEnabledNextPtrAtOnce(true);//快速刷新

        onSetupExtra();
        // The flag is read when the task runs, not when it is posted, so
        // setFirstAutoRefresh(false) called after initView2 but before then still skips the load.
        mPtr.post(new Runnable() {//设置自动加载
            @Override
            public void run() {
                // the view it was posted for may be gone already (a pager dropped the page at once)
                if (firstAutoRefresh && getView() != null) {
                    presenter4.start();
                    onPostStart();
                }
            }
        });
    }

    //mPtr
    @Override
    public void showLoadingIndicator(boolean active) {
        // Both branches use mPtr directly, so the frame must be bound whenever the presenter calls
        // this.
        if (active) mPtr.autoRefresh();//此处无toast
        else mPtr.refreshComplete();
    }

    /**
     * Tells the data listener the refresh is over even when the adapter is null and nothing is
     * shown.
     */
    @Override
    public void showEmptyPage(String message) {
        showEmptyPage(message, 0);
        if (dataListener != null) dataListener.onRefreshComplete();
    }

    public void showEmptyPage(String message, int tipId) {
        if (adapter == null) return;
        String tip = TextUtils.isEmpty(message) ? "暂无数据" : message;
        adapter.onShowEmpty(tip, tipId);
        scrollListener.loadingFinish();
    }

    public void showEmptyPage(String message, int tipId, int imgId) {
        if (adapter == null) return;
        String tip = TextUtils.isEmpty(message) ? "暂无数据" : message;
        adapter.onShowEmpty(tip, tipId, imgId);
        scrollListener.loadingFinish();
    }

    public void showEmptyPage(String message, int tipId, int height, int resBtId, Drawable drawable) {
        if (adapter == null) return;
        String tip = TextUtils.isEmpty(message) ? "暂无数据" : message;
        adapter.onShowEmpty(tip, tipId, height, resBtId, drawable);
        scrollListener.loadingFinish();
    }

    @Override
    public void showErrorPage(String message, boolean showPage) {
        if (adapter == null) return;
        if (showPage) adapter.onShowError(StringUtils.isEmpty(message) ? "网络请求失败，点击屏幕重新加载" : message);
        else adapter.bindFooter(2);
        scrollListener.loadingFinish();
    }

    /**
     * This short form always shows the full error page.
     */
    @Override
    public void showErrorPage(String message) {
        showErrorPage(message, true);
    }

    /**
     * Sets the footer to whatever state the presenter passes, without changing the rows.
     */
    @Override
    public void showFooter(int state) {
        if (adapter == null) return;
        adapter.bindFooter(state);
        scrollListener.loadingFinish();
    }

    /**
     * Only a refresh replaces the list and notifies the data listener; load-more appends. The
     * footer follows the same rule as the lazy page: hasNext, or hasNextNoValue with a non-empty
     * batch.
     */
    @Override
    public void showContent(List<E> data, boolean isRefresh) {
        if (isRefresh) {
            adapter.setList(data);
            if (dataListener != null) dataListener.onRefreshComplete();
        } else adapter.addToLast(data);
        boolean hasNext = presenter4.hasNext() || presenter4.hasNextNoValue() && StringUtils.notEmpty(data);
        adapter.bindFooter(hasNext ? 0 : 1);
        scrollListener.loadingFinish();
        // A SkinRecyclerView gets the footer's root view after each content update.
        if (mRecyclerView instanceof SkinRecyclerView) {
            ((SkinRecyclerView) mRecyclerView).addChildView(adapter.getFooterHolder().mRootView);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The offset comes from the hosting context, not a parent fragment; a context that is no
        // VerticalOffsetProvider counts as 0, so only the list being at its top gates the pull.
        int topSpace = getContext() instanceof VerticalOffsetProvider ? ((VerticalOffsetProvider) getContext()).getVerticalOffset() : 0;
        return topSpace == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With the flag false the refresh ends at once without a presenter call, and the flag is
        // set true, so exactly one refresh is swallowed.
        if (firstAutoRefresh) {
            presenter4.onRefresh();
            if (dataListener != null) dataListener.onStartRefresh();
        } else {
            mPtr.refreshComplete();
            firstAutoRefresh = true;
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onRetryListener() {
        presenter4.onRefresh();
    }

    /**
     * 重新加载更多
     */
    @Override
    public void onFooterRetryListener() {
        presenter4.onLoadingMore();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_refresh;
    }

    @Override
    public abstract P providePresenter();

    public void resetSensorExposureList() {
        exposureSensorList.clear();
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Same tag order as the lazy page: the R.id.exposure_sensor tag first, then the plain tag;
        // untagged views are not tracked.
        Object data = view.getTag(R.id.exposure_sensor);
        if (data != null) exposureSensorList.add(data);
        else {
            Object data1 = view.getTag();
            if (data1 != null) exposureSensorList.add(data1);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Object data = view.getTag(R.id.exposure_sensor);
        if (data != null) exposureSensorList.remove(data);
        else {
            Object data1 = view.getTag();
            if (data1 != null) exposureSensorList.remove(data1);
        }
    }
}
