/*
 * Binds ThemeListActivity's view fields to the views found in the source layout and routes clicks
 * on the error area to the activity's onClick. The constructor looks each view up by id and fails
 * if a required view is absent. unbind clears the same fields and removes the listener, so the
 * activity's views are not held after teardown.
 */
package com.ixratia.app.module.tabFound;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;

public class ThemeListActivity_ViewBinding<T extends ThemeListActivity> extends BaseActivity_ViewBinding<T> {
    private View llErrorView;

    @UiThread
    public ThemeListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.indicator,
                "field 'tabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager,
                "field 'viewPager'", ViewPager.class);
        // Kept in a field so that unbind can detach the listener; the debouncing listener ignores
        // rapid repeated taps.
        llErrorView = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error' and method 'onClick'");
        target.ll_error = llErrorView;
        llErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text,
                "field 'error_text'", TextView.class);
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    }

    @Override
    public void unbind() {
        // Captured into a local first, so the fields can still be cleared after the base unbind
        // runs.
        T target = this.target;
        super.unbind();

        target.tabStrip = null;
        target.viewPager = null;
        target.ll_error = null;
        target.error_text = null;
        target.shadow = null;

        llErrorView.setOnClickListener(null);
        this.llErrorView = null;
    }
}
