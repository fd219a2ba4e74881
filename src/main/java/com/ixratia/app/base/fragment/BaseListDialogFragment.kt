/*
 * Shows a paged list with pull-to-refresh inside a dialog fragment. A presenter loads the data and
 * reports content, empty and error states back through the ListPageView callbacks. onCreate builds
 * and attaches the presenter. initView then creates the adapter, the layout manager and a
 * load-more scroll listener bound to that presenter, and posts presenter.start(). Pull-to-refresh
 * and the adapter's retry both call presenter.onRefresh. Child attach and detach events keep
 * exposureList holding the tags of the rows currently on screen.
 */
package com.ixratia.app.base.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.ixratia.app.R
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter
import com.ixratia.app.base.list.fragment.IRefreshPresenter
import com.ixratia.app.base.list.fragment.ListPageView
import com.ixratia.app.base.list.fragment.LoadingMoreScrollListenerM
import com.ixratia.app.base.widget.refresh.SimpleRefreshListener
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager
import com.ixratia.app.utils.StringUtils
import com.ixratia.lib.skinhelper.view.SkinRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.util.Collections

/**
 * 包涵下拉刷新
 */
abstract class BaseListDialogFragment<E, P : IRefreshPresenter<List<E>>> : BaseDialogFragment<P>(),
    RecyclerView.OnChildAttachStateChangeListener,
    BaseRefreshLoadMoreAdapter.RetryListener, ListPageView<List<E>>,
    SimpleRefreshListener {

    protected lateinit var mAdapter: BaseRefreshLoadMoreAdapter<E>
    /**
     * Both views are found on first access, so contentView must already exist; the !! throws if
     * the layout lacks the id.
     */
    protected val smartRefresh: SmartRefreshLayout by lazy {
        contentView.findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
    }
    protected val mRecyclerView: RecyclerView by lazy {
        contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
    }
    protected var mLoadingMoreScrollListener: LoadingMoreScrollListenerM? = null
    /**
     * Wrapped so each single add or remove is synchronized. Duplicates are kept, and remove drops
     * only one matching occurrence.
     */
    @JvmField
    val exposureList: MutableList<Any> = Collections.synchronizedList(mutableListOf<Any>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnCreate()
        // The presenter is created here, before initView runs, so the scroll listener built there
        // can take it.
        presenter = providePresenter()
        presenter.attachView(this)
    }

    abstract override fun providePresenter(): P

    override fun onRetryListener() {
        presenter.onRefresh()
    }

    override fun showLoadingIndicator(active: Boolean) {
        if (active) {
            smartRefresh.autoRefresh()
        } else {
            smartRefresh.finishRefresh()
        }
    }


    override fun showEmptyPage(emptyInfo: String) {
        showEmptyPage(emptyInfo, 0)
    }

    /**
     * An empty message falls back to the default text. The one-argument overload passes height 0.
     */
    open fun showEmptyPage(emptyInfo: String, height: Int) {
        val info = if (TextUtils.isEmpty(emptyInfo)) "暂无数据" else emptyInfo
        mAdapter.onShowEmpty(info, height)
        mLoadingMoreScrollListener?.loadingFinish()
    }

    override fun showErrorPage(message: String?, isShowError: Boolean) {
        if (isShowError) {
            // 显示错误布局
            val msg = if (StringUtils.isEmpty(message)) "网络请求失败，点击屏幕重新加载" else message
            mAdapter.onShowError(msg)
        } else {
            // When no error layout is wanted, the list stays as it is and only the footer is set
            // to state 2.
            mAdapter.bindFooter(2)
        }
        mLoadingMoreScrollListener?.loadingFinish()
    }


    override fun showContent(data: List<E>, isRefresh: Boolean) {
        if (isRefresh) {
            mAdapter.setList(data)
        } else {
            mAdapter.addToLast(data)
        }
        // The footer shows (state 0) when the presenter has another page. It also shows when
        // hasNextNoValue is true and this batch is non-empty. For example, hasNext false,
        // hasNextNoValue true and 3 items gives 0, while the same flags with no items give 1.
        val visible = when {
            presenter.hasNext() -> true
            presenter.hasNextNoValue() && StringUtils.notEmpty(data) -> true
            else -> false
        }
        mAdapter.bindFooter(if (visible) 0 else 1)
        // Every outcome, whether content, empty or error, ends the listener's loading state so
        // that a later scroll can request the next page.
        mLoadingMoreScrollListener?.loadingFinish()
        if (mRecyclerView is SkinRecyclerView) {
            (mRecyclerView as SkinRecyclerView).addChildView(mAdapter.footerHolder.mRootView as View)
        }
    }

    protected open fun initOnCreate() {
    }

    override fun provideLayoutId() = R.layout.fragment_base_list_2

    open fun resetSensorExposureList() {
        exposureList.clear()
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // The exposure_sensor tag is preferred over the plain view tag, and views with neither are
        // ignored. Detach makes the same choice, so the object added here is the one removed.
        val tag = view.getTag(R.id.exposure_sensor)
        if (tag != null) {
            exposureList.add(tag)
        } else {
            val originTag = view.tag
            if (originTag != null) {
                exposureList.add(originTag)
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val tag = view.getTag(R.id.exposure_sensor)
        if (tag != null) {
            exposureList.remove(tag)
        } else {
            val originTag = view.tag
            if (originTag != null) {
                exposureList.remove(originTag)
            }
        }
    }

    override fun initView() {
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        smartRefresh.setReboundInterpolator(LinearInterpolator())
        smartRefresh.setOnMultiListener(this)
        smartRefresh.setEnableOverScrollBounce(false)
        mAdapter = provideAdapter()
        mAdapter.setOnErrorListener(this)
        resetSensorExposureList()
        val layoutManager = WrapContentLinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager
        // If initView runs again for a recreated view, the old listener is removed first so that
        // listeners don't stack.
        if (mLoadingMoreScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mLoadingMoreScrollListener!!)
        }
        mLoadingMoreScrollListener = LoadingMoreScrollListenerM(presenter)
        mRecyclerView.addOnScrollListener(mLoadingMoreScrollListener!!)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnChildAttachStateChangeListener(this)
        initOnCreateView()
        // 通过post启动presenter
        smartRefresh.post {
            presenter.start()
            onPresenterStarted()
        }
    }

    protected open fun initOnCreateView() {
    }

    override fun onDestroyView() {
        // Detaching the adapter before super drops the RecyclerView's hold on it when the view is
        // torn down.
        mRecyclerView.adapter = null
        super.onDestroyView()
        presenter?.detachView()
    }

    protected abstract fun provideAdapter(): BaseRefreshLoadMoreAdapter<E>

    open override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.onRefresh()
    }

    /**
     * 在Presenter.start执行完后调用。
     */
    protected open fun onPresenterStarted() {
    }
}
