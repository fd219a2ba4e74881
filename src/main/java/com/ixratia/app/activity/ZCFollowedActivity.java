/*
 * Shows a list titled 跟投人 for the zcId passed through newInstance under the extra zcid. initData
 * reads the id and attaches a ZCFollowerAdapter with null data. The first time the window gains
 * focus, the list is put into its refreshing state. FollowedRefreshListener and
 * FollowedItemClickListener handle list events, and requestFollowedList fetches the list for zcId
 * through FollowedListCallback. Page start and end are reported to MobclickAgent in onResume and
 * onPause.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.FooterView;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;

/**
 * 我领头的公司页
 */
public class ZCFollowedActivity extends KrBaseActivity {

    PullToRefreshListView listView;
    KrTextView emptyView;
    com.ixratia.app.adapter.ZCFollowerAdapter adapter;
    private KrTextView titleView;
    private ImageView backButton;
    /**
     * Cleared the first time focus is gained, so the automatic refresh runs only once.
     */
    private boolean firstFocus = true;

    private String zcId;
    FooterView footerView;

    public static Intent newInstance(Activity activity,String zcId) {
        Intent intent = new Intent(activity, ZCFollowedActivity.class);
        intent.putExtra("zcid",zcId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycollection);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("我的-我领头的公司");
        com.umeng.analytics.MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("我的-我领头的公司");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus leaves the flag set; only the first gain of focus calls setRefreshing.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            listView.setRefreshing();
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.coll_ll).setBackgroundColor(ViewUtils.getColor(R.color.S_B_gray));
        titleView = (KrTextView) findViewById(R.id.center_txt);
        backButton = (ImageView) findViewById(R.id.iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.plv);
        listView.setDividerHeight(0);
        emptyView = (KrTextView) findViewById(R.id.ktv_nocollection);
        // The empty-state text starts invisible, and the list starts visible.
        emptyView.setText("暂无跟投人");
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("跟投人");
        footerView = listView.getFooterView();
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {

        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(new FollowedRefreshListener(this));
        listView.setOnItemClickListener(new FollowedItemClickListener(this));
    }

    @Override
    public void initData() {

        // The adapter starts with null data and is attached before zcId is read.
        adapter = new com.ixratia.app.adapter.ZCFollowerAdapter(null, this);

        listView.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent!=null){
            zcId = intent.getStringExtra("zcid");
        }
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

    final void requestFollowedList() {
        // Inserts zcId into the ZC_FOLLOW_LIST format; zcId is null when the intent had no zcid
        // extra.
        HttpUtils.httpGet(String.format(ApiUrls.ApiUrls2.ZC_FOLLOW_LIST, zcId), new FollowedListCallback(this));
    }


}
