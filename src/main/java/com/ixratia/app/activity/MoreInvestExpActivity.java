/*
 * Shows investment experience entries (PersonInvestExpData) for the user id in the "uid" extra as
 * a paged pull-to-refresh list. The first focus loads page 1 behind a loading dialog, refresh
 * clears the rows and reloads page 1, and reaching the end requests pageIndex + 1. getList owns
 * the counter: it stores the requested page before sending and drops it by one when the network is
 * down or the request fails. statusConfirmed, read from the intent, selects which variant of the
 * experience URL is built, and row taps call the entry's onAction.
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

import com.android.app.entity.PersonInvestExpData;
import com.ixratia.app.R;
import com.ixratia.app.adapter.InvestExpAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.InvestExpApi;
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
 * 投资经历
 */
public class MoreInvestExpActivity extends KrBaseActivity {

    PullToRefreshListView listView;
    InvestExpAdapter adapter;
    private RelativeLayout headLayout;
    private RelativeLayout listLayout;
    private KrTextView titleView;
    private ImageView headLine;
    private ImageView backButton;
    private LoadingDialog loadingDialog;
    private boolean firstFocus = true;
    List<PersonInvestExpData> items = new ArrayList<>();
    /**
     * Page of the latest request, written by getList itself. After a rollback it is one below the
     * page that failed.
     */
    int pageIndex;
    String userId;

    /**
     * Chooses the URL variant in getList. It stays false unless the three-argument factory set the
     * extra.
     */
    private boolean statusConfirmed = false;

    /**
     * This form leaves "statusConfirmed" unset, which initData reads as false.
     */
    public static Intent startMoreInvestExp(Context context, String uid) {
        Intent i = new Intent(context, MoreInvestExpActivity.class);
        i.putExtra("uid", uid);
        return i;
    }

    public static Intent startMoreInvestExp(Context context, String uid, boolean statusConfirmed) {
        Intent i = new Intent(context, MoreInvestExpActivity.class);
        i.putExtra("uid", uid);
        i.putExtra("statusConfirmed", statusConfirmed);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.more_invest_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);
        adapter = new InvestExpAdapter(items, this);
        adapter.setmActivity(this);
        listLayout = (RelativeLayout) findViewById(R.id.invest_rl);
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
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh resets to page 1 and drops existing rows first, so page 1 replaces the
                // list instead of extending it.
                pageIndex = 1;
                adapter.getDatas().clear();
                getList(userId, pageIndex);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {//加载更多
                // The counter is not changed here; getList records the new page. For example, from
                // 2 it requests and stores 3.
                getList(userId, pageIndex + 1);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (adapter.getData().size() == 0)
                    return;
                //加载更多，与刷新进行区分
                if (position == adapter.getCount() + 1) {
                    return;
                }
                // List positions run one ahead of adapter rows, so position 1 is row 0. Position
                // count + 1 was already skipped as the load-more row.
                position--;
                if (position < adapter.getCount() && position >= 0) {
                    PersonInvestExpData data = adapter.getData(position);
                    data.onAction(MoreInvestExpActivity.this);
                }
            }
        });
    }

    @Override
    public void initData() {
        pageIndex = 1;
        userId = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage(this, "数据异常，请重试");
            finish();
        } else {
            // Read only when the id is valid, defaulting to false when the extra is absent.
            statusConfirmed = getIntent().getBooleanExtra("statusConfirmed", false);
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                    // The first request, for page 1, runs 100 ms after the first focus gain,
                    // behind the loading dialog.
                    getList(userId, pageIndex);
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
        if (!netStates()) {
            // Offline rollback: the counter drops one below the page that could not be sent, so
            // that page is asked for next. For example, an offline refresh leaves 0, and the next
            // load-more requests page 1.
            MoreInvestExpActivity.this.pageIndex = pageIndex - 1;
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            listView.onRefreshComplete();
            return;
        }
        // Recorded before sending, so while the request is in flight the counter names that page.
        MoreInvestExpActivity.this.pageIndex = pageIndex;
        // The two branches differ only in the last argument, which always equals statusConfirmed.
        String url = !statusConfirmed ? InvestExpApi.getInvestExp(id, "" + pageIndex, false) : InvestExpApi.getInvestExp(id, "" + pageIndex, true);
        HttpUtils.httpGet(url,
                new HttpUtils.OnResponse<List<PersonInvestExpData>>() {
                    @Override
                    protected List<PersonInvestExpData> parser(JSONObject jo) {
                        // A response without an "items" array yields null rather than an empty
                        // list.
                        JSONArray jArray = jo.optJSONArray("items");
                        if (jArray == null) {
                            return null;
                        }
                        return new Gson().fromJson(jArray.toString(),
                                new TypeToken<List<PersonInvestExpData>>() {
                                }.getType());
                    }

                    @Override
                    public void onSuccess(List<PersonInvestExpData> response) {
                        // Rows are appended with no empty-state handling, since this screen has no
                        // empty view.
                        adapter.addDatas(response);
                        listView.onRefreshComplete();
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Same rollback as the offline case: a failed page 4 leaves the counter at
                        // 3, so the next load-more retries page 4.
                        MoreInvestExpActivity.this.pageIndex = pageIndex - 1;
                        listView.onRefreshComplete();
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showMessage(MoreInvestExpActivity.this, msg);
                    }
                });
    }
}
