/*
 * Fills CommonStationLoopOperaHolder's pager and indicator fields from a root view by id, and
 * clears them on unbind. Each lookup checks the view exists and casts it. A second unbind throws.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.zhpan.bannerview.BannerViewPager;

public class CommonStationLoopOperaHolder_ViewBinding implements Unbinder {

    private CommonStationLoopOperaHolder target;

    public CommonStationLoopOperaHolder_ViewBinding(CommonStationLoopOperaHolder target, View source) {
        this.target = target;
        // The pager is looked up as a raw BannerViewPager; the field's type parameter is not
        // checked here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.item_common_station_loop_pager,
                "field 'mViewPager'", BannerViewPager.class);
        target.mSimpleCircleIndicator = Utils.findRequiredViewAsType(source, R.id.item_common_station_loop_indicator,
                "field 'mSimpleCircleIndicator'", SimpleCircleIndicator.class);
    }

    @Override
    public void unbind() {
        CommonStationLoopOperaHolder target = this.target;
        // A null target means bindings were already cleared, so the call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSimpleCircleIndicator = null;
    }
}
