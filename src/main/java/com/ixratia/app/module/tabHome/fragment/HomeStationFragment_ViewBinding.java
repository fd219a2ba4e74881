/*
 * Binds mNoCityTv from the inflated view on top of what the parent binding binds, and clears it
 * again on unbind.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeStationFragment_ViewBinding extends HomeCommonFragment_ViewBinding {
    private HomeStationFragment target;

    public HomeStationFragment_ViewBinding(HomeStationFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mNoCityTv = Utils.findRequiredViewAsType(source, R.id.station_no_city_tv, "field 'mNoCityTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeStationFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's field is cleared before super.unbind clears the fields the parent bound.
        target.mNoCityTv = null;

        super.unbind();
    }
}
