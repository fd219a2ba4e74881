/*
 * Lists companies of one category named by the comTypeUrl extra, narrowed through a tab strip
 * whose filter pages sit in a ViewPager. Category, sort and page live in the FilterUrl object from
 * FilterUrl.getFilterUrl(). loadData writes the page into it and uses its toString() as the
 * request URL. After a filter is picked, onFilterDone resets to page 1 and reloads with a loading
 * dialog. initData sets the tab titles and default sort for "fr" or "all" and schedules an exit
 * for any other value, and onDestroy clears the FilterUrl state.
 */
package com.ixratia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.app.entity.FilterUrl;
import com.ixratia.app.R;
import com.ixratia.app.adapter.CompanyListAdapter;
import com.ixratia.app.adapter.FilterPagerAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.interfaces.OnFilterDoneListener;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.FixedTabIndicator;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.UnMoveViewPager;
import com.ixratia.app.widget.plv.FooterView;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FinancingActivity extends KrBaseActivity implements OnFilterDoneListener {

    PullToRefreshListView listView;
    FooterView footerView;
    View nothingView;
    /**
     * True until the first window focus, so the list refreshes by itself once.
     */
    private boolean needsRefresh = true;
    private FixedTabIndicator tabIndicator;
    UnMoveViewPager viewPager;
    LoadingDialog loadingDialog;
    FrameLayout filterContainer;
    private FilterPagerAdapter pagerAdapter;
    private KrTextView titleView;
    private ImageView backView;
    /**
     * Current page, written into filterUrl by loadData and set back to 1 whenever a filter is
     * applied.
     */
    int page = 1;
    /**
     * "fr" or "all", compared without case, chooses the tab titles, the screen title and the
     * default sort. It is also saved and restored across recreation.
     */
    private String comTypeUrl;
    private FilterUrl filterUrl = FilterUrl.getFilterUrl();
    /**
     * The listeners are kept in fields so that onDestroy can drop them.
     */
    private PullToRefreshListView.RefreshListener refreshListener;
    private FixedTabIndicator.TabListener tabListener;
    private PullToRefreshListView.LastItemVisibleListener lastItemListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Handle of the latest list request, cancelled in onDestroy.
     */
    private com.lidroid.xutils.http.HttpHandler listRequest;
    CompanyListAdapter adapter;

    /**
     * Built from the context that ViewUtils provides rather than from a calling activity, with
     * only the comTypeUrl extra.
     */
    public static Intent newInstance(String comTypeUrl) {
        Intent intent = new Intent(ViewUtils.getContext(), FinancingActivity.class);
        intent.putExtra("comTypeUrl", comTypeUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_financing);
        super.onCreate(savedInstanceState);
        // On recreation the saved category is restored, and "all" is used when the key is absent.
        if (savedInstanceState != null)
            comTypeUrl = savedInstanceState.getString("comTypeUrl", "all");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的-列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的-列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onFilterDone(FilterUrl filterUrl, String indicatorText) {
        if (filterUrl == null || TextUtils.isEmpty(indicatorText)) return;
        filterContainer.setVisibility(View.GONE);
        // Index -1 resets the sort to the screen's default and puts back the sort tab's default label.
        if (filterUrl.getIndex() == -1) {
            // The sort is written into this screen's own filterUrl field, not the one passed in:
            // "krincrease" for "all" and "auto" otherwise.
            FinancingActivity.this.filterUrl.setSortType("all".equalsIgnoreCase(comTypeUrl) ? "krincrease" : "auto");
            resetIndicatorTextAtTwo();
        }
        tabIndicator.setCurrentText(indicatorText);
        page = 1;
        // Created lazily because loadData(true) shows the dialog without a null check.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(FinancingActivity.this, ClickUtils.getWindowHightSec(FinancingActivity.this));
        // Only type 1 filters log the "DiscoverFilterViewSelection" event, labelled as the
        // category string, a dash, then the sort string.
        switch (filterUrl.getType()) {
            case 1:
                ClickUtils.onEventStatistical("DiscoverFilterViewSelection", filterUrl.getComTypeStr() + "-" + filterUrl.getSortTypeStr(), true);
                break;
            default:
                break;
        }
        loadData(true);
    }

    @Override
    public void initView() {
        findViewById(R.id.coll_ll).setBackgroundColor(ViewUtils.getColor(R.color.S_B_gray));
        nothingView = findViewById(R.id.container_nothing);
        titleView = (KrTextView) findViewById(R.id.center_txt);
        backView = (ImageView) findViewById(R.id.iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.plv);
        listView.setDividerHeight(0);
        tabIndicator = (FixedTabIndicator) findViewById(R.id.indicator);
        viewPager = (UnMoveViewPager) findViewById(R.id.viewpager);
        filterContainer = (FrameLayout) findViewById(R.id.fl_filter_container);
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        footerView = listView.getFooterView();
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        tabListener = new FinancingTabListener(this);
        tabIndicator.setOnItemClickListener(tabListener);
        refreshListener = new FinancingRefreshListener(this);
        listView.setOnRefreshListener(refreshListener);
        lastItemListener = new FinancingLastItemListener(this);
        listView.setOnLastItemVisibleListener(lastItemListener);
        itemClickListener = new FinancingItemClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initData() {
        // For "fr" the tabs start with "推荐公司" and "智能排序" and the sort is "auto". For "all" they
        // start with "全部公司" and "爆发力" and the sort is "krincrease". Both lists end with "行业" and
        // "筛选".
        List<String> titleList = new ArrayList<String>();
        Intent intent = getIntent();
        if (intent != null) {
            comTypeUrl = intent.getStringExtra("comTypeUrl");
            filterUrl.setComType(comTypeUrl);
            if (!TextUtils.isEmpty(comTypeUrl) && comTypeUrl.equalsIgnoreCase("fr")) {
                titleList.add("推荐公司");
                titleList.add("智能排序");
                titleList.add("行业");
                titleList.add("筛选");
                titleView.setText("创业公司");
                filterUrl.setSortType("auto");
            } else if (!TextUtils.isEmpty(comTypeUrl) && comTypeUrl.equalsIgnoreCase("all")) {
                titleList.add("全部公司");
                titleList.add("爆发力");
                titleList.add("行业");
                titleList.add("筛选");
                titleView.setText("最具爆发力");
                filterUrl.setSortType("krincrease");
            } else {
                showTopMsg("数据异常");
                // Any other or empty category shows "数据异常" and posts FinancingExitRunnable after
                // 1000 ms. The tab titles then stay empty.
                ViewUtils.postDelayed(new FinancingExitRunnable(this), 1000L);
            }
        }
        tabIndicator.setTabItemTitles(titleList);
        // The pager adapter and list adapter are created only once; on a later call the list
        // adapter is just asked to rebind.
        if (pagerAdapter == null) pagerAdapter = new FilterPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        if (adapter == null) {
            adapter = new CompanyListAdapter(new ArrayList<>(), this);
            listView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the category so onCreate can restore it after the activity is recreated.
        outState.putString("comTypeUrl", comTypeUrl);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before setRefreshing, so later focus changes do not start another
        // refresh.
        if (hasFocus && needsRefresh) {
            needsRefresh = false;
            listView.setRefreshing();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                com.ixratia.app.util.ActivityUtils.finish(this);
            // A tap on the filter container closes it and resets the indicator at its current tab.
            case R.id.fl_filter_container:
                filterContainer.setVisibility(View.GONE);
                tabIndicator.resetPos(tabIndicator.getCurrentIndicatorPosition());
                break;
        }
    }

    /**
     * The page is written into filterUrl before toString() builds the URL, so the request always
     * carries the current page. When offline, the refresh is ended and the footer set to state 2,
     * with no dialog and no request.
     */
    final void loadData(boolean isShowDialog) {
        filterUrl.setPage(page);
        // A visible empty-state view is swapped back for the list before new data is requested.
        if (nothingView.isShown()) {
            nothingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (!netStates()) {
            listView.onRefreshComplete();
            footerView.setCurrentState(2);
        } else {
            if (isShowDialog)
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(FinancingActivity.this));
            listRequest = HttpUtils.httpGet(filterUrl.toString(), new FinancingListCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
        tabListener = null;
        refreshListener = null;
        lastItemListener = null;
        itemClickListener = null;
        needsRefresh = true;
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
        // Clears the shared filter state so the next time this screen opens it does not inherit
        // this session's filters.
        FilterUrl.getFilterUrl().clear();
    }

    /**
     * Restores the second tab's default label, matching the titles from initData: "爆发力" for "all"
     * and "智能排序" otherwise.
     */
    public void resetIndicatorTextAtTwo() {
        tabIndicator.setPositionText(1, "all".equalsIgnoreCase(comTypeUrl) ? "爆发力" : "智能排序");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the filter panel is showing, Back closes it and resets the indicator instead of
        // leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && filterContainer.isShown()) {
            filterContainer.setVisibility(View.GONE);
            tabIndicator.resetPos(tabIndicator.getCurrentIndicatorPosition());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
