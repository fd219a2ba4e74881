/*
 * Shows a home-feed list whose city can be switched. When the user taps the city tab, the fragment
 * opens a city picker, but only if the presenter last reported more than one station. The picked
 * station comes back through onActivityResult, which broadcasts an indicator refresh, renames the
 * adapter's local city and pulls to refresh. The StationListPresenter is created in onListReady
 * and detached in onDestroyView. EventBus registration follows the visibility hint, so city events
 * arrive only while the fragment is shown.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.module.tabHome.CitySelectActivity;
import com.ixratia.app.module.tabHome.adapter.HomeCommonAdapter;
import com.ixratia.app.module.tabHome.location.LocationView;
import com.ixratia.app.module.tabHome.presenter.StationListPresenter;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeStationFragment extends HomeCommonFragment implements LocationView {

    @BindView(R.id.station_no_city_tv)
    TextView mNoCityTv;
    StationListPresenter presenter;
    /**
     * Set from the size of the last station list the presenter delivered; it decides whether a
     * STATION_CHANGE_CITY event opens the picker.
     */
    private boolean hasMultipleCities;

    public static boolean visibleForUser;

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        // Gives the first adapter position a negative top offset of 12dp, pulling it up into the
        // space above; all other items keep zero offsets.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = -ResourceUtils.dp(12);
                }
            }
        });
    }

    @Override
    protected void onListReady() {
        super.onListReady();
        // The presenter is built only once the list is ready, so results pushed by start() have a
        // list to land in; onDestroyView relies on this having run.
        presenter = new StationListPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_station;
    }

    @Override
    public void showLocationView(List<StationInfo> infoList) {
        // For example, one station gives false and tapping the city tab does nothing, while two or
        // more give true and open the picker; an empty list also gives false.
        hasMultipleCities = infoList.size() > 1;
    }

    @Override
    public void showStationTip() {
        ResourceUtils.showRefreshResultAnim(mNoCityTv, ResourceUtils.getString(R.string.myzdppdcswntjgd));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The isRegistered checks prevent a second register call, which EventBus rejects, and an
        // unregister of a subscriber that is not registered.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                eventBusDisabled = true;
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                eventBusDisabled = false;
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only STATION_CHANGE_CITY is handled here; every other code goes to the base handler.
        switch (event.MessageEventCode) {
            case MessageEventCode.STATION_CHANGE_CITY:
                // The payload is cast to String, so a non-String value would throw
                // ClassCastException.
                String tabName = (String) event.values;
                if (hasMultipleCities) {
                    // The picker receives the tab name paired with the feed id from presenter3.
                    StationInfo stationInfo = new StationInfo(tabName, presenter3.feedId());
                    CitySelectActivity.start(this, stationInfo);
                    SensorTracker.trackClick("click_channel_citylist");
                }
                break;
            default:
                super.onEvent(event);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying request code 1001 are handled; anything else stops after the
        // super call.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            StationInfo result = (StationInfo) data.getSerializableExtra("_INFO");
            // A missing extra leaves the indicator, adapter and list untouched.
            if (result == null){
                return;
            }
            // The indicator refresh is broadcast and the adapter's city text updated before
            // autoRefresh reloads the list for the new station.
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.Home.REFREAH_HOME_INDICATOR, result));
            if (adapter instanceof HomeCommonAdapter) {
                HomeCommonAdapter homeCommonAdapter = (HomeCommonAdapter) adapter;
                homeCommonAdapter.updateLocalCity(result.stationName);
            }
            mPtr.autoRefresh();
        }
    }
}
