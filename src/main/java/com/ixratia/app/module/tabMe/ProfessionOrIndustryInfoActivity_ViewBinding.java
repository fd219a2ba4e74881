/*
 * Binds the activity's RecyclerView field and clears it on unbind. The lookup throws at bind time
 * if the id is missing or the view is not a RecyclerView, so initData2 can use the field without a
 * null check.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class ProfessionOrIndustryInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ProfessionOrIndustryInfoActivity target;

    public ProfessionOrIndustryInfoActivity_ViewBinding(com.ixratia.app.module.tabMe.ProfessionOrIndustryInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfessionOrIndustryInfoActivity_ViewBinding(ProfessionOrIndustryInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerViewInfo = Utils.findRequiredViewAsType(source, R.id.recyclerView_info, "field 'mRecyclerViewInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProfessionOrIndustryInfoActivity target = this.target;
        // A second unbind throws instead of clearing a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewInfo = null;

        super.unbind();
    }
}
