/*
 * Lists members for the id passed as cid, with the kind of list chosen by an integer type from 1
 * to 6; both values arrive as intent extras. initData reads them, closes the screen with a toast
 * when either is missing, and otherwise sets the title from the type. On the first window focus it
 * prepares a loading dialog and posts a delayed task. initListener attaches the refresh, last-item
 * and item-click listeners. getList picks one of two member endpoints by type and sends a paged
 * GET whose callback holds this activity.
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

import com.android.app.entity.Member;
import com.ixratia.app.R;
import com.ixratia.app.adapter.MemberAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends KrBaseActivity {

    PullToRefreshListView listView;
    MemberAdapter adapter;
    private RelativeLayout msgLayout;
    private RelativeLayout headLayout;
    private ImageView backButton;
    private KrTextView titleView;
    private ImageView headLine;
    /**
     * Set false the first time the window gains focus, so the delayed first load runs only once.
     */
    private boolean needRefresh = true;

    /**
     * Read from the intent in initData, where 0 means missing. Values 1 to 6 have a page name; any
     * other non-zero value leaves the title blank and skips the analytics calls.
     */
    int type;
    String cid;
    private LoadingDialog loadingDialog;

    List<Member> memberList = new ArrayList<>();

    private KrTextView emptyView;
    /**
     * Page to request; initData resets it to 1.
     */
    int pageNum;

    /**
     * This only builds the intent, and the caller must start it. The extra keys match those read
     * in initData.
     */
    public static Intent startToTeamListActivity(Context context, int type, String cid) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cid", cid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, so the views exist while it runs.
        setContentView(R.layout.activity_plv);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);

        adapter = new MemberAdapter(this);
        adapter.setmActivity(this);

        msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        msgLayout.setBackgroundResource(R.drawable.white);

        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        titleView = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleView.setVisibility(View.VISIBLE);
        backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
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
        listView.setOnRefreshListener(new TeamListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new TeamListLastItemListener(this));
        listView.setOnItemClickListener(new TeamListItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For a type outside 1 to 6 pageName stays empty and no analytics call is made; onResume
        // uses the same mapping, so page start and page end stay paired.
        String pageName = "";
        switch (type) {
            case 1:
                pageName = "创始团队成员";
                break;
            case 2:
                pageName = "团队成员";
                break;
            case 3:
                pageName = "过往团队成员";
                break;
            case 4:
                pageName = "机构成员";
                break;
            case 5:
                pageName = "过往成员";
                break;
            case 6:
                pageName = "融资顾问";
                break;
        }
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(TeamListActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pageName = "";
        switch (type) {
            case 1:
                pageName = "创始团队成员";
                break;
            case 2:
                pageName = "团队成员";
                break;
            case 3:
                pageName = "过往团队成员";
                break;
            case 4:
                pageName = "机构成员";
                break;
            case 5:
                pageName = "过往成员";
                break;
            case 6:
                pageName = "融资顾问";
                break;
        }
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(TeamListActivity.this);
        }
    }

    @Override
    public void initData() {
        pageNum = 1;
        type = getIntent().getIntExtra("type", 0);
        cid = getIntent().getStringExtra("cid");
        // A null or empty cid, or a type of 0 from a missing extra, shows an error toast and
        // finishes the activity.
        if (TextUtils.isEmpty(cid) || type == 0) {
            ToastUtils.showMessage(TeamListActivity.this, "数据异常，请重试");
            finish();
        } else {
            String pageName = "";
            switch (type) {
                case 1:
                    pageName = "创始团队成员";
                    break;
                case 2:
                    pageName = "团队成员";
                    break;
                case 3:
                    pageName = "过往团队成员";
                    break;
                case 4:
                    pageName = "机构成员";
                    break;
                case 5:
                    pageName = "过往成员";
                    break;
                case 6:
                    pageName = "融资顾问";
                    break;
            }
            // Example: type 7 matches no case, so the title is set to an empty string.
            titleView.setText(pageName);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && needRefresh) {
            needRefresh = false;
            // The dialog is created before the task is posted.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(TeamListActivity.this, ClickUtils.getWindowHightSec(TeamListActivity.this));
            }
            // The first load is deferred by 100 ms through a new Handler created on the main
            // thread, instead of running inside the focus callback.
            new Handler().postDelayed(new TeamListDelayedTask(this), 100);
        }
    }

    // implements View.OnClickListener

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

    public void getList(String cid, int type, int pageNum) {
        // When offline, no request is sent and the list's refresh state is left as it is.
        if (netStates()) {
            String url;
            // Types up to 3 use the company endpoint, with type and page as strings; higher types
            // use the member endpoint, with type as an int. Example: type 2, page 1 calls
            // CompanyApi.getMemberUrl(cid, "2", "1"), while type 5 calls
            // MemberApi.getMemberUrl(cid, 5, "1").
            if (type <= 3) {
                url = ApiUrls.CompanyApi.getMemberUrl(cid, type + "", pageNum + "");
            } else {
                url = ApiUrls.MemberApi.getMemberUrl(cid, type, pageNum + "");
            }

            // An empty URL skips the request.
            if (!TextUtils.isEmpty(url)) {
                HttpUtils.httpGet(url, new TeamListLoadCallback(this));
            }
        }
    }
}
