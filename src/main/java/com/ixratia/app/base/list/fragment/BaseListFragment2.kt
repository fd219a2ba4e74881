/*
 * A base list screen that connects a SmartRefreshLayout, a RecyclerView and a subclass-supplied
 * adapter to a paging presenter. onCreate creates the presenter and attaches it as the view.
 * initView2 then builds the views and starts the presenter in a posted task. The presenter reports
 * back through showContent, showEmptyPage, showErrorPage and showLoadingIndicator, which set the
 * adapter's content and footer state and end the scroll listener's loading. Child attach and
 * detach callbacks keep exposureList in step with the item tags currently attached.
 */
package com.ixratia.app.base.list.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.base.fragment.BaseFragment
import com.ixratia.app.base.widget.refresh.SimpleRefreshListener
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager
import com.ixratia.app.utils.StringUtils
import com.ixratia.lib.skinhelper.view.SkinRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.util.Collections

@JvmSuppressWildcards
abstract class BaseListFragment2<E, P : IRefreshPresenter<@JvmSuppressWildcards List<E>>> : BaseFragment<P>(), RecyclerView.OnChildAttachStateChangeListener, BaseRefreshLoadMoreAdapter.RetryListener, ListPageView<@JvmSuppressWildcards List<E>>, SimpleRefreshListener {

    protected lateinit var smartRefresh: SmartRefreshLayout
    protected lateinit var mRecyclerView: RecyclerView
    protected lateinit var mAdapter: BaseRefreshLoadMoreAdapter<E>
    protected var mLoadingMoreScrollListener: LoadingMoreScrollListenerM? = null
    /**
     * Synchronized list of the tags of attached children. add does not check for duplicates, and
     * remove drops only the first equal entry.
     */
    @JvmField
    val exposureList: MutableList<Any> = Collections.synchronizedList(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initOnCreate runs before providePresenter, so a subclass can prepare state the presenter
        // needs.
        initOnCreate()
        presenter = providePresenter()
        // The presenter must exist here, because initView2 passes it to LoadingMoreScrollListenerM
        // and the refresh callbacks call it.
        presenter.attachView(this)
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_base_list_2
    }

    override fun onRetryListener() {
        presenter.onRefresh()
    }

    override fun showLoadingIndicator(show: Boolean) {
        if (show) {
            smartRefresh.autoRefresh()
        } else {
            smartRefresh.finishRefresh()
        }
    }

    override fun showEmptyPage(emptyInfo: String) {
        showEmptyPage(emptyInfo, 0)
    }

    open fun showEmptyPage(emptyInfo: String, resId: Int) {
        // A null or blank-length message falls back to the default text. resId 0 comes from the
        // one-argument overload.
        val info = if (TextUtils.isEmpty(emptyInfo)) "暂无数据" else emptyInfo
        mAdapter.onShowEmpty(info, resId)
        if (mLoadingMoreScrollListener != null) {
            mLoadingMoreScrollListener!!.loadingFinish()
        }
    }

    override fun showErrorPage(errorInfo: String?, show: Boolean) {
        if (show) {
            mAdapter.onShowError(if (StringUtils.isEmpty(errorInfo)) "网络请求失败，点击屏幕重新加载" else errorInfo)
        } else {
            // When no error page is shown, the adapter only gets footer state 2.
            mAdapter.bindFooter(2)
        }
        if (mLoadingMoreScrollListener != null) {
            mLoadingMoreScrollListener!!.loadingFinish()
        }
    }

    override fun showContent(data: List<E>, refresh: Boolean) {
        if (refresh) {
            mAdapter.setList(data)
        } else {
            mAdapter.addToLast(data)
        }
        // && binds tighter than ||, so footer 0 means hasNext(), or hasNextNoValue() with
        // non-empty data. For example, hasNext false, hasNextNoValue true and an empty page gives
        // footer 1.
        mAdapter.bindFooter(if (presenter.hasNext() || presenter.hasNextNoValue() && StringUtils.notEmpty(data)) 0 else 1)
        if (mLoadingMoreScrollListener != null) {
            mLoadingMoreScrollListener!!.loadingFinish()
        }

        // Registers the footer's root view with the skin-aware list on every showContent call.
        if (mRecyclerView is SkinRecyclerView) {
            (mRecyclerView as SkinRecyclerView).addChildView(mAdapter.footerHolder.mRootView)
        }
    }

    /**
     * 重置sensor曝光集合
     */
    open fun resetSensorExposureList() {
        exposureList.clear()
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // A tag stored under exposure_sensor wins over the plain tag. Detach makes the same
        // choice, so add and remove pair up as long as the tags do not change while the view is
        // attached.
        val sensorView = view.getTag(R.id.exposure_sensor)
        if (sensorView != null) {
            exposureList.add(sensorView)
        } else {
            val viewTag = view.tag
            viewTag?.let {
                exposureList.add(viewTag)
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val sensorView = view.getTag(R.id.exposure_sensor)
        if (sensorView != null) {
            exposureList.remove(sensorView)
        } else {
            val viewTag = view.tag
            viewTag?.let {
                exposureList.remove(viewTag)
            }
        }
    }

    override fun initView2() {
        smartRefresh = rootView.findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
        mRecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        smartRefresh.setReboundInterpolator(LinearInterpolator())
        smartRefresh.setOnMultiListener(this)
        smartRefresh.setEnableOverScrollBounce(false)
        mAdapter = provideAdapter()
        mAdapter.setOnErrorListener(this)
        resetSensorExposureList()
        mRecyclerView.layoutManager = WrapContentLinearLayoutManager(activity)
        // Removes the listener left from an earlier view so that a recreated view does not stack
        // two load-more listeners.
        if (mLoadingMoreScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mLoadingMoreScrollListener!!)
        }
        mLoadingMoreScrollListener = LoadingMoreScrollListenerM(presenter)
        mRecyclerView.addOnScrollListener(mLoadingMoreScrollListener!!)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnChildAttachStateChangeListener(this)
        initOnCreateView()
        // Deferred with post so the presenter starts after initOnCreateView and after the current
        // layout pass. presenter.start() always runs before the startPresenter hook.
        smartRefresh.post { 
            presenter.start()
            startPresenter()
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter before super.onDestroyView detaches it from the RecyclerView that
        // is being destroyed.
        mRecyclerView.adapter = null
        super.onDestroyView()
        presenter?.detachView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.onRefresh()
    }

    abstract override fun providePresenter(): P

    protected open fun initOnCreate() {

    }

    protected open fun initOnCreateView() {

    }

    protected open fun startPresenter() {

    }

    protected abstract fun provideAdapter(): BaseRefreshLoadMoreAdapter<E>
}
