/*
 * Connects HomeStationCitySelectVH to its layout through ButterKnife. The constructor looks up the
 * four views in the given root view and assigns them to the holder's fields. unbind sets those
 * fields back to null. The target is held only between these two calls.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeStationCitySelectVH_ViewBinding implements Unbinder {
    private HomeStationCitySelectVH target;

    public HomeStationCitySelectVH_ViewBinding(HomeStationCitySelectVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field if the id is missing or
        // the view has another type.
        target.mLocationIv = Utils.findRequiredViewAsType(source, R.id.station_city_location_iv, "field 'mLocationIv'", ImageView.class);
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.station_city_name_tv, "field 'mCityTv'", TextView.class);
        target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.station_city_select_tv, "field 'mSelectTv'", TextView.class);
        target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.station_city_arrow_iv, "field 'mArrowIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeStationCitySelectVH target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLocationIv = null;
        target.mCityTv = null;
        target.mSelectTv = null;
        target.mArrowIv = null;
    }
}
