/*
 * Shows the favourites list from ApiService.NEWS_FAVORITES_URL as NewsInfo rows in a
 * pull-to-refresh list. The first focus gain calls setRefreshing. Refresh loads page 1 and
 * replaces the rows, and load-more appends further pages counted by page. Tapping a row calls its
 * onAction with REQUEST_CODE. A RESULT_OK reply carrying NEWSINFOCODE true removes that row, using
 * the tapped list position saved in position.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.app.entity.FavoritesData;
import com.android.app.entity.NewsInfo;
import com.ixratia.app.R;
import com.ixratia.app.adapter.HomeNewsAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiService;
import com.ixratia.app.widget.plv.PullToRefreshBase;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends KrBaseActivity {

    private KrTextView titleView;
    private ImageView backButton;
    PullToRefreshListView listView;
    KrTextView emptyView;
    HomeNewsAdapter adapter;
    private RelativeLayout layout;
    /**
     * Load-more sends this value and then increments it. Each refresh resets it to 2.
     */
    private int page = 0;
    /**
     * List position of the last tapped row. onActivityResult subtracts one from it to find the
     * adapter row.
     */
    int position;
    private String url;
    /**
     * Limits setRefreshing to the first time the window gains focus.
     */
    private boolean loaded = false;
    /**
     * Passed to onAction when a row is opened and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;

    public static Intent newInstance(Activity activity) {
        return new Intent(activity, MyCollectionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycollection);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-我的收藏");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的-我的收藏");
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        layout = (RelativeLayout) findViewById(R.id.coll_ll);
        layout.setBackgroundResource(R.drawable.white);
        titleView = (KrTextView) findViewById(R.id.center_txt);
        backButton = (ImageView) findViewById(R.id.iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.plv);
        listView.setDividerHeight(0);
        emptyView = (KrTextView) findViewById(R.id.ktv_nocollection);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的收藏");
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // Refresh always requests page 1, replaces the rows and resets the page counter.
            public void onRefresh(PullToRefreshBase<ListView> listView) {
                loadFavorites(true);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadFavorites(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Counts what the list view itself holds, which can differ from
                // adapter.getCount().
                if (parent.getAdapter().getCount() <= 0) return;
                //加载更多，与刷新进行区分
                if (position == parent.getAdapter().getCount() - 1) {
                    return;
                }
                // The raw position is saved before the shift so that onActivityResult can locate
                // the row.
                MyCollectionActivity.this.position = position;
                // Shifts to an adapter row; for example, position 3 maps to row 2.
                position--;
                if (position < adapter.getCount() && position >= 0) {
                    NewsInfo newsInfo = adapter.getData(position);
                    newsInfo.onAction(MyCollectionActivity.this, REQUEST_CODE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Removes the tapped row only on RESULT_OK with NEWSINFOCODE true. For example, a
                // tap at position 3 removes row 2, and the bound check skips removal when that row
                // no longer exists.
                if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("NEWSINFOCODE", false) && position - 1 < adapter.getCount())
                    adapter.removePosition(position - 1);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        adapter = new HomeNewsAdapter(null, this);
        adapter.setColl(true);
        listView.setAdapter(adapter);
        position = 0;
        url = ApiService.NEWS_FAVORITES_URL;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: the first focus gain puts the list into its refreshing state.
        if (hasFocus && !loaded) {
            loaded = true;
            listView.setRefreshing();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    final void loadFavorites(final boolean isRefresh) {
        // Refresh sends 1. Load-more sends the current counter and then advances it, e.g. 2, then
        // 3.
        if (isRefresh) page = 2;
        RequestParams params = isRefresh ? ApiService.getNewsFavoritesParams(1) : ApiService.getNewsFavoritesParams(page++);
        HttpUtils.httpGet(url, params,
                new HttpUtils.OnResponse<FavoritesData>() {
                    @Override
                    public void onSuccess(FavoritesData data) {
                        // Existing rows are cleared only on refresh and only when the response
                        // carries items, so a refresh with no item list keeps the old rows.
                        if (null != data && null != data.getItems()) {
                            if (isRefresh && null != adapter.getDatas()) {
                                adapter.getDatas().clear();
                            }
                            adapter.addDatas(data.getItems());
                        }
                        // When no rows remain, the list is hidden and the empty message is shown.
                        if (null == adapter.getDatas() || adapter.getDatas().size() == 0) {
                            listView.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        listView.onRefreshComplete();

                    }

                    @Override
                    public void onError(String msg) {
                        // Only the refresh indicator is reset; no message is shown and the rows
                        // are kept.
                        listView.onRefreshComplete();
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
