/*
 * Shows a pull-to-refresh list of projects headed "最新涌现", with an empty-state view that starts
 * hidden. initView sets up the white header, the empty view and an EmergeAdapter, then attaches
 * refresh and last-item listeners that each receive this activity. The first time the window gains
 * focus, the list is put into refreshing. getList asks the project service for one page when the
 * network is up; when it is down, it ends the refresh and sets the footer to state 2.
 */
package com.ixratia.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.EmergeAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewHolder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;

public class EmergeActivity extends KrBaseActivity implements View.OnClickListener {

    PullToRefreshListView listView;
    EmergeAdapter adapter;
    KrTextView emptyView;
    private RelativeLayout headLayout, listLayout;
    int pageSize;
    /**
     * True until the first window focus, so the automatic refresh happens once.
     */
    private boolean needsRefresh = true;
    int page = 1;
    private KrTextView centerTitle, headTitle;
    private ImageView backView, headLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plv);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the visible rows on each resume once the adapter exists.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);
        // The adapter is created with null as its data before it is attached to the list.
        adapter = new EmergeAdapter(null, this);
        listLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        listLayout.setBackgroundColor(getResources().getColor(R.color.S_B_gray));
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        centerTitle = (KrTextView) findViewById(R.id.center_txt);
        centerTitle.setVisibility(View.VISIBLE);
        // Looked up inside the header layout, so the header's own title view receives the text.
        headTitle = (KrTextView) headLayout.findViewById(R.id.center_txt);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("最新涌现");
        backView = (ImageView) ViewHolder.get(headLayout, R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundResource(R.drawable.white);

        emptyView = (KrTextView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // intrinsic size first; without them the icon would not show at its natural size.
        Drawable drawable = ViewUtils.getDrawable(R.drawable.icon_nothing);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, drawable, null, null);
        emptyView.setText("暂无项目");
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        initListView();
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(new EmergeItemClickListener(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && needsRefresh) {
            needsRefresh = false;
            listView.setRefreshing();
        }
    }

    /**
     * The back icon is the only view handled here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
        }
    }

    //上拉加载下拉刷新
    public void initListView() {
        listView.setOnRefreshListener(new EmergeRefreshListener(this));
        listView.setOnLastItemVisibleListener(new EmergeLastItemListener(this));
    }

    /**
     * With no network, the pull state is ended and the footer is switched to state 2 without a
     * request. Otherwise the page is sent as a string, so page 3 becomes "3", and
     * EmergeListCallback handles the reply.
     */
    public void getList(int page) {
        if (!netStates()) {
            listView.onRefreshComplete();
            listView.getFooterView().setCurrentState(2);
        } else {
            HttpUtils.httpGet(((ApiUrls.ProjectService) null).getEmerge("" + page), new EmergeListCallback(this));
        }
    }
}
