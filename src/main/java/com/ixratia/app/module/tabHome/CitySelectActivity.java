/*
 * Lets the user pick a station from a four-column grid and returns the choice to the fragment that
 * opened it. The current station arrives as an intent extra, and its name fills the default label.
 * A StationPresenter loads the list and hands it back through showContent, which refills the list
 * the adapter shares. A tap on a different station sets it as the result under "_INFO". A tap on
 * the current station just closes the screen.
 */
package com.ixratia.app.module.tabHome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.module.tabHome.adapter.CitySelectAdapter;
import com.ixratia.app.ui.callback.StationView;
import com.ixratia.app.ui.presenter.StationPresenter;
import com.ixratia.app.ui.widget.GridSpaceItemDecoration;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends SwipeBackActivity implements CitySelectAdapter.CitySelectListener,
        StationView {

    /**
     * The calling fragment matches this code in onActivityResult to pick up the chosen station.
     */
    public final static int REQUEST_CODE_SELECT_CITY = 1001;

    private final static String EXTRA_PARAMS_INFO = "params_info";

    /**
     * Does nothing when the fragment is detached or has no activity. Starting for result through
     * the fragment sends the result back to that fragment rather than to its host activity.
     */
    public static void start(Fragment fragment, StationInfo info) {
        if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) return;
        Intent intent = new Intent(fragment.getActivity(), CitySelectActivity.class);
        intent.putExtra(EXTRA_PARAMS_INFO, info);
        fragment.startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
    }

    /**
     * The station passed in by the caller. It is read for the default label and compared by
     * stationId in onCitySelect, so the extra must be present.
     */
    StationInfo stationInfo;

    @BindView(R.id.city_select_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.city_select_default_name_tv)
    TextView mDefaultNameTv;

    CitySelectAdapter adapter;

    /**
     * The adapter holds this same list instance, so showContent changes it in place instead of
     * replacing it.
     */
    List<StationInfo> cityList = new ArrayList<>();

    @Override
    public int provideLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected BasePresenter providePresenter() {
        // The cast in initData2 relies on this returning a StationPresenter.
        return configureSwipeBackLayout();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.city_select);
        // A missing extra leaves this null, and the next line then throws.
        stationInfo = (StationInfo) getIntent().getSerializableExtra(EXTRA_PARAMS_INFO);
        mDefaultNameTv.setText(stationInfo.stationName);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CitySelectAdapter(this, cityList);
        mRecyclerView.setAdapter(adapter);
        // The column count of 4 must match the GridLayoutManager span, or the spacing falls out of
        // line.
        mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, ResourceUtils.dp(12), ResourceUtils.dp(15)));
        adapter.setOnCitySelectListener(this);
        ((StationPresenter) presenter).start();
    }

    @Override
    public void showContent(List<StationInfo> infoList) {
        // Clearing and then adding keeps the list the adapter already holds, so
        // notifyDataSetChanged shows the new data.
        cityList.clear();
        cityList.addAll(infoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyPage(String msg) {

    }

    @Override
    public void showErrorPage(String msg) {

    }

    protected StationPresenter configureSwipeBackLayout() {
        return new StationPresenter();
    }

    @Override
    public void onCitySelect(StationInfo info) {
        SensorTracker.trackClick("click_citylist_city",info.stationName);
        // No result is set here, so the caller gets the default RESULT_CANCELED and can skip
        // reloading the same station.
        if (stationInfo.stationId.equals(info.stationId)) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("_INFO", info));
        finish();
    }
}
