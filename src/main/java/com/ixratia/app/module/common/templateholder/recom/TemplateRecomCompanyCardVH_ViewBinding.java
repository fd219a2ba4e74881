/*
 * Finds the company card's four required views in the inflated layout and writes them into the
 * holder's fields; unbind clears those fields and may run only once per binding object.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class TemplateRecomCompanyCardVH_ViewBinding implements Unbinder {
    private TemplateRecomCompanyCardVH target;

    public TemplateRecomCompanyCardVH_ViewBinding(TemplateRecomCompanyCardVH target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
        target.rcv_recom_company = Utils.findRequiredViewAsType(source, R.id.rcv_recom_company, "field 'rcv_recom_company'", ItemRecyclerView.class);
        target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_module_name, "field 'tvModuleName'", FakeBoldTextView.class);
        target.rlMore = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
        target.tvHyh = Utils.findRequiredView(source, R.id.tv_hyh, "field 'tvHyh'");
    }

    @Override
    public void unbind() {
        TemplateRecomCompanyCardVH target = this.target;
        // A second unbind fails here, since target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_recom_company = null;
        target.tvModuleName = null;
        target.rlMore = null;
        target.tvHyh = null;
    }
}
