/*
 * Binds the city label and the switch button of HomeStaticonCitySelectVH by id from the holder's
 * view, and unbind clears them. The only constructor takes two arguments, so a source view must be
 * supplied.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeStaticonCitySelectVH_ViewBinding implements Unbinder {
    private HomeStaticonCitySelectVH target;

    public HomeStaticonCitySelectVH_ViewBinding(HomeStaticonCitySelectVH target, View source) {
        this.target = target;
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvToSelect = Utils.findRequiredViewAsType(source, R.id.tv_to_select, "field 'tvToSelect'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeStaticonCitySelectVH target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCity = null;
        target.tvToSelect = null;
    }
}
