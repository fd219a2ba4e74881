/*
 * Lists articles for the user's followed tags, with pull-to-refresh and paging on scroll, or shows
 * a prompt to add tags when none are followed. A MyFocusPresenter in loader fetches pages, and
 * results come back through onTagsSuccess. That method fills the TagsNewsAdapter and, on a
 * refresh, updates the "has_fav_tags" flag in the "user" AudioCache. changeView reads that flag to
 * choose between the list and the empty prompt. The tag manager and tag recommendation screens are
 * opened for a result, and a RESULT_OK return reloads the first page.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.SearchInfo;
import com.ixratia.app.entity.SearchList;
import com.ixratia.app.data.cache.AudioCache;
import com.ixratia.app.ui.presenter.MyFocusPresenter;
import com.ixratia.app.ui.adapter.TagsNewsAdapter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.TagsCallback;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

/**
 * 功能:关注标签页
 * <p/>
 */

public class MyFocusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TagsCallback {
    // 请求标签码
    private static final int             REQUEST_CODE_TAGS = 1000;
    @BindView(R.id.no_tags_rl) RelativeLayout    noTagsRl;
    @BindView(R.id.focus_manager) TextView              focusManager;
    @BindView(R.id.focus_refresh_layout)
    SwipeRefreshLayout         swipeRefreshLayout;
    @BindView(R.id.focus_recycler) RecyclerView                recyclerView;
    @BindView(R.id.focus_pb_ll) LinearLayout         focus_pb_ll;
    /**
     * Also tracks isLastPage, which the scroll listener checks before asking for more.
     */
    private       TagsNewsAdapter       adapter;

    private MyFocusPresenter getPresenter() {
        return (MyFocusPresenter) loader;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_focus;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        loader = new MyFocusPresenter(this);
        loader.init();
        SensorTracker.trackPage("page_mysubscription");
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The adapter's context comes from FeedbackAPI.mContext, not from this activity.
        adapter = new TagsNewsAdapter(FeedbackAPI.mContext, false, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Stays hidden until a return from the tag screens finds the list empty.
        focus_pb_ll.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page once the last visible row is within ten of the end while
                // scrolling down: with 40 items, reaching position 30 triggers it. isLoading is
                // set before the call so further scroll events send no duplicate request;
                // onTagsSuccess clears it.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 10 && dy > 0) {
                    if (!getPresenter().isLoading && !adapter.isLastPage) {
                        getPresenter().isLoading = true;
                        getPresenter().getNews(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll bar shows only while scrolling; state 0 is RecyclerView's idle state.
                recyclerView.setVerticalScrollBarEnabled(newState != 0);
            }
        });
        adapter.setErrorRetryListener(this);
    }

    @Override
    public void initData() {
        // Fetches only when the stored flag says tags were followed; otherwise the prompt shows
        // without a request.
        if (AudioCache.get("user").get("has_fav_tags", false)) {
            onRefresh();
        }
        changeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeView();
    }

    @Override
    public void onTagsSuccess(SearchList list, int offset, boolean refresh) {
        focus_pb_ll.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (list != null) {
            if (refresh) {
                // Only a refresh sets the flag: a null or empty first page marks the user as
                // following no tags, and changeView then swaps in the prompt.
                AudioCache.get("user").put("has_fav_tags", list.items != null && list.items.size() > 0)
                       .commit();
                changeView();
                adapter.setList(list.items);
            } else {
                adapter.addList(list.items);
            }
            // Paging ends once the adapter holds at least the presenter's totalCount, e.g. 45 of
            // 45.
            adapter.isLastPage = getPresenter().totalCount <= adapter.getCount();
        }
        // Reset on every success, including a null list, so a later scroll can load again.
        getPresenter().isLoading = false;
    }

    @Override
    public void changeView() {
        // Returns quietly while the bound views are null.
        if (noTagsRl == null || focusManager == null) return;

        if (AudioCache.get("user").get("has_fav_tags", false)) {
            noTagsRl.setVisibility(View.GONE);
            focusManager.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            focusManager.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            noTagsRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        swipeRefreshLayout.setRefreshing(false);
        focus_pb_ll.setVisibility(View.GONE);
        // error_401 is inherited from the base class; when it returns true, no toast is shown.
        if (error_401(code)) {
            return;
        }
        ToastUtils.showMessage(msg);
    }

    @Override
    public void netError(boolean isError) {
        if (isError) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Passes the error state to the adapter with a retry prompt; the adapter was given this
        // activity through setErrorRetryListener.
        adapter.setError(isError, "点击屏幕，重新加载");
    }

    @Override
    @OnClick({R.id.iv_back, R.id.focus_manager, R.id.no_focus_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                exitPage();
                break;
            case R.id.focus_manager://标签管理
                startActivityForResult(TagManagerActivity.gIntent(this, TagManagerActivity.class), REQUEST_CODE_TAGS);
                enterAct(this);
                break;
            case R.id.no_focus_add://去标签推荐
                startActivityForResult(TagRecommendActivity.gIntent(this, TagRecommendActivity.class), REQUEST_CODE_TAGS);
                BaseActivity.bottomEnterAct(MyFocusActivity.this);
                break;
            // Article rows and the error row are not in the @OnClick list, so they reach this
            // method only through listeners set elsewhere.
            case R.id.article_item:
                if (v.getTag() instanceof SearchInfo) {
                    SearchInfo searchInfo = (SearchInfo) v.getTag();
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    // Passes the row's window y plus 10 dp and its bottom edge: a row at y 300
                    // that is 120 high gives 300 + 10 dp and 420.
                    NewsDetailActivity.startNewsDetailActivity(this, searchInfo.id, location[1] + ResourceUtils.dp(10),
                            location[1] + v.getHeight(), true);
                    // The article is marked read, then the whole list is redrawn so the row can
                    // show its read state.
                    ArticleReadUtils.saveReadArticle(searchInfo.id + "");
                    adapter.notifyDataSetChanged();
                    SensorTracker.clickIndexNumber(String.valueOf(searchInfo.index_number));
                }
                break;
            case R.id.ll_error:
                // Retry restarts from the first page.
                adapter.setLoading();
                getPresenter().getNews(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Nothing happens while the refresh layout is unbound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            getPresenter().getNews(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TAGS:
                // The full-screen progress shows only when there is no list to look at during the
                // reload.
                if (adapter.getCount() == 0) {
                    focus_pb_ll.setVisibility(View.VISIBLE);
                }
                onRefresh();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes through exitPage and then also reaches super.onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        finish();
        exitAct(this);
    }


    public static void startFocusActivity(Context context) {
        context.startActivity(new Intent(context, MyFocusActivity.class));
        enterAct(context);
    }
}
