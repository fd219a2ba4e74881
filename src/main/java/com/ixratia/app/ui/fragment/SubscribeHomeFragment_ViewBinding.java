/*
 * Assigns SubscribeHomeFragment's pager and tab strip fields from the inflated layout, failing if
 * either id is missing. unbind clears both fields.
 */
package com.ixratia.app.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;

public class SubscribeHomeFragment_ViewBinding<T extends SubscribeHomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SubscribeHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.home_psts, "field 'mPageIndicator'", PagerSlidingTabStrip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mPageIndicator = null;

        this.target = null;
    }
}
