/*
 * Binds the single nested list view of CompanyRecomCompanyVH by id and clears it again on unbind,
 * which throws if it is called a second time.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class CompanyRecomCompanyVH_ViewBinding implements Unbinder {
    private CompanyRecomCompanyVH target;

    public CompanyRecomCompanyVH_ViewBinding(CompanyRecomCompanyVH target, View source) {
        this.target = target;

        // Throws if the layout has no rl_company view or that view is not an ItemRecyclerView.
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", ItemRecyclerView.class);
    }

    @Override
    public void unbind() {
        CompanyRecomCompanyVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCompany = null;
    }
}
