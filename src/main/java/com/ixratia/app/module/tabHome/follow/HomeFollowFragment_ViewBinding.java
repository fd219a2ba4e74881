/*
 * Binds HomeFollowFragment's empty-page views from a root view. It fills ll_no_focus and
 * tv_action, and routes clicks on tv_action to the fragment's onClick through a debouncing
 * listener. unbind clears those fields and the listener, then lets the base binding clear its own
 * views.
 */
package com.ixratia.app.module.tabHome.follow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class HomeFollowFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {

    private HomeFollowFragment target;
    private View actionView;

    @UiThread
    public HomeFollowFragment_ViewBinding(HomeFollowFragment target, View source) {
        super(target, source);
        this.target = target;
        target.ll_no_focus = Utils.findRequiredView(source, R.id.ll_no_focus, "field 'll_no_focus'");
        View view = Utils.findRequiredView(source, R.id.tv_action, "field 'tv_action' and method 'onClick'");
        target.tv_action = Utils.castView(view, R.id.tv_action, "field 'tv_action'", TextView.class);
        this.actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFollowFragment target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_no_focus = null;
        target.tv_action = null;
        actionView.setOnClickListener(null);
        actionView = null;
        super.unbind();
    }
}
