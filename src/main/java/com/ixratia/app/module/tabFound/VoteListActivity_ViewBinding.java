/*
 * Binds VoteListActivity's view fields to the views in the source layout and sends taps on the
 * error area to the activity's onClick. Each required view is looked up by id, and a missing one
 * makes binding fail. unbind reverses every assignment and drops the listener, so the activity no
 * longer references its views once torn down.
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

public class VoteListActivity_ViewBinding<T extends VoteListActivity> extends BaseActivity_ViewBinding<T> {
    private View llErrorView;

    @UiThread
    public VoteListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.indicator,
                "field 'tabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager,
                "field 'viewPager'", ViewPager.class);
        // Stored in a field so that unbind can later clear its listener; the debouncing listener
        // swallows quick repeated taps.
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
        // Read into a local before the base unbind, so the target's fields can still be nulled
        // afterwards.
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
