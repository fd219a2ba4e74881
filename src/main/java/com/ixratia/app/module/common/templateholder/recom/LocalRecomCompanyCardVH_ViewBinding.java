/*
 * Looks up the card's three views in the inflated layout and assigns them to the holder's fields,
 * then clears those fields again on unbind. Each lookup throws an exception naming the field if
 * the id is absent or the view has another type, so a mismatched layout fails when the binding is
 * built rather than later in bind.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class LocalRecomCompanyCardVH_ViewBinding implements Unbinder {

    private LocalRecomCompanyCardVH target;

    public LocalRecomCompanyCardVH_ViewBinding(LocalRecomCompanyCardVH target, View source) {
        this.target = target;

        target.rcv_recom_company = Utils.findRequiredViewAsType(source, R.id.rcv_recom_company,
                "field 'rcv_recom_company'", ItemRecyclerView.class);
        target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_module_name,
                "field 'tvModuleName'", FakeBoldTextView.class);
        // rlMore is held as a plain View, so any view type with this id satisfies the lookup.
        target.rlMore = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    }

    @Override
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw instead of silently
        // clearing nothing.
        LocalRecomCompanyCardVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_recom_company = null;
        target.tvModuleName = null;
        target.rlMore = null;
    }
}
