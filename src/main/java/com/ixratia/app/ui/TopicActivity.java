/*
 * Shows a pull-to-refresh, paged list of topics and opens a topic's web page in WebActivity when
 * tapped. initData2 puts a TopicPresenter in loader. initData and swipe-to-refresh call refresh,
 * and scrolling toward the end calls getNext with the page value from the last response. onSuccess
 * either replaces the list (pull) or appends to it. netError puts the adapter in an error state
 * whose retry view calls back into onClick.
 */
package com.ixratia.app.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Monographic;
import com.ixratia.app.entity.MonographicList;
import com.ixratia.app.ui.presenter.TopicPresenter;
import com.ixratia.app.ui.adapter.TopicAdapter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.LoadingMoreScrollListener;
import com.ixratia.app.ui.callback.TopicCallback;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;

public class TopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TopicCallback {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private TopicAdapter adapter;
    LoadingMoreScrollListener loadMoreListener;
    /**
     * Page value from the last response's next field, passed to getNext as a string.
     */
    private int nextPage = 0;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_topic;
    }

    private TopicPresenter initTopBarHeight() {
        return (TopicPresenter) loader;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        loader = new TopicPresenter(this);
        loader.init();
    }

    /**
     * Only a MonographicList fills the adapter; any other object just ends the refresh spinner.
     * Fewer than 20 items sets noMoreData: a page of 12 stops further load-more calls, while a
     * page of 20 allows one more.
     */
    @Override
    public void onSuccess(Object object, int httpCode, boolean pull) {
        loadMoreListener.setLoading(true);
        swipeRefreshLayout.setRefreshing(false);

        if (object instanceof MonographicList) {
            MonographicList data = (MonographicList) object;
            adapter.setSize(data.items);
            adapter.noMoreData = adapter.size >= 20 ? false : true;
            if (pull) {
                adapter.setMonographic(data.items);
            } else {
                adapter.addMyCollections(data.items);
            }
            nextPage = data.next;
        }
    }


    @Override
    public void onFailure(String msg, int errorCode) {

    }

    /**
     * adapter.setError runs on every report, and isNetError decides whether the error row shows.
     */
    @Override
    public void netError(boolean isNetError) {
        if (isNetError) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setError(isNetError, "点击屏幕，重新加载");
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new TopicAdapter(this, this, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Load-more acts only while the adapter has more data. It stops the refresh spinner and
        // marks loading before asking for nextPage.
        loadMoreListener = new LoadingMoreScrollListener(new LoadingMoreScrollListener.OnLoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                if (!adapter.noMoreData) {
                    swipeRefreshLayout.setRefreshing(false);
                    loadMoreListener.setLoading(true);
                    initTopBarHeight().getNext(nextPage + "");
                }
            }
        });
        recyclerView.addOnScrollListener(loadMoreListener);
        adapter.setErrorRetryListener(this);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setRefreshing(true);
        initTopBarHeight().refresh();
    }

    @Override
    public void onRefresh() {
        initTopBarHeight().refresh();
    }

    /**
     * Back finishes the screen, and ll_error is the adapter's retry view, which reloads from the
     * first page. layout_topic is a list row carrying its Monographic, opened at a fixed web
     * address followed by its id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_error:
                adapter.setLoading();
                initTopBarHeight().refresh();
                break;
            case R.id.layout_topic:
                if (v.getTag() instanceof Monographic) {
                    Monographic tag = (Monographic) v.getTag();
                    WebActivity.startWebActivity(this, "https://news.example/topics/" + tag.id);
                }
                break;
        }
    }
}
