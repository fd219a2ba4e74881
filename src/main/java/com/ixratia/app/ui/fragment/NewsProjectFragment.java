/*
 * Shows a paged list of project items with tags, refreshed by pulling down and extended on scroll.
 * The NewsProjectPresenter created in initView2 does the loading. It reports pages through
 * onSuccess, with isRefresh choosing replace or append, tags through onTagSuccess, and errors
 * through onFailure or netError. Paging sends the adapter's lastId as the cursor and stops once a
 * page has fewer than 20 items. The fragment also handles clicks on article rows, tags and the
 * error view.
 */
package com.ixratia.app.ui.fragment;

import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.NewsEarlyCompanyList;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.ui.NewsProjectTagDetailActivity;
import com.ixratia.app.ui.presenter.NewsProjectPresenter;
import com.ixratia.app.ui.adapter.NewsProjectAdapterWithTags;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.ui.callback.LoadingMoreScrollListener;
import com.ixratia.app.ui.callback.NewsProjectCallback;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.login.ErrorMessages;

import java.util.List;

public class NewsProjectFragment extends BaseFragment<NewsProjectPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, NewsProjectCallback {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewsProjectAdapterWithTags adapter;
    /**
     * Created in initListener; the result callbacks call setLoading(true) on it after each
     * response.
     */
    LoadingMoreScrollListener loadingMoreListener;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_news_project;
    }

    @Override
    public NewsProjectPresenter providePresenter() {
        // Returns null because the presenter is created in initView2, which must run before any
        // method that calls getPresenter.
        return null;
    }

    @Override
    protected void initView2() {
        presenter = new NewsProjectPresenter(this);
        presenter.init();
    }

    /**
     * Returns the field unchanged, so a call made before initView2 gets null.
     */
    private NewsProjectPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // The fragment is passed in as a listener; onClick's article_item, project_tag and
        // ll_error cases serve the views the adapter shows.
        adapter = new NewsProjectAdapterWithTags(context, this, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Must run after initView, because the retry listener below is set on the adapter that
        // initView creates.
        loadingMoreListener = new LoadingMoreScrollListener(new LoadingMoreScrollListener.OnLoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                // Stops any pull-to-refresh spinner so it does not show alongside the load-more
                // request.
                swipeRefreshLayout.setRefreshing(false);
                loadingMoreListener.setLoading(true);
                // A lastId of 0 means no item yet, so an empty cursor is sent; a lastId of 1234
                // sends "1234".
                getPresenter().getNext(adapter.lastId == 0 ? "" : adapter.lastId + "");
            }
        });
        recyclerView.addOnScrollListener(loadingMoreListener);
        adapter.setErrorRetryListener(this);
    }

    @Override
    public void initData() {
        // setRefreshing only shows the spinner and does not call onRefresh, so the refresh is
        // requested directly.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().refresh();
    }

    @OnClick(R.id.swipe_refresh)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_item:
                //标题
                SensorTracker.trackClick("click_project_article");
                // The tag holds the article id as an Integer; the id is stored as read, then used
                // to open the detail page.
                ArticleReadUtils.saveReadArticle((int) v.getTag() + "");
                ArticleDetailActivity.start(getContext(), (int) v.getTag() + "", null);
                // Zero for both animations removes the transition into the detail page, so this
                // must follow the start call.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.project_tag:
                //标签
                Pair<String, String> p = (Pair<String, String>) v.getTag();
                if (p != null) {
                    NewsProjectTagDetailActivity.startNewsProjectTagActivity(getContext(), p.first, p.second);
                    SensorTracker.clickGroupName(p.first);
                }
                break;
            case R.id.ll_error:
                //点击重新加载
                adapter.setLoading();
                getPresenter().refresh();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, int tag, boolean isRefresh) {
        // Runs for both refresh and load-more results and clears the spinner whatever the result
        // type.
        loadingMoreListener.setLoading(true);
        swipeRefreshLayout.setRefreshing(false);
        if (result instanceof NewsEarlyCompanyList) {
            NewsEarlyCompanyList projectItem = (NewsEarlyCompanyList) result;
            // setSize records this page's size before items are replaced or appended, and that
            // size decides noMoreData below.
            adapter.setSize(projectItem.items);
            if (isRefresh) {
                adapter.setEarlyCompanies(projectItem.items, getString(R.string.empty_view_tips));
            } else {
                adapter.addEarlyCompanies(projectItem.items);
            }

            // A full page of 20 keeps paging on, while a page of 12 sets noMoreData to true.
            adapter.noMoreData = adapter.size < 20;
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        loadingMoreListener.setLoading(true);
        swipeRefreshLayout.setRefreshing(false);
        // error_401 from the base class decides whether the code is handled there; only other
        // errors show a toast.
        if (!error_401(code)) {
            ToastUtils.showMessage(ErrorMessages.error(msg, code));
        }
    }

    @Override
    public void onTagSuccess(Object result, int tag, boolean isRefresh) {
        // Raw cast: the result must be a List, otherwise a ClassCastException is thrown.
        List projectTags = (List) result;
        adapter.setProjectTag(projectTags);
    }

    @Override
    public void onTagFailure(String msg, int code) {

    }

    @Override
    public void netError(boolean isAll) {
        // The refresh spinner is stopped only when isAll is true, but the adapter gets the flag
        // and a retry prompt in both cases.
        if (isAll) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setError(isAll, "点击屏幕，重新加载");
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null if the fragment resumes before initView; otherwise every row is redrawn
        // on each resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
