/*
 * Lets the user pick a city from a list loaded by a presenter and returns the chosen StationInfo
 * to the calling fragment under the "_INFO" extra. initView attaches the activity as the
 * presenter's view and starts loading, and the StationListCallback methods showContent and
 * showErrorPage receive the outcome. The adapter's error retry calls start again. showContent adds
 * two title rows and the current city ahead of the loaded cities, and the adapter tells titles
 * from cities by a null stationId. Row clicks come back to onClick through the listener each
 * CityHolder sets on its item view.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.ui.callback.StationListCallback;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.presenter.CitySelectPresenter;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CitySelectActivity extends SwipeBackActivity implements View.OnClickListener, StationListCallback {

    public static final int REQUEST_CODE = 1001;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    Adapter adapter;
    CitySelectPresenter presenter = new CitySelectPresenter();
    StationInfo currentStation;

    /**
     * Opens the picker for a result with REQUEST_CODE. The station may be null, in which case
     * showContent shows a placeholder row in its place.
     */
    public static final void start(Fragment fragment, StationInfo station) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CitySelectActivity.class)
                .putExtra("_INFO", station), REQUEST_CODE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.city_select);
        currentStation = (StationInfo) getIntent().getSerializableExtra("_INFO");
        // The view is attached and the adapter created before start, because showContent and
        // showErrorPage both write to the adapter.
        presenter.attachView(this);
        adapter = new Adapter(this);
        adapter.setOnErrorListener(() -> reloadData());
        presenter.start();
        recycle_view.setAdapter(adapter);
        recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    private void reloadData() {
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showErrorPage(String msg) {
        adapter.onShowError(msg);
    }

    @Override
    public void showContent(List<StationInfo> stations) {
        // Builds the final order in place on the given list: a title at 0, the current city at 1,
        // a list title at 2, then the loaded cities. For example, 5 loaded cities give 8 rows.
        stations.add(0, new StationInfo("当前选择"));
        if (currentStation == null) {
            currentStation = new StationInfo("请选择城市");
        }
        // The current-city row is marked selected, so CityHolder draws it in blue with the
        // location icon and no divider.
        currentStation.isSelected = true;
        stations.add(1, currentStation);
        stations.add(2, new StationInfo("城市列表"));
        adapter.setList(stations);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_city) {
            StationInfo station = (StationInfo) v.getTag();
            SensorTracker.trackClick("click_citylist_city", station.stationName);
            // Picking the city that is already current finishes without setResult, so the caller
            // gets RESULT_CANCELED. The analytics call still runs before the early return.
            if (station.stationId.equals(currentStation.stationId)) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Any other city goes back to the caller under the same "_INFO" key that start uses.
            setResult(RESULT_OK, new Intent().putExtra("_INFO", station));
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_city_select;
    }

    /**
     * Renders rows whose stationId is null, showing stationName as a section heading. These rows
     * get no click listener.
     */
    public class TitleHolder extends BaseViewHolder<StationInfo> {

        @BindView(R.id.tv_title)
        TextView tv_title;

        public TitleHolder(ViewGroup parent) {
            super(ResourceUtils.inflate(parent.getContext(), R.layout.holder_city_select_title, parent));
        }

        @Override
        public void bind(StationInfo t, int position) {
            tv_title.setText(t.stationName);
        }
    }

    public class CityHolder extends BaseViewHolder<StationInfo> {

        @BindView(R.id.tv_city)
        TextView tv_city;
        @BindView(R.id.v_line)
        View v_line;

        public CityHolder(ViewGroup parent) {
            super(ResourceUtils.inflate(parent.getContext(), R.layout.holder_city_select, parent));
            // Every city row routes clicks to the activity's onClick, which reads the row's
            // StationInfo from the item view's tag.
            itemView.setOnClickListener(CitySelectActivity.this);
        }

        @Override
        public void bind(StationInfo t, int position) {
            boolean isSelected = t.isSelected;
            v_line.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            tv_city.setTextColor(ResourceUtils.getColor(isSelected ? R.color.color_4285F4 : R.color.color_262626));
            tv_city.setCompoundDrawablesWithIntrinsicBounds(isSelected ? R.drawable.ic_location_blue : 0, 0, 0, 0);
            tv_city.setCompoundDrawablePadding(ResourceUtils.dp(8));
            tv_city.setText(t.stationName);
            // The tag is rewritten on each bind because a recycled holder shows a different
            // station, and onClick depends on the tag matching the row.
            itemView.setTag(t);
        }
    }

    public class Adapter extends BaseRefreshLoadMoreAdapter<StationInfo> {

        public static final int TYPE_TITLE = 1;
        public static final int TYPE_CITY = 2;

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<StationInfo> onCreateHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) return new TitleHolder(parent);
            if (viewType == TYPE_CITY) return new CityHolder(parent);
            return null;
        }

        @Override
        protected int getItemType(int position) {
            // Positions outside mList are left to the base adapter's own typing.
            if (position >= 0 && position < mList.size()) {
                StationInfo station = mList.get(position);
                // entries without a station id are section titles
                if (station.stationId == null) return TYPE_TITLE;
                return TYPE_CITY;
            }
            return super.getItemType(position);
        }
    }

}
