/*
 * Shows startup-experience entries (PersonRongInfoData) for the user id in the "uid" extra as a
 * paged pull-to-refresh list. Paging uses a next-page counter: each caller passes pageIndex to
 * getList and increments it afterwards, and a failed request decrements it again. statusConfirmed
 * from the intent chooses between two ApiConstants URL templates, which getList fills with the id
 * and page number. Tapping a row calls that entry's onAction.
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

import com.android.app.entity.PersonRongInfoData;
import com.ixratia.app.R;
import com.ixratia.app.adapter.StartupExpAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.app.ApiConstants;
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

import java.util.List;

/**
 * 创业经历
 */
public class MoreStartupExpActivity extends KrBaseActivity {

    PullToRefreshListView listView;
    StartupExpAdapter adapter;
    private RelativeLayout headLayout;
    private RelativeLayout listLayout;
    private KrTextView titleView;
    private ImageView headLine;
    private ImageView backButton;
    private LoadingDialog loadingDialog;
    private boolean firstFocus = true;
    /**
     * Next page number to request. It becomes 2 once the first page has been sent.
     */
    int pageIndex;
    String userId;

    /**
     * When true, getList uses STARTUP_EXP_CONFIRMED_URL instead of STARTUP_EXP_URL. It is false
     * unless the three-argument factory set the extra.
     */
    private boolean statusConfirmed = false;

    /**
     * Builds an intent for this screen carrying only "uid", so statusConfirmed stays false.
     */
    public static Intent startMoreInvestExp(Context context, String uid) {
        Intent i = new Intent(context, MoreStartupExpActivity.class);
        i.putExtra("uid", uid);
        return i;
    }

    public static Intent startMoreInvestExp(Context context, String uid, boolean statusConfirmed) {
        Intent i = new Intent(context, MoreStartupExpActivity.class);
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
        // The adapter starts with null data, and rows arrive only through addDatas.
        adapter = new StartupExpAdapter(null, this);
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
                // Refresh drops existing rows and sends page 1, leaving the counter at 2.
                pageIndex = 1;
                adapter.getDatas().clear();
                getList(userId, pageIndex);
                pageIndex++;
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {//加载更多
                // Returns before both the request and the increment when offline. Online, a
                // counter of 3 sends page 3 and then becomes 4.
                if (!netStates()) return;
                getList(userId, pageIndex);
                pageIndex++;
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
                    PersonRongInfoData data = adapter.getData(position);
                    data.onAction(MoreStartupExpActivity.this);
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
            // Read only for a valid id, defaulting to false when the extra is absent.
            statusConfirmed = getIntent().getBooleanExtra("statusConfirmed", false);
            titleView.setText("创业经历");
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
                    getList(userId, pageIndex);
                    // After the delayed first request for page 1, the counter stands at 2.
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

    /**
     * The parameter shadows the field of the same name, and only onError changes the field.
     */
    public void getList(String id, int pageIndex) {
        if (!netStates()) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            listView.onRefreshComplete();
            return;
        }

        String startupRongUrl;
        if (!statusConfirmed) {
            startupRongUrl = ApiConstants.STARTUP_EXP_URL;
        } else {
            startupRongUrl = ApiConstants.STARTUP_EXP_CONFIRMED_URL;
        }
        // The chosen template is filled with the id and then the page number, in that order.
        startupRongUrl = String.format(startupRongUrl, id, pageIndex);

        HttpUtils.httpGet(startupRongUrl,
                new HttpUtils.OnResponse<List<PersonRongInfoData>>() {
                    @Override
                    protected List<PersonRongInfoData> parser(JSONObject responseJson) {
                        JSONArray jArray = responseJson.optJSONArray("items");
                        if (jArray == null) {
                            return null;
                        }
                        return new Gson().fromJson(jArray.toString(),
                                new TypeToken<List<PersonRongInfoData>>() {
                                }.getType());
                    }
                    @Override
                    public void onSuccess(List<PersonRongInfoData> response) {
                        // Rows are appended with no empty-state handling, since this screen has no
                        // empty view.
                        adapter.addDatas(response);
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(String msg) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        listView.onRefreshComplete();
                        // Steps the counter back once. After page 3 fails, the counter drops from
                        // 4 to 3, so load-more requests page 3 again.
                        MoreStartupExpActivity.this.pageIndex--;
                        ToastUtils.showMessage(MoreStartupExpActivity.this, msg);
                    }
                });
    }

}
