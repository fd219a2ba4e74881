/*
 * Binds the tab strip and the pager of WeekHotActivity on top of the base activity binding, and
 * clears those two fields after the base unbinding runs.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class WeekHotActivity_ViewBinding<T extends WeekHotActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public WeekHotActivity_ViewBinding(T weekHotActivity, View view) {
        super(weekHotActivity, view);
        weekHotActivity.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
        weekHotActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Keeps the activity in a local so its two fields can still be cleared after the base
        // unbinding.
        WeekHotActivity weekHotActivity = (WeekHotActivity) target;

        super.unbind();

        weekHotActivity.indicator = null;
        weekHotActivity.viewPager = null;
    }
}
