/*
 * Shows a pull-to-refresh list of project activity entries under a fixed header title. The first
 * time the window gains focus it starts the list's refresh, and initListView attaches the refresh
 * listener. getList checks the network, then sends a GET for the given page and hands the response
 * to a callback that holds this activity. Item clicks go to a separate listener, and the adapter
 * redraws its rows on each resume.
 */
package com.ixratia.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.ProjectAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;

public class UpdatingActivity extends KrBaseActivity implements View.OnClickListener {

    PullToRefreshListView listView;
    ProjectAdapter adapter;
    private RelativeLayout msgLayout;
    private RelativeLayout headLayout;
    private ImageView backButton;
    private KrTextView titleView;
    private KrTextView rootTitleView;
    private ImageView headLine;
    /**
     * Cleared on the first focus gain, so the automatic refresh happens only once.
     */
    private boolean needRefresh = true;

    /**
     * Package-visible. It starts hidden and gets its icon and text in initView.
     */
    KrTextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plv);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter redraws its rows on each resume; the null check skips this when the adapter
        // has not been created yet.
        if (null != adapter) adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
        listView.setDividerHeight(0);

        // The adapter's first argument is null here, and this activity is its second.
        adapter = new ProjectAdapter(null, this);

        msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
        msgLayout.setBackgroundColor(getResources().getColor(R.color.S_B_gray));

        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        rootTitleView = (KrTextView) findViewById(R.id.center_txt);
        rootTitleView.setVisibility(View.VISIBLE);
        titleView = (KrTextView) headLayout.findViewById(R.id.center_txt);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("项目动态");
        backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        headLine = (ImageView) headLayout.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        headLayout.setBackgroundResource(R.drawable.white);

        emptyView = (KrTextView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        listView.setAdapter(adapter);
        // Adds 5 dp of bottom padding under the list, converted to pixels.
        listView.setPadding(0, 0, 0, ClickUtils.Dp2Px(this, 5.0F));

        Drawable topDrawable = ViewUtils.getDrawable(R.drawable.icon_nothing);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are set
        // to its intrinsic size first.
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        emptyView.setCompoundDrawables(null, topDrawable, null, null);
        emptyView.setText("暂无项目");

        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        initListView();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new UpdatingItemClickListener(this));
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

    public void initListView() {
        // Only a refresh listener is attached on this screen; no last-item listener is set.
        listView.setOnRefreshListener(new UpdatingRefreshListener(this));
    }

    public void getList(int page) {
        // When offline, the spinner stops, the footer is set to state 2 and no request is sent.
        if (!netStates()) {
            listView.onRefreshComplete();
            listView.getFooterView().setCurrentState(2);
            return;
        }
        // The page number is sent as a string; for example, page 2 becomes "2".
        String url = ApiUrls.ApiConfig.getCompanyActivity(page + "");
        HttpUtils.httpGet(url, new UpdatingLoadCallback(this));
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
}
