/*
 * Base list fragment for lazy loading: it wires a SmartRefreshLayout, a RecyclerView and a
 * load-more scroll listener to a presenter that drives refreshing and paging. onCreate builds and
 * attaches the presenter, initView2 finds the views and connects the listeners, and loadData2
 * calls presenter.start. The presenter answers through the ListPageView callbacks, which fill the
 * adapter or show empty and error states, then call loadingFinish so the scroll listener can
 * request another page. Child attach and detach events keep exposureList in step with the tags of
 * rows on screen.
 */
package com.ixratia.app.base.list.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.base.fragment.LazyFragment
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager
import com.ixratia.app.utils.ArticlePreloader
import com.ixratia.app.utils.StringUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.ArrayList
import java.util.Collections

/**
 * 可以继承LazyFragment 的列表基类
 */
@JvmSuppressWildcards
abstract class BaseLazyListFragment2<E, P : IRefreshPresenter<@JvmSuppressWildcards List<E>>>
    : LazyFragment<P>(), RecyclerView.OnChildAttachStateChangeListener, BaseRefreshLoadMoreAdapter.RetryListener, ListPageView<@JvmSuppressWildcards List<E>> {

    protected lateinit var smartRefresh: SmartRefreshLayout
    protected lateinit var mRecyclerView: RecyclerView
    @JvmField
    protected var layoutManager: LinearLayoutManager? = null
    @JvmField
    protected var mAdapter: BaseRefreshLoadMoreAdapter<E>? = null
    @JvmField
    protected var mLoadingMoreScrollListener: LoadingMoreScrollListenerM? = null
    protected lateinit var articlePreLoadManager: ArticlePreloader

    protected open fun initOnCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initOnCreate runs before providePresenter, so fields a subclass sets there are ready
        // when the presenter is built.
        initOnCreate()
        presenter = providePresenter()
        presenter.attachView(this)
    }

    protected open fun initOnCreateView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Each new view starts with an empty exposureList, so tags gathered by an earlier view do
        // not carry over.
        resetSensorExposureList()
        return rootView
    }

    override fun onDestroyView() {
        viewCreated = false
        // BaseFragment.onDestroyView detaches the presenter; detaching it here too ran detachView twice.
        super.onDestroyView()
    }

    override fun initView2() {
        // The layout from provideLayoutId must contain both smart_refresh and recyclerView, or
        // these `!!` calls throw.
        smartRefresh = rootView.findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
        mRecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!
        mAdapter = provideAdapter()
        mAdapter?.setOnErrorListener(this)
        layoutManager = WrapContentLinearLayoutManager(activity)
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        mRecyclerView.layoutManager = layoutManager
        // initView2 can run again for a new view; removing the old listener first keeps two
        // listeners from firing load-more on the same scroll.
        if (null != mLoadingMoreScrollListener) {
            mRecyclerView.removeOnScrollListener(mLoadingMoreScrollListener!!)
        }
        // The presenter must also implement LoadingMoreListener, or this cast throws
        // ClassCastException.
        mLoadingMoreScrollListener = LoadingMoreScrollListenerM(presenter as LoadingMoreScrollListenerM.LoadingMoreListener)
        mRecyclerView.addOnScrollListener(mLoadingMoreScrollListener!!)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnChildAttachStateChangeListener(this)
        initLoadingMoreScrollListener()
        initOnCreateView()
        articlePreLoadManager = ArticlePreloader()
        articlePreLoadManager.recyclerView = mRecyclerView
        smartRefresh.setOnRefreshListener { presenter.onRefresh() }
    }

    protected open fun initLoadingMoreScrollListener() {
    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_list_refresh_white_2
    }

    override fun loadData2() {
        presenter.start()
    }

    /**
     * 显示/加载刷新
     */
    override fun showLoadingIndicator(show: Boolean) {
        if (show) {
            // Only the animation is started here, so the refresh request is sent to the presenter
            // directly on the next line.
            smartRefresh.autoRefreshAnimationOnly()
            presenter.onRefresh()
        } else {
            smartRefresh.finishRefresh()
        }
    }

    /**
     * 刷新界面时显示无数据的页面
     */
    override fun showEmptyPage(emptyInfo: String?) {
        showEmptyPage(emptyInfo, 0)
    }

    /**
     * 刷新界面时显示无数据的页面
     */
    open fun showEmptyPage(emptyInfo: String?, resId: Int) {
        // A null or empty message becomes the default text; the one-argument overload passes resId
        // 0.
        mAdapter?.onShowEmpty(if (StringUtils.isEmpty(emptyInfo)) "暂无数据" else emptyInfo, resId)
        mLoadingMoreScrollListener?.loadingFinish()
    }

    /**
     * 刷新界面时显示无数据的页面
     */
    open fun showEmptyPage(emptyInfo: String?, resId: Int, top: Int, horizon: Int, bgDrawable: Drawable?) {
        if (null != mAdapter) {
            mAdapter!!.onShowEmpty(if (TextUtils.isEmpty(emptyInfo)) "暂无数据" else emptyInfo, resId, top, horizon, bgDrawable)
            mLoadingMoreScrollListener!!.loadingFinish()
        }
    }

    /**
     * @param resId 提示图标
     * @param emptyInfo 提示文案
     */
    open fun showNewEmptyPage(emptyInfo: String?, resId: Int, top: Int, horizon: Int, bgDrawable: Drawable?) {
        if (null != mAdapter) {
            mAdapter!!.onShowNewEmpty(if (TextUtils.isEmpty(emptyInfo)) "暂无数据" else emptyInfo, resId, top, horizon, bgDrawable)
            mLoadingMoreScrollListener!!.loadingFinish()
        }
    }

    /**
     * 出现错误异常时显示的页面
     */
    override fun showErrorPage(errorInfo: String?, refresh: Boolean) {
        // A failed refresh replaces the list with a full error page, while a failed load-more only
        // sets footer state 2 and keeps the rows already shown.
        if (refresh) {
            mAdapter?.onShowError(if (StringUtils.isEmpty(errorInfo)) "网络异常，点击屏幕重新加载" else errorInfo)
        } else {
            mAdapter?.bindFooter(2)
        }
        mLoadingMoreScrollListener?.loadingFinish()
    }

    /**
     * 显示内容
     */
    override fun showContent(data: List<E>, refresh: Boolean) {
        if (refresh) {
            mAdapter?.setList(data)
        } else {
            mAdapter?.addToLast(data)
        }
        // && binds tighter than ||, so this is hasNext OR (hasNextNoValue AND data not empty).
        // Example: hasNext false, hasNextNoValue true, data with 3 items gives footer 0; the same
        // with an empty page gives footer 1.
        val showFoot = if (presenter.hasNext() || presenter.hasNextNoValue() && StringUtils.notEmpty(data)) {
            //有数据不一定能加载更多
            0
        } else {
            //没数据一定不可以加载更多
            1
        }
        mAdapter?.bindFooter(showFoot)
        mLoadingMoreScrollListener?.loadingFinish()
    }

    open fun tabTriggerRefresh() {
        mRecyclerView.scrollToPosition(0)
        // autoRefresh runs the refresh listener set in initView2, so presenter.onRefresh is called
        // after the list returns to the top.
        smartRefresh.autoRefresh()
    }

    /**
     * 中间内容的重新拉取数据
     */
    override fun onRetryListener() {
        // Retry from the full-page error reloads from the first page.
        presenter.onRefresh()
    }

    /**
     * 重新拉取尾部的异常
     */
    override fun onFooterRetryListener() {
        // Retry from the footer error only repeats the next-page request.
        presenter.onLoadingMore()
    }

    abstract override fun providePresenter(): P

    protected abstract fun provideAdapter(): BaseRefreshLoadMoreAdapter<E>?

    open fun getRecyclerView(): RecyclerView? {
        return mRecyclerView
    }

    open fun getAdapter(): BaseRefreshLoadMoreAdapter<*>? {
        return mAdapter
    }

    @JvmField
    protected val exposureList: MutableList<Any> = Collections.synchronizedList(ArrayList())

    open fun resetSensorExposureList() {
        exposureList.clear()
    }

    override fun onChildViewAttachedToWindow(view: View) {
        val parentTag = view.getTag(R.id.exposure_sensor)
        // A tag under exposure_sensor takes precedence; the view's plain tag is used only when
        // that one is absent.
        parentTag?.let {
            exposureList.add(it)
            return
        }
        // 兼容其他
        val tag = view.getTag()
        tag?.let { exposureList.add(tag) }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // Removal uses the same lookup order as attach, so the same object is removed that was
        // added.
        val parentTag = view.getTag(R.id.exposure_sensor)
        parentTag?.let {
            exposureList.remove(it)
            return
        }
        // 兼容其他
        val tag = view.getTag()
        tag?.let { exposureList.remove(tag) }
    }


}
