/*
 * Shows a pull-to-refresh list of system notifications and loads it over HTTP. The first time the
 * window gains focus it starts the list's refresh, and initListView attaches the refresh and
 * last-item listeners. getSysList checks the network and login state before it sends a GET, and
 * the callback is also told whether the load is fresh. A result for request code 100 with
 * RESULT_OK also reloads the list from the start. The activity is handed to the adapter as a
 * DataView, and through that role it shows or dismisses one shared loading dialog, shows errors
 * and answers the 403 check.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.app.entity.MessageNotificationList;
import com.ixratia.app.R;
import com.ixratia.app.adapter.NotificationAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.interfaces.DataView;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends KrBaseActivity implements View.OnClickListener, DataView {

    PullToRefreshListView listView;
    NotificationAdapter adapter;
    String listKey;
    private RelativeLayout msgLayout;
    private RelativeLayout headLayout;
    private ImageView backButton;
    private KrTextView titleView;
    private ImageView headLine;
    private KrTextView emptyView;
    /**
     * Cleared on the first focus gain, so the automatic refresh happens only once and later focus
     * changes do not reload.
     */
    private boolean needRefresh = true;
    /**
     * Package-visible list; emptyViewShow shows the empty view only when this is non-null with
     * size 0, so a null list counts as having content.
     */
    List<MessageNotificationList> messageList = new ArrayList<>();
    /**
     * Created lazily by showLoading and reused; errorShow and refreshList dismiss it.
     */
    private LoadingDialog loadingDialog;

    public static void startToSystemMsgActivity(Context context) {
        context.startActivity(new Intent(context, SystemMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so its views already exist during the
        // base class's creation step.
        setContentView(R.layout.activity_plv);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);

        // The adapter receives this activity twice: once as its context and once as its DataView.
        adapter = new NotificationAdapter(SystemMsgActivity.this, this);

        msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        msgLayout.setBackgroundResource(R.drawable.white);

        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        titleView = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.sys_msg));
        backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundResource(R.drawable.white);

        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        emptyView = (KrTextView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        // The listeners are wired only after the list has its adapter and divider settings.
        initListView();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && needRefresh) {
            needRefresh = false;
            listView.setRefreshing();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume uses the same page name, so the analytics page start and page end pair up.
        String pageName = "消息-系统消息列表";
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(SystemMsgActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pageName = "消息-系统消息列表";
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(SystemMsgActivity.this);
    }

    /**
     * Example: a load that returns zero messages leaves size 0, so the empty view shows and the
     * footer hides; with one message the empty view hides and the footer shows.
     */
    public void emptyViewShow() {
        if (messageList != null && messageList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.getFooterView().setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    public void initListView() {
        listView.setOnRefreshListener(new SystemMsgRefreshListener(this));
        listView.setOnLastItemVisibleListener(new SystemMsgLastItemListener(this));
    }

    public void getSysList(boolean fresh, String key) {
        // When offline, the refresh spinner is stopped and the footer is put in state 2 before
        // returning, so no request is made.
        if (!netStates()) {
            listView.onRefreshComplete();
            listView.getFooterView().setCurrentState(2);
            return;
        }
        // Without user info the request is skipped and the footer is hidden.
        if (UserManager.getInstance().getUserInfo(true) == null) {
            listView.onRefreshComplete();
            listView.setFooterViewShow(false);
            return;
        }
        // The key and fresh flag go into the URL, and the third argument is always empty here; the
        // callback receives fresh as well.
        String url = ApiUrls.ChatApi.notificationURL(key, fresh, "");
        HttpUtils.httpGet(url, new SystemMsgLoadCallback(this, fresh));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only for request code 100 with RESULT_OK, and it passes fresh=true with
        // an empty key; every other code goes straight to super.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    getSysList(true, "");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void errorShow(String msg) {
        // Dismisses the dialog built in showLoading; a null or empty message adds nothing else.
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            showTopMsg(msg);
        }
    }

    @Override
    public void showNum(int num) {
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // The dialog is built once, with a height from ClickUtils, and then reused; each show
            // gets a new screen snapshot taken without the status bar.
            loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
        }
        loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
    }

    @Override
    public void refreshList() {
        loadingDialog.dismiss();
    }

    @Override
    public void downloadFinish(String path) {

    }

    @Override
    public void showDownLoading() {

    }

    @Override
    public boolean toChooseActivity(String code) {
        // Returns the base class's is403State result for this code.
        return is403State(code);
    }
}
