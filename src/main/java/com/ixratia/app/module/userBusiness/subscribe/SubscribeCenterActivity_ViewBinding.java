/*
 * Binds SubscribeCenterActivity's tab strip and pager after the base activity binding has bound
 * its own views. unbind lets the base binding release its views first, then clears these two
 * fields.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class SubscribeCenterActivity_ViewBinding<T extends SubscribeCenterActivity> extends BaseActivity_ViewBinding {
    protected T target;

    @UiThread
    public SubscribeCenterActivity_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view there has a different type.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the two fields can still be cleared after
        // super.unbind() returns.
        T target = (T) this.target;

        super.unbind();

        target.indicator = null;
        target.viewPager = null;
    }
}
