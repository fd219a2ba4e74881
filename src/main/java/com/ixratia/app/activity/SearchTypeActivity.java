/*
 * Lists search results for one category, chosen by the "type" extra: "u" users, "c" companies, "o"
 * investment institutions, "n" news. The keyword and type come from the intent built by
 * startToActivity. initData finishes the screen when either is empty; otherwise it sets the title,
 * a zero count line and the adapter. The three non-news categories share userAdapter and
 * searchList, while news uses newsAdapter and newsList. Loading starts once, after the window
 * first gains focus; getList posts category queries, while search fetches news pages by GET.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.app.entity.NewsData;
import com.android.app.entity.SearchDataInfo;
import com.ixratia.app.R;
import com.ixratia.app.adapter.HomeNewsAdapter;
import com.ixratia.app.adapter.UserSearchAdapter;
import com.ixratia.app.base.BaseListAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchTypeActivity extends KrBaseActivity implements View.OnClickListener {

	List<NewsData> newsList = new ArrayList<NewsData>();
	List<SearchDataInfo> searchList = new ArrayList<SearchDataInfo>();

	/**
	 * Current page number, starting at 1.
	 */
	int page = 1;
	int pageSize;
	PullToRefreshListView resultList;
	UserSearchAdapter userAdapter;
	BaseListAdapter<NewsData> newsAdapter;
	String keyword;
	String searchType;
	private ImageView backButton;
	private KrTextView titleText;
	private RelativeLayout headLayout;
	private ImageView headLine;
	private RelativeLayout msgLayout;
	private KrTextView headTitle;
	private View countHeader;
	KrTextView countText;
	/**
	 * Cleared on the first focus gain so the delayed first load is posted only once.
	 */
	private boolean firstFocus = true;
	/**
	 * Position in newsList whose comment count onResume refreshes from preferences; -1 means none
	 * is pending.
	 */
	int pendingCommentIndex = -1;

	public static void startToActivity(Context context, String key, String type) {
		Intent intent = new Intent(context, SearchTypeActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plv);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		resultList = (PullToRefreshListView) findViewById(R.id.msg_lv);
		resultList.setDividerHeight(0);
		userAdapter = new UserSearchAdapter(searchList, this);
		msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
		msgLayout.setBackgroundResource(R.drawable.white);
		headLayout = (RelativeLayout) findViewById(R.id.head_rl);
		titleText = (KrTextView) findViewById(R.id.center_txt);
		titleText.setVisibility(View.VISIBLE);
		headTitle = (KrTextView) headLayout.findViewById(R.id.center_txt);
		headTitle.setVisibility(View.VISIBLE);
		headTitle.setText(getResources().getString(R.string.focus_no));
		backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
		backButton.setVisibility(View.VISIBLE);
		headLine = (ImageView) headLayout.findViewById(R.id.head_line);
		headLine.setVisibility(View.VISIBLE);
		headLayout.setBackgroundResource(R.drawable.white);
		countHeader = ViewUtils.inflate(R.layout.header_view_search_count);
		countText = (KrTextView) countHeader.findViewById(R.id.count_txt);
		resultList.addHeaderView(countHeader);
		newsAdapter = new HomeNewsAdapter(newsList, this);
		initListView();
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
		resultList.setOnItemClickListener(new SearchTypeItemClickListener(this));
	}

	@Override
	public void initData() {
		keyword = getIntent().getStringExtra("key");
		searchType = getIntent().getStringExtra("type");
		// Both extras are required; an empty one shows an error toast and closes the screen before
		// any adapter is set.
		if ((TextUtils.isEmpty(keyword)) || TextUtils.isEmpty(searchType)) {
			ToastUtils.showMessage(this, "数据异常，请重试");
			finish();
			return;
		}
		userAdapter.setKey(keyword);
		((HomeNewsAdapter) newsAdapter).setKey(keyword);

		if ("u".equals(searchType)) {
			titleText.setText("搜用户：" + keyword);
			countText.setText("共搜到0个用户");
			resultList.setAdapter(userAdapter);
		} else if ("c".equals(searchType)) {
			titleText.setText("搜公司：" + keyword);
			countText.setText("共搜到0个创业公司");
			resultList.setAdapter(userAdapter);
		} else if ("o".equals(searchType)) {
			titleText.setText("搜投资机构：" + keyword);
			countText.setText("共搜到0个投资机构");
			resultList.setAdapter(userAdapter);
		} else if ("n".equals(searchType)) {
			titleText.setText("搜新闻资讯：" + keyword);
			countText.setText("共搜到0篇文章");
			resultList.setAdapter(newsAdapter);
		} else {
			// An unknown type leaves the list with no adapter and an empty title.
			titleText.setText("");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && firstFocus) {
			firstFocus = false;
			// The first load runs 100 ms after focus, through a Handler tied to the calling
			// thread's looper.
			new Handler().postDelayed(new FirstFocusRunnable(this), 100);
		}
	}

	/**
	 * 初始化下列列表
	 */
	public void initListView() {
		resultList.setOnRefreshListener(new SearchTypeRefreshListener(this));
		resultList.setOnLastItemVisibleListener(new SearchTypeLastItemListener(this));
	}

	public void getList(String keyword, int page, final String type) {
		// Offline, this returns without ending the refresh indicator or changing the footer.
		if (!netStates()) {
			return;
		}
		HttpUtils.httpPost(ApiUrls.SEARCH_URL, ApiUrls.getSearchPage(keyword, type, "" + page),
				new SearchTypeResultCallback(this, type));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingCommentIndex != -1) {
			// The stored value is applied as the item's comment count, and -1 means nothing was
			// written. Example: with pending index 2, a stored 15 and five news items, item 2 gets
			// a count of 15, then the preference and the index both reset to -1. If the list has 2
			// or fewer items, both stay as they are and a later resume tries again.
			int index = PrefsStore.get("commentCount", -1);
			if (index != -1) {
				if (newsList.size() > pendingCommentIndex) {
					newsList.get(pendingCommentIndex).setCommentCount(index);
					newsAdapter.notifyDataSetChanged();
					PrefsStore.put("commentCount", -1);
					PrefsStore.commit();
					pendingCommentIndex = -1;
				}
			}
		}
	}

	public void search(String keyword, final int page) {
		if (!netStates()) {
			resultList.onRefreshComplete();
			resultList.getFooterView().setCurrentState(2);
			return;
		}
		// If encoding fails, key stays null and the raw keyword is sent instead; otherwise, for
		// example, "a b" goes out as "a+b".
		String key = null;
		try {
			key = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The page number goes both into the URL and to the callback, which also receives this
		// activity.
		HttpUtils.httpGet(ApiUrls.getNewsSearchPage(TextUtils.isEmpty(key) ? keyword : key, "" + page),
				new NewsSearchCallback(this, page));
	}
}
