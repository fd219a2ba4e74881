/*
 * Shows investment records for the id in the "cid" extra as a paged pull-to-refresh list of
 * OrganizationInvestData. The first focus loads page 1 behind a loading dialog, refresh clears the
 * rows and reloads page 1, and reaching the end requests the next page. Here pageIndex holds the
 * next page to request: each caller passes the current value to getList and then increments it,
 * and onError writes the failed page back. Rows are parsed from the response's "items" array with
 * Gson and appended to the adapter.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.app.entity.OrganizationInvestData;
import com.ixratia.app.R;
import com.ixratia.app.adapter.InvDetailAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.MemberApi;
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
 * 投资案例
 */
public class MoreInvDetailActivity extends KrBaseActivity {

    PullToRefreshListView listView;
    InvDetailAdapter adapter;
    private RelativeLayout headLayout;
    private RelativeLayout listLayout;
    private KrTextView titleView;
    private ImageView headLine;
    private ImageView backButton;
    private LoadingDialog loadingDialog;
    private boolean firstFocus = true;
    List<OrganizationInvestData> items = new ArrayList<>();
    private KrTextView emptyView;
    /**
     * Next page number to request. It is 1 before the first load, 2 once page 1 has been sent, and
     * so on.
     */
    int pageIndex;
    String companyId;

    public static Intent startMoreInvActivity(Context context, String cid) {
        Intent i = new Intent(context, MoreInvDetailActivity.class);
        i.putExtra("cid", cid);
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
        adapter = new InvDetailAdapter(this);
        adapter.setmActivity(this);
        listLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        listLayout.setBackgroundResource(R.drawable.white);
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
                // Refresh drops existing rows and sends page 1, then moves the counter to 2 for
                // the following load-more.
                pageIndex = 1;
                adapter.getDatas().clear();
                getList(companyId, pageIndex);
                pageIndex++;
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {//加载更多
                // When offline, this returns before the request is sent and before the counter is
                // advanced.
                if (!netStates()) return;
                getList(companyId, pageIndex);
                // The counter advances as soon as the request is sent, not when it succeeds. For
                // example, sending page 2 leaves the counter at 3 while the response is pending.
                pageIndex++;
            }
        });
    }


    @Override
    public void initData() {
        pageIndex = 1;
        companyId = getIntent().getStringExtra("cid");
        // An empty id closes the screen after a toast, and the title is set only when the id is
        // present.
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.showMessage(this, "数据异常，请重试");
            finish();
        } else {
            titleView.setText("投资案例");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            firstFocus = false;
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            }
            // This runs only on the first focus gain: after 100 ms the dialog shows and page 1 is
            // requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    getList(companyId, pageIndex);
                    // After this the counter is 2, which is the page load-more requests next.
                    pageIndex++;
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
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    public void getList(String id, final int pageIndex) {
        // With no connection no request is sent, and the dialog and refresh indicator are closed
        // straight away.
        if (!netStates()) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            listView.onRefreshComplete();
            return;
        }
        HttpUtils.httpGet(MemberApi.getMoreInvestDetail(id, "" + pageIndex),
                new HttpUtils.OnResponse<List<OrganizationInvestData>>() {
                    @Override
                    protected List<OrganizationInvestData> parser(JSONObject jo) {
                        // A response without an "items" array yields null rather than an empty
                        // list.
                        JSONArray jArray = jo.optJSONArray("items");
                        if (jArray == null) {
                            return null;
                        }
                        return new Gson().fromJson(jArray.toString(),
                                new TypeToken<List<OrganizationInvestData>>() {
                                }.getType());
                    }

                    @Override
                    public void onSuccess(List<OrganizationInvestData> response) {
                        // Pages are appended. The empty view is visible only while the adapter is
                        // still empty afterwards.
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
                        // Writes the failed page number back into the counter, which is the value
                        // load-more sends next. For example, if page 3 fails after the counter
                        // reached 4, the counter returns to 3.
                        MoreInvDetailActivity.this.pageIndex = pageIndex;
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        listView.onRefreshComplete();
                        ToastUtils.showMessage(MoreInvDetailActivity.this, msg);
                    }
                });
    }
}
