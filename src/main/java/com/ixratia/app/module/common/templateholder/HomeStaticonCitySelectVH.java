/*
 * Shows the current city at the top of a station list and reports taps on it. bind reads the
 * stored FeedInfo records and takes the city name from the first one whose locationFail is 2 or 1,
 * then fills and wires the views. Both the city label and the switch button forward that same
 * name, together with this holder, to the CitySelectListener. updateLocalCity later changes only
 * the label text, not the stored city.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeStaticonCitySelectVH extends BaseViewHolder{

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_to_select)
    TextView tvToSelect;

    /**
     * Kept between binds; when no record matches, it keeps its last value, which is null before
     * the first match.
     */
    private String city;
    CitySelectListener listener;

    public HomeStaticonCitySelectVH(ViewGroup parent, CitySelectListener listener) {
        super(R.layout.holder_station_city_select, parent);
        this.listener = listener;
    }

    @Override
    public void bind(Object o, int position) {
        // When the query returns no records, the views are left untouched, including their click
        // listeners.
        List<FeedInfo> query = FeedInfo.query();
        if (CollectionUtils.notEmpty(query)) {
            for (FeedInfo feedInfo : query) {
                // Both codes take the same branch, so the loop stops at the first record with
                // either 2 or 1; for example, records with 0, 1 and 2 yield the second record's
                // city.
                if (feedInfo.locationFail == 2) {
                    city = feedInfo.cityName;
                    break;
                } else if (feedInfo.locationFail == 1) {
                    city = feedInfo.cityName;
                    break;
                }
            }
            tvCity.setText(city);
            tvCity.setTag(city);
            tvToSelect.setTag(city);
            tvToSelect.setOnClickListener(this::onSelectClick);
            tvCity.setOnClickListener(this::onCityClick);
        }
    }

    /**
     * 切换城市
     */
    private void onSelectClick(View view) {
        // A null listener skips the callback, but the tap is still reported to the Sensors Data
        // auto-track helper.
        if (listener != null) listener.onCitySelect(city, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击当前城市
     */
    private void onCityClick(View view) {
        if (listener != null) listener.onCitySelect(city, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 更新本地城市
     *
     * @param city 城市
     */
    public void updateLocalCity(String city) {
        if (tvCity != null) tvCity.setText(city);
    }

    public interface CitySelectListener {
        /**
         * 点击切换按钮的回调
         */
        void onCitySelect(String cityName, BaseViewHolder viewHolder);
    }
}
