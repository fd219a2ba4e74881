/*
 * Extends the base list fragment's binding: the parent binds its own views, then this class looks
 * up the four views InvestFragment declares and fails if any is missing. unbind lets the parent
 * clear its views first, then nulls these four fields on the saved target.
 */
package com.ixratia.app.module.tabInvest;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class InvestFragment_ViewBinding<T extends InvestFragment> extends BaseLazyListFragment_ViewBinding {
    /**
     * A separate reference of this subclass's type, used to reach InvestFragment's own fields.
     */
    private T target;

    @UiThread
    public InvestFragment_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;

        target.investVip = Utils.findRequiredViewAsType(source, R.id.invest_vip, "field 'investVip'", FrameLayout.class);
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.publish = Utils.findRequiredView(source, R.id.publish, "field 'publish'");
        target.publish_shadow = Utils.findRequiredView(source, R.id.publish_shadow, "field 'publish_shadow'");
    }

    @Override
    public void unbind() {
        // Target is captured before super.unbind() so these fields can still be cleared once the
        // parent has cleared its own target.
        T target = this.target;

        super.unbind();

        target.investVip = null;
        target.toolbar = null;
        target.publish = null;
        target.publish_shadow = null;
    }
}
