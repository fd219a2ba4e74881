/*
 * Shows the city picked for the regional station tab and reports taps on it. On each bind it reads
 * the stored feed records through FeedInfo.query(), keeps the city of the first record whose
 * locationFail is 1 or 2, and sets that city as the label. Taps on the select label or on the city
 * name both go to the CitySelectListener given at construction, together with this holder.
 * updateLocalCity lets the owner replace the shown text later.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 地域站 tab
 */
public class HomeStationCitySelectVH extends BaseViewHolder {

    @BindView(R.id.station_city_location_iv) ImageView mLocationIv;
    @BindView(R.id.station_city_name_tv) TextView mCityTv;
    @BindView(R.id.station_city_select_tv) TextView mSelectTv;
    @BindView(R.id.station_city_arrow_iv) ImageView mArrowIv;

    /**
     * City passed to the listener on either tap. It is set only by bind, and it keeps the value
     * from the previous bind when no record matches.
     */
    private String selectedCity;
    private CitySelectListener listener;

    /**
     * Both tap targets call onCitySelect with the current selectedCity and this holder.
     */
    public interface CitySelectListener {
        void onCitySelect(String city, BaseViewHolder holder);
    }

    public HomeStationCitySelectVH(ViewGroup parentView, CitySelectListener listener) {
        super(R.layout.holder_station_city_select, parentView);
        this.listener = listener;
        // Runs right after super, so the bound ImageViews must already be set by the base
        // constructor. The two icons get 14dp and 12dp as base sizes.
        FontSizeUtils.changeViewWithScale(mLocationIv, ResourceUtils.dp(14), ResourceUtils.dp(14));
        FontSizeUtils.changeViewWithScale(mArrowIv, ResourceUtils.dp(12), ResourceUtils.dp(12));
    }

    @Override
    public void bind(Object data, int inDex) {
        // data and inDex are not used; the city comes only from the stored FeedInfo records.
        List<FeedInfo> feedInfos = FeedInfo.query();
        if (!StringUtils.notEmpty(feedInfos)) {
            return;
        }
        // The first record with locationFail 2 or 1 wins. For example, records with 0, 1 and 2
        // give the city of the second record.
        for (FeedInfo feedInfo : feedInfos) {
            if (feedInfo.locationFail == 2) {
                selectedCity = feedInfo.cityName;
                break;
            } else if (feedInfo.locationFail == 1) {
                selectedCity = feedInfo.cityName;
                break;
            }
        }

        mCityTv.setText(selectedCity);
        mSelectTv.setOnClickListener(view -> onSelectClick(view));
        mCityTv.setOnClickListener(view -> onCityNameClick(view));
    }

    private void onSelectClick(View view) {
        if (listener != null) {
            listener.onCitySelect(selectedCity, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCityNameClick(View view) {
        if (listener != null) {
            listener.onCitySelect(selectedCity, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only the label changes here. selectedCity is left as it is, so later taps still pass the
     * city chosen in bind. The null check covers a holder whose views have already been cleared by
     * unbind.
     */
    public void updateLocalCity(String city) {
        if (mCityTv != null) {
            mCityTv.setText(city);
        }
    }
}
