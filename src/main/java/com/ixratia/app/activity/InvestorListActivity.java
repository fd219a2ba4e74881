/*
 * Shows a pull-to-refresh list of investors, loaded page by page from the investor API. initView
 * builds the header and an InvestorAdapter with no data; initListener wires item clicks, pull
 * refresh and last-item load-more to listener objects; the first time the window gains focus,
 * InvestorAutoRefresh is posted after 300 ms. getList(page) checks the network and, if online,
 * sends a GET whose reply goes to InvestorListCallback.
 */
package com.ixratia.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.InvestorAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;

public class InvestorListActivity extends KrBaseActivity implements
        View.OnClickListener {

    private RelativeLayout headLayout;
    private ImageView backIcon;
    private ImageView headLine;
    private KrTextView headTitle;
    private KrTextView centerTitle;
    private RelativeLayout contentLayout;
    private KrTextView emptyView;
    PullToRefreshListView listView;
    private boolean firstFocus = true;

    InvestorAdapter adapter;
    /**
     * currentPage starts at 1 and loadedPage at 0; neither is changed in this class.
     */
    int currentPage = 1;
    int loadedPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plv);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);
        adapter = new InvestorAdapter(null, this);
        contentLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        contentLayout.setBackgroundColor(getResources().getColor(
                R.color.S_B_gray));
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        centerTitle = (KrTextView) findViewById(R.id.center_txt);
        centerTitle.setVisibility(View.VISIBLE);
        // Looked up inside headLayout, so this is the header's center_txt; centerTitle above comes
        // from a whole-screen lookup of the same id.
        headTitle = (KrTextView) headLayout.findViewById(R.id.center_txt);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("寻找投资人");
        backIcon = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
        backIcon.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundResource(R.drawable.white);
        emptyView = (KrTextView) findViewById(R.id.empty_view);
        // The empty-state text starts hidden.
        emptyView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

        backIcon.setOnClickListener(this);

        listView.setOnItemClickListener(new InvestorItemClickListener(this));
        listView.setOnRefreshListener(new InvestorRefreshListener(this));
        listView.setOnLastItemVisibleListener(new InvestorLoadMoreListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs only on the first gain of focus; InvestorAutoRefresh is posted 300 ms later on
            // the main thread.
            if (firstFocus) {
                firstFocus = false;

                new Handler().postDelayed(new InvestorAutoRefresh(this), 300);

            }
        }
    }



    //---------------------- 网络请求---------------------

    public void getList(int page) {

        // Offline: ends the refresh, sets the footer state to 2 and returns without sending a
        // request.
        if (!netStates()) {
            listView.onRefreshComplete();
            listView.getFooterView().setCurrentState(2);
            return;
        }

        // The page number is sent as a string, e.g. 3 becomes "3".
        HttpUtils.httpGet(((ApiUrls.InvestorApi) null).getInvestor("" + page), new InvestorListCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; it finishes with a slide-out-to-the-right animation.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

}
