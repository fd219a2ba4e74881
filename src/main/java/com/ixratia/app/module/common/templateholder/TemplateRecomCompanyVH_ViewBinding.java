/*
 * Binds the recycler view, title and more button of TemplateRecomCompanyVH to views found by id in
 * the source view, and nulls them again on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class TemplateRecomCompanyVH_ViewBinding implements Unbinder {
    private TemplateRecomCompanyVH target;

    public TemplateRecomCompanyVH_ViewBinding(TemplateRecomCompanyVH target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here rather than on first use.
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", ItemRecyclerView.class);
        target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_module_name, "field 'tvModuleName'", FakeBoldTextView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TemplateRecomCompanyVH target = this.target;
        // Throws on a second unbind, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCompany = null;
        target.tvModuleName = null;
        target.rlMore = null;
    }
}
