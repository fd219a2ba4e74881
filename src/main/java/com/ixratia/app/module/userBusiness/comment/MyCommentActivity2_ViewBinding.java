/*
 * Butter Knife binding for MyCommentActivity2. The constructor stores the tab strip and the pager
 * found by id in the activity's fields and sends clicks on the back view, debounced, to the
 * activity's click method. unbind clears those fields and removes the listener.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;

public class MyCommentActivity2_ViewBinding<T extends MyCommentActivity2> extends BaseActivity_ViewBinding<T> {

    private View backView;

    @UiThread
    public MyCommentActivity2_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if the id is missing or has another view type; the quoted text names
        // the field in that error.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        backView = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // site is read before the base unbind runs, and that target is then used to clear this
        // class's fields.
        T target = site;

        super.unbind();

        target.mIndicator = null;
        target.mViewPager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
