/*
 * Shows one paged list of followed entries, either companies or users, with the mode fixed by the
 * "categoty" argument that newInstance stores and onCreate reads. initData picks the adapter and
 * empty-state text for that mode and loads page 1 after 100 ms. Pull-to-refresh reloads page 1,
 * and reaching the last row loads the next page. Both loaders share the page counter, fill only
 * the current mode's list, and then let emptyViewShow decide on the empty view. Row clicks go
 * through companyClickListener or userClickListener to toggleFollow, which posts a follow or
 * unfollow request and flips the row's state on success.
 */
package com.ixratia.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.app.entity.CompanyFollowDataList;
import com.android.app.entity.FollowCompanyListEntity;
import com.android.app.entity.FollowUserListEntity;
import com.android.app.entity.LoginData;
import com.android.app.entity.UserFollowDataList;
import com.ixratia.app.R;
import com.ixratia.app.adapter.CompanyFollowAdapter;
import com.ixratia.app.adapter.MyFocusUserAdapter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.c.ClickUtils;
import com.ixratia.app.c.JsonUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.c.ToastUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.RequestCallBack;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshBase.OnLastItemVisibleListener;
import com.ixratia.app.widget.plv.PullToRefreshBase.OnRefreshListener;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyFocusFragment extends BaseFragment {
	PullToRefreshListView listView;
	private KrTextView emptyView;
	private RelativeLayout frameLayout;

	/**
	 * The category is stored under the key "categoty", the same spelling onCreate reads back; any
	 * value other than "1" gives the company list.
	 */
	public static MyFocusFragment newInstance(String categoty) {
		MyFocusFragment fragment = new MyFocusFragment();
		Bundle bundle = new Bundle();
		bundle.putString("categoty", categoty);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments category stays null, which isCompanyFocus treats as company mode.
			category = bundle.getString("categoty");
		}
	}

	@Override
	public View initView() {
		rootView = ViewUtils.inflate(R.layout.fragment_myfocus);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.plv);
		emptyView = (KrTextView) rootView.findViewById(R.id.empty_view);
		frameLayout = (RelativeLayout) rootView.findViewById(R.id.frag_rl);
		frameLayout.setBackgroundColor(ViewUtils.getColor(R.color.White));
		bindViews(rootView);
		return rootView;
	}

	/**
	 * page counts the pages loaded since the last reset and is read and advanced by both
	 * loadCompanyList and loadUserList.
	 */
	int page = 0;
	public String category;
	/**
	 * Each list gathers pages in load order and is cleared only when a reset load parses
	 * successfully.
	 */
	public List<CompanyFollowDataList> companyList = new ArrayList<CompanyFollowDataList>();
	public List<UserFollowDataList> userList = new ArrayList<UserFollowDataList>();
	CompanyFollowAdapter companyAdapter;
	MyFocusUserAdapter userAdapter;
	LoadingDialog loadingDialog;

	@Override
	public void initListener() {
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts from page 1 in whichever mode is active.
				if (isCompanyFocus())
					loadCompanyList(true);
				else
					loadUserList(true);
			}
		});
		listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Reaching the last visible row requests page + 1.
				if (isCompanyFocus())
					loadCompanyList(false);
				else
					loadUserList(false);
			}
		});

	}

	/**
	 * True for every value except "1", null included, so "0", "2" and null all select companies.
	 */
	public boolean isCompanyFocus() {
		return "0".equals(category) || !"1".equals(category);
	}

	/**
	 * The empty view is shown only when the current mode's list is null or has no items.
	 */
	public void emptyViewShow() {
		if (isCompanyFocus()) {
			if (companyList != null && companyList.size() != 0)
				emptyView.setVisibility(View.GONE);
			else
				emptyView.setVisibility(View.VISIBLE);
		} else if (!isCompanyFocus()) {
			if (userList != null && userList.size() != 0)
				emptyView.setVisibility(View.GONE);
			else
				emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initData() {
		if (isCompanyFocus()) {
			// The adapter starts without data; setData fills it after the first successful load.
			companyAdapter = new CompanyFollowAdapter(null, getActivity());
			companyAdapter.setActivity(getActivity());
			companyAdapter.setCompanyOnClickListener(companyClickListener);
			listView.setAdapter(companyAdapter);

			emptyView.setText("暂无关注的项目");
			Drawable drawable = ViewUtils
					.getDrawable(R.drawable.icon_project);
			// setCompoundDrawables needs bounds set first, so the icon is sized to its own minimum
			// width and height and placed above the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			emptyView.setCompoundDrawables(null, drawable, null, null);
		} else if (!isCompanyFocus()) {
			userAdapter = new MyFocusUserAdapter(null, getActivity());
			userAdapter.setActivity(getActivity());
			userAdapter.setUserOnClickListener(userClickListener);
			listView.setAdapter(userAdapter);

			emptyView.setText("暂无关注的人");
			Drawable drawable = ViewUtils
					.getDrawable(R.drawable.icon_guanzhu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			emptyView.setCompoundDrawables(null, drawable, null, null);
		}
		// The empty view stays hidden until a successful response reaches emptyViewShow; a failed
		// request leaves it hidden.
		emptyView.setVisibility(View.GONE);
		ViewUtils.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isCompanyFocus())
					loadCompanyList(true);// 加载公司列表
				else
					loadUserList(true);// 加载用户列表
			}
		}, 100);
	}

	@Override
	public void onClick(View v) {
	}

	private void loadCompanyList(final boolean reset) {
		// page counts successful loads since the last reset. reset asks for page 1; otherwise the next page is
		// requested, 20 items each. For example, after two successful loads page is 2 and the next
		// scroll asks for page 3.
		int p = page;
		if (reset) {
			p = 1;
		} else {
			p++;
		}
		String url = ApiUrls.FollowApi.FollowCompanyList(p + "",
				20 + "");
		HttpUtils.httpGet(url, new RequestCallBack<String>() {
			@Override
			public void onFailure(String paramString) {
				// A failure only stops the refresh indicator; page and companyList stay as they
				// were.
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(String paramString) {
				FollowCompanyListEntity entity = JsonUtils
						.parseObject(paramString,
								FollowCompanyListEntity.class);
				// The indicator stops even when the body does not parse.
				listView.onRefreshComplete();
				if (entity != null && entity.getData() != null
						&& entity.getData().getList() != null) {
					// page and the list are reset only after the response parses, so a failed
					// refresh keeps the old rows.
					if (reset) {
						page = 0;
						companyList.clear();
					}
					// After a reset page becomes 1, matching the page just requested; a response
					// with an empty list still advances page.
					page++;
					companyList.addAll(entity.getData().getList());
					companyAdapter.setData(companyList);

					companyAdapter.notifyDataSetChanged();
				}
				// This runs even when parsing fails, so an empty companyList then shows the empty
				// view.
				emptyViewShow();
			}
		});

	}

	/**
	 * Follows the same paging steps as loadCompanyList, but for the user follow list, filling
	 * userList and userAdapter while reading and advancing the same page field.
	 */
	final void loadUserList(final boolean reset) {
		int p = page;
		if (reset) {
			p = 1;
		} else {
			p++;
		}
		String url = ApiUrls.FollowApi.FollowUserList(p + "",
				20 + "");
		HttpUtils.httpGet(url, new RequestCallBack<String>() {
			@Override
			public void onFailure(String paramString) {
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(String paramString) {
				FollowUserListEntity entity = JsonUtils
						.parseObject(paramString,
								FollowUserListEntity.class);
				listView.onRefreshComplete();
				if (entity != null && entity.getData() != null
						&& entity.getData().getList() != null) {
					if (reset) {
						page = 0;
						userList.clear();
					}
					page++;
					userList.addAll(entity.getData().getList());
					userAdapter.setData(userList);
					userAdapter.notifyDataSetChanged();
				}
				emptyViewShow();
			}
		});
	}

	/**
	 * The loading dialog is created on the first click, before the fast double-click check, so
	 * toggleFollow can rely on it existing.
	 */
	public View.OnClickListener companyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(getActivity(),
						ClickUtils.getWindowHightSec(getActivity()));
			if (ClickUtils.isFastDoubleClick()) {
				return;
			}

			// Each row view's tag must hold its Integer position; a missing tag fails on unboxing.
			int position = (Integer) v.getTag();
			CompanyFollowDataList entity = (CompanyFollowDataList) companyAdapter
					.getItem(position);

			// State 0 sends an unfollow and any other state sends a follow; on success
			// toggleFollow writes back the opposite, so a row with state 0 becomes 1.
			if (entity.getState() == 0) {
				toggleFollow(false, entity.getId(), position);
			} else {
				toggleFollow(true, entity.getId(), position);
			}
		}

	};

	/**
	 * Handles user rows the same way as companyClickListener, reading from userAdapter.
	 */
	public View.OnClickListener userClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(getActivity(),
						ClickUtils.getWindowHightSec(getActivity()));
			if (ClickUtils.isFastDoubleClick()) {
				return;
			}

			int position = (Integer) v.getTag();
			UserFollowDataList entity = (UserFollowDataList) userAdapter
					.getItem(position);

			if (entity.getState() == 0) {
				toggleFollow(false, entity.getId(), position);
			} else {
				toggleFollow(true, entity.getId(), position);
			}
		}

	};

	/**
	 * The loading dialog is shown over a screenshot of the activity, then a post goes to the
	 * follow or unfollow URL for the current mode, with id filled into the format string.
	 * loadingDialog must already be set, which both click listeners do before calling this.
	 */
	final void toggleFollow(final boolean follow, String id, final int position) {
		loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(getActivity()));
		if (isCompanyFocus()) {
			String url = follow ? String.format(ApiUrls.FollowApi.companyFollowUrl, id)
					: String.format(ApiUrls.FollowApi.companyUnfollowUrl, id);
			HttpUtils.httpPost(url, new RequestParams(),
					new RequestCallBack<String>() {
						@Override
						public void onFailure(String error) {
							// The error body is parsed for a message, and "网络错误" is shown when it
							// does not parse.
							LoginData access = JsonUtils.parseObject(error,
									LoginData.class);
							ToastUtils.showErrorMsg(
									access != null ? access.getMsg() : "网络错误",
									getActivity());
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}

						@Override
						public void onSuccess(String result) {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							// An empty body counts as a network error and leaves the row
							// unchanged.
							if (TextUtils.isEmpty(result)) {
								ToastUtils.showErrorMsg("网络错误", getActivity());
								return;
							}
							LoginData loginEntity = JsonUtils.parseObject(
									result, LoginData.class);
							// The row changes only when the response carries data: a follow sets
							// state 0 and an unfollow sets 1. The response message is shown
							// whenever the body parses.
							if (loginEntity != null
									&& loginEntity.getData() != null) {
								// position indexes companyList directly, so adapter positions must
								// match list indexes.
								companyList.get(position).setState(
										follow ? 0 : 1);
								companyAdapter.notifyDataSetChanged();
							}
							if (loginEntity != null)
								ToastUtils
										.showErrorMsg(loginEntity.getMsg(),
												getActivity());
						}
					});
		} else {
			// Builds the user follow or unfollow URL the same way and handles the response like
			// the company branch, updating userList.
			String url = follow ? String.format(ApiUrls.FollowApi.userFollowUrl, id)
					: String.format(ApiUrls.FollowApi.userUnfollowUrl, id);
			HttpUtils.httpPost(url, new RequestParams(),
					new RequestCallBack<String>() {
						@Override
						public void onFailure(String error) {
							LoginData access = JsonUtils.parseObject(error,
									LoginData.class);
							ToastUtils.showErrorMsg(
									access != null ? access.getMsg() : "网络错误",
									getActivity());
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}

						@Override
						public void onSuccess(String result) {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							if (TextUtils.isEmpty(result)) {
								ToastUtils.showErrorMsg("网络错误", getActivity());
								return;
							}
							LoginData loginEntity = JsonUtils.parseObject(
									result, LoginData.class);
							if (loginEntity != null
									&& loginEntity.getData() != null) {
								userList.get(position).setState(follow ? 0 : 1);
								userAdapter.notifyDataSetChanged();
							}
							if (loginEntity != null)
								ToastUtils
										.showErrorMsg(loginEntity.getMsg(),
												getActivity());
						}
					});
		}
	}
}
