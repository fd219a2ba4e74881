/*
 * Drives a search screen. The activity wires an edit field, cancel and clear buttons, and a
 * pull-to-refresh list whose header holds a "search more news" button. search() sends keyword
 * queries and keeps one request handle, so starting a newer query cancels the one still running.
 * dataList is the same list handed to the adapter in initData, so emptying it and handing it back
 * to the adapter redraws the screen. Buttons in the header and in result rows pass the keyword
 * field to SearchTypeActivity with a one-letter category code, and taps are ignored when
 * ClickUtils reports a fast double click.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.app.entity.SearchDataInfo;
import com.ixratia.app.R;
import com.ixratia.app.adapter.SearchDataAdapter;
import com.ixratia.app.base.BaseListAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrEditText;
import com.ixratia.app.widget.typeface.KrTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends KrBaseActivity {

	PullToRefreshListView resultList;
	KrEditText searchEdit;
	KrTextView cancelText;
	ImageView clearButton;
	/**
	 * Chooses what the cancel text does: while true it brings the result list back and scrolls to
	 * the top instead of closing the screen.
	 */
	boolean showingHistory;
	String keyword;
	/**
	 * Shared with the adapter: initData passes this same instance, and the clear button empties it
	 * in place before setting it on the adapter again.
	 */
	List<SearchDataInfo> dataList = new ArrayList<SearchDataInfo>();
	BaseListAdapter<SearchDataInfo> adapter;
	private View headerView;
	private KrTextView searchButton;
	/**
	 * Handle of the request in flight; search() cancels it before starting another, so only the
	 * newest query stays live.
	 */
	private com.lidroid.xutils.http.HttpHandler searchTask;

	public static void startToSearchActivity(Context context) {
		context.startActivity(new Intent(context, SearchActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if (!ClickUtils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.right_ktv:
				if (showingHistory) {
					resultList.setVisibility(View.VISIBLE);
					resultList.setSelection(0);
					DelayedPlv();
				} else {
					finish();
					overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
				}
				break;
			case R.id.del:
				// Clearing empties both the text and the shared list, ends any pull-refresh still
				// showing, and resets the adapter so the list draws empty.
				searchEdit.setText("");
				dataList.clear();
				resultList.onRefreshComplete();
				adapter.setList(dataList);
				break;
			case R.id.bt_search_news:
				// 跳转到搜索更多新闻界面
				if (TextUtils.isEmpty(keyword)) {
					showTopMsg("搜索内容不能为空");
					return;
				}
				ClickUtils.onEventStatistical("SearchAll", "搜索更多新闻");
				SearchTypeActivity.startToActivity(this, keyword, "n");
				overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
				break;
			}
		}
	}

	@Override
	public void initView() {
		resultList = (PullToRefreshListView) findViewById(R.id.plv);
		resultList.setDividerHeight(0);
		searchEdit = (KrEditText) findViewById(R.id.edit);
		clearButton = (ImageView) findViewById(R.id.del);
		clearButton.setVisibility(View.INVISIBLE);
		cancelText = (KrTextView) findViewById(R.id.right_ktv);
		cancelText.setText("取消");
		headerView = ViewUtils.inflate(R.layout.header_view_search_his);
		searchButton = (KrTextView) headerView.findViewById(R.id.bt_search_news);
		resultList.addHeaderView(headerView);
		resultList.setDividerHeight(0);
		resultList.removeFooterView();
		resultList.setHeaderDividersEnabled(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeInput();
	}

	@Override
	public void initListener() {
		searchButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		resultList.setOnRefreshListener(new SearchRefreshListener(this));
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	public void DelayedPlv() {
		// Runs DelayedPlvRunnable 100 ms later on a Handler tied to the calling thread's looper.
		new Handler().postDelayed(new DelayedPlvRunnable(this), 100);
	}

	@Override
	public void initData() {
	    adapter = new SearchDataAdapter(dataList, this);
	    ((SearchDataAdapter) adapter).setMoreClickListener(moreClickListener);
	    resultList.setAdapter(adapter);
	}

	public void search(String keyword, final boolean isLoadMore) {
		// Each early exit ends the refresh indicator and sets a footer state: 2 when offline, 4
		// when the keyword is empty.
		if (!netStates()) {
			resultList.onRefreshComplete();
			resultList.getFooterView().setCurrentState(2);
			return;
		}
		if (TextUtils.isEmpty(keyword)) {
			showTopMsg("搜索内容不能为空");
			resultList.onRefreshComplete();
			resultList.getFooterView().setCurrentState(4);
			return;
		}
		// Cancelling the earlier request first keeps only this query live.
		if (searchTask != null) {
			searchTask.cancel();
		}
		searchTask = HttpUtils.httpPost(ApiUrls.SEARCH_URL, ApiUrls.getSearchPage(keyword),
				new SearchResultCallback(this, keyword, isLoadMore));
	}
	
	private View.OnClickListener moreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!ClickUtils.isFastDoubleClick()) {
                int index;
                try {
                    // The row tag holds the item's position; a missing or non-Integer tag makes
                    // the cast or unboxing throw, and the tap is dropped.
                    index = (Integer) v.getTag();
                } catch (Exception e) {
                    return;
                }
                // Item types map to category codes: 1 to "c" companies, 0 to "u" users, 2 to "o"
                // investment institutions; any other type returns before the slide-in animation.
                // For example, tag 3 on a five-item list whose fourth item has type 2 opens the
                // institution search.
                if (dataList.size() > index) {
                    switch (dataList.get(index).getItemType()) {
                    case 1:
                        // 搜索更多公司
                        ClickUtils.onEventStatistical("SearchAll", "搜索更多创业公司");
                        SearchTypeActivity.startToActivity(SearchActivity.this, keyword, "c");
                        break;
                    case 0:
                        // 搜索更多人物
                        ClickUtils.onEventStatistical("SearchAll", "搜索更多用户");
                        SearchTypeActivity.startToActivity(SearchActivity.this, keyword, "u");
                        break;
                    case 2:
                        // 搜索更多投资机构
                        ClickUtils.onEventStatistical("SearchAll", "搜索更多投资机构");
                        SearchTypeActivity.startToActivity(SearchActivity.this, keyword, "o");
                        break;
                    default:
                        return;
                    }
                    overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                }
            }
        }
    };

}
