/*
 * Binds four views of the invest project detail fragment's layout into its fields, on top of
 * whatever the base list binding already binds. The constructor looks each view up by id under the
 * source view. Unbind nulls this class's fields first and then delegates to the parent, so both
 * layers release their references.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class InvestProjectDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {

    private InvestProjectDetailFragment target;


    @UiThread
    public InvestProjectDetailFragment_ViewBinding(InvestProjectDetailFragment target, View source) {
        super(target, source);
        this.target = target;

        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.c_back = Utils.findRequiredView(source, R.id.c_back, "field 'c_back'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each lookup throws if the id is absent under source or the view has a different type, so
        // a layout change shows up as a failure at bind time.
        target.ivFoundStatus = Utils.findRequiredViewAsType(source, R.id.iv_found_status, "field 'ivFoundStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        InvestProjectDetailFragment target = this.target;
        // A second unbind fails fast here because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.toolbar_title = null;
        target.c_back = null;
        target.toolbar = null;
        target.ivFoundStatus = null;

        super.unbind();
    }
}
