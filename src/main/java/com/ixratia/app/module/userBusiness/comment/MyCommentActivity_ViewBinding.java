/*
 * Binds the tab strip and pager of MyCommentActivity and wires the back button to a
 * CommentBackClickListener. These come on top of the base activity bindings set up by the
 * superclass. unbind() clears the fields and removes the listener from the back button.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;

public class MyCommentActivity_ViewBinding<T extends MyCommentActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept so unbind() can remove the listener from the back button.
     */
    private View cBackView;

    @UiThread
    public MyCommentActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        cBackView = Utils.findRequiredView(source, R.id.c_back, "method 'click'");
        cBackView.setOnClickListener(new CommentBackClickListener(this,target));
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below does not
        // depend on the stored target afterwards.
        T target = this.target;
        super.unbind();

        target.mIndicator = null;
        target.mViewPager = null;

        cBackView.setOnClickListener(null);
        cBackView = null;
    }
}
