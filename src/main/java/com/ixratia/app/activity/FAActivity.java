/*
 * Shows a pull-to-refresh list of projects headed "深度服务项目", backed by an FAAdapter. initView
 * builds the white header, an empty-state view with an icon and text, and the list. It attaches
 * refresh and last-item listeners, each given this activity. The first window focus starts a
 * refresh, and getList fetches one page through the project service or, when offline, ends the
 * refresh and sets the footer to state 2.
 */
package com.ixratia.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.FAAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewHolder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;

public class FAActivity extends KrBaseActivity implements View.OnClickListener {

    PullToRefreshListView listView;
    FAAdapter adapter;
    KrTextView emptyView;
    private RelativeLayout headLayout, listLayout;
    int pageSize;
    /**
     * Cleared on the first window focus, so the list refreshes automatically only once.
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
        // Once the adapter exists, its rows are rebound each time the screen resumes.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);
        // The adapter starts with null data and is attached to the list further down.
        adapter = new FAAdapter(null, this);
        listLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        listLayout.setBackgroundColor(getResources().getColor(R.color.S_B_gray));
        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        centerTitle = (KrTextView) findViewById(R.id.center_txt);
        centerTitle.setVisibility(View.VISIBLE);
        // Taken from inside the header, so the title text lands on the header's own title view.
        headTitle = (KrTextView) headLayout.findViewById(R.id.center_txt);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("深度服务项目");
        backView = (ImageView) ViewHolder.get(headLayout, R.id.iv_back);
        backView.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundResource(R.drawable.white);

        emptyView = (KrTextView) findViewById(R.id.empty_view);
        Drawable drawable = ViewUtils.getDrawable(R.drawable.icon_nothing);
        // The bounds must be set before setCompoundDrawables, because that call uses them as
        // given; this sizes the icon to its intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, drawable, null, null);
        emptyView.setText("暂无项目");
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        initListView();
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(new FAItemClickListener(this));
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
     * Only the back icon is handled. It closes the screen with a slide-out animation.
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
        listView.setOnRefreshListener(new FARefreshListener(this));
        listView.setOnLastItemVisibleListener(new FALastItemListener(this));
    }

    /**
     * Offline, this ends the refresh and puts the footer in state 2 without sending anything.
     * Online, it sends the page number as a string to getFA, and FAListCallback handles the reply.
     */
    public void getList(int page) {
        if (!netStates()) {
            listView.onRefreshComplete();
            listView.getFooterView().setCurrentState(2);
        } else {
            HttpUtils.httpGet(((ApiUrls.ProjectService) null).getFA("" + page), new FAListCallback(this));
        }
    }
}
