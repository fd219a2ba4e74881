/*
 * Shows a company's past investors, for the id in the "cid" extra, in a paged pull-to-refresh
 * list. The first window focus shows a loading dialog and fetches page 1. Pull-to-refresh clears
 * the rows and fetches page 1 again, and reaching the last row fetches the next page. getList
 * turns the response's "items" array into CompanyInvestorHistory objects with Gson and appends
 * them to the adapter. pageIndex is the shared counter: load-more advances it and a failed request
 * rolls it back. Tapping a row calls that entry's own onAction.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.app.entity.CompanyInvestorHistory;
import com.ixratia.app.R;
import com.ixratia.app.adapter.MoreHisInvAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshBase;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 过往投资方更多显示
 */
public class MoreHisInvActivity extends KrBaseActivity {

    PullToRefreshListView listView;
    MoreHisInvAdapter adapter;
    private RelativeLayout headLayout;
    private KrTextView titleView;
    private ImageView headLine;
    private ImageView backButton;
    private LoadingDialog loadingDialog;
    private KrTextView emptyView;
    /**
     * Page most recently requested. It starts at 1 in initData and is advanced before each
     * load-more request.
     */
    int pageIndex;
    /**
     * Makes the initial load run once, on the first focus gain, and not each time the window
     * regains focus.
     */
    private boolean firstFocus = true;
    List<CompanyInvestorHistory> histories = new ArrayList<>();
    String companyId;

    /**
     * Only the "cid" extra is set, and initData closes the screen when it is empty.
     */
    public static Intent startToMoreListActivity(Context context, String searchKey) {
        Intent i = new Intent(context, MoreHisInvActivity.class);
        i.putExtra("cid", searchKey);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plv);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.white);
        adapter = new MoreHisInvAdapter(this);
        adapter.setmActivity(this);
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        titleView = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleView.setVisibility(View.VISIBLE);
        backButton = ViewFinder.get(headLayout, R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundResource(R.drawable.white);
        listView.setAdapter(adapter);
        emptyView = (KrTextView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts paging. The counter returns to 1 and existing rows are dropped
                // before page 1 is requested, so fresh rows are not appended after stale ones.
                pageIndex = 1;
                adapter.getDatas().clear();
                getList(companyId, pageIndex);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {//加载更多
                // This check runs before the counter moves, so scrolling to the end while offline
                // leaves pageIndex unchanged.
                if (!netStates()) return;
                // The counter is pre-incremented and the new value is requested; for example, from
                // 1 the request asks for page 2.
                getList(companyId, ++pageIndex);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (adapter.getData().size() == 0) return;
                //加载更多，与刷新进行区分
                if (position == adapter.getCount() + 1) {
                    return;
                }
                // List positions run one ahead of adapter rows. With 5 rows, positions 1 to 5 map
                // to rows 0 to 4, and position 6 (count + 1) was already skipped as the load-more
                // row.
                position--;
                // The range check drops taps outside the rows, such as position 0, which becomes
                // -1.
                if (position < adapter.getCount() && position >= 0) {
                    CompanyInvestorHistory memberInvInHistory = adapter.getData(position);
                    memberInvInHistory.onAction(MoreHisInvActivity.this);
                }
            }
        });
    }

    @Override
    public void initData() {
        pageIndex = 1;
        companyId = getIntent().getStringExtra("cid");
        // Without a company id there is nothing to request, so the screen shows a toast and
        // closes. The title is set only on the valid path.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showMessage(this, "数据异常，请重试");
            finish();
        } else {
            titleView.setText("过往投资方");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (null == loadingDialog) {
                // The dialog is created lazily on the first focus, sized with the window
                // measurement returned by ClickUtils.
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            // The dialog and the first request for page 1 run 100 ms later, through a Handler on
            // the thread that received the focus change.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    getList(companyId, pageIndex);
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // Closes with the slide_right_out animation for this screen and R.anim.empty for
                // the one underneath.
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    public void getList(String id, final int pageIndex) {
        // When netStates() reports no connection, the method returns without a request, closing the
        // dialog and the refresh indicator.
        if (!netStates()) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            listView.onRefreshComplete();
            return;
        }
        HttpUtils.httpGet(ApiUrls.getInvestors(id, "" + pageIndex),
                new HttpUtils.OnResponse<List<CompanyInvestorHistory>>() {
                    @Override
                    protected List<CompanyInvestorHistory> parser(JSONObject jo) {
                        // A response without an "items" array yields null rather than an empty
                        // list.
                        JSONArray jArray = jo.optJSONArray("items");
                        if (jArray == null) {
                            return null;
                        }
                        // The TypeToken supplies the generic list type Gson needs to build
                        // CompanyInvestorHistory elements.
                        return new Gson().fromJson(jArray.toString(),
                                new TypeToken<List<CompanyInvestorHistory>>() {
                                }.getType());
                    }

                    @Override
                    public void onSuccess(List<CompanyInvestorHistory> response) {
                        // Each page is appended to the adapter. The empty view is visible only while
                        // the adapter holds no rows after the append.
                        adapter.addDatas(response);
                        if (null == adapter.getDatas() || adapter.getDatas().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(String msg) {
                        // Rolls back using the page this call asked for, not the current field. A
                        // failed page 3 sets the counter to 2, so the next load-more asks for page
                        // 3 again.
                        MoreHisInvActivity.this.pageIndex = pageIndex - 1;
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        listView.onRefreshComplete();
                        ToastUtils.showMessage(MoreHisInvActivity.this, msg);
                    }
                });
    }
}
