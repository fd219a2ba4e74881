/*
 * Adds the refresh tip TextView to the base class's list-fragment bindings, looking it up as a
 * required view after the base fields.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class NewsHomeFragment2_ViewBinding<T extends NewsHomeFragment2> extends BaseListFragment_ViewBinding<T> {

    @UiThread
    public NewsHomeFragment2_ViewBinding(T target, View source) {
        super(target, source);

        target.mRefreshTipsView = Utils.findRequiredViewAsType(source, R.id.refresh_tips, "field 'mRefreshTipsView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local first so the field can still be nulled after super.unbind has run.
        T target = this.target;

        super.unbind();

        target.mRefreshTipsView = null;
    }
}
