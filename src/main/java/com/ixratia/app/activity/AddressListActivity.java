/*
 * Lists meeting addresses for one city in a pull-to-refresh list with swipe menus. A header shows
 * the city name, and an empty-state container appears when there are no rows. The first window
 * focus creates the loading dialog and starts a refresh, and getList fetches the rows for the
 * city. Row edit taps and the add button open AddrActivity for a result; when it returns an
 * address, this screen forwards that address as its own result and closes. deleteAddr and
 * getDefaultAddress work on the adapter's current rows.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.app.entity.MeetingAddInfo;
import com.ixratia.app.R;
import com.ixratia.app.adapter.AddressAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.util.ToastUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.LoadingDialog;
import com.ixratia.app.widget.swipemenulistview.SwipeMenuListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;

public class AddressListActivity extends KrBaseActivity implements View.OnClickListener {

    private ImageView backButton, addButton;
    SwipeMenuListView listView;
    AddressAdapter adapter;
    private View headerView, emptyContainer;
    String cityId, cityName;
    LoadingDialog loadingDialog;
    private boolean firstFocus = true;

    public static Intent getInstance(Context context, String cityId, String cityName, String address) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("originAddress", address);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addr_list);
        super.onCreate(savedInstanceState);
    }

    private String originAddress;

    @Override
    public void initView() {
        listView = (SwipeMenuListView) findViewById(R.id.slv);
        // The adapter starts with no list; rows arrive later through the load callback.
        adapter = new AddressAdapter(null, this);

        //1.标题
        RelativeLayout head = (RelativeLayout) findViewById(R.id.head_rl);
        KrTextView title = (KrTextView) head.findViewById(R.id.center_txt);
        title.setVisibility(View.VISIBLE);
        title.setText("我的会议地址");
        backButton = (ImageView) ViewFinder.get(head, R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        ImageView headLine = (ImageView) head.findViewById(R.id.head_line);
        headLine.setVisibility(View.VISIBLE);
        addButton = (ImageView) head.findViewById(R.id.right_share);
        addButton.setImageResource(R.drawable.meeting_address_icon_plus);
        addButton.setVisibility(View.VISIBLE);
        head.setBackgroundResource(R.drawable.white);
        //2.HeaderView
        headerView = ViewUtils.inflate(R.layout.view_addr_header);
        listView.setDividerHeight(0);
        // The header is added before setAdapter, which older ListView versions require. It stays
        // hidden until emptyViewShow finds rows.
        listView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        //3.emptyView
        emptyContainer = findViewById(R.id.ll_container);
        //4.other
        initListView();
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        adapter.setAlterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastDoubleClick stops a quick double tap from opening the editor twice.
                if (!ClickUtils.isFastDoubleClick()) {//不是快速单击
                    int index = -1;
                    // The tapped view's tag carries the row position. A tag that is not an
                    // Integer, or a cast that throws, leaves index at -1, which the bounds check
                    // below rejects. Example: tag 2 with 3 rows opens row 2.
                    try {
                        if (view.getTag() instanceof Integer)
                            index = (int) view.getTag();
                        else
                            index = -1;
                    } catch (Exception e) {
                    }
                    if (adapter != null && index < adapter.getCount() && index >= 0) {
                        //进入到修改地址页
                        MeetingAddInfo addr = adapter.getItem(index);
                        // Passing the row's existing address makes AddrActivity open in edit mode
                        // for that record id.
                        startActivityForResult(AddrActivity.getInstance(AddressListActivity.this, cityId, cityName, addr.getAddress(), addr.getDefaultAddr(), addr.getId()), REQUEST_ADDRESS);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            cityId = intent.getStringExtra("cityId");
            cityName = intent.getStringExtra("cityName");
            originAddress = intent.getStringExtra("originAddress");
        }
        // Without a city id and name, neither the list request nor the header can be filled, so
        // the screen closes.
        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            ToastUtils.showMessage(this, "数据异常,请重试");
            finish();
            overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        } else {
            //1.省市显示
            TextView headAddrView = (TextView) headerView.findViewById(R.id.tv_cityName);
            headAddrView.setText(cityName);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this, ClickUtils.getWindowHightSec(this));
            firstFocus = false;
            // This triggers the first load by showing the refresh spinner, after the loading
            // dialog exists.
            listView.setRefreshing();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Switches between the empty state and the list. With no rows, it hides the list, its footer
     * and the header and shows the empty container; with rows, it shows the header and footer and
     * hides the empty container.
     */
    public void emptyViewShow() {
        if (adapter == null || adapter.getCount() == 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            listView.getFooterView().setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            listView.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    public void initListView() {
        //0.下拉刷新
        listView.setOnRefreshListener(new RefreshListener(this));
        //1.滑动
        AddressMenuCreator creator = new AddressMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        //2.点击
        listView.setOnItemClickListener(new ItemClickListener(this));
        //3.加载更多,无需加载更多
        listView.removeFooterView();
    }

    /**
     * When offline, it only stops the refresh indicator. Otherwise it substitutes cityId into the
     * list URL format and lets ListLoadCallback handle the response.
     */
    public void getList(String cityId) {
        if (!netStates()) {
            listView.onRefreshComplete();
        } else
            HttpUtils.httpGet(String.format(ApiUrls.meetingAddrListUrl, cityId),
                    new ListLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//返回
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                break;
            case R.id.right_share:
            // Both ids open AddrActivity in add mode: null address, not default, null id.
            case R.id.bt_commit:
                //新增会议数据,跳转至新增页面
                startActivityForResult(AddrActivity.getInstance(AddressListActivity.this, cityId, cityName, null, false, null), REQUEST_ADDRESS);
                overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
        }
    }

    /**
     * This request code is shared by the add and edit launches and is matched in onActivityResult.
     */
    static final int REQUEST_ADDRESS = 3000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADDRESS://选中地址
                // Only a non-empty "address" extra counts. It is put on this activity's own launch
                // Intent and returned as RESULT_OK, so the chosen address passes up one more
                // screen. A cancel or an empty result keeps the list open.
                if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("address"))) {
                    String addr = data.getStringExtra("address");
                    setResult(RESULT_OK, getIntent().putExtra("address", addr));
                    finish();
                    overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
                }
                break;
        }
        // super is called for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * index is the adapter position. DeleteAddrCallback receives it so the row can be removed once
     * the delete succeeds. The loading dialog must already exist, which happens on first focus.
     */
    public void deleteAddr(final int index) {
        if (netStates()) {
            MeetingAddInfo addr = adapter.getItem(index);
            if (addr != null) {
                loadingDialog.show(ScreenUtils.snapShotWithoutStatusBar(this));
                HttpUtils.httpDelete(String.format(ApiUrls.meetingAddrDeleteUrl, addr.getId()),
                        new RequestParams(), new DeleteAddrCallback(this, index));
            }
        }
    }

    /**
     * Returns the first row marked as the default, or null when no row is marked.
     */
    final MeetingAddInfo getDefaultAddress() {
        for (MeetingAddInfo item : adapter.getList())
            if (item.getDefaultAddr())
                return item;
        return null;
    }
}
