/*
 * Shows a paged list of early-stage companies under one tag, using a ProjectTagPresenter for
 * loading and a NewsProjectAdapter for display. The tag and a params string arrive as Intent
 * extras, or from saved state after recreation, and are stored back under the same keys. initData
 * sets the title, passes params to the presenter and starts the first load. A scroll listener
 * requests further pages while the count is below the presenter's total. Results and errors come
 * back through onSuccess, onFailure and netError and are drawn into the adapter.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.NewsEarlyCompanyList;
import com.ixratia.app.ui.presenter.ProjectTagPresenter;
import com.ixratia.app.ui.adapter.NewsProjectAdapter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.ui.callback.LoadingMoreScrollListener;
import com.ixratia.app.ui.callback.NetworkCallback;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.login.ErrorMessages;

public class NewsProjectTagDetailActivity extends BaseActivity<ProjectTagPresenter> implements View.OnClickListener, NetworkCallback {
    @BindView(R.id.back)
    ImageView mBackView;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.title)
    TextView mTitleView;
    private NewsProjectAdapter adapter;
    /**
     * These keys serve as both the Intent extra names and the saved-state keys, so initData2 can
     * read either source with the same names.
     */
    private static final String EXTRA_TAG_KEY = "extra_tag";
    private static final String EXTRA_PARAMS_KEY = "extar_params";
    private String tag, params;
    private LoadingMoreScrollListener scrollListener;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_news_project_tag;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Saved state wins over the Intent, so a recreated activity keeps the tag and params it
        // was showing.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getString(EXTRA_TAG_KEY);
            params = savedInstanceState.getString(EXTRA_PARAMS_KEY);
        } else {
            tag = getIntent().getStringExtra(EXTRA_TAG_KEY);
            params = getIntent().getStringExtra(EXTRA_PARAMS_KEY);
        }
        // The presenter is created here, before initData and the scroll listener first use it.
        this.presenter = new ProjectTagPresenter(this);
        this.presenter.init();
    }

    @Override
    public void initView() {
        // initView must run before initListener, which registers listeners on the adapter created
        // here.
        mList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new NewsProjectAdapter(this, this, false);
        mList.setAdapter(adapter);
        mList.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initListener() {
        mBackView.setOnClickListener(this);
        scrollListener = new LoadingMoreScrollListener(new LoadingMoreScrollListener.OnLoadingMoreListener() {
            @Override
            public void onLoadingMore() {
                // The flag is set before deciding, so further scroll events do not start a second
                // request while one is pending.
                scrollListener.setLoading(true);
                // the last adapter item is the footer, so it is left out of the count
                if (adapter.getItemCount() - 1 < initTopBarHeight().totalCount) {
                    initTopBarHeight().loadData(false);
                } else {
                    adapter.noMoreData = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mList.addOnScrollListener(scrollListener);
        adapter.setErrorRetryListener(this);
    }

    @Override
    public void initData() {
        mTitleView.setText(tag);
        // params is handed to the presenter before the first loadData(true) call.
        initTopBarHeight().setParams(params);
        adapter.setLoading();
        initTopBarHeight().loadData(true);
    }

    /**
     * Only returns presenter, which initData2 assigns before any caller runs.
     */
    private ProjectTagPresenter initTopBarHeight() {
        return presenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the two values that initData2 reads back on recreation.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TAG_KEY, tag);
        outState.putString(EXTRA_PARAMS_KEY, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                exitPage();
                break;
            case R.id.article_item:
                SensorTracker.trackClick("click_project_article");
                // The article item's tag must be an Integer or the cast throws ClassCastException;
                // a tag of 42 becomes the id string "42" for both the read record and the detail
                // page.
                ArticleReadUtils.saveReadArticle("" + ((Integer) view.getTag()).intValue());
                ArticleDetailActivity.start(this, "" + view.getTag(), null);
                overridePendingTransition(0, 0);
                break;
            // The error row's click resets the adapter to its loading state and repeats the first
            // load, the same way initData starts it.
            case R.id.ll_error:
                adapter.setLoading();
                initTopBarHeight().loadData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                break;
            default:
                break;
        }
        // exitPage has already finished the activity, and the key event is still passed on to the
        // superclass.
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        finish();
        exitAct(this);
    }

    @Override
    public void onSuccess(Object o, int what, boolean isEmpty) {
        scrollListener.setLoading(true);
        // The adapter is reset on every success; a result that is not a NewsEarlyCompanyList
        // leaves it reset with nothing added.
        adapter.reset();
        if (o instanceof NewsEarlyCompanyList) {
            NewsEarlyCompanyList list = (NewsEarlyCompanyList) o;
            adapter.setSize(list.items);
            // An empty result replaces the items and shows the empty-view tip; otherwise the items
            // are appended.
            if (isEmpty) {
                adapter.setEarlyCompanies(list.items, getString(R.string.empty_view_tips));
            } else {
                adapter.addEarlyCompanies(list.items);
            }
        }
    }

    @Override
    public void onFailure(String message, int what) {
        scrollListener.setLoading(true);
        // Failure shows an error state in the list and also a toast built by ErrorMessages from
        // the message and request code.
        adapter.setError(true, getString(R.string.empty_view_error));
        ToastUtils.showMessage(ErrorMessages.error(message, what));
    }

    @Override
    public void netError(boolean isNet) {
        // Only a true isNet changes the adapter; false does nothing here.
        if (isNet) {
            adapter.setError(true, getString(R.string.empty_view_error));
        }
    }

    /**
     * Opens the screen with the tag as its title and the params passed on to the presenter, using
     * the same extra keys that initData2 reads.
     */
    public static void startNewsProjectTagActivity(Context context, String tag, String params) {
        Intent intent = new Intent(context, NewsProjectTagDetailActivity.class);
        intent.putExtra(EXTRA_TAG_KEY, tag);
        intent.putExtra(EXTRA_PARAMS_KEY, params);
        context.startActivity(intent);
        enterAct(context);
    }
}
